/*
 * Groups sensor events by an integer key, along with first and last timestamps and per-key debug
 * counts. Equality and hashing use all five fields.
 */
package com.jallelor.sdk.liveness

class SensorSample(val id: Int,
											val firstTimeStampMs: Long,
											val lastTimeStampMs: Long,
											private var sensorData: Map<Int, SensorEvent>,
											private val sampleCountDebug: Map<Int, Int>)
{
	override fun equals(other: Any?): Boolean
	{
		if (this === other) return true
		if (other !is SensorSample) return false

		if (id != other.id) return false
		if (firstTimeStampMs != other.firstTimeStampMs) return false
		if (lastTimeStampMs != other.lastTimeStampMs) return false
		// Map equality calls SensorEvent.equals on each value, so value-array contents and event
		// timestamps both affect the result.
		if (sensorData != other.sensorData) return false
		if (sampleCountDebug != other.sampleCountDebug) return false

		return true
	}

	override fun hashCode(): Int
	{
		var result = id
		result = 31 * result + firstTimeStampMs.hashCode()
		result = 31 * result + lastTimeStampMs.hashCode()
		// This uses the same fields as equals, and SensorEvent hashes its array by content, so
		// equal samples give equal hashes.
		result = 31 * result + sensorData.hashCode()
		result = 31 * result + sampleCountDebug.hashCode()
		return result
	}

	override fun toString(): String = "SensorSample(id=$id, firstTimeStampMs=$firstTimeStampMs, lastTimeStampMs=$lastTimeStampMs, sensorData=$sensorData, sampleCountDebug=$sampleCountDebug)"

	/**
	 * Returns the stored map reference itself.
	 */
	fun getSensorData(): Map<Int, SensorEvent> = sensorData
}
