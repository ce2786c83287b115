package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.cameray.Orientation

/** The capture screen, fixed to reverse landscape by the manifest. */
class FullReverseLandscapeActivity : FullScreenActivity() {
    override val orientation: Orientation
        get() = Orientation.REVERSE_LANDSCAPE
}
