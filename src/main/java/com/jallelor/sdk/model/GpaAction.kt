package com.jallelor.sdk.model

import android.graphics.Bitmap

/**
 * What the genuine-presence scanner tells the capture screen.
 */
sealed class GpaAction {
    override fun toString(): String = "GpaAction [${javaClass.simpleName}]"

    /** A supplementary frame was taken. */
    object SupplementaryFrame : GpaAction()

    /** The colour flashes started. */
    object Flashing : GpaAction()

    /** The flashes are over. */
    object ScanCompleteSignal : GpaAction()

    object Retry : GpaAction()

    /** The light level changed; null when unknown. */
    class Lux(private val lux: Double?) : GpaAction() {
        fun value(): Double? = lux
    }

    class Debug(val values: Any?) : GpaAction()

    /** The screen brightness the scan needs, 0 to 1. */
    class BrightnessChange(private val brightness: Float?) : GpaAction() {
        fun value(): Float? = brightness
    }

    class PreviewFrame(private val frame: Bitmap?) : GpaAction() {
        fun bitmap(): Bitmap? = frame
    }
}
