/*
 * Shows each non-null LaState on the activity on the main thread, after converting it with convert
 * and logging through the given scope. Null states are skipped without logging.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.geometry.log
import com.jallelor.sdk.model.LaState
import com.jallelor.sdk.model.convert
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class LaStateCollector(private val scope: CoroutineScope, private val activity: FullScreenActivity) : FlowCollector<LaState?> {
    override suspend fun emit(laState: LaState?) {
        laState?.let {
            scope.log()
            "Received viewLAState [$laState]"
            // showLaState changes views, so it runs on Dispatchers.Main.
            withContext(Dispatchers.Main) {
                activity.showLaState(convert(laState))
            }
        }
    }
}
