package com.jallelor.sdk.lux

/**
 * A lighting reading sent to the server: the values, when, the event it marks and the index of
 * the frame it was measured on.
 */
class LuxData(val values: LightingValues, val timestamp: Long, val event: String, val frameIndex: Int)
