package com.jallelor.sdk.liveness

import com.jallelor.sdk.canny.CannyState
import com.jallelor.sdk.ui.StateConverter

/**
 * Feeds a new Canny state into the scanner's state machine.
 *
 * Converts the [CannyState] with [StateConverter] and passes the result to the
 * state machine wrapped in [GpaScannerImpl.GpaEvent.NewCannyUI].
 *
 * @property scanner Owning [GpaScannerImpl] instance.
 * @property cannyState The new Canny state.
 */
internal class CannyStateCoroutine(
    private val scanner: GpaScannerImpl,
    private val cannyState: CannyState
) {
    /**
     * Converts [cannyState] via [StateConverter] and fires
     * [GpaScannerImpl.GpaEvent.NewCannyUI] on the state machine.
     */
    fun run() {
        // Conversion happens on each run(), and an instance holds one CannyState, so each instance
        // forwards exactly one converted state.
        val gpaState = StateConverter.convert(cannyState)
        scanner.stateMachine.transition(GpaScannerImpl.GpaEvent.NewCannyUI(gpaState))
    }
}
