/*
 * Forwards only true values downstream and drops false values without emitting anything.
 */
package com.jallelor.sdk.impl.ui

import kotlinx.coroutines.flow.FlowCollector

internal class FilteringEmitter(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
