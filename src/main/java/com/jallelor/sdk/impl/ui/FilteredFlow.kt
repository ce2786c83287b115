/*
 * Wraps a boolean flow so collectors see only true values, using a new FilteringEmitter for each
 * collect call.
 */
package com.jallelor.sdk.impl.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredFlow(
    private val source: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(FilteringEmitter(collector))
    }
}
