package com.jallelor.sdk.lighting

import com.jallelor.sdk.canny.CannyState
import com.jallelor.sdk.lux.LightingValues

/**
 * The lighting detector's verdict on one frame.
 */
class LightingResult(val cannyState: CannyState, val lightingValues: LightingValues) {
    /** The verdict concerns a face; without one only the light was measured. */
    val isEnabled: Boolean
        get() = cannyState != CannyState.NO_FACE_PATH

    fun isReady(): Boolean = cannyState == CannyState.READY
}
