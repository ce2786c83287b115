/*
 * Handles screen state changes on the main thread. Active emits true into the activity's screen
 * state flow, Inactive calls onScreenInactive, and any other state is ignored.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.model.ScreenState
import com.jallelor.sdk.model.ScreenState.Active
import com.jallelor.sdk.model.ScreenState.Inactive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ScreenStateCollector(private val activity: FullScreenActivity) : FlowCollector<ScreenState> {
    /**
     * Returns only after the main-thread block finishes, including the suspending emit.
     */
    override suspend fun emit(screenState: ScreenState) =
        withContext(Dispatchers.Main) {
            when (screenState) {
                is Active -> activity.screenStateFlow.emit(true)
                is Inactive -> activity.onScreenInactive()
                else -> {}
            }
        }
}
