package com.jallelor.sdk.liveness

/**
 * Timing data of a held frame.
 */
internal data class HeldFrameData(
    val startTimeNs: Long,
    val timestamp: Long,
    val isSupplementary: Boolean
)
