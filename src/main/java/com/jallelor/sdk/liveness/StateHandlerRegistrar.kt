package com.jallelor.sdk.liveness

import i.k.a

/**
 * Registers the running state's event handlers for the state machine.
 */
internal object StateHandlerRegistrar : (a.c<GpaState, GpaEvent, GpaAction>.a_2<GpaState.Running>.() -> Unit) {

    override fun invoke(builder: a.c<GpaState, GpaEvent, GpaAction>.a_2<GpaState.Running>) {
        registerHandlers(builder)
    }

    private fun registerHandlers(builder: a.c<GpaState, GpaEvent, GpaAction>.a_2<GpaState.Running>) = with(builder) {
        // In the Running state, a FlashWithColor event is handled with a ForwardFlashEvent that
        // carries the whole event.
        d(a.d.c.a(GpaEvent.FlashWithColor::class.java)) { spec, event ->
            builder.b(spec, GpaAction.ForwardFlashEvent(event))
        }

        // For NewFrame, only the frame is passed on to ProcessFlashingFrame.
        d(a.d.c.a(GpaEvent.NewFrame::class.java)) { spec, event ->
            builder.b(spec, GpaAction.ProcessFlashingFrame(event.frame))
        }
    }
}
