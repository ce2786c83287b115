package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import i.k.a

/**
 * Handlers for IdleState: reset and failure go through their own transition classes, while
 * cancellation is inline and pairs ClosedState with a ReportCancelledAction built from the event's
 * canceller.
 */
internal object StateMachineBuilder : (a.c<UseCaseState, UseCaseEvent, UseCaseAction>.a<UseCaseState.IdleState>) -> Unit {
    fun registerHandlers(state: a.c<UseCaseState, UseCaseEvent, UseCaseAction>.a<UseCaseState.IdleState>) {
        a.d.c.apply {
            state.d(a(UseCaseEvent.ResetEvent::class.java), IdleResetTransition(state))
            state.d(a(UseCaseEvent.CancelledEvent::class.java)) { it, cancelledEvent ->
                state.e(
                    it,
                    UseCaseState.ClosedState,
                    UseCaseAction.ReportCancelledAction(cancelledEvent.canceller)
                )
            }
            state.d(a(UseCaseEvent.FailedEvent::class.java), IdleFailedTransition(state))
        }
    }

    override fun invoke(p1: a.c<UseCaseState, UseCaseEvent, UseCaseAction>.a<UseCaseState.IdleState>) {
        registerHandlers(p1)
    }
}
