package com.jallelor.sdk.liveness

import com.jallelor.sdk.liveness.GpaScannerImpl.GpaAction
import com.jallelor.sdk.liveness.GpaScannerImpl.GpaEvent
import com.jallelor.sdk.liveness.GpaScannerImpl.GpaState
import com.tinder.StateMachine

/**
 * Registers the running state's event handlers for the state machine.
 */
internal object StateHandlerRegistrar : ((StateMachine.GraphBuilder<GpaState, GpaEvent, GpaAction>.StateDefinitionBuilder<GpaState.Running>) -> Unit) {

    override fun invoke(builder: StateMachine.GraphBuilder<GpaState, GpaEvent, GpaAction>.StateDefinitionBuilder<GpaState.Running>) {
        registerHandlers(builder)
    }

    private fun registerHandlers(builder: StateMachine.GraphBuilder<GpaState, GpaEvent, GpaAction>.StateDefinitionBuilder<GpaState.Running>) = with(builder) {
        // In the Running state, a FlashWithColor event is handled with a FlashWithColor action that
        // carries the whole event.
        on(StateMachine.Matcher.any(GpaEvent.FlashWithColor::class.java)) { event ->
            dontTransition(GpaAction.FlashWithColor(event))
        }

        // For NewFrame, only the frame is passed on to ProcessFlashingFrame.
        on(StateMachine.Matcher.any(GpaEvent.NewFrame::class.java)) { event ->
            dontTransition(GpaAction.ProcessFlashingFrame(event.frame))
        }
    }
}
