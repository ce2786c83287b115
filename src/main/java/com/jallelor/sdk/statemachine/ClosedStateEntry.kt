/*
 * Supplies the definition for ClosedState: invoke passes the builder to onEnter, which adds no
 * handlers, so every event sent while closed matches nothing and yields an invalid transition.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import com.tinder.StateMachine

internal object ClosedStateEntry : (StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>.StateDefinitionBuilder<UseCaseState.ClosedState>) -> Unit {
    fun onEnter(state: StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>.StateDefinitionBuilder<UseCaseState.ClosedState>) {
        // No event handlers are registered for this state.
    }

    /**
     * TransitionHandler returns early on that invalid transition, so nothing happens.
     */
    override fun invoke(state: StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>.StateDefinitionBuilder<UseCaseState.ClosedState>) {
        onEnter(state)
    }
}
