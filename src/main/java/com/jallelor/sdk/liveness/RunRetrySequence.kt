package com.jallelor.sdk.liveness

import com.jallelor.sdk.liveness.GpaScannerImpl.GpaAction

/**
 * State-machine side effect for [GpaScannerImpl.GpaAction.ProcessFlashingFrame].
 *
 * @property scanner Owning [GpaScannerImpl] instance.
 * @property action The [GpaScannerImpl.GpaAction.ProcessFlashingFrame] holding the frame.
 */
internal class RunRetrySequence(
    private val scanner: GpaScannerImpl,
    private val action: GpaAction
) {
    /**
     * Runs [GpaScannerImpl.sendFrameActions], [GpaScannerImpl.checkEncodeFrame] with the
     * frame, and [GpaScannerImpl.updateDebugOutput], in that order.
     */
    suspend fun run() {
        // Frame actions go out before the retry frame is handled, and debug output updates last.
        scanner.sendFrameActions()
        // The cast fails for any action other than ProcessFlashingFrame.
        scanner.checkEncodeFrame((action as GpaAction.ProcessFlashingFrame).frame)
        scanner.updateDebugOutput()
    }
}
