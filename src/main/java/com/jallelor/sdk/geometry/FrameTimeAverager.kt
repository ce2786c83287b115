package com.jallelor.sdk.geometry

import java.util.ArrayDeque

/**
 * Keeps the last [capacity] durations (seconds) and reports their average, extremes and rate.
 */
class FrameTimeAverager(private val capacity: Int) {
    private val samples = ArrayDeque<Double>(capacity)

    @Synchronized
    fun addSample(seconds: Double) {
        if (samples.size == capacity) samples.removeFirst()
        samples.addLast(seconds)
    }

    @Synchronized
    fun average(): Double = if (samples.isEmpty()) 0.0 else samples.sum() / samples.size

    @Synchronized
    fun min(): Double = samples.minOrNull() ?: 0.0

    @Synchronized
    fun max(): Double = samples.maxOrNull() ?: 0.0

    /** Items per second at the average duration; 0 until a non-zero sample arrives. */
    fun fps(): Double = average().let { if (it > 0.0) 1.0 / it else 0.0 }
}
