package com.jallelor.sdk.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import com.jallelor.sdk.camera.CameraInfo
import com.jallelor.sdk.camera.Frame
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.canny.CannyState
import com.jallelor.sdk.claim.ClaimResponse
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.geometry.RectUtils

/**
 * One liveness-assurance run over frames of a fixed size. The capture is split into checkpoints
 * of equal time: time counts only while the face is in the oval at the right size, and each
 * checkpoint's frames go to the frame selector, which keeps the sharpest. The selector's verdict
 * ends the run.
 */
class Session(
    private val context: Context,
    private val cameraInfo: CameraInfo,
    private val frameSize: Size,
    private var previewSize: Size,
    private val config: ClaimResponse.SessionConfig,
    private val callbacks: Callbacks,
    private val orientation: Orientation,
) {
    interface Callbacks {
        /** The part of the frame to scan, in pixels and as fractions of the frame. */
        fun cropRequested(cropRect: Rect, cropRectFNormalised: RectF)

        /** The oval's holes and view, in preview pixels, and the rect to colour. */
        fun drawOverlay(bottomHole: Rect, topHole: Rect, view: Rect, color: Rect)

        fun onProgressUpdate(progress: Double, speed: Double)

        fun selectFrame(
            frame: Frame,
            bitmap: Bitmap,
            feature: FaceFeature?,
            faceProportionalRectF: RectF,
            previewState: CannyState,
            checkpoint: Int,
            maxQueue: Int,
            framesPerCheckpoint: Int,
        ): CannyState
    }

    /** One selected frame for each checkpoint. */
    val frameCount: Int
        get() = config.checkpoints

    private val checkpointMs = (config.durationSeconds * 1000 / config.checkpoints).toLong()
    private var cropSent = false
    private var faceTimeMs = 0L
    private var lastTimestamp: Long? = null
    private var finished = false

    fun updatePreviewSize(size: Size?) {
        if (size != null) {
            previewSize = size
            cropSent = false
        }
    }

    /**
     * Judges the face in a frame of this run's size and returns the state to show; null once the
     * run has ended.
     */
    fun processCanny(frame: Frame, bitmap: Bitmap, faceFeature: FaceFeature?, bounds: Rect): CannyState? {
        if (finished) return CannyState.END_FACE_PATH
        val oval = RectUtils.getCenteredRect(bounds.width(), bounds.height())
        if (!cropSent) {
            cropSent = true
            val crop = Rect(oval.left.toInt(), oval.top.toInt(), oval.right.toInt(), oval.bottom.toInt())
            callbacks.cropRequested(crop, RectF(oval.left / bounds.width(), oval.top / bounds.height(),
                oval.right / bounds.width(), oval.bottom / bounds.height()))
            val scaleX = previewSize.width.toFloat() / bounds.width()
            val scaleY = previewSize.height.toFloat() / bounds.height()
            val view = Rect(0, 0, previewSize.width, previewSize.height)
            val hole = Rect((oval.left * scaleX).toInt(), (oval.top * scaleY).toInt(), (oval.right * scaleX).toInt(), (oval.bottom * scaleY).toInt())
            callbacks.drawOverlay(hole, RectUtils.insetRect(RectF(hole), hole.height() * 0.1f).let {
                Rect(it.left.toInt(), it.top.toInt(), it.right.toInt(), it.bottom.toInt())
            }, view, hole)
        }
        val previous = lastTimestamp
        lastTimestamp = frame.timestamp
        val face = faceFeature ?: return CannyState.NO_FACE_PATH
        val state = when {
            face.faceBounds.width() < oval.width() * 0.4f -> CannyState.FACE_TOO_FAR
            face.faceBounds.width() > oval.width() * 1.1f -> CannyState.FACE_TOO_CLOSE
            !oval.contains(face.faceBounds.centerX(), face.faceBounds.centerY()) -> CannyState.FACE_NOT_CENTERED
            else -> CannyState.FACE_PATH
        }
        if (state != CannyState.FACE_PATH) return state
        if (previous != null) faceTimeMs += frame.timestamp - previous
        val totalMs = checkpointMs * config.checkpoints
        callbacks.onProgressUpdate((faceTimeMs.toDouble() / totalMs).coerceAtMost(1.0), 1000.0 / totalMs)
        val checkpoint = (faceTimeMs / checkpointMs + 1).toInt().coerceAtMost(config.checkpoints)
        val faceRect = RectF(face.faceBounds.left / bounds.width(), face.faceBounds.top / bounds.height(),
            face.faceBounds.right / bounds.width(), face.faceBounds.bottom / bounds.height())
        val selected = callbacks.selectFrame(frame, bitmap, face, faceRect, state, checkpoint, config.checkpoints, config.framesPerCheckpoint)
        if (selected == CannyState.END_FACE_PATH) finished = true
        return selected
    }
}
