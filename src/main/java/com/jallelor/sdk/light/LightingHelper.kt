package com.jallelor.sdk.light

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Reads the device's ambient light sensor while started.
 */
class LightingHelper(context: Context) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    @Volatile
    private var lightLevel = -1f

    fun start() {
        val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT) ?: return
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
    }

    /** Lux, or -1 without a light sensor or before its first reading. */
    fun getLightLevel(): Float = lightLevel

    override fun onSensorChanged(event: SensorEvent) {
        lightLevel = event.values[0]
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
