package com.jallelor.sdk.statemachine

import com.jallelor.sdk.Canceller
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import i.k.a

// Transitions out of the completing state.
internal object CompletingStateConfig :
    (a.c<UseCaseState, UseCaseEvent, UseCaseAction>.a_2<UseCaseState.CompletingState>) -> Unit {

    override fun invoke(state: a.c<UseCaseState, UseCaseEvent, UseCaseAction>.a_2<UseCaseState.CompletingState>) {
        with(state) {

            // A retry moves on to the finishing state and waits.
            d(a.d.a(UseCaseEvent.RetryEvent::class.java)) {
                e(UseCaseState.FinishingState, UseCaseAction.WaitAction)
            }

            // Progress updates keep the current state.
            d(a.d.a(UseCaseEvent.ProgressEvent::class.java)) { event ->
                b(UseCaseAction.SetProgressAction(event.progress))
            }

            // Resuming in this state counts as a user cancel: it closes and reports
            // Canceller.USER, not a canceller taken from the event.
            d(a.d.a(UseCaseEvent.ResumeEvent::class.java)) {
                e(UseCaseState.ClosedState, UseCaseAction.AbortUIAndReportCancelledAction(Canceller.USER))
            }

            d(a.d.a(UseCaseEvent.CancelledEvent::class.java)) { event ->
                e(UseCaseState.ClosedState, UseCaseAction.AbortUIAndReportCancelledAction(event.canceller))
            }

            d(a.d.a(UseCaseEvent.FailedEvent::class.java)) { event ->
                e(UseCaseState.ClosedState, UseCaseAction.ReportFailureAction(event.exception))
            }

            // The received result closes the machine and is reported as the outcome.
            d(a.d.a(UseCaseEvent.ResultReceivedEvent::class.java)) { event ->
                e(UseCaseState.ClosedState, UseCaseAction.ReportOutcomeAction(event.result))
            }

        }
    }
}
