/*
 * Turns incoming EncodeFrameAction requests into EncodedFrameEvent emissions through an
 * EncoderSession. A session is started only once camera info, encoder info and preview size are
 * all non-null. Each action queues a HeldFrameData in pendingFrames before its frame goes to the
 * session. The session's outputs come back through the listener into frameFlow, where a separate
 * coroutine pairs each non-header output with the oldest queued entry. That pairing carries the
 * entry's timestamp, supplementary flag and start time into the emitted event and the timing
 * statistics, so the queue's FIFO order must match the session's output order.
 */
package com.jallelor.sdk.liveness

import android.content.Context
import android.util.Size
import com.jallelor.sdk.camera.CameraInfo
import com.jallelor.sdk.codec.EncoderException
import com.jallelor.sdk.codec.EncoderInfo
import com.jallelor.sdk.codec.EncoderOutput
import com.jallelor.sdk.codec.EncoderSession
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.encoder.EncodedFrame
import com.jallelor.sdk.encoder.EncodedFrameEvent
import com.jallelor.sdk.encoder.Encoder
import com.jallelor.sdk.encoder.EncoderAction
import com.jallelor.sdk.encoder.EncoderEvent
import com.jallelor.sdk.geometry.AverageEncodeTime
import com.jallelor.sdk.geometry.CoroutineLogger
import com.jallelor.sdk.geometry.FrameTimeAverager
import com.jallelor.sdk.utils.BaseCoroutineScope
import java.io.ByteArrayOutputStream
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

