package com.jallelor.sdk.buffer

import android.graphics.Bitmap

/**
 * Converts camera frames for analysis through one reused pixel array, and counts the frames a
 * liveness capture has taken: with liveness required, the scanner is ready once the first one
 * has arrived.
 */
class FrameBuffer {
    private var pixels = IntArray(0)
    private var livenessRequired = false
    private var framesReceived = 0

    val isReady: Boolean
        get() = !livenessRequired || framesReceived > 0

    fun setLivenessRequired(required: Boolean) {
        livenessRequired = required
    }

    fun onFrameReceived() {
        framesReceived++
    }

    @Synchronized
    fun convert(image: Bitmap): Bitmap {
        val size = image.width * image.height
        if (pixels.size != size) pixels = IntArray(size)
        image.getPixels(pixels, 0, image.width, 0, 0, image.width, image.height)
        return Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888)
    }
}
