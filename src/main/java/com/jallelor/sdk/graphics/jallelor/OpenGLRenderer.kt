package com.jallelor.sdk.graphics.jallelor

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.util.Size
import android.widget.FrameLayout
import com.jallelor.sdk.JalleLor

/**
 * Where the camera preview shows: it owns the texture the camera draws into, and scales the
 * preview so the scanned part of the frame fills the view. A line-drawing filter sets its colours.
 */
class OpenGLRenderer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val surfaceTexture: SurfaceTexture by lazy { SurfaceTexture(false) }

    private var previewSize: Size? = null

    init {
        setBackgroundColor(Color.BLACK)
    }

    fun setFilter(filter: JalleLor.Options.Filter.LineDrawingFilter) {
        setBackgroundColor(filter.backgroundColor)
    }

    fun setPreviewSize(size: Size) {
        previewSize = size
        requestLayout()
    }

    /** Zooms the preview so the crop rect, rotated by the given degrees, fills this view. */
    fun updateFrameGeometry(cropRect: Rect, frameSize: Size, rotation: Int) {
        val rotated = rotation % 180 != 0
        val cropWidth = if (rotated) cropRect.height() else cropRect.width()
        val frameWidth = if (rotated) frameSize.height else frameSize.width
        if (cropWidth <= 0) return
        val zoom = frameWidth.toFloat() / cropWidth
        scaleX = zoom
        scaleY = zoom
    }
}
