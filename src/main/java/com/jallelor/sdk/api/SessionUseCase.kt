package com.jallelor.sdk.api

import com.jallelor.sdk.JalleLor

/**
 * Runs one capture session from connecting to its outcome.
 */
interface SessionUseCase {
    fun start()

    fun cancel(canceller: JalleLor.Canceller)
}
