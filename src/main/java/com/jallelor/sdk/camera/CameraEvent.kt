package com.jallelor.sdk.camera

import com.jallelor.sdk.core.exception.CameraException

/**
 * What the camera side reports.
 */
sealed class CameraEvent {
    class Error(val exception: CameraException) : CameraEvent()

    /** A frame the liveness scan selected was handed on; its camera timestamp. */
    class FrameReceived(val timestamp: Long) : CameraEvent()
}
