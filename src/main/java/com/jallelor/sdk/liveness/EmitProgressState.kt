package com.jallelor.sdk.liveness

import com.jallelor.sdk.ui.ScanProgress
import com.jallelor.sdk.ui.signal.ScanCompleteSignal
import com.jallelor.sdk.liveness.GpaScannerImpl.GpaAction

/**
 * State-machine side effect for [GpaScannerImpl.GpaAction.ForwardFlashEvent].
 *
 * Builds a [ScanProgress] from the action's result and emits it into
 * [GpaScannerImpl.gpaViewFlashWithColor]; when the result is ready, also emits
 * [ScanCompleteSignal] into [GpaScannerImpl.gpaViewActions].
 *
 * @property scanner Owning [GpaScannerImpl] instance.
 * @property action The [GpaScannerImpl.GpaAction.ForwardFlashEvent] holding the result.
 */
internal class EmitProgressState(
    private val scanner: GpaScannerImpl,
    private val action: GpaAction
) {
    /**
     * Emits the progress and, if the result is ready, [ScanCompleteSignal].
     */
    suspend fun run() {
        // The cast throws for any action other than ForwardFlashEvent.
        val result = (action as GpaAction.ForwardFlashEvent).result()

        // Progress is emitted for every result, ready or not, and always before the completion
        // signal.
        scanner.gpaViewFlashWithColor.emit(
            ScanProgress(result.flashLevel(), result.faceDetection(), result.statusFlags())
        )

        // A ready result sends the signal only after the progress emit returns.
        if (result.isReady()) {
            scanner.gpaViewActions.emit(ScanCompleteSignal)
        }
    }
}
