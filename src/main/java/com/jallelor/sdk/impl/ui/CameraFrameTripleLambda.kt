/*
 * Bundles frame info, preview size and rotation into the Triple shape that CameraFrameCollector
 * consumes, in that order.
 */
package com.jallelor.sdk.impl.ui

import android.util.Size
import com.jallelor.sdk.model.CameraFrameInfo

internal class CameraFrameTripleLambda {
    fun createWithArgs(frameInfo: CameraFrameInfo, previewSize: Size, rotation: Int): Triple<CameraFrameInfo, Size, Int> {
        return Triple(frameInfo, previewSize, rotation)
    }
}
