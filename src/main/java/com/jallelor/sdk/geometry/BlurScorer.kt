/*
 * Converts each pixel to luma-weighted grey, applies a four-neighbour Laplacian to every interior
 * pixel, and returns the variance of those values.
 */
package com.jallelor.sdk.geometry

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Sharpness of an image: the variance of the Laplacian of its grey levels. Blurred images score
 * low.
 */
class BlurScorer {
    fun score(bitmap: Bitmap): Double {
        val w = bitmap.width
        val h = bitmap.height
        // Below three pixels a side there is no interior pixel, so n would be zero.
        if (w < 3 || h < 3) return 0.0
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val grey = DoubleArray(pixels.size) {
            val c = pixels[it]
            0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c)
        }
        var sum = 0.0
        var squares = 0.0
        var n = 0
        for (y in 1 until h - 1) {
            for (x in 1 until w - 1) {
                val i = y * w + x
                // A flat area gives 0; one pixel of grey 10 among zeros gives -40 there and 10 at
                // each neighbour.
                val laplacian = grey[i - 1] + grey[i + 1] + grey[i - w] + grey[i + w] - 4 * grey[i]
                sum += laplacian
                squares += laplacian * laplacian
                n++
            }
        }
        val mean = sum / n
        return squares / n - mean * mean
    }
}
