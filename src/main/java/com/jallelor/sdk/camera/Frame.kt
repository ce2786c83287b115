package com.jallelor.sdk.camera

import android.graphics.Bitmap
import com.jallelor.sdk.buffer.FrameBuffer
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * One camera image, as the sensor delivered it, with the time it was taken (ms).
 */
class Frame(private val image: Bitmap, val timestamp: Long) {

    /** The image for analysis, converted through the scanner's frame buffer. */
    fun toBitmap(frameBuffer: FrameBuffer): Bitmap = frameBuffer.convert(image)

    /** The image reduced by the given sample size; 1 is full size. */
    fun bitmapAt(sampleSize: Int): Bitmap =
        if (sampleSize <= 1) image
        else Bitmap.createScaledBitmap(image, maxOf(1, image.width / sampleSize), maxOf(1, image.height / sampleSize), true)

    /**
     * The encoder's input: the frame's position in the stream at the given rate (8 bytes), then
     * the image as JPEG.
     */
    fun encode(frameRate: Int): ByteArray {
        val jpeg = ByteArrayOutputStream().also { image.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        val position = timestamp * frameRate / 1000
        return ByteBuffer.allocate(8 + jpeg.size).putLong(position).put(jpeg).array()
    }
}
