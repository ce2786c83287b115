package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import i.k.a

internal class StartingPauseTransition(private val state: a.c<UseCaseState, UseCaseEvent, UseCaseAction>.a<UseCaseState.StartingState>) :
    (UseCaseState.StartingState, UseCaseEvent.PauseEvent) -> a.b.a.a<UseCaseState, UseCaseAction> {
    override operator fun invoke(
        it: UseCaseState.StartingState,
        pauseEvent: UseCaseEvent.PauseEvent
    ): a.b.a.a<UseCaseState, UseCaseAction> {
        // A pause while starting pairs ScanningState with CloseAction, which TransitionHandler
        // turns into a Connected state and a ClientStart packet.
        return state.e(
            it,
            UseCaseState.ScanningState,
            UseCaseAction.CloseAction
        )
    }
}
