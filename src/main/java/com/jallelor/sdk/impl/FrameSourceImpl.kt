/*
 * Bridges Android sensors to the SDK's sensor event flow. At construction it looks up the default
 * sensor of each requested type and publishes their names. It then follows samplingPeriodUs,
 * re-registering one shared listener on all found sensors at each new period. Each reading is
 * copied into an event and emitted without suspending, and doStop unregisters the listener.
 */
package com.jallelor.sdk.impl

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.jallelor.sdk.liveness.SensorEvent
import com.jallelor.sdk.liveness.SensorTypes
import com.jallelor.sdk.sensors.SensorSource
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Reads the device's sensors of the given types into sensor events, at the sampling period the
 * sampler asks for; a device without such sensors gives none. The names of the sensors found are
 * published once.
 */
internal class FrameSourceImpl(
    context: Context,
    private val sensorEvents: MutableSharedFlow<SensorEvent>,
    sensorNames: MutableStateFlow<List<String>>,
    types: SensorTypes,
    samplingPeriodUs: MutableStateFlow<Long>
) : BaseCoroutineScope(), SensorSource {
    /**
     * Null when the service is missing, which leaves sensors empty so nothing ever registers.
     */
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private val sensors: List<Sensor> = types.types.mapNotNull { sensorManager?.getDefaultSensor(it) }

    private val listener = object : SensorEventListener {
        override fun onSensorChanged(event: android.hardware.SensorEvent) {
            // values is copied because the framework may reuse the event object after the callback
            // returns; tryEmit never suspends, so this callback never waits on collectors.
            sensorEvents.tryEmit(SensorEvent(event.sensor.type, event.sensor.name, event.values.copyOf()))
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

    init {
        // A type with no default sensor is dropped, so the list can be shorter than the requested
        // types, or empty.
        sensorNames.value = sensors.map { it.name }
        launch {
            // Unregistering first makes each new period replace the old registrations; a period of
            // 0 or less leaves every sensor unregistered until a positive one arrives.
            samplingPeriodUs.collect { period ->
                sensorManager?.unregisterListener(listener)
                if (period > 0) sensors.forEach { sensorManager?.registerListener(listener, it, period.toInt()) }
            }
        }
    }

    override fun doStop() {
        sensorManager?.unregisterListener(listener)
    }
}
