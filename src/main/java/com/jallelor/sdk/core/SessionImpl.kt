/*
 * Wraps a session's uuid and token plus three callbacks into a Session, and cancel, currentState
 * and isActive call their lambdas on every access, so nothing is cached here.
 */
package com.jallelor.sdk.core

import com.jallelor.sdk.JalleLor
import com.jallelor.sdk.JalleLorState
import java.util.UUID

class SessionImpl(
    override val uuid: UUID,
    override val token: String,
    private val currentStateAction: () -> JalleLorState,
    private val isActiveAction: () -> Boolean,
    private val cancelAction: () -> Unit,
) : JalleLor.Session {
    override fun cancel() = cancelAction()

    override val currentState: JalleLorState
        get() = currentStateAction()

    override fun isActive(): Boolean = isActiveAction()
}
