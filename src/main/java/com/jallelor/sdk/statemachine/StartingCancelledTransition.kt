package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import i.k.a

internal class StartingCancelledTransition(private val state: a.c<UseCaseState, UseCaseEvent, UseCaseAction>.a<UseCaseState.StartingState>) :
    (UseCaseState.StartingState, UseCaseEvent.CancelledEvent) -> a.b.a.a<UseCaseState, UseCaseAction> {
    override operator fun invoke(
        it: UseCaseState.StartingState,
        cancelledEvent: UseCaseEvent.CancelledEvent
    ): a.b.a.a<UseCaseState, UseCaseAction> {
        // Cancellation while starting closes and forwards the event's canceller; TransitionHandler
        // only emits it, so no claim is invalidated, unlike the AbortClaim actions.
        return state.e(
            it,
            UseCaseState.ClosedState,
            UseCaseAction.ReportCancelledAction(cancelledEvent.canceller)
        )
    }
}
