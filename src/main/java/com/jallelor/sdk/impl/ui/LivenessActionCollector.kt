/*
 * Receives each LivenessAction, logs against the given scope, and then dispatches the action to
 * LivenessActionHandler on the main dispatcher.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.geometry.CoroutineLogger
import com.jallelor.sdk.model.LivenessAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class LivenessActionCollector(
    private val scope: CoroutineScope,
    private val activity: FullScreenActivity
) : FlowCollector<LivenessAction> {
    override suspend fun emit(value: LivenessAction) {
        CoroutineLogger.log(scope)
        "Received viewLAAction [$value]"
        // Emit suspends until handling finishes, so actions are applied one at a time in arrival
        // order.
        withContext(Dispatchers.Main) {
            LivenessActionHandler(activity, value).handle()
        }
    }
}
