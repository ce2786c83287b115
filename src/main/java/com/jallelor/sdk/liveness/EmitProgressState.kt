package com.jallelor.sdk.liveness

import com.jallelor.sdk.model.GpaAction.Flashing
import com.jallelor.sdk.model.GpaAction.ScanCompleteSignal
import com.jallelor.sdk.liveness.GpaScannerImpl.GpaAction

/**
 * State-machine side effect for [GpaScannerImpl.GpaAction.FlashWithColor].
 *
 * Emits [Flashing] for the flash into [GpaScannerImpl.gpaViewActions]; when the flash is the
 * last one (its progress reaches 1), also emits [ScanCompleteSignal] there.
 *
 * @property scanner Owning [GpaScannerImpl] instance.
 * @property action The [GpaScannerImpl.GpaAction.FlashWithColor] holding the flash.
 */
internal class EmitProgressState(
    private val scanner: GpaScannerImpl,
    private val action: GpaAction
) {
    /**
     * Emits the progress and, if the flash is the last, [ScanCompleteSignal].
     */
    suspend fun run() {
        // The cast throws for any action other than FlashWithColor.
        val result = (action as GpaAction.FlashWithColor).event

        // Progress is emitted for every flash, last or not, and always before the completion
        // signal.
        scanner.gpaViewActions.emit(
            Flashing
        )

        // The last flash sends the signal only after the progress emit returns.
        if (result.progress >= 1f) {
            scanner.gpaViewActions.emit(ScanCompleteSignal)
        }
    }
}