internal class EncoderImpl(
    private val context: Context,
    private val cameraInfo: StateFlow<CameraInfo?>,
    private val cameraPreviewSize: StateFlow<Size?>,
    private val encoderInfo: StateFlow<EncoderInfo?>,
    private val encoderTypeFlow: MutableStateFlow<String>,
    private val encoderActions: SharedFlow<EncoderAction>,
    private val encoderEvents: MutableSharedFlow<EncoderEvent>,
    private val encoderFrames: MutableSharedFlow<EncodedFrameEvent>,
    private val encoderAverageTime: MutableStateFlow<AverageEncodeTime>,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(defaultDispatcher),
    Encoder {

    /**
     * Set only by tryStart; until then every EncodeFrameAction is dropped without queuing a
     * pending entry.
     */
    private var currentEncoder: EncoderSession? = null

    /**
     * Holds a header output until the next non-header output, which it is prepended to once and
     * then cleared.
     */
    private var lastOutput: EncoderOutput? = null

    /**
     * Counts non-supplementary frames submitted while the session was running; reaching
     * action.totalFrames stops the session.
     */
    private var encodedFrameCount = 0

    /**
     * Holds the most recent action's totalFrames and stays 0 until the first action finishes
     * encodeFrame.
     */
    private var totalFrameCount = 0

    /**
     * Counts outputs paired with non-supplementary entries; the output that makes it equal
     * totalFrameCount is marked isLast.
     */
    private var encodedFrames = 0

    /**
     * One entry is offered per accepted action, even when the session is not running, and one is
     * polled per non-header output.
     */
    private val pendingFrames: Queue<HeldFrameData> = LinkedBlockingQueue()

    /**
     * The unbounded extra buffer lets the non-suspending tryEmit in onFrameEncoded accept every
     * output instead of failing.
     */
    private val frameFlow = MutableSharedFlow<EncoderOutput>(extraBufferCapacity = Int.MAX_VALUE)

    private val frameTimeAverager = FrameTimeAverager(100)

    /**
     * Converts a nanoTime difference to seconds, e.g. 25_000_000 ns gives 0.025.
     */
    private val nanosPerSecond = 1_000_000_000.0

    /**
     * Declared above the init block, whose coroutines may reach tryStart at once; moving it below
     * init would pass null to the EncoderSession.
     */
    private val encoderListener =
        object : EncoderSession.Listener {
            override fun onStarted() {
                CoroutineLogger.log(this)
            }

            override fun onFrameEncoded(encoderOutput: EncoderOutput) {
                CoroutineLogger.log(this)
                // The listener callback is not suspending, so the output goes into frameFlow's
                // buffer at once, in the order the encoder delivered it.
                frameFlow.tryEmit(encoderOutput)
            }

            override fun onError(exception: Exception) {
                // onError cannot suspend, so the suspending emit runs in a new coroutine.
                launch {
                    encoderEvents.emit(
                        EncoderEvent.EncoderErrorEvent(
                            UnexpectedErrorException(
                                context,
                                exception,
                            ),
                        ),
                    )
                }
            }
        }

    init {
        launch {
            encoderActions.collect { action ->
                if (action !is EncoderAction.EncodeFrameAction) return@collect
                val encoderInfo = encoderInfo.value ?: return@collect
                val encoder = currentEncoder ?: return@collect
                encodeFrame(action, encoderInfo, encoder)
            }
        }
        launch {
            // combine emits again whenever any of the three flows changes after all are non-null,
            // so tryStart can run more than once, each time replacing currentEncoder.
            cameraInfo.filterNotNull()
                .combine(encoderInfo.filterNotNull()) { _, _ -> }
                .combine(cameraPreviewSize.filterNotNull()) { _, _ -> }
                .collect { tryStart() }
        }
        launch {
            frameFlow.collect { frame ->
                // A header output is held back and prepended to the next frame's data
                if (frame.isHeader()) {
                    lastOutput = frame
                } else {
                    val header = lastOutput
                    // peek rather than poll, because outputEncodedFrame removes the entry after
                    // reading its timestamp and start time.
                    val pendingFrame = pendingFrames.peek()
                    var isLast = false
                    // With totalFrames 3, the third output paired with a non-supplementary entry
                    // gets isLast true; supplementary entries never advance the count.
                    if (pendingFrame != null && !pendingFrame.isSupplementary) {
                        encodedFrames++
                        if (encodedFrames == totalFrameCount) {
                            isLast = true
                        }
                    }
                    if (header == null) {
                        outputEncodedFrame(
                            data = frame.data,
                            isLast = isLast,
                        )
                    } else {
                        // A 10-byte header and a 500-byte frame yield 510 bytes, header first.
                        val newFrameData = header.data.combine(frame.data)
                        outputEncodedFrame(
                            data = newFrameData,
                            isLast = isLast,
                        )
                        lastOutput = null
                    }
                }
            }
        }
    }

    override fun doStop() {
        // stop is called from a coroutine.
        launch {
            currentEncoder?.stop()
        }
    }

    override fun handleCoroutineException(
        coroutineContext: CoroutineContext,
        throwable: Throwable,
    ) {
        // tryEmit is used because this handler cannot suspend.
        encoderEvents.tryEmit(
            EncoderEvent.EncoderErrorEvent(
                UnexpectedErrorException(context, throwable),
            ),
        )
        super.handleCoroutineException(coroutineContext, throwable)
    }

    private suspend fun emitAverageTime(startTimeNs: Long) {
        // A start 40_000_000 ns ago adds a 0.04-second sample.
        val encodeSeconds = (System.nanoTime() - startTimeNs) / nanosPerSecond
        frameTimeAverager.addSample(encodeSeconds)
        encoderAverageTime.emit(
            AverageEncodeTime(
                averageTime = frameTimeAverager.average(),
                minTime = frameTimeAverager.min(),
                maxTime = frameTimeAverager.max(),
                fps = frameTimeAverager.fps(),
            ),
        )
    }

    private fun ByteArray.combine(frameData: ByteArray) =
        ByteArrayOutputStream().apply {
            this.write(this@combine)
            this.write(frameData)
        }.toByteArray()

    private suspend fun outputEncodedFrame(
        data: ByteArray,
        isLast: Boolean,
    ) {
        // With no pending entry the output is discarded and no statistics are emitted.
        val heldFrame = pendingFrames.poll() ?: return
        emitAverageTime(heldFrame.startTimeNs)
        encoderFrames.emit(
            EncodedFrameEvent(
                EncodedFrame(
                    data = data,
                    isLast = isLast,
                    timestamp = heldFrame.timestamp,
                    isSupplementary = heldFrame.isSupplementary,
                ),
            ),
        )
    }

    private suspend fun tryStart() {
        // Reads the current flow values directly; the combined collector passes none.
        val cameraPreviewSize = cameraPreviewSize.value ?: return
        val encoderInfo = encoderInfo.value ?: return
        CoroutineLogger.log(this@EncoderImpl)
        val encoder = EncoderSession(cameraPreviewSize, encoderListener, encoderInfo)
        encoder.start()
        encoderTypeFlow.emit(encoder.encoderType().toString())
        // currentEncoder is assigned before EncoderStartedEvent, so actions sent in response to
        // that event find a session.
        currentEncoder = encoder
        encoderEvents.emit(EncoderEvent.EncoderStartedEvent)
    }

    private suspend fun encodeFrame(
        action: EncoderAction.EncodeFrameAction,
        encoderInfo: EncoderInfo,
        encoder: EncoderSession,
    ) {
        // Queued before the running check, keeping one entry per action that reaches this point.
        pendingFrames.offer(
            HeldFrameData(
                startTimeNs = System.nanoTime(),
                timestamp = action.frame.timestamp,
                isSupplementary = action.isSupplementary,
            ),
        )
        if (encoder.isRunning()) {
            try {
                // Supplementary frames are encoded but do not count toward totalFrames.
                if (!action.isSupplementary) {
                    encodedFrameCount++
                }
                CoroutineLogger.log(this@EncoderImpl)
                "Encode frame $encodedFrameCount of $totalFrameCount"
                val data = action.frame.encode(encoderInfo.frameRate)
                encoder.encode(data)
            } catch (e: EncoderException) {
                // An EncoderException is reported as an event and does not stop the action
                // collector; the queued entry stays.
                encoderEvents.emit(
                    EncoderEvent.EncoderErrorEvent(
                        UnexpectedErrorException(context, e),
                    ),
                )
            }
        }
        // Updated after submission, so the frameFlow collector sees the new total only from this
        // point.
        totalFrameCount = action.totalFrames
        // With totalFrames 3 the session stops after the third counted frame; frames submitted
        // while not running never count.
        if (encodedFrameCount == action.totalFrames) {
            encoder.stop()
            encoderEvents.emit(EncoderEvent.EncoderStoppedEvent)
        }
    }
}
