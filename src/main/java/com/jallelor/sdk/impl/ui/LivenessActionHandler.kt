/*
 * Maps one LivenessAction onto activity changes: the liveness state, haptic feedback, and the
 * debug overlay's visibility and readings. Idle changes nothing, and Error only plays the failure
 * pattern. Because the handler sets view properties, it has to run on the main thread, which is
 * how LivenessActionCollector invokes it.
 */
package com.jallelor.sdk.impl.ui

import android.view.View
import com.jallelor.sdk.model.LivenessAction
import com.jallelor.sdk.options.HapticFeedback

internal class LivenessActionHandler(
    private val activity: FullScreenActivity,
    private val action: LivenessAction
) {
    fun handle() {
        when (action) {
            is LivenessAction.Idle -> {
            }

            is LivenessAction.SupplementaryFrame -> {
                activity.setLivenessState(FullScreenActivity.LivenessState.LIVENESS_SUPPLEMENTARY_FRAME)
            }

            is LivenessAction.Finished -> {
                // A successful finish resets the whole liveness flow, while a failure resets only
                // the current attempt and returns to the scan state.
                if (action.success) {
                    activity.resetLiveness()
                    activity.setLivenessState(FullScreenActivity.LivenessState.LIVENESS_FINISH)
                    activity.vibrator.play(HapticFeedback.Pattern.SUCCESS)
                } else {
                    activity.resetLivenessAttempt()
                    activity.setLivenessState(FullScreenActivity.LivenessState.LIVENESS_SCAN)
                }
            }

            is LivenessAction.Error -> {
                activity.vibrator.play(HapticFeedback.Pattern.FAILURE)
            }

            is LivenessAction.DebugInfo -> {
                // The overlay is made visible and then refreshed once, after all four readings are
                // set.
                activity.binding.livenessDebugOverlay.apply {
                    visibility = View.VISIBLE
                    setSharpness(action.sharpness)
                    setBrightness(action.brightness)
                    setYaw(action.yaw)
                    setPitch(action.pitch)
                    refresh()
                }
            }

            is LivenessAction.DebugOverlayHidden -> {
                // GONE, unlike INVISIBLE, also frees the overlay's layout space.
                activity.binding.livenessDebugOverlay.visibility = View.GONE
            }
        }
    }
}
