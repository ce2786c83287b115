/*
 * Wraps a capture session. Construction launches a background collector that copies each state
 * into SessionManager.sessionState and then starts the use case; currentState and isActive read
 * the flow's value directly.
 */
package com.jallelor.sdk.liveness

import com.jallelor.sdk.JalleLor
import com.jallelor.sdk.JalleLorSessionState
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.api.SessionUseCase
import com.jallelor.sdk.core.SessionManager
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch

/**
 * A running capture session. Each of its states is published on SessionManager.sessionState, up
 * to the final one; creating it starts the capture.
 */
class SessionParams(
    override val token: String,
    private val state: StateFlow<JalleLorState>,
    private val useCase: SessionUseCase
) : JalleLor.Session {
    override val uuid: UUID = UUID.randomUUID()

    override val currentState: JalleLorState
        get() = state.value

    init {
        CoroutineScope(Dispatchers.Default + SupervisorJob()).launch {
            var last: JalleLorState? = null
            // The predicate tests the state forwarded before, so the first final state is still
            // published and collection stops at the next emission after it.
            state.takeWhile { last?.isFinal != true }.collect {
                last = it
                SessionManager.sessionState.value = JalleLorSessionState(this@SessionParams, it)
            }
        }
        useCase.start()
    }

    /**
     * Reads the flow itself, so this turns false as soon as a final state arrives, even before the
     * collector forwards it.
     */
    override fun isActive(): Boolean = !state.value.isFinal

    override fun cancel() {
        useCase.cancel(JalleLor.Canceller.USER)
    }
}
