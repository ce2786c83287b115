package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.cameray.Orientation

/** The capture screen, fixed to landscape by the manifest. */
class FullLandscapeActivity : FullScreenActivity() {
    override val orientation: Orientation
        get() = Orientation.LANDSCAPE
}
