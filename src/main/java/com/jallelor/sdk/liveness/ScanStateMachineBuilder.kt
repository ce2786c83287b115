package com.jallelor.sdk.liveness

import com.jallelor.sdk.liveness.GpaScannerImpl.GpaAction
import com.jallelor.sdk.liveness.GpaScannerImpl.GpaEvent
import com.jallelor.sdk.liveness.GpaScannerImpl.GpaState
import com.tinder.StateMachine

/**
 * Registers the event handlers of [GpaScannerImpl.GpaState.Idle] in the state machine:
 * - **[GpaScannerImpl.GpaEvent.NewCannyUI]**: stays in the state and emits
 *   [GpaScannerImpl.GpaAction.SendView] with the event's state.
 * - **[GpaScannerImpl.GpaEvent.NewFrame]**: stays in the state and emits
 *   [GpaScannerImpl.GpaAction.ProcessCannyFrame] with the event's frame.
 * - **[GpaScannerImpl.GpaEvent.Tick]**: moves to [GpaScannerImpl.GpaState.Running] with
 *   [GpaScannerImpl.GpaAction.Stop] when debug output is enabled or the scanner's
 *   Canny state is present and ready; otherwise stays in the state without a side effect.
 *
 * @property scanner Owning [GpaScannerImpl] instance; read when handling ticks.
 */
internal class ScanStateMachineBuilder(
    private val scanner: GpaScannerImpl
) : (StateMachine.GraphBuilder<GpaState, GpaEvent, GpaAction>.StateDefinitionBuilder<GpaState.Idle>) -> Unit {

    /**
     * Lets this builder be passed wherever a function configuring an Idle route is expected.
     */
    override fun invoke(route: StateMachine.GraphBuilder<GpaState, GpaEvent, GpaAction>.StateDefinitionBuilder<GpaState.Idle>) { configureStates(route) }

    /**
     * Registers the three [GpaScannerImpl.GpaState.Idle] event handlers described above.
     */
    fun configureStates(
        route: StateMachine.GraphBuilder<GpaState, GpaEvent, GpaAction>.StateDefinitionBuilder<GpaState.Idle>,
    ) {
        with(route) {
            on(StateMachine.Matcher.any(GpaEvent.NewCannyUI::class.java)) { event ->
                dontTransition(GpaAction.SendView(event.gpaViewState))
            }
            on(StateMachine.Matcher.any(GpaEvent.NewFrame::class.java)) { event ->
                dontTransition(GpaAction.ProcessCannyFrame(event.frame))
            }
            // Example: output disabled with a ready Canny state still leaves Idle; output enabled
            // leaves Idle whatever the Canny state.
            on(StateMachine.Matcher.any(GpaEvent.Tick::class.java)) { _ ->
                if (!scanner.debugOptions.isEnabled && scanner.lightingResult.let { it == null || !it.isReady() }) {
                    dontTransition()
                } else {
                    transitionTo(GpaState.Running, GpaAction.Stop)
                }
            }
        }
    }
}
