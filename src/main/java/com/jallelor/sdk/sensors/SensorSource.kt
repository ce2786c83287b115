package com.jallelor.sdk.sensors

/**
 * The device's motion sensors, read into the session's sensor events while not stopped.
 */
interface SensorSource {
    fun stop()
}
