package com.jallelor.sdk.codec

/**
 * Encoder settings from the claim.
 */
data class EncoderInfo(val frameRate: Int)
