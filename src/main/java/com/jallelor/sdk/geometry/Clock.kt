package com.jallelor.sdk.geometry

/**
 * The SDK's wall clock.
 */
object Clock {
    fun currentTimeMs(): Long = System.currentTimeMillis()
}
