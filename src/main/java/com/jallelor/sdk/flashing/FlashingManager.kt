package com.jallelor.sdk.flashing

import java.util.Timer
import java.util.TimerTask

/**
 * Runs a flash pattern: each colour is shown (onEncodeFrame), then, once it has lit the face for
 * its time, the next camera frame is released for encoding (onEncodeDone). After the last colour
 * onEncodeIdle follows.
 */
class FlashingManager(
    pattern: String,
    private val settings: FlashingSettings,
    private val callback: EncodeFrameActionCallback
) {
    interface EncodeFrameActionCallback {
        fun onEncodeFrame(frameIndex: Int, color: FlashingColor, queued: Int)
        fun onEncodeDone()
        fun onEncodeIdle()
    }

    private val colors = pattern.map { FlashingColor(it) }
    private var timer: Timer? = null
    /** How long each colour shows now. */
    @Volatile
    var colourMillis = settings.colourMillis
        private set

    /** The number of flash steps, which is the number of frames the flashes send. */
    val step: Int
        get() = colors.size

    /** One frame for each step. */
    val totalFrames: Int
        get() = colors.size

    /**
     * Each colour shows for the settings' time, but at least long enough for two camera frames
     * and two screen refreshes.
     */
    fun updateFps(cameraFps: Float, rendererFps: Float) {
        val cameraMillis = if (cameraFps > 0f) (2000f / cameraFps).toLong() else 0L
        val rendererMillis = if (rendererFps > 0f) (2000f / rendererFps).toLong() else 0L
        colourMillis = maxOf(settings.colourMillis, cameraMillis, rendererMillis)
    }

    @Synchronized
    fun start(cameraFps: Float, rendererFps: Float) {
        updateFps(cameraFps, rendererFps)
        onStop()
        timer = Timer("FlashingManager", true).also { showColour(it, 0) }
    }

    private fun showColour(timer: Timer, index: Int) {
        if (index == colors.size) {
            callback.onEncodeIdle()
            return
        }
        callback.onEncodeFrame(index, colors[index], colors.size - index - 1)
        try {
            timer.schedule(object : TimerTask() {
                override fun run() {
                    callback.onEncodeDone()
                    showColour(timer, index + 1)
                }
            }, colourMillis)
        } catch (e: IllegalStateException) {
            // The timer was stopped; the pattern ends here.
        }
    }

    @Synchronized
    fun onStop() {
        timer?.cancel()
        timer = null
    }
}
