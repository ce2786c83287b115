package com.jallelor.sdk.geometry

import android.graphics.Bitmap
import android.graphics.Matrix
import com.jallelor.sdk.cameray.Orientation

object BitmapCropper {
    /** The bitmap turned clockwise by the orientation's angle; the same bitmap for portrait. */
    fun rotate(bitmap: Bitmap, orientation: Orientation): Bitmap? {
        if (orientation.angleDegrees == 0) return bitmap
        val matrix = Matrix().apply { postRotate(orientation.angleDegrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** The part of the bitmap inside the rect, clipped to it; null when nothing is left. */
    fun crop(bitmap: Bitmap, left: Int, top: Int, width: Int, height: Int): Bitmap? {
        val x = left.coerceIn(0, bitmap.width)
        val y = top.coerceIn(0, bitmap.height)
        val w = minOf(width - (x - left), bitmap.width - x)
        val h = minOf(height - (y - top), bitmap.height - y)
        if (w <= 0 || h <= 0) return null
        return Bitmap.createBitmap(bitmap, x, y, w, h)
    }
}
