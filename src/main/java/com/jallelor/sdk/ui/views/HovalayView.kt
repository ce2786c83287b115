package com.jallelor.sdk.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.jallelor.sdk.geometry.AnimatorFactory
import com.jallelor.sdk.geometry.RectUtils

/**
 * The face oval over the camera preview: the rest of the screen is dimmed, the oval's stroke
 * shows whether the face is ready, and a progress arc with its point runs round it. A liveness
 * scan may place the oval itself (its holes).
 */
class HovalayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(160, 0, 0, 0) }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 8f; color = Color.WHITE }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 12f; color = Color.WHITE }
    private var hole: RectF? = null
    private var progress = 0f
    private var point: Pair<Float, Float>? = null
    private var innerBlur = 0f

    /** A new colour fades in over a quarter of a second. */
    var strokeColor: Int = Color.WHITE
        set(value) {
            if (value == field) return
            AnimatorFactory.createArgbAnimator(field, value, 250L) {
                strokePaint.color = it
                invalidate()
            }.start()
            field = value
        }

    fun drawProgress(progress: Float, x: Float, y: Float) {
        this.progress = progress.coerceIn(0f, 1f)
        point = x to y
        invalidate()
    }

    /** 0 shows the oval clear, 1 fully blurred over. */
    fun setInnerBlurProgress(value: Float) {
        innerBlur = value.coerceIn(0f, 1f)
        invalidate()
    }

    fun setHoles(bottomHole: Rect?, topHole: Rect?) {
        hole = bottomHole?.let { RectF(it) }
        invalidate()
    }

    fun reset() {
        progress = 0f
        point = null
        innerBlur = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val oval = hole ?: RectUtils.getCenteredRect(width, height)
        val outside = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            addOval(oval, Path.Direction.CW)
        }
        canvas.drawPath(outside, dimPaint)
        if (innerBlur > 0f) canvas.drawOval(oval, Paint().apply { color = Color.argb((innerBlur * 200).toInt(), 255, 255, 255) })
        canvas.drawOval(oval, strokePaint)
        if (progress > 0f) canvas.drawArc(oval, -90f, 360f * progress, false, progressPaint)
        point?.let { (x, y) -> canvas.drawCircle(x, y, 10f, progressPaint) }
    }
}
