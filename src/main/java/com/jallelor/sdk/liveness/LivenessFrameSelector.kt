/*
 * Picks the sharpest camera frame from each checkpoint's run of frames for liveness capture.
 * selectFrame numbers each incoming frame within its checkpoint and pushes FrameData into a
 * replaying shared flow, and a coroutine collecting that flow scores frames for blur and keeps the
 * best one. When a frame whose count is 1 reaches the collector, the best frame so far is emitted
 * to frames. Then either that frame becomes the new provisional best, or, if the sent best is
 * final, timing is logged and collection ends. Fields such as checkpoint and maxQueue are written
 * by selectFrame and read by the collector.
 */
package com.jallelor.sdk.liveness

import android.graphics.Bitmap
import android.graphics.RectF
import com.jallelor.sdk.api.FrameSelectorApi
import com.jallelor.sdk.camera.Frame
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.geometry.BitmapCropper
import com.jallelor.sdk.geometry.BlurScorer
import com.jallelor.sdk.geometry.CoroutineLogger
import com.jallelor.sdk.canny.CannyState
import com.jallelor.sdk.utils.BaseCoroutineScope
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class LivenessFrameSelector(private val frames: MutableSharedFlow<FrameData>) :
    BaseCoroutineScope(), FrameSelectorApi {

    /**
     * Deadline on the System.nanoTime clock after which the last checkpoint stops taking frames;
     * set only when that checkpoint begins with limitQueue true.
     */
    private var checkpointDeadline: Long = 0L

    private var frameFlow: MutableSharedFlow<FrameData>? = null
    private var job: Job? = null

    /**
     * Atomic because enqueueFrame writes it while the collector coroutine reads it.
     */
    private val latestFrameIndex: AtomicInteger = AtomicInteger(-1)
    private val remainingFrames: AtomicInteger = AtomicInteger(0)

    private var lastFrameIndex: Int = -1
    private var bestFrame: ScoredFrame? = null
    private var checkpoint: Int = 0
    private var frameCounter: Int = 0
    /**
     * Position of the current frame within its checkpoint, reset to 1 on each checkpoint change
     * and compared with framesPerCheckpoint.
     */
    private var frameIndex: Int = 1
    private var maxQueue: Int = 10

    private val tracker: FrameTimingTracker = FrameTimingTracker()
    private val blurScorer: BlurScorer = BlurScorer()

    override fun doStop() {
        super.doStop()
        job?.cancel()
        job = null
    }

    private fun logBlurAnalysis() {
        with(StringBuilder()) {
            append("Blur Analysis: best frame/from frames[max queue] =")
            tracker.checkpoints.forEach { checkpoint ->
                append(" ${checkpoint.current}/${checkpoint.step}[${checkpoint.maximum}]")
            }
            // elapsedTime is in nanoseconds, so 25,000,000 shows as 25 ms.
            append(" Overall blur delay = ${tracker.elapsedTime / 1000000} ms")

            CoroutineLogger.log(this@LivenessFrameSelector)
        }
    }

    private fun scoreFrame(frame: FrameData): Double {
        val faceFeature = frame.faceFeature

        // With a face present only its bounds are scored, so background sharpness does not count;
        // the RectF edges are truncated to ints.
        val bmp = if (faceFeature != null) {
            with(faceFeature.faceBounds) {
                BitmapCropper.crop(
                    frame.bitmap,
                    left.toInt(),
                    top.toInt(),
                    width().toInt(),
                    height().toInt()
                )
            } ?: error("Bitmap can not be null")
        } else {
            frame.bitmap
        }

        // selectBestFrame keeps the higher score, so a larger value counts as the better frame.
        return blurScorer.score(bmp)
    }

    private fun enqueueFrame(frame: FrameData) {
        latestFrameIndex.set(frame.index)
        // tryEmit never suspends; when the replay buffer is full of frames the collector has not
        // yet taken, it returns false and the frame is dropped.
        frameFlow?.tryEmit(frame)
        // Records the backlog last computed by the collector as the current checkpoint's maximum.
        tracker.setCurrentValue(remainingFrames.get())
    }

    private fun selectBestFrame(frame: FrameData) {
        // Nothing is compared until sendOrFinish has seeded bestFrame.
        bestFrame?.also {
            // The candidate is scored here, while the current best's score is computed on first
            // use and then cached in ScoredFrame.
            val score = scoreFrame(frame)
            if (score > it.getScore()) {
                CoroutineLogger.log(this)
                // The message text is built but not handed to the logger
                "Processed ${frame.frameNumber}/${frame.count} NEW BEST"
                // The known score is stored so the new best is never scored twice.
                bestFrame = ScoredFrame(frame).apply {
                    setScore(score)
                }
            } else {
                CoroutineLogger.log(this)
                "Processed ${frame.frameNumber}/${frame.count} UNUSED"
            }

            tracker.updateCurrent(bestFrame?.frame?.count ?: it.frame.count, frame.count)
        }
    }

    private fun sendOrFinish(frame: FrameData) {
        // Sends the previous queue's best; when bestFrame is still null nothing is sent and the
        // frame only becomes the first best.
        bestFrame?.also {
            CoroutineLogger.log(this)
            "Send ${it.frame.frameNumber}/${it.frame.count}"
            frames.tryEmit(it.frame)
        }

        // A final best ends the session: the timer stops, the analysis is logged and the collector
        // job is cancelled.
        if (bestFrame?.frame?.isFinal == true) {
            CoroutineLogger.log(this)
            "FINISHED ${bestFrame?.frame?.frameNumber}"

            tracker.stopTimer()

            logBlurAnalysis()

            bestFrame = null
            job?.also { it.cancel() }
            job = null
        } else {
            // Otherwise the triggering frame opens a new checkpoint entry and becomes the
            // provisional best.
            tracker.addCheckpoint()
            bestFrame = ScoredFrame(frame) // First frame of the next queue starts as its best
        }
    }

    @Suppress("SameParameterValue")
    fun startFrameCollection(
        maxQueue: Int,
        framesPerCheckpoint: Int,
        limitQueue: Boolean,
    ) {
        // Replay holds framesPerCheckpoint * maxQueue frames, e.g. 5 * 10 = 50, which bounds how
        // far the collector may fall behind.
        frameFlow = MutableSharedFlow(replay = framesPerCheckpoint * maxQueue)

        // Cancelled by doStop, or by sendOrFinish once a final best has been sent.
        job = with (frameFlow!!) {
            launch {
                collect { frame ->
                    lastFrameIndex = frame.index
                    // Backlog between the newest enqueued and the current frame, e.g. newest 9
                    // while processing 6 gives 3.
                    remainingFrames.set(latestFrameIndex.get() - lastFrameIndex)
                    // Reads the selector's live checkpoint and maxQueue, not values stored in the
                    // frame. At the last checkpoint a frame is skipped if its frameNumber is below
                    // maxQueue, the deadline has passed, or limitQueue is false.
                    val skipFrame = checkpoint == this@LivenessFrameSelector.maxQueue
                            && (frame.frameNumber < this@LivenessFrameSelector.maxQueue
                            || checkpointDeadline < System.nanoTime()
                            || limitQueue.not())

                    // A frame with count 1 always goes to sendOrFinish ahead of the skip check, so
                    // it is never scored as a candidate here.
                    if (frame.count == 1) {
                        sendOrFinish(frame)
                    } else if (!skipFrame) {
                        selectBestFrame(frame)
                    } else {
                        "Skip processing ${frame.frameNumber}.${frame.count}"
                    }
                }
            }
        }
    }

    /**
     * Pairs a frame with a blur score that is computed on first use and cached; inner so it can
     * call the selector's scoreFrame.
     */
    inner class ScoredFrame(val frame: FrameData) {

        private var score: Double? = null

        fun getScore(): Double {
            score = score
                ?: scoreFrame(frame)

            return score!!
        }

        fun setScore(value: Double) {
            score = value
        }
    }

    override fun selectFrame(
        frame: Frame,
        bitmap: Bitmap,
        faceFeature: FaceFeature?,
        faceProportionalRectF: RectF,
        previewState: CannyState,
        checkpoint: Int,
        maxQueue: Int,
        framesPerCheckpoint: Int,
        limitQueue: Boolean,
        postCaptureDeadlineMs: Int,
    ): CannyState {
        // The collector starts only once; this first call's maxQueue, framesPerCheckpoint and
        // limitQueue fix the replay size and the collector's limitQueue check.
        if (frameFlow == null) {
            startFrameCollection(maxQueue, framesPerCheckpoint, limitQueue)
        }

        frameCounter += 1
        frameIndex += 1
        // Stored so the collector's skip check sees the latest value.
        this.maxQueue = maxQueue
        val checkpointChanged = checkpoint != this.checkpoint
        // The checkpoint equal to maxQueue is the last one, which is bounded by the deadline
        // instead of by framesPerCheckpoint.
        val maxQueueFrame = checkpoint == maxQueue
        // Example with framesPerCheckpoint 3: frames with frameIndex 1, 2 and 3 are queued, and
        // the fourth and later are unused until the checkpoint changes.
        val maxQueueExceeded = when {
            maxQueueFrame -> checkpointDeadline < System.nanoTime()
            else -> frameIndex > framesPerCheckpoint
        }

        when {
            checkpointChanged -> {
                tracker.startTimer()
                this.checkpoint = checkpoint
                CoroutineLogger.log(this@LivenessFrameSelector)
                "Next Checkpoint = $checkpoint, First Frame"
                // frameIndex was already incremented above, so the reset makes the first frame of
                // the new checkpoint number 1.
                frameIndex = 1
                if (maxQueueFrame && limitQueue) {
                    CoroutineLogger.log(this@LivenessFrameSelector)
                    // Milliseconds to nanoseconds, e.g. 500 ms gives now plus 500,000,000 ns;
                    // without limitQueue the deadline keeps its previous value.
                    checkpointDeadline = System.nanoTime() + postCaptureDeadlineMs * 1000000L
                }
                enqueueFrame(
                    FrameData(
                        frame,
                        bitmap,
                        faceFeature,
                        faceProportionalRectF,
                        previewState,
                        checkpoint,
                        maxQueueFrame,
                        frameIndex
                    )
                )
            }
            maxQueueExceeded -> {
                // On the last checkpoint, once the deadline has passed, one more frame is queued
                // with true and 1 where the other branches pass maxQueueFrame and frameIndex, and
                // the caller is moved on.
                if (maxQueueFrame) {
                    CoroutineLogger.log(this@LivenessFrameSelector)
                    "Subsequent frame ${this.checkpoint}/$frameIndex EXCESS = FINISHED"
                    System.nanoTime()
                    enqueueFrame(
                        FrameData(
                            frame,
                            bitmap,
                            faceFeature,
                            faceProportionalRectF,
                            previewState,
                            checkpoint,
                            true,
                            1
                        )
                    )

                    return CannyState.END_FACE_PATH // Move to end-face capture path
                } else {
                    CoroutineLogger.log(this@LivenessFrameSelector)
                    "Subsequent frame ${this.checkpoint}/$frameIndex UNUSED"
                }
            }
            else -> {
                CoroutineLogger.log(this@LivenessFrameSelector)
                "Subsequent frame ${this.checkpoint}/$frameIndex QUEUED"
                // The timer restarts for each queued frame, so the logged elapsed time runs from
                // the most recent start to the finish.
                tracker.startTimer()
                enqueueFrame(
                    FrameData(
                        frame,
                        bitmap,
                        faceFeature,
                        faceProportionalRectF,
                        previewState,
                        checkpoint,
                        maxQueueFrame,
                        frameIndex
                    )
                )
            }
        }

        // Apart from the excess frame of the last checkpoint, the preview state is returned
        // unchanged.
        return previewState
    }

}
