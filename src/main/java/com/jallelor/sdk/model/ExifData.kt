package com.jallelor.sdk.model

/**
 * Exposure data the camera reports for its frames. The brightness value is APEX Bv: each step
 * doubles the light.
 */
data class ExifData(val exposureTimeSeconds: Double, val iso: Int, val brightnessValue: Double)
