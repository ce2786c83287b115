package com.jallelor.sdk.metrics

import com.jallelor.sdk.geometry.AverageEncodeTime
import com.jallelor.sdk.geometry.FrameTimeAverager

/**
 * Measures a stage's timing: either the gaps between frames (onFrame, update) or the time of each
 * piece of work (startFrame, stop). reset() starts the next measurement; the averages keep the
 * last 30 samples.
 */
class FacesPerSecondMeter {
    private val averager = FrameTimeAverager(30)
    private var lastFrameNs = 0L
    private var frameGapNs = 0L
    private var startNs = 0L

    @Synchronized
    fun reset() {
        lastFrameNs = 0L
        startNs = 0L
    }

    @Synchronized
    fun onFrame() {
        val now = System.nanoTime()
        frameGapNs = if (lastFrameNs == 0L) 0L else now - lastFrameNs
        lastFrameNs = now
    }

    /** Adds the last gap between frames to the averages. */
    @Synchronized
    fun update() {
        if (frameGapNs > 0) averager.addSample(frameGapNs / NANOS)
    }

    @Synchronized
    fun startFrame() {
        startNs = System.nanoTime()
    }

    /** Adds the time since startFrame to the averages. */
    @Synchronized
    fun stop() {
        if (startNs != 0L) averager.addSample((System.nanoTime() - startNs) / NANOS)
    }

    fun getFpsMetricData(): AverageEncodeTime =
        AverageEncodeTime(averager.average(), averager.min(), averager.max(), averager.fps())

    val averageEncodeTime: AverageEncodeTime
        get() = getFpsMetricData()

    private companion object {
        const val NANOS = 1_000_000_000.0
    }
}
