package com.jallelor.sdk.liveness

import android.graphics.Bitmap
import android.graphics.RectF
import com.jallelor.sdk.camera.Frame
import com.jallelor.sdk.canny.CannyState
import com.jallelor.sdk.face.model.FaceFeature
import java.util.concurrent.atomic.AtomicInteger

/**
 * A frame offered to the frame selector: the checkpoint it belongs to (frameNumber), its place in
 * that checkpoint's queue (count, from 1) and whether it belongs to the last checkpoint. index
 * numbers all frames in the order they were made.
 */
class FrameData(
    val frame: Frame,
    val bitmap: Bitmap,
    val faceFeature: FaceFeature?,
    val faceProportionalRectF: RectF,
    val cannyState: CannyState,
    val frameNumber: Int,
    val isFinal: Boolean,
    val count: Int,
) {
    val index: Int = nextIndex.incrementAndGet()

    val timestamp: Long
        get() = frame.timestamp

    /** The last checkpoint's frame ends the capture: the screen shows it is processing. */
    val processing: Boolean
        get() = isFinal

    private companion object {
        val nextIndex = AtomicInteger()
    }
}
