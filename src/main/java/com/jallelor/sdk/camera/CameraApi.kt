package com.jallelor.sdk.camera

/**
 * The session's camera component: it runs the camera and publishes its frames.
 */
interface CameraApi {
    fun stop()
}
