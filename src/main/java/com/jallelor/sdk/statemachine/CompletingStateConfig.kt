/*
 * Defines how the completing state of the scanner use-case state machine reacts to events. It is a
 * function object applied to that state's definition builder from the Tinder StateMachine library.
 * A retry moves to the finishing state with a wait action. Progress updates stay in this state
 * while emitting the new value. Cancellation, failure and a received result each go to the closed
 * state with an action that reports that outcome.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.JalleLor.Canceller
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import com.tinder.StateMachine

// Transitions out of the completing state.
internal object CompletingStateConfig :
    (StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>.StateDefinitionBuilder<UseCaseState.CompletingState>) -> Unit {

    /**
     * Registers each handler on the given builder; because the builder is the receiver of `with`,
     * the calls to `on`, `transitionTo` and `dontTransition` are its members.
     */
    override fun invoke(state: StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>.StateDefinitionBuilder<UseCaseState.CompletingState>) {
        with(state) {

            // A retry does not restart the work from here; it moves to the finishing state and
            // only asks for a wait action.
            on(StateMachine.Matcher.any(UseCaseEvent.RetryEvent::class.java)) {
                transitionTo(UseCaseState.FinishingState, UseCaseAction.WaitAction)
            }

            // Progress updates keep the current state.
            on(StateMachine.Matcher.any(UseCaseEvent.ProgressEvent::class.java)) { event ->
                dontTransition(UseCaseAction.SetProgressAction(event.progress))
            }

            on(StateMachine.Matcher.any(UseCaseEvent.ResumeEvent::class.java)) {
                transitionTo(UseCaseState.ClosedState, UseCaseAction.AbortUIAndReportCancelledAction(Canceller.USER))
            }

            on(StateMachine.Matcher.any(UseCaseEvent.CancelledEvent::class.java)) { event ->
                transitionTo(UseCaseState.ClosedState, UseCaseAction.AbortUIAndReportCancelledAction(event.canceller))
            }

            on(StateMachine.Matcher.any(UseCaseEvent.FailedEvent::class.java)) { event ->
                transitionTo(UseCaseState.ClosedState, UseCaseAction.ReportFailureAction(event.exception))
            }

            on(StateMachine.Matcher.any(UseCaseEvent.ResultReceivedEvent::class.java)) { event ->
                transitionTo(UseCaseState.ClosedState, UseCaseAction.ReportOutcomeAction(event.result))
            }

        }
    }
}
