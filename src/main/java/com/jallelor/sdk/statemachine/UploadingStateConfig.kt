package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import i.k.a

// Transitions out of the uploading state.
internal object UploadingStateConfig :
    (a.c<UseCaseState, UseCaseEvent, UseCaseAction>.a_2<UseCaseState.UploadingState>) -> Unit {

    override fun invoke(state: a.c<UseCaseState, UseCaseEvent, UseCaseAction>.a_2<UseCaseState.UploadingState>) {
        with(state) {

            // A timeout while uploading does not close; it moves to the completing state with a
            // retry action.
            d(a.d.a(UseCaseEvent.TimeoutEvent::class.java)) {
                e(UseCaseState.CompletingState, UseCaseAction.RetryAction)
            }

            // Cancel and failure both end in the closed state, passing on the event's canceller or
            // exception.
            d(a.d.a(UseCaseEvent.CancelledEvent::class.java)) { event ->
                e(UseCaseState.ClosedState, UseCaseAction.AbortUIAndReportCancelledAction(event.canceller))
            }

            d(a.d.a(UseCaseEvent.FailedEvent::class.java)) { event ->
                e(UseCaseState.ClosedState, UseCaseAction.ReportFailureAction(event.exception))
            }

        }
    }
}
