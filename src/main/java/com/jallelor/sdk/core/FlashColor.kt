package com.jallelor.sdk.core

import com.jallelor.sdk.flashing.FlashingColor

/**
 * A colour the capture screen shows now: the step it belongs to and how many steps follow it.
 */
class FlashColor(val color: FlashingColor, val frameIndex: Int, val queued: Int) {
    override fun toString(): String = "FlashColor [$color $frameIndex +$queued]"
}
