/*
 * Converts a FaceState through StateConverter and hands the result to the activity;
 * GpaStateCollector calls update on the main dispatcher.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.model.FaceState
import com.jallelor.sdk.model.StateConverter

internal class GpaStateUpdater(
    private val activity: FullScreenActivity,
    private val faceState: FaceState
) {
    fun update() {
        activity.setGpaState(StateConverter.convert(faceState))
    }
}
