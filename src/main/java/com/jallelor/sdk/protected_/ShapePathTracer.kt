/*
 * Builds a closed outline from four cubic curves, scaled by a stored scale and then shifted by a
 * stored offset, and samples points along it by fraction of its length. createPath always uses the
 * current scale and offset. The PathMeasure, however, is built lazily from createPath on first use
 * and keeps that geometry. Call setScale and setOffset before the first getPointAtFraction.
 */
package com.jallelor.sdk.protected_

import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF

class ShapePathTracer {

    private val offset = PointF(0f, 0f)
    private var scale: Float = 1f

    private val measure: PathMeasure by lazy { PathMeasure(createPath(), true) }

    fun setOffset(x: Float, y: Float) {
        offset.x = x
        offset.y = y
    }

    /**
     * True only when both coordinates are zero, since length() is the distance from the origin.
     */
    val isOffsetZero get() = offset.length() == 0f

    fun setScale(scale: Float) {
        this.scale = scale
    }

    fun createPath(): Path = buildShape(scale, offset.x, offset.y)
    @JvmName("pathMeasure")
    private fun getMeasure() = measure

    fun getPointAtFraction(fraction: Float): FloatArray {
        val xy = floatArrayOf(0f, 0f)
        // The target distance is the fraction times the total length. With scale 2 and offset (10,
        // 5), fraction 0 gives the start point (310, 5).
        getMeasure().getPosTan(fraction * getMeasure().length, xy, null)
        return xy
    }

    // Closed outline in a 300 x 400 box, scaled and then shifted by the offset.
    private fun buildShape(scale: Float, offsetX: Float, offsetY: Float): Path = Path().apply {
        // The outline starts at the top centre, and the last curve returns to this point.
        moveTo(scale * 150f + offsetX, scale * 0f + offsetY)

        cubicTo(
            scale * 273.57f + offsetX,
            scale * 0f + offsetY,
            scale * 300f + offsetX,
            scale * 83.12f + offsetY,
            scale * 300f + offsetX,
            scale * 190.4f + offsetY
        )

        cubicTo(
            scale * 300f + offsetX,
            scale * 295.52f + offsetY,
            scale * 245.49f + offsetX,
            scale * 400f + offsetY,
            scale * 150f + offsetX,
            scale * 400f + offsetY
        )
        cubicTo(
            scale * 54.51f + offsetX,
            scale * 400f + offsetY,
            scale * 0f + offsetX,
            scale * 297.68f + offsetY,
            scale * 0f + offsetX,
            scale * 190.4f + offsetY
        )

        cubicTo(
            scale * 0f + offsetX,
            scale * 83.12f + offsetY,
            scale * 26.43f + offsetX,
            scale * 0f + offsetY,
            scale * 150f + offsetX,
            scale * 0f + offsetY
        )
    }
}
