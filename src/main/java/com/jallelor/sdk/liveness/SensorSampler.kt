/*
 * Groups a shared stream of sensor events into time windows and hands the finished windows out in
 * batches. start stores the window length, writes a derived period to the shared flow and clears
 * old samples under the mutex, then collects events in a coroutine. Each event goes to newEvent,
 * which closes the open window once an event arrives more than samplingPeriod after that window's
 * first timestamp. getUniqueSamples drains the finished windows and shares the mutex with
 * newEvent. doStop stops the sensor source before the base scope stops.
 */
package com.jallelor.sdk.liveness

import com.jallelor.sdk.geometry.CoroutineLogger
import com.jallelor.sdk.sensors.Sampler
import com.jallelor.sdk.sensors.SensorSource
import com.jallelor.sdk.utils.BaseCoroutineScope

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

internal class SensorSampler(
    private val sensors: SensorSource,
    private val sensorEvents: SharedFlow<SensorEvent>,
    private val sensorsSamplingPeriodUs: MutableStateFlow<Long>,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(defaultDispatcher), Sampler {

    /**
     * Zero until start is called, and newEvent drops every event while it stays zero.
     */
    private var samplingPeriod = 0L

    private var lookback = 5
    /**
     * Set to lookback times ten in start, so a lookback of 5 keeps at most 50 samples.
     */
    private var maxSamples:Int? = null
    private var sampleIndex = 0
    private var sampleStartTime = 0L
    private var lastTimestamp = 0L
    /**
     * Holds only the newest event of each type in the open window, while eventCounts counts every
     * event of that type.
     */
    private var eventsByIndex = mutableMapOf<Int, SensorEvent>()
    private var eventCounts = mutableMapOf<Int, Int>()
    private val mutex = Mutex()
    private val samples = mutableListOf<SensorSample>()

    override fun start(samplingPeriod: Long, lookbackSamples: Int) {
        CoroutineLogger.logTag(this)
        // the message is only built, not written anywhere
        "SensorSampling: Sampler start $samplingPeriod $lookbackSamples"
        this.samplingPeriod = samplingPeriod
        // The period is multiplied by 500 before it goes to the shared flow, so 100 becomes 50000.
        sensorsSamplingPeriodUs.value = samplingPeriod * 500L
        this.lookback = lookbackSamples
        this.maxSamples = lookback *10
        launch {
            mutex.withLock {
                eventsByIndex.clear()
                samples.clear()
            }
            sensorEvents.collect(object : FlowCollector<SensorEvent> {
                override suspend fun emit(value: SensorEvent) {
                    newEvent(value)
                }
            })
        }
    }

    override fun doStop() {
        CoroutineLogger.logTag(this)
        sensors.stop()
        super.doStop()
    }


    /**
     * If no sample's last timestamp is below lastMs, the list is left as it is and an empty list
     * is returned.
     */
    override suspend fun getUniqueSamples(lastMs: Long): List<SensorSample> {
        mutex.withLock {
            val index = samples.indexOfLast {
                it.lastTimeStampMs < lastMs
            }
            return if (index == -1) {
                emptyList()
            } else {
                // Returns the last sample older than lastMs plus up to lookback samples before it.
                // For example, with lookback 5 and index 8, samples 3..8 (six items) are returned.
                // Then samples 0..8 are removed, so later calls never see them again.
                samples.subList(maxOf(0,index - lookback), index + 1).toList().also {
                    (0 .. index).forEach {
                        samples.removeAt(0)
                    }
                }
            }
        }
    }

    private suspend fun newEvent(event: SensorEvent) {
        if(samplingPeriod == 0L)
            return
        mutex.withLock {
            // A sampleStartTime of zero means no window is open. With a period of 100 and a window
            // start of 1000, an event at 1101 closes the window and an event at 1100 does not.
            if (sampleStartTime != 0L && event.timestamp - sampleStartTime > samplingPeriod) {
                val sample = SensorSample(
                        ++sampleIndex,
                        sampleStartTime,
                        lastTimestamp,
                        eventsByIndex.toMap(),
                        eventCounts.toMap()
                )
                CoroutineLogger.logTag(this)
                // the message is only built, not written anywhere
                "SensorSampling: Sample = $sample"
                eventCounts = mutableMapOf()
                samples.add( sample )
                // Once the list grows past the cap, the oldest sample is dropped.
                if (samples.size > (maxSamples ?: 0)) {
                    samples.removeAt(0)
                }
                eventsByIndex = mutableMapOf()
                // The reset lets the check below open a new window at the timestamp of the event
                // that closed the old one.
                sampleStartTime = 0L
            }

            if (sampleStartTime == 0L)
                sampleStartTime = event.timestamp

            lastTimestamp = event.timestamp
            eventsByIndex[event.type] = event
            eventCounts[event.type] = (eventCounts[event.type] ?: 0) + 1

        }
    }



}
