/*
 * Wraps a token and starting state as a session, publishing both to SessionManager when
 * constructed.
 */
package com.jallelor.sdk.liveness

import com.jallelor.sdk.JalleLorSessionState
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.JalleLor.Session
import com.jallelor.sdk.core.SessionManager
import java.util.UUID

class ProofSession(
    override val token: String,
    currentState: JalleLorState
) : Session {
    /**
     * Random per instance, so sessions sharing a token still get distinct ids.
     */
    override val uuid: UUID = UUID.randomUUID()

    override val currentState: JalleLorState = currentState
    private var active = false

    init {
        // Runs on construction, so each new instance overwrites the session state previously
        // assigned here.
        SessionManager.sessionState.value = JalleLorSessionState(this, currentState)
    }

    override fun isActive(): Boolean = active

    override fun cancel() {
        // no impl needed
    }
}
