/*
 * Sets the camera preview's size from one received value when update is called.
 */
package com.jallelor.sdk.impl.ui

import android.util.Size

internal class PreviewSizeUpdater(
    private val activity: FullScreenActivity,
    private val previewSize: Size
) {
    fun update() {
        activity.cameraPreview.setPreviewSize(previewSize)
    }
}
