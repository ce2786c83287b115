/*
 * Passes each blur progress value to the overlay on the main thread, inverted so the overlay's
 * inner blur value falls as progress rises.
 */
package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.pipeline.LaProcessProgress as BlurProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class BlurProgressCollector(private val activity: FullScreenActivity) : FlowCollector<BlurProgress?> {
    override suspend fun emit(blurProgress: BlurProgress?) =
        withContext(Dispatchers.Main) {
            // For example, a progress of 0.25 becomes 0.75.
            activity.overlayView.setInnerBlurProgress(1f - blurProgress!!.value().toFloat())
        }
}
