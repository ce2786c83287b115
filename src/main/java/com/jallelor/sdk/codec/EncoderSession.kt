/*
 * Calls go start, then encode for each frame, then stop; encode before start or after stop throws
 * EncoderException. Each chunk goes straight to the listener with its header flag set.
 */
package com.jallelor.sdk.codec

import android.util.Size
import com.jallelor.sdk.encoder.EncoderType
import java.nio.ByteBuffer

/**
 * Encodes the frames of one capture into a stream: on start a header (magic "JLS1", width,
 * height, frame rate), then for each frame its length and data.
 */
class EncoderSession(
    private val size: Size,
    private val listener: Listener,
    private val encoderInfo: EncoderInfo
) {
    interface Listener {
        fun onStarted()
        fun onFrameEncoded(encoderOutput: EncoderOutput)
        fun onError(exception: Exception)
    }

    /**
     * Volatile, so a change made on one thread is seen by encode on another.
     */
    @Volatile
    private var running = false

    fun encoderType(): EncoderType = EncoderType.JPEG_SEQUENCE

    fun isRunning(): Boolean = running

    fun start() {
        running = true
        listener.onStarted()
        // Four magic bytes plus three big-endian ints fill exactly 16 bytes, e.g. 640x480 at 15
        // fps.
        val header = ByteBuffer.allocate(16).put(MAGIC).putInt(size.width).putInt(size.height)
            .putInt(encoderInfo.frameRate).array()
        listener.onFrameEncoded(EncoderOutput(header, true))
    }

    @Throws(EncoderException::class)
    fun encode(data: ByteArray) {
        if (!running) throw EncoderException("Encoder is not running")
        // A 4-byte length prefix lets a reader split frames; a 1000-byte frame becomes 1004 bytes.
        val output = ByteBuffer.allocate(4 + data.size).putInt(data.size).put(data).array()
        listener.onFrameEncoded(EncoderOutput(output, false))
    }

    fun stop() {
        running = false
    }

    companion object {
        val MAGIC = byteArrayOf('J'.code.toByte(), 'L'.code.toByte(), 'S'.code.toByte(), '1'.code.toByte())
    }
}
