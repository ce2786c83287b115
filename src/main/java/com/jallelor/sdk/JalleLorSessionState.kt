package com.jallelor.sdk

/**
 * A session paired with one of its states, as published on SessionManager.sessionState.
 */
class JalleLorSessionState(val session: JalleLor.Session, val state: JalleLorState)
