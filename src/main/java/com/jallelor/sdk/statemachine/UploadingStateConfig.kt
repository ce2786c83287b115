/*
 * Configures the uploading state of the scanner state machine. A timeout moves it to the
 * completing state with a retry action. Cancellation and failure close it, reporting the event's
 * canceller or exception. No handler here keeps the machine in the uploading state, so each
 * registered event moves it out.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import com.tinder.StateMachine

// Transitions out of the uploading state.
internal object UploadingStateConfig :
    (StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>.StateDefinitionBuilder<UseCaseState.UploadingState>) -> Unit {

    override fun invoke(state: StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>.StateDefinitionBuilder<UseCaseState.UploadingState>) {
        with(state) {

            // A timeout is not terminal; from the completing state, a later retry event leads on
            // to the finishing state.
            on(StateMachine.Matcher.any(UseCaseEvent.TimeoutEvent::class.java)) {
                transitionTo(UseCaseState.CompletingState, UseCaseAction.RetryAction)
            }

            on(StateMachine.Matcher.any(UseCaseEvent.CancelledEvent::class.java)) { event ->
                transitionTo(UseCaseState.ClosedState, UseCaseAction.AbortUIAndReportCancelledAction(event.canceller))
            }

            on(StateMachine.Matcher.any(UseCaseEvent.FailedEvent::class.java)) { event ->
                transitionTo(UseCaseState.ClosedState, UseCaseAction.ReportFailureAction(event.exception))
            }

        }
    }
}
