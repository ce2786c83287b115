package com.jallelor.sdk.model

/**
 * What the session tells the capture screen about the liveness outcome.
 */
sealed class LivenessAction {
    object Idle : LivenessAction()

    object SupplementaryFrame : LivenessAction()

    class Finished(val success: Boolean) : LivenessAction()

    object Error : LivenessAction()

    class DebugInfo(val sharpness: Double, val brightness: Double, val yaw: Double, val pitch: Double) : LivenessAction()

    object DebugOverlayHidden : LivenessAction()
}
