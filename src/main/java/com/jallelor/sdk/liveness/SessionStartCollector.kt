/*
 * Asks the detector to create a fresh session each time the combined flow emits.
 */
package com.jallelor.sdk.liveness

import kotlinx.coroutines.flow.FlowCollector

internal class SessionStartCollector(
    private val detector: LightingDetectorImpl
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        detector.createSession()
    }
}
