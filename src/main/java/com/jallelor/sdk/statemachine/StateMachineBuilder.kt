/*
 * Defines the IdleState handlers: invoke hands the builder to registerHandlers, which registers
 * three event types. Reset and failure go to IdleResetTransition and IdleFailedTransition, each
 * built from the same builder. A cancellation is handled inline.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import com.tinder.StateMachine

internal object StateMachineBuilder : (StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>.StateDefinitionBuilder<UseCaseState.IdleState>) -> Unit {
    fun registerHandlers(state: StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>.StateDefinitionBuilder<UseCaseState.IdleState>) {
        with(state) {
            // The reset handler object receives this state's builder, in the same way the Starting
            // transition classes receive theirs.
            on(StateMachine.Matcher.any(UseCaseEvent.ResetEvent::class.java), IdleResetTransition(state))
            // A cancellation while idle goes straight to ClosedState and reports the canceller,
            // the same result the ScanningState and StartingState cancellation handlers give.
            on(StateMachine.Matcher.any(UseCaseEvent.CancelledEvent::class.java)) { cancelledEvent ->
                transitionTo(
                    UseCaseState.ClosedState,
                    UseCaseAction.ReportCancelledAction(cancelledEvent.canceller)
                )
            }
            // Failures are handed to IdleFailedTransition, with the same builder available to it
            // as receiver.
            on(StateMachine.Matcher.any(UseCaseEvent.FailedEvent::class.java), IdleFailedTransition(state))
        }
    }

    override fun invoke(state: StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>.StateDefinitionBuilder<UseCaseState.IdleState>) {
        registerHandlers(state)
    }
}
