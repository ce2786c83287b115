package com.jallelor.sdk.camera

import com.jallelor.sdk.cameray.CameraFacing

/**
 * The fixed properties of the camera in use: how its sensor is mounted and which way it faces.
 */
data class CameraInfo(
    val sensorOrientation: Int,
    val cameraLensFacing: CameraFacing,
    val focalLength: Double
)
