/*
 * Plays a short vibration pattern, or nothing on a device without a vibrator.
 */
package com.jallelor.sdk.options

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Vibrates the device in a pattern for the capture's outcome.
 */
class HapticFeedback(context: Context) {
    /**
     * Timings alternate wait and vibrate in ms: FAILURE waits 0, buzzes 60, pauses 80, buzzes 60.
     */
    enum class Pattern(val timings: LongArray) {
        SUCCESS(longArrayOf(0, 60)),
        FAILURE(longArrayOf(0, 60, 80, 60))
    }

    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

    fun play(pattern: Pattern) {
        val vibrator = vibrator ?: return
        if (!vibrator.hasVibrator()) return
        // -1 plays the waveform once.
        vibrator.vibrate(VibrationEffect.createWaveform(pattern.timings, -1))
    }
}
