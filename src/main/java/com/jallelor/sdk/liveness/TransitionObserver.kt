package com.jallelor.sdk.liveness

import com.jallelor.sdk.geometry.CoroutineLogger
import i.k.a
import kotlinx.coroutines.launch

/**
 * Observes state machine transitions and dispatches actions.
 */
internal class TransitionObserver(
    private val stateMachine: a.c<GpaState, GpaEvent, GpaAction>,
    private val scanner: com.jallelor.sdk.liveness.GpaScannerImpl
) : (a.e<GpaState, GpaEvent, GpaAction>) -> Unit {

    /**
     * Only transitions of type a.e.b are dispatched; every other transition type is ignored.
     */
    override fun invoke(transition: a.e<GpaState, GpaEvent, GpaAction>) {
        when (transition) {
            is a.e.b -> {
                val action = transition.c()
                CoroutineLogger.log(stateMachine)
                "GPATransition: ${transition.d()}, $action"
                // Actions run on the scanner's coroutine scope, each in its own child launch, so
                // invoke returns without waiting for them. Unlisted actions do nothing.
                scanner.launch {
                    when (action) {
                        is GpaAction.ProcessCannyFrame -> launch { com.jallelor.sdk.liveness.RunSequenceActions(action) }
                        is GpaAction.ProcessFlashingFrame -> launch { com.jallelor.sdk.liveness.RunRetrySequence(action) }
                        is GpaAction.SendView             -> launch { com.jallelor.sdk.liveness.EmitFinalState(action) }
                        is GpaAction.Stop                   -> launch { scanner.RunStopSequence() }
                        is GpaAction.ForwardFlashEvent   -> launch { com.jallelor.sdk.liveness.EmitProgressState(action) }
                        else -> Unit
                    }
                }
            }
            else -> Unit
        }
    }
}
