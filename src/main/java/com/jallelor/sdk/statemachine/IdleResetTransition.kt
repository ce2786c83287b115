/*
 * Handles a ResetEvent in IdleState as a function object that holds the Idle state's definition
 * builder, since transitionTo can only be called within that builder's scope. Every ResetEvent
 * gets the same result: StartingState with StartAction.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import com.tinder.StateMachine

internal class IdleResetTransition(private val state: StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>.StateDefinitionBuilder<UseCaseState.IdleState>) :
    (UseCaseState.IdleState, UseCaseEvent.ResetEvent) -> StateMachine.Graph.State.TransitionTo<UseCaseState, UseCaseAction> {
    override operator fun invoke(
        it: UseCaseState.IdleState,
        resetEvent: UseCaseEvent.ResetEvent
    ): StateMachine.Graph.State.TransitionTo<UseCaseState, UseCaseAction> {
        // Starting connects to the server.
        return with(state) { it.transitionTo(UseCaseState.StartingState, UseCaseAction.StartAction) }
    }
}
