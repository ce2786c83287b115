/*
 * Provides the StartingState handler for CancelledEvent as a function object. It moves the machine
 * to ClosedState and attaches ReportCancelledAction holding the event's canceller.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import com.tinder.StateMachine

/**
 * Keeps the builder only as the receiver that brings transitionTo into scope. The function type
 * matches the handler shape for StartingState and CancelledEvent.
 */
internal class StartingCancelledTransition(private val state: StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>.StateDefinitionBuilder<UseCaseState.StartingState>) :
    (UseCaseState.StartingState, UseCaseEvent.CancelledEvent) -> StateMachine.Graph.State.TransitionTo<UseCaseState, UseCaseAction> {
    override operator fun invoke(
        it: UseCaseState.StartingState,
        cancelledEvent: UseCaseEvent.CancelledEvent
    ): StateMachine.Graph.State.TransitionTo<UseCaseState, UseCaseAction> {
        // with(state) lets transitionTo be called on the current state it. The machine applies the
        // returned TransitionTo, and TransitionHandler later emits the cancellation.
        return with(state) {
            it.transitionTo(
                UseCaseState.ClosedState,
                UseCaseAction.ReportCancelledAction(cancelledEvent.canceller)
            )
        }
    }
}
