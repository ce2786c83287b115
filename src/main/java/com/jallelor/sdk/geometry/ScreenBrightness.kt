package com.jallelor.sdk.geometry

import android.view.Window

/**
 * Sets the brightness of one window, 0 to 1; a negative value hands it back to the system.
 */
object ScreenBrightness {
    fun setBrightness(window: Window, brightness: Float) {
        val attributes = window.attributes
        attributes.screenBrightness = if (brightness < 0f) -1f else brightness.coerceAtMost(1f)
        window.attributes = attributes
    }
}
