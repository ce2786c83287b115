/*
 * Holds one sensor reading, stamped with the clock time at the moment it is created. Equality and
 * hashing compare the values array by content, and they include that creation time.
 */
package com.jallelor.sdk.liveness

class SensorEvent(val type: Int, private val name: String, val values: FloatArray)
{
    // Value is set based on the time at which it was instantiated
    val timestamp: Long = com.jallelor.sdk.geometry.Clock.currentTimeMs()

    /**
     * Two events with the same type, name and values are still unequal if they were created at
     * different milliseconds, because timestamp is compared too.
     */
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SensorEvent

        if (type != other.type) return false
        if (name != other.name) return false
        if (!values.contentEquals(other.values)) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int
    {
        var result = type
        result = 31 * result + name.hashCode()
        result = 31 * result + values.contentHashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    /**
     * The timestamp is left out here, so two unequal events can print the same text.
     */
    override fun toString(): String = "SensorEvent(type=$type, name=$name, values=${values.contentToString()})"
}
