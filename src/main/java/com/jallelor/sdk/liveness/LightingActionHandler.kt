/*
 * Forwards each collected lighting action to the detector's current session, picking the session
 * setter by the action's subtype.
 */
package com.jallelor.sdk.liveness

import com.jallelor.sdk.camera.LightingAction
import kotlinx.coroutines.flow.FlowCollector

internal class LightingActionHandler(private val detector: LightingDetectorImpl) :
    FlowCollector<LightingAction> {
    override suspend fun emit(value: LightingAction) {
        // Actions that arrive while the session is null are silently dropped, not queued.
        when (value) {
            is LightingAction.Exif -> {
                detector.session?.setLight(value.value)
            }

            is LightingAction.ExposureLock -> {
                detector.session?.setExposure(value.value)
            }

            is LightingAction.FocalLength -> {
                detector.session?.setCamera(value.value)
            }
        }
    }

}
