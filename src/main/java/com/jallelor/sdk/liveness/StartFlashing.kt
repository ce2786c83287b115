package com.jallelor.sdk.liveness

/**
 * State-machine side effect that calls [GpaScannerImpl.startFlashing].
 *
 * @property scanner Owning [GpaScannerImpl] instance.
 */
internal class StartFlashing(private val scanner: GpaScannerImpl) {
    /**
     * Delegates to [GpaScannerImpl.startFlashing].
     */
    suspend fun run() {
        // run() returns only once the delegate call completes.
        scanner.startFlashing()
    }
}
