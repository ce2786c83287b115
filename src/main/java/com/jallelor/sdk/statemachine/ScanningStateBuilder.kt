package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import i.k.a

internal object ScanningStateBuilder : (a.c<UseCaseState, UseCaseEvent, UseCaseAction>.a<UseCaseState.ScanningState>) -> Unit {
    fun registerHandlers(state: a.c<UseCaseState, UseCaseEvent, UseCaseAction>.a<UseCaseState.ScanningState>) {
        a.d.c.apply {
            // A received claim pairs UploadingState with AbortAction, which TransitionHandler
            // answers by passing transition.a() to dispatchEvent, so one event leads on to
            // another.
            state.d(a(UseCaseEvent.ClaimReceivedEvent::class.java)) { it, _ ->
                state.e(
                    it,
                    UseCaseState.UploadingState,
                    UseCaseAction.AbortAction
                )
            }
            state.d(a(UseCaseEvent.CancelledEvent::class.java)) { it, cancelledEvent ->
                state.e(
                    it,
                    UseCaseState.ClosedState,
                    UseCaseAction.ReportCancelledAction(cancelledEvent.canceller)
                )
            }
            // Cancellation and failure both end in ClosedState; failure carries the event's
            // exception, cancellation the event's canceller.
            state.d(a(UseCaseEvent.FailedEvent::class.java)) { it, failedEvent ->
                state.e(
                    it,
                    UseCaseState.ClosedState,
                    UseCaseAction.ReportExceptionAction(failedEvent.exception)
                )
            }
        }
    }

    override fun invoke(p1: a.c<UseCaseState, UseCaseEvent, UseCaseAction>.a<UseCaseState.ScanningState>) {
        registerHandlers(p1)
    }
}
