/*
 * Runs the side effects of state machine transitions: invoke forwards each transition to
 * handleTransition, which drops any that are not valid and logs the graph builder. It then
 * launches a coroutine on the use case that maps the side effect to calls on the use case, its
 * session state flows or its scanner container. The work is launched, so it runs after
 * handleTransition has returned. AbortAction dispatches the same event again, so its work can lead
 * to a further transition.
 */
package com.jallelor.sdk.statemachine

import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.geometry.CoroutineLogger
import com.jallelor.sdk.scanner.StreamerAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseState
import com.tinder.StateMachine
import kotlinx.coroutines.launch

/**
 * state is the whole graph builder and is used here only for logging. useCase supplies the
 * coroutine scope, the flows and every reporting call.
 */
internal class TransitionHandler(
    private val state: StateMachine.GraphBuilder<UseCaseState, UseCaseEvent, UseCaseAction>,
    private val useCase: BiometricScannerUseCase
) :
    (StateMachine.Transition<UseCaseState, UseCaseEvent, UseCaseAction>) -> Unit {
    fun handleTransition(transition: StateMachine.Transition<UseCaseState, UseCaseEvent, UseCaseAction>) {
        // Only valid transitions have side effects; any other transition returns here before
        // anything is logged.
        if (transition !is StateMachine.Transition.Valid) return
        // Held in a local val so the smart casts in the when below stay valid inside the launched
        // block.
        val action = transition.sideEffect
        // Logs the graph builder, not the transition or its action.
        CoroutineLogger.logTransition(state)
        // The message is built but not used.
        StringBuilder().append("Transition: to ").append(transition.toState).append(" by ")
            .append(action)
        // Runs the side effect of the valid transition on the use case's scope.
        useCase.launch {
            // An action with no branch here falls to the empty else and has no effect.
            when (action) {
                is UseCaseAction.StartAction -> useCase.sessionState.getStreamerActions()
                    .emit(StreamerAction.Start)

                is UseCaseAction.CloseAction -> {
                    // Connected is emitted before the ClientStart action. emit suspends, so the
                    // second emission starts only after the first one returns.
                    useCase.sessionState.getCurrentState().emit(JalleLorState.Connected)
                    useCase.sessionState.getStreamerActions()
                        .emit(StreamerAction.ClientStart(useCase.getClientStartPacket()))
                }

                is UseCaseAction.AbortAction -> useCase.dispatchEvent(transition.event)
                is UseCaseAction.RetryAction -> useCase.scannerContainer.stopCapture()
                is UseCaseAction.SetProgressAction -> useCase.emitProcessingOn(action)
                is UseCaseAction.AbortUIAndReportCancelledAction -> {
                    // The UI is aborted first, then the claim is invalidated for the canceller,
                    // then the cancellation is emitted. AbortClaimAndReportCancelledAction below
                    // does the last two steps without touching the UI.
                    useCase.abortUI()
                    useCase.invalidateClaimOn(action.canceller)
                    useCase.emitCancelledOn(action.canceller)
                }

                is UseCaseAction.ReportFailureAction -> {
                    // Same order on failure: abort the UI, report the exception, then emit it.
                    // AbortWithErrorAction below skips the UI step.
                    useCase.abortUI()
                    useCase.reportErrorOn(action.exception)
                    useCase.emitErrorOn(action.exception)
                }

                is UseCaseAction.WaitAction -> useCase.closeUI()

                is UseCaseAction.AbortClaimAndReportCancelledAction -> {
                    // Only the claim and the cancellation signal are handled here; the UI is left
                    // as it is.
                    useCase.invalidateClaimOn(action.canceller)
                    useCase.emitCancelledOn(action.canceller)
                }

                is UseCaseAction.AbortWithErrorAction -> {
                    // Reports and emits the error without aborting the UI.
                    useCase.reportErrorOn(action.exception)
                    useCase.emitErrorOn(action.exception)
                }

                is UseCaseAction.ReportOutcomeAction -> useCase.reportResultAndCloseUIOn(action)
                is UseCaseAction.ReportResultAction -> useCase.emitResultOn(action)
                is UseCaseAction.ReportExceptionAction -> useCase.emitErrorOn(action.exception)
                is UseCaseAction.ReportCancelledAction -> useCase.emitCancelledOn(action.canceller)
                else -> {
                }
            }
        }
    }

    /**
     * Has the listener shape that StateMachine's onTransition takes, so an instance can be passed
     * as a transition callback.
     */
    override fun invoke(transition: StateMachine.Transition<UseCaseState, UseCaseEvent, UseCaseAction>) {
        handleTransition(transition)
    }
}
