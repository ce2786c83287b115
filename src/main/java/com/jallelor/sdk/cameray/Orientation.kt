package com.jallelor.sdk.cameray

/**
 * A screen or frame orientation, by its clockwise rotation from portrait.
 */
enum class Orientation(val angleDegrees: Int) {
    PORTRAIT(0),
    LANDSCAPE(90),
    REVERSE_PORTRAIT(180),
    REVERSE_LANDSCAPE(270);

    val isPortrait: Boolean
        get() = this == PORTRAIT || this == REVERSE_PORTRAIT

    companion object {
        /** Any multiple of 90, negative ones included. */
        fun ofDegrees(degrees: Int): Orientation {
            val normalized = ((degrees % 360) + 360) % 360
            return values().first { it.angleDegrees == normalized / 90 * 90 }
        }
    }
}
