package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.cameray.Orientation

/** The capture screen, fixed to portrait by the manifest. */
class FullPortraitActivity : FullScreenActivity() {
    override val orientation: Orientation
        get() = Orientation.PORTRAIT
}
