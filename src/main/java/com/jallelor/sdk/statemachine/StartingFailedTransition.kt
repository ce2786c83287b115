package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import i.k.a

internal class StartingFailedTransition(private val state: a.c<UseCaseState, UseCaseEvent, UseCaseAction>.a<UseCaseState.StartingState>) :
    (UseCaseState.StartingState, UseCaseEvent.FailedEvent) -> a.b.a.a<UseCaseState, UseCaseAction> {
    override operator fun invoke(
        it: UseCaseState.StartingState,
        failedEvent: UseCaseEvent.FailedEvent
    ): a.b.a.a<UseCaseState, UseCaseAction> {
        // Failure while starting closes and carries the event's exception into
        // ReportExceptionAction, which TransitionHandler only emits as an error, without abortUI
        // or reportErrorOn.
        return state.e(
            it,
            UseCaseState.ClosedState,
            UseCaseAction.ReportExceptionAction(failedEvent.exception)
        )
    }
}
