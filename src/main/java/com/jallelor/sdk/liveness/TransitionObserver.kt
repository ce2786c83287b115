/*
 * Reacts to state machine transitions by logging each valid one and starting the handler that
 * matches its action on the scanner's coroutine scope. Each action type maps to one handler built
 * from the scanner and the action, whose run is called; Stop calls the scanner's doStop instead.
 */
package com.jallelor.sdk.liveness

import com.jallelor.sdk.geometry.CoroutineLogger
import com.jallelor.sdk.liveness.GpaScannerImpl.GpaAction
import com.jallelor.sdk.liveness.GpaScannerImpl.GpaEvent
import com.jallelor.sdk.liveness.GpaScannerImpl.GpaState
import com.tinder.StateMachine
import kotlinx.coroutines.launch

/**
 * Observes state machine transitions and dispatches actions.
 */
internal class TransitionObserver(
    private val stateMachine: StateMachine.GraphBuilder<GpaState, GpaEvent, GpaAction>,
    private val scanner: com.jallelor.sdk.liveness.GpaScannerImpl
) : (StateMachine.Transition<GpaState, GpaEvent, GpaAction>) -> Unit {

    /**
     * Only valid transitions are dispatched; every other transition type is ignored.
     */
    override fun invoke(transition: StateMachine.Transition<GpaState, GpaEvent, GpaAction>) {
        when (transition) {
            is StateMachine.Transition.Valid -> {
                // The side effect may be null when the graph set none, as with a plain transition;
                // null then reaches the else branch.
                val action = transition.sideEffect
                CoroutineLogger.log(stateMachine)
                "GPATransition: ${transition.toState}, $action"
                // Launching on the scanner means invoke returns at once and the handler runs
                // later, outside the state machine's call.
                scanner.launch {
                    when (action) {
                        is GpaAction.ProcessCannyFrame -> launch { com.jallelor.sdk.liveness.RunSequenceActions(scanner, action).run() }
                        is GpaAction.ProcessFlashingFrame -> launch { com.jallelor.sdk.liveness.RunRetrySequence(scanner, action).run() }
                        is GpaAction.SendView             -> launch { com.jallelor.sdk.liveness.EmitFinalState(scanner, action).run() }
                        is GpaAction.Stop                   -> launch { scanner.doStop() }
                        is GpaAction.FlashWithColor      -> launch { com.jallelor.sdk.liveness.EmitProgressState(scanner, action).run() }
                        else -> Unit
                    }
                }
            }
            else -> Unit
        }
    }
}
