/*
 * Handles a FailedEvent in IdleState as a function object that holds the Idle state's definition
 * builder, since transitionTo can only be called within that builder's scope. It closes the
 * session at once, with a ReportExceptionAction carrying the event's exception unchanged.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import com.tinder.StateMachine

internal class IdleFailedTransition(private val state: StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>.StateDefinitionBuilder<UseCaseState.IdleState>) :
    (UseCaseState.IdleState, UseCaseEvent.FailedEvent) -> StateMachine.Graph.State.TransitionTo<UseCaseState, UseCaseAction> {
    override operator fun invoke(
        it: UseCaseState.IdleState,
        failedEvent: UseCaseEvent.FailedEvent
    ): StateMachine.Graph.State.TransitionTo<UseCaseState, UseCaseAction> {
        // A failure before the session started closes it with the failure's exception.
        return with(state) { it.transitionTo(UseCaseState.ClosedState, UseCaseAction.ReportExceptionAction(failedEvent.exception)) }
    }
}
