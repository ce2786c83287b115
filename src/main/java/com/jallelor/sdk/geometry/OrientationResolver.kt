package com.jallelor.sdk.geometry

import com.jallelor.sdk.cameray.Orientation

/**
 * The rotation that turns a camera frame upright on a screen in the given orientation.
 */
object OrientationResolver {
    fun resolve(sensorOrientation: Int, displayOrientation: Orientation): Orientation =
        Orientation.ofDegrees(sensorOrientation - displayOrientation.angleDegrees)
}
