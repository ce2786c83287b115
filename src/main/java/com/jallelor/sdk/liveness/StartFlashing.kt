package com.jallelor.sdk.liveness

/**
 * State-machine side effect that calls [GpaScannerImpl.delegateStartFlashing].
 *
 * @property scanner Owning [GpaScannerImpl] instance.
 */
internal class StartFlashing(private val scanner: GpaScannerImpl) {
    /**
     * Delegates to [GpaScannerImpl.delegateStartFlashing].
     */
    suspend fun run() {
        // run() returns only once the delegate call completes.
        scanner.delegateStartFlashing()
    }
}
