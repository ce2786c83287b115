package com.jallelor.sdk.liveness

import com.jallelor.sdk.detector.LightingAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Actions arriving while no session exists are dropped here. A later session does not receive them
 * from this handler.
 */
internal class LightingActionHandler(private val detector: LightingDetectorImpl) :
    FlowCollector<LightingAction> {
    override suspend fun emit(value: LightingAction) {
        when (value) {
            is LightingAction.Brightness -> {
                detector.session?.setLight(value.value)
            }

            is LightingAction.Exposure -> {
                detector.session?.setExposure(value.value)
            }

            is LightingAction.Camera -> {
                detector.session?.setCamera(value.value)
            }
        }
    }

}
