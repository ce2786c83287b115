package com.jallelor.sdk.impl.ui

import com.jallelor.sdk.cameray.Orientation

/** The capture screen, fixed to reverse portrait by the manifest. */
class FullReversePortraitActivity : FullScreenActivity() {
    override val orientation: Orientation
        get() = Orientation.REVERSE_PORTRAIT
}
