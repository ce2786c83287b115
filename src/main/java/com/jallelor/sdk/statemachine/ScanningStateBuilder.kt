/*
 * Registers the ScanningState handlers: invoke hands the state's definition builder to
 * registerHandlers, which maps a claim, a cancellation or a failure to a target state and a side
 * effect. The machine applies the returned transition, and TransitionHandler then runs the paired
 * action on the use case. Event types with no handler here, such as PauseEvent or ResetEvent,
 * produce no transition from this state.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import com.tinder.StateMachine

internal object ScanningStateBuilder : (StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>.StateDefinitionBuilder<UseCaseState.ScanningState>) -> Unit {
    fun registerHandlers(state: StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>.StateDefinitionBuilder<UseCaseState.ScanningState>) {
        with(state) {
            // A received claim pairs UploadingState with AbortAction, which TransitionHandler
            // answers by passing transition.event to dispatchEvent, so one event leads on to
            // another.
            on(StateMachine.Matcher.any(UseCaseEvent.ClaimReceivedEvent::class.java)) { _ ->
                transitionTo(
                    UseCaseState.UploadingState,
                    UseCaseAction.AbortAction
                )
            }
            // A cancellation ends the machine in ClosedState and carries the event's canceller.
            // ClosedState has no handlers, so events after this one are not acted on.
            on(StateMachine.Matcher.any(UseCaseEvent.CancelledEvent::class.java)) { cancelledEvent ->
                transitionTo(
                    UseCaseState.ClosedState,
                    UseCaseAction.ReportCancelledAction(cancelledEvent.canceller)
                )
            }
            // A failure also ends in ClosedState. TransitionHandler turns ReportExceptionAction
            // into emitErrorOn with this exception.
            on(StateMachine.Matcher.any(UseCaseEvent.FailedEvent::class.java)) { failedEvent ->
                transitionTo(
                    UseCaseState.ClosedState,
                    UseCaseAction.ReportExceptionAction(failedEvent.exception)
                )
            }
        }
    }

    /**
     * Adds the handlers to whatever ScanningState builder the graph passes in.
     */
    override fun invoke(state: StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>.StateDefinitionBuilder<UseCaseState.ScanningState>) {
        registerHandlers(state)
    }
}
