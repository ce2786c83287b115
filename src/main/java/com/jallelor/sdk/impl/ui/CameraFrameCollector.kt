/*
 * Passes each emitted triple to the camera preview's frame geometry: the frame info's crop
 * rectangle, then the size, then the integer, in that order.
 */
package com.jallelor.sdk.impl.ui

import android.util.Size
import com.jallelor.sdk.model.CameraFrameInfo
import kotlinx.coroutines.flow.FlowCollector

internal class CameraFrameCollector(private val activity: FullScreenActivity) : FlowCollector<Triple<CameraFrameInfo, Size, Int>> {
    override suspend fun emit(value: Triple<CameraFrameInfo, Size, Int>) {
        activity.cameraPreview.updateFrameGeometry(
            value.first.cropRect,
            value.second,
            value.third
        )
    }
}
