/*
 * Provides the StartingState handler for FailedEvent as a function object. It moves the machine to
 * ClosedState and wraps the event's exception in ReportExceptionAction.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import com.tinder.StateMachine

/**
 * Stores the builder only so that invoke can use it as the receiver for transitionTo.
 */
internal class StartingFailedTransition(private val state: StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>.StateDefinitionBuilder<UseCaseState.StartingState>) :
    (UseCaseState.StartingState, UseCaseEvent.FailedEvent) -> StateMachine.Graph.State.TransitionTo<UseCaseState, UseCaseAction> {
    override operator fun invoke(
        it: UseCaseState.StartingState,
        failedEvent: UseCaseEvent.FailedEvent
    ): StateMachine.Graph.State.TransitionTo<UseCaseState, UseCaseAction> {
        // The transition reports the exception without aborting UI. TransitionHandler maps
        // ReportExceptionAction to emitErrorOn alone.
        return with(state) {
            it.transitionTo(
                UseCaseState.ClosedState,
                UseCaseAction.ReportExceptionAction(failedEvent.exception)
            )
        }
    }
}
