package com.jallelor.sdk.sensors

import com.jallelor.sdk.liveness.SensorSample

/**
 * Groups motion sensor events into samples.
 */
interface Sampler {
    /** Starts sampling: samples of the given period (ms), lookbackSamples kept before each frame. */
    fun start(samplingPeriod: Long, lookbackSamples: Int)

    /** The samples up to the given time not handed out before. */
    suspend fun getUniqueSamples(lastMs: Long): List<SensorSample>

    fun stop()
}
