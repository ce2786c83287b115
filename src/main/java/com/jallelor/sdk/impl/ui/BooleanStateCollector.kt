/*
 * Calls the activity's state-change callback on every boolean emission, ignoring the emitted value
 * itself.
 */
package com.jallelor.sdk.impl.ui

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanStateCollector(
    private val activity: FullScreenActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.onBooleanStateChanged()
    }
}
