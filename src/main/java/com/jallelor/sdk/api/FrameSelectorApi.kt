/*
 * selectFrame takes one frame with its bitmap, an optional face, its checkpoint and queue limits,
 * and answers with a CannyState; faceFeature may be null.
 */
package com.jallelor.sdk.api

import android.graphics.Bitmap
import android.graphics.RectF
import com.jallelor.sdk.camera.Frame
import com.jallelor.sdk.canny.CannyState
import com.jallelor.sdk.face.model.FaceFeature

/**
 * Picks the sharpest frame of each liveness checkpoint.
 */
interface FrameSelectorApi {
    fun selectFrame(
        frame: Frame,
        bitmap: Bitmap,
        faceFeature: FaceFeature?,
        faceProportionalRectF: RectF,
        previewState: CannyState,
        checkpoint: Int,
        maxQueue: Int,
        framesPerCheckpoint: Int,
        limitQueue: Boolean,
        postCaptureDeadlineMs: Int,
    ): CannyState

    fun stop()
}
