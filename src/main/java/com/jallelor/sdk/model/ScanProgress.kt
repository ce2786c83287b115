package com.jallelor.sdk.model

/**
 * How far the flashes have come, with the point on the face outline that marks it.
 */
class ScanProgress(private val progress: Float, private val x: Float, private val y: Float) {
    fun progress(): Float = progress
    fun x(): Float = x
    fun y(): Float = y
}
