/*
 * Receives camera preview sizes, logs against the given scope, and applies each size to the camera
 * preview on the main dispatcher through PreviewSizeUpdater.
 */
package com.jallelor.sdk.impl.ui

import android.util.Size
import com.jallelor.sdk.geometry.CoroutineLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class PreviewSizeCollector(
    private val scope: CoroutineScope,
    private val activity: FullScreenActivity
) : FlowCollector<Size> {
    override suspend fun emit(value: Size) {
        CoroutineLogger.log(scope)
        "Camera previewSize received $value"
        CoroutineLogger.log(scope)
        // Emit suspends until the main-thread update completes, so sizes are applied in arrival
        // order.
        withContext(Dispatchers.Main) {
            PreviewSizeUpdater(activity, value).update()
        }
    }
}
