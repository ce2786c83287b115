package com.jallelor.sdk.scanner

import com.jallelor.sdk.camera.Frame

/**
 * A face scanner: it takes each camera frame and decides which frames the capture sends.
 */
interface ScannerInterface {
    /** Every camera frame arrives here; by default it goes straight to processFrame. */
    suspend fun onNewFrame(frame: Frame) = processFrame(frame)

    suspend fun processFrame(frame: Frame)

    /** How many frames may wait for the encoder at once. */
    val encodeQueueLimitValue: Int
        get() = 1

    /** How many frames the scan needs before it can send any. */
    fun getRequiredFrameCount(): Int = 1

    fun stop()
}
