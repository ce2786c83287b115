package com.jallelor.sdk.liveness

import com.jallelor.sdk.emoji.EmojiSquare
import com.jallelor.sdk.liveness.GpaScannerImpl.GpaEvent

/**
 * Emits a state event for a single flash frame.
 */
internal fun flashRequestCoroutine(
    scanner: com.jallelor.sdk.liveness.GpaScannerImpl,
    square: EmojiSquare,
    frameIndex: Int,
    waitTimeMs: Int
) {
    val color = scanner.context.resources.getColor(square.code)
    // Progress counts from one, so with 10 frames index 0 gives 0.1 and index 9 gives 1.0.
    val progress = (frameIndex + 1f) / scanner.flashingManager.totalFrames

    scanner.flashingManager.updateFps(
        scanner.cameraFPS.value.fps.toFloat(),
        scanner.rendererFPS.value.fps.toFloat()
    )

    // fadeOutIfNeeded is set only for the last fifth of frames. With 10 frames, that is indices 8
    // and 9.
    scanner.stateMachine.transition(
        GpaEvent.FlashWithColor(
            color = color,
            progress = progress,
            estimatedDurationMillis = waitTimeMs.toLong(),
            fadeOutIfNeeded = frameIndex >= (scanner.flashingManager.totalFrames * 0.8)
        )
    )
}
