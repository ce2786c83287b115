package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import i.k.a

/**
 * Every cancel and failure handler shown here targets ClosedState, which registers no handlers of
 * its own.
 */
internal object ClosedStateEntry : (a.c<UseCaseState, UseCaseEvent, UseCaseAction>.a<UseCaseState.ClosedState>) -> Unit {
    fun onEnter(state: a.c<UseCaseState, UseCaseEvent, UseCaseAction>.a<UseCaseState.ClosedState>) {
        // No event handlers are registered for this state.
    }

    override fun invoke(p1: a.c<UseCaseState, UseCaseEvent, UseCaseAction>.a<UseCaseState.ClosedState>) {
        onEnter(p1)
    }
}
