package com.jallelor.sdk

import com.jallelor.sdk.core.exception.JalleLorException

/**
 * The states a capture session passes through. Success, Failure, Cancelled and Error end it.
 */
sealed class JalleLorState {
    object Connecting : JalleLorState()

    object Connected : JalleLorState()

    class Processing(val progress: Double, val feedback: String) : JalleLorState()

    class Success(val result: JalleLor.SuccessResult) : JalleLorState()

    class Failure(val result: JalleLor.FailureResult) : JalleLorState()

    class Cancelled(val canceller: JalleLor.Canceller) : JalleLorState()

    class Error(val exception: JalleLorException) : JalleLorState()

    /** Whether no further state follows this one. */
    val isFinal: Boolean
        get() = this is Success || this is Failure || this is Cancelled || this is Error

    override fun toString(): String = "JalleLorState [${javaClass.simpleName}]"
}
