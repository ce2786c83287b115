package com.jallelor.sdk.pipeline

/**
 * How far a liveness scan has come (0 to 1) and how fast it moves (progress per second).
 */
class LaProcessProgress(val progress: Double, val speed: Double) {
    fun value(): Double = progress
}
