/*
 * Configures the starting state by routing pause, cancel and failure events to separate transition
 * objects, each built with this state's builder. The behaviour of each transition lives in those
 * objects; this config only decides which event class goes to which handler.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import com.tinder.StateMachine

// Transitions out of the starting state.
internal object StartingStateConfig :
    (StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>.StateDefinitionBuilder<UseCaseState.StartingState>) -> Unit {

    /**
     * Only these three event classes get a handler in the starting state.
     */
    override fun invoke(state: StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>.StateDefinitionBuilder<UseCaseState.StartingState>) {
        with(state) {

            on(StateMachine.Matcher.any(UseCaseEvent.PauseEvent::class.java), StartingPauseTransition(state))

            on(StateMachine.Matcher.any(UseCaseEvent.CancelledEvent::class.java), StartingCancelledTransition(state))

            on(StateMachine.Matcher.any(UseCaseEvent.FailedEvent::class.java), StartingFailedTransition(state))

        }
    }
}
