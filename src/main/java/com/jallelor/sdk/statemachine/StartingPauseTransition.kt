/*
 * Provides the StartingState handler for PauseEvent as a function object. It moves the machine to
 * ScanningState with CloseAction as the side effect.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import com.tinder.StateMachine

/**
 * Stores the builder only so that invoke can use it as the receiver for transitionTo.
 */
internal class StartingPauseTransition(private val state: StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>.StateDefinitionBuilder<UseCaseState.StartingState>) :
    (UseCaseState.StartingState, UseCaseEvent.PauseEvent) -> StateMachine.Graph.State.TransitionTo<UseCaseState, UseCaseAction> {
    override operator fun invoke(
        it: UseCaseState.StartingState,
        pauseEvent: UseCaseEvent.PauseEvent
    ): StateMachine.Graph.State.TransitionTo<UseCaseState, UseCaseAction> {
        return with(state) {
            // For CloseAction, TransitionHandler emits JalleLorState.Connected and then a
            // ClientStart streamer action built from the use case's client start packet.
            it.transitionTo(
                UseCaseState.ScanningState,
                UseCaseAction.CloseAction
            )
        }
    }
}
