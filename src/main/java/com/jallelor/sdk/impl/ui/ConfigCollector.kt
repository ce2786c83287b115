/*
 * Applies each scan progress update on the main thread: the overlay draws the progress at the
 * update's x and y, and the point view moves to that position.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.model.ScanProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ConfigCollector(private val activity: FullScreenActivity) : FlowCollector<ScanProgress?> {
    override suspend fun emit(progress: ScanProgress?) =
        withContext(Dispatchers.Main) {
            with(activity) {
                overlayView.drawProgress(progress!!.progress(), progress.x(), progress.y())
                pointView.moveTo(progress.x(), progress.y())
            }
        }
}
