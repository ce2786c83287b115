/*
 * Forwards warnings and errors unchanged to Android's Log under the caller's tag.
 */
package com.jallelor.sdk.logging

import android.util.Log

/**
 * The SDK's log.
 */
object IPLog {
    fun w(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
