package com.jallelor.sdk.liveness

import com.jallelor.sdk.liveness.GpaScannerImpl.GpaAction

/**
 * State-machine side effect for [GpaScannerImpl.GpaAction.ProcessCannyFrame].
 *
 * Runs in order:
 * 1. [GpaScannerImpl.processFrame] with the frame.
 * 2. [GpaScannerImpl.sendFrameActions].
 * 3. [GpaScannerImpl.checkEncodeSupplementaryFrame] with the frame.
 * 4. [GpaScannerImpl.updateDebugOutput].
 *
 * @property scanner Owning [GpaScannerImpl] instance.
 * @property action The [GpaScannerImpl.GpaAction.ProcessCannyFrame] holding the frame.
 */
internal class RunSequenceActions(
    private val scanner: GpaScannerImpl,
    private val action: GpaAction
) {
    /**
     * Runs the four steps described above.
     */
    suspend fun run() {
        // The cast throws ClassCastException for any other action, so this class must only be
        // built with ProcessCannyFrame.
        val frame = (action as GpaAction.ProcessCannyFrame).frame
        // Each call finishes before the next starts; the same frame goes to steps 1 and 3.
        scanner.processFrame(frame)
        scanner.sendFrameActions()
        scanner.checkEncodeSupplementaryFrame(frame)
        scanner.updateDebugOutput()
    }
}
