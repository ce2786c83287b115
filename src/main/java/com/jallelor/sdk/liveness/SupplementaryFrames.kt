package com.jallelor.sdk.liveness

/**
 * Picks the supplementary frames of a genuine-presence scan: while the face is being positioned,
 * every interval-th frame up to count; none once the flashes have started.
 */
internal class SupplementaryFrames {
    private var settings = SupplementaryFrameSettings(0, 1)
    private var frames = 0
    private var taken = 0
    private var flashingStarted = false

    fun configure(settings: SupplementaryFrameSettings) {
        this.settings = settings
    }

    @Synchronized
    fun shouldEncode(): Boolean {
        if (flashingStarted || taken >= settings.count) return false
        frames++
        if (frames % maxOf(1, settings.interval) != 0) return false
        taken++
        return true
    }

    /** The flashes start: the supplementary frames are over. */
    fun start() {
        flashingStarted = true
    }
}
