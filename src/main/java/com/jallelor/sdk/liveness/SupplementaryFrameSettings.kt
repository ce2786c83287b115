package com.jallelor.sdk.liveness

/**
 * How many supplementary frames a genuine-presence scan sends before its flashes, and every how
 * many camera frames it takes one.
 */
data class SupplementaryFrameSettings(val count: Int, val interval: Int)
