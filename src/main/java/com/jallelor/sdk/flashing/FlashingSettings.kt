package com.jallelor.sdk.flashing

/**
 * How long each colour of the flash pattern shows, at least.
 */
data class FlashingSettings(val colourMillis: Long)
