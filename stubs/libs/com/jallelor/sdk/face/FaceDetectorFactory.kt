/*
 * Stand-in for the SDK's face detection engine. android.media.FaceDetector runs under Robolectric
 * but its native detector is absent there, so it never finds a face; this factory hands out the
 * plain skin-colour detector below instead.
 */
package com.jallelor.sdk.face

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.liveness.NetworkSettings

class FaceDetectorFactory private constructor(private val captureOptions: NetworkSettings.CaptureOptions) {

    fun getFaceDetector(context: Context): FaceDetector = PlainFaceDetector()

    companion object {
        fun create(context: Context, captureOptions: NetworkSettings.CaptureOptions) = FaceDetectorFactory(captureOptions)
    }
}

/**
 * Finds the box of skin-coloured pixels (red above green above blue, and bright enough) in a
 * frame sampled every 4 px. It counts as a face when the skin fills at least omega of that box and
 * the box is at least 5 % of the frame's width.
 */
class PlainFaceDetector : FaceDetector {
    override val name: String = "PlainFaceDetector"

    @Volatile
    private var omega = 0.5

    override fun setOmega(value: Double) {
        omega = value.coerceIn(0.0, 1.0)
    }

    override fun detectFace(bitmap: Bitmap): FaceFeature? {
        val step = 4
        var left = Int.MAX_VALUE
        var top = Int.MAX_VALUE
        var right = -1
        var bottom = -1
        var skin = 0
        val row = IntArray(bitmap.width)
        for (y in 0 until bitmap.height step step) {
            bitmap.getPixels(row, 0, bitmap.width, 0, y, bitmap.width, 1)
            for (x in 0 until bitmap.width step step) {
                val c = row[x]
                val r = Color.red(c)
                val g = Color.green(c)
                val b = Color.blue(c)
                if (r > 95 && g > 40 && b > 20 && r > g && g > b && r - b > 15) {
                    skin++
                    if (x < left) left = x
                    if (x > right) right = x
                    if (y < top) top = y
                    if (y > bottom) bottom = y
                }
            }
        }
        if (right < 0) return null
        val box = RectF(left.toFloat(), top.toFloat(), (right + step).toFloat(), (bottom + step).toFloat())
        val fill = skin.toDouble() * step * step / (box.width() * box.height())
        if (fill < omega || box.width() < bitmap.width * 0.05f) return null
        return FaceFeature(box, null)
    }
}
