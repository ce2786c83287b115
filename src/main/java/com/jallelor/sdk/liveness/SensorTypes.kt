/*
 * Wraps a set of integer sensor types in a data class, so equality follows the set's contents.
 */
package com.jallelor.sdk.liveness

internal data class SensorTypes(
    val types: Set<Int>,
)
