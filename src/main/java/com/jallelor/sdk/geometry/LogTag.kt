package com.jallelor.sdk.geometry

/**
 * The log tag of an object.
 */
object LogTag {
    fun of(source: Any): String = CoroutineLogger.tag(source)
}
