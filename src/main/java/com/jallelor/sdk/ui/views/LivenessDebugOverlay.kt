/*
 * The setters only store the latest figures; the text changes only when refresh is called, so
 * callers set the values and then refresh once per frame. Each figure is shown through
 * twoDecimals.
 */
package com.jallelor.sdk.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.jallelor.sdk.core.twoDecimals

/**
 * The liveness scan's figures for the current frame, shown when debug output is on.
 */
class LivenessDebugOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var sharpness = 0.0
    private var brightness = 0.0
    private var yaw = 0.0
    private var pitch = 0.0

    fun setSharpness(value: Double) {
        sharpness = value
    }

    fun setBrightness(value: Double) {
        brightness = value
    }

    fun setYaw(value: Double) {
        yaw = value
    }

    fun setPitch(value: Double) {
        pitch = value
    }

    /**
     * Until the first call the view shows none of the figures, and values set afterwards stay
     * hidden until the next call.
     */
    fun refresh() {
        text = "sharpness ${sharpness.twoDecimals} brightness ${brightness.twoDecimals} yaw ${yaw.twoDecimals} pitch ${pitch.twoDecimals}"
    }
}
