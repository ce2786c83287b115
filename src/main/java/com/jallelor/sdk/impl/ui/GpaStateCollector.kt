/*
 * Handles each FaceState emission by ignoring nulls, clearing the activity's gpaInProgress flag,
 * and then applying the state to the UI on the main dispatcher through GpaStateUpdater.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.geometry.CoroutineLogger
import com.jallelor.sdk.model.FaceState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class GpaStateCollector(private val scope: CoroutineScope, private val activity: FullScreenActivity) : FlowCollector<FaceState?> {
    override suspend fun emit(value: FaceState?) {
        if (value == null) {
            return
        }
        CoroutineLogger.log(scope)
        "Received viewGPAState [$value]"
        // False is emitted before the UI update is scheduled, so observers of gpaInProgress see it
        // cleared first.
        activity.gpaInProgress.emit(false)
        // This emit suspends until the main-thread update finishes.
        withContext(Dispatchers.Main) {
            GpaStateUpdater(activity, value).update()
        }
    }
}
