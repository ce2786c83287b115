package com.jallelor.sdk.lux

/**
 * The light measured on the face: mean luminance (0 to 1) of the face region, its contrast
 * (standard deviation), and the scene's light in lux as estimated from the camera exposure
 * (null until the camera reports one).
 */
data class LightingValues(val luminance: Double, val contrast: Double, val lux: Double?)
