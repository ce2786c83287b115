package com.jallelor.sdk.liveness

import com.jallelor.sdk.liveness.GpaScannerImpl.GpaAction

/**
 * State-machine side effect for [GpaScannerImpl.GpaAction.SendView].
 *
 * Emits the state held by the action into [GpaScannerImpl.gpaViewState].
 *
 * @property scanner Owning [GpaScannerImpl] instance.
 * @property action The [GpaScannerImpl.GpaAction.SendView] holding the state.
 */
internal class EmitFinalState(
    private val scanner: GpaScannerImpl,
    private val action: GpaAction
) {
    /**
     * Suspends until the flow accepts the new state.
     */
    suspend fun run() {
        // Throws ClassCastException unless the action is SendView.
        scanner.gpaViewState.emit((action as GpaAction.SendView).gpaViewState)
    }
}
