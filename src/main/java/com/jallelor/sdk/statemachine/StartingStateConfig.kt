package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import i.k.a

// Transitions out of the starting state.
internal object StartingStateConfig :
    (a.c<UseCaseState, UseCaseEvent, UseCaseAction>.a_2<UseCaseState.StartingState>) -> Unit {

    /**
     * Each event type is matched by its Java class, and each transition here is a separate object
     * built from this state rather than an inline block.
     */
    override fun invoke(state: a.c<UseCaseState, UseCaseEvent, UseCaseAction>.a_2<UseCaseState.StartingState>) {
        with(state) {

            d(a.d.a(UseCaseEvent.PauseEvent::class.java), StartingPauseTransition(state))

            d(a.d.a(UseCaseEvent.CancelledEvent::class.java), StartingCancelledTransition(state))

            d(a.d.a(UseCaseEvent.FailedEvent::class.java), StartingFailedTransition(state))

        }
    }
}
