package com.jallelor.sdk.geometry

/**
 * Timing of a stage (camera, renderer, encoder, face detector), in seconds per item, with the
 * rate that follows from it.
 */
data class AverageEncodeTime(
    val averageTime: Double = 0.0,
    val minTime: Double = 0.0,
    val maxTime: Double = 0.0,
    val fps: Double = 0.0
) {
    fun average(): Double = averageTime
}
