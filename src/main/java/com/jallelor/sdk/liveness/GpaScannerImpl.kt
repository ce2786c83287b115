/*
 * Runs a face liveness scan in two phases: a lighting (canny) phase that analyzes each frame for
 * lighting and face pose, then a flashing phase that shows coloured flashes and sends frames to
 * the encoder. A state machine decides how each frame is handled, turning NewFrame into a canny
 * action while Running and into a flashing action while Idle. A StartFlashing view event first
 * fires a Tick, which moves Running to Idle, and then runs the flashing start. The flashing
 * manager's callback counts frames released for encoding in pendingEncodes, and checkEncodeFrame
 * uses up that count one frame at a time. Canny state and exposure are reported only when they
 * change.
 */
package com.jallelor.sdk.liveness

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.jallelor.sdk.camera.CameraInfo
import com.jallelor.sdk.camera.Frame
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.claim.ClaimResponse
import com.jallelor.sdk.camera.CameraAction
import com.jallelor.sdk.encoder.EncoderAction
import com.jallelor.sdk.api.ScannerFaceDetector
import com.jallelor.sdk.model.FaceState
import com.jallelor.sdk.core.FlashColor
import com.jallelor.sdk.detector.LightingDetector
import com.jallelor.sdk.model.ScanPhase
import com.jallelor.sdk.model.GpaAction as GpaViewAction
import com.jallelor.sdk.scanner.ScannerEvent
import com.jallelor.sdk.scanner.StreamerAction
import com.jallelor.sdk.debug.DebugOptions
import com.jallelor.sdk.emoji.EmojiSquare
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.flashing.FlashingColor
import com.jallelor.sdk.flashing.FlashingManager
import com.jallelor.sdk.geometry.isWithinTolerance
import com.jallelor.sdk.geometry.AverageEncodeTime as FrameRate
import com.jallelor.sdk.geometry.LogTag
import com.jallelor.sdk.lighting.LightingResult
import com.jallelor.sdk.lux.LightingValues
import com.jallelor.sdk.lux.LuxData
import com.jallelor.sdk.pose.PoseMapper
import com.tinder.StateMachine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

/**
 * Scanner that runs the canny lighting phase and then the flashing phase,
 * driven by a state machine.
 */
internal class GpaScannerImpl(
    internal val context: Context,
    sessionOptions: NetworkSettings,
    cameraInfo: CameraInfo,
    claimResponse: ClaimResponse,
    private val lightingDetector: LightingDetector,
    private val faceDetector: ScannerFaceDetector,
    private val streamerAction: MutableSharedFlow<StreamerAction>,
    internal val gpaViewState: MutableStateFlow<FaceState>,
    private val gpaViewEvents: SharedFlow<ScanPhase>,
    internal val gpaViewActions: MutableSharedFlow<GpaViewAction>,
    internal val gpaViewFlashWithColor: MutableSharedFlow<FlashColor>,
    internal val cameraFPS: StateFlow<FrameRate>,
    internal val rendererFPS: StateFlow<FrameRate>,
    private val cameraActions: MutableSharedFlow<CameraAction>,
    private val frameCount: MutableStateFlow<Int>,
    displayOrientation: StateFlow<Orientation>,
    scannerEvents: MutableSharedFlow<ScannerEvent>,
    private val encoderActions: MutableSharedFlow<EncoderAction>,
    streamerActions: MutableSharedFlow<StreamerAction>,
    selfieBitmap: MutableStateFlow<Bitmap?>,
    private val lightingDetectorDebug: MutableSharedFlow<String>,
    faceFeatureFlow: MutableSharedFlow<FaceFeature?>,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : FaceScannerBase(
    context, cameraInfo, claimResponse, faceDetector, displayOrientation, scannerEvents, streamerActions, faceFeatureFlow, selfieBitmap, defaultDispatcher
) {
    /**
     * Last accepted lighting result. processCannyFace compares new canny states against it, and
     * startFlashing reports its lighting values as flashing_start lux data.
     */
    internal var lightingResult: LightingResult? = null
    /**
     * Last exposure sent to the view as a Lux action, used by sendFrameActions to skip unchanged
     * readings.
     */
    private var lastLux: Double? = null

    internal val debugOptions = DebugOptions(context)

    private val supplementaryFrames = SupplementaryFrames()

    // Frames the flashing manager has released for encoding and that are not yet encoded
    private val pendingEncodes = AtomicInteger(0)
    private val encodeQueueLimit = 4

    /**
     * For each flash the manager requests, this emits the colour to the view and starts
     * flashRequestCoroutine with the colour letter and the per-colour duration in milliseconds.
     */
    private val flashingCallback = object : FlashingManager.EncodeFrameActionCallback {
        override fun onEncodeFrame(frameIndex: Int, color: FlashingColor, queued: Int) {
            // emit is a suspending call and the callback is not, so it runs in a coroutine
            // launched on the scanner's scope.
            launch {
                gpaViewFlashWithColor.emit(FlashColor(color, frameIndex, queued))
            }
            flashRequestCoroutine(this@GpaScannerImpl, EmojiSquare(color.letter), frameIndex, flashingManager.colourMillis.toInt())
        }

        override fun onEncodeDone() {
            // Each increment lets exactly one later checkEncodeFrame call send a frame to the
            // encoder.
            pendingEncodes.incrementAndGet()
        }

        override fun onEncodeIdle() {
        }
    }

    /**
     * Maps face poses to canny states using the canny, hybrid and debug lighting options, and is
     * consulted only in processCannyFace.
     */
    private val poseMapper = PoseMapper(
        sessionOptions.options.lighting.canny,
        sessionOptions.options.lighting.hybrid,
        sessionOptions.options.lighting.debug
    )

    /**
     * Assigned in init before any coroutine is launched, so the callback and later calls always
     * see it initialized.
     */
    internal lateinit var flashingManager: FlashingManager

    init {
        supplementaryFrames.configure(claimResponse.supplementaryFrameSettings)
        flashingManager = FlashingManager(claimResponse.flashingPattern, claimResponse.flashingSettings, flashingCallback)

        // Publishes the manager's step from construction onward, so frameCount observers have a
        // value before flashing starts.
        launch {
            frameCount.emit(flashingManager.step)
        }

        // Collects view events for the scanner's lifetime and reacts only to StartFlashing.
        launch {
            val scope = this
            gpaViewEvents.collect { event ->
                if (event is ScanPhase.StartFlashing) {
                    // A child coroutine keeps collection going while flashing starts. The Tick
                    // comes first so the machine is already Idle, and frames already route to
                    // flashing processing, when StartFlashing runs.
                    scope.launch {
                        emitNewEvent()
                        StartFlashing(this@GpaScannerImpl).run()
                    }
                }
            }
        }
    }

    /**
     * Events with no handler in the current state produce no action and leave the state unchanged,
     * so FlashWithColor is ignored while Running and NewCannyUI is ignored while Idle.
     */
    internal val stateMachine = StateMachine.create<GpaState, GpaEvent, GpaAction> {
        initialState(GpaState.Running)

        state<GpaState.Running> {
            on<GpaEvent.NewFrame> {
                // dontTransition keeps the state and hands the action to the transition observer.
                dontTransition(GpaAction.ProcessCannyFrame(it.frame))
            }
            on<GpaEvent.NewCannyUI> {
                dontTransition(GpaAction.SendView(it.gpaViewState))
            }
            on<GpaEvent.Tick> {
                // The only state change: Running becomes Idle, with no action attached.
                transitionTo(GpaState.Idle)
            }
        }

        state<GpaState.Idle> {
            on<GpaEvent.NewFrame> {
                dontTransition(GpaAction.ProcessFlashingFrame(it.frame))
            }
            on<GpaEvent.FlashWithColor> {
                dontTransition(GpaAction.FlashWithColor(it))
            }
            on<GpaEvent.Tick> {
                // A second Tick leaves the machine Idle and asks the observer to stop.
                dontTransition(GpaAction.Stop)
            }
        }

        // The observer receives every transition and carries out its action.
        onTransition(TransitionObserver(this, this@GpaScannerImpl))
    }

    /**
     * The flashing manager is stopped before the detectors that feed it.
     */
    override fun doStop() {
        flashingManager.onStop()
        lightingDetector.stop()
        faceDetector.stop()
    }

    internal fun emitNewEvent() {
        stateMachine.transition(GpaEvent.Tick)
    }

    /**
     * Sends a frame flagged as supplementary, tagged with the current flashing step, whenever the
     * supplementary schedule allows it.
     */
    internal suspend fun checkEncodeSupplementaryFrame(frame: Frame) {
        if (!supplementaryFrames.shouldEncode()) return

        LogTag.of(this)
        gpaViewActions.emit(GpaViewAction.SupplementaryFrame)
        encoderActions.emit(EncoderAction.EncodeFrameAction(frame, true, flashingManager.step))
    }

    override val encodeQueueLimitValue: Int
        get() = encodeQueueLimit

    /**
     * Encodes at most one frame per pending count. For example, after two onEncodeDone calls the
     * next two calls each encode a frame, the count returns to 0, and a third call returns at
     * once.
     */
    internal suspend fun checkEncodeFrame(frame: Frame) {
        if (pendingEncodes.get() == 0) {
            return
        }

        LogTag.of(this)
        pendingEncodes.decrementAndGet()

        encoderActions.emit(EncoderAction.EncodeFrameAction(frame, false, flashingManager.step))
        emitSelfieFrameIfRequired(frame, 4)
    }

    /**
     * Order: switch the view to flashing, start the camera, start the supplementary schedule and
     * the flashing manager, report lux if a lighting result exists, then enable camera flashing
     * mode.
     */
    internal suspend fun startFlashing() {
        Log.d(LogTag.of(this), "*** START FLASHING *** ${cameraFPS.value}")

        gpaViewActions.emit(GpaViewAction.Flashing)
        cameraActions.emit(CameraAction.Start)

        supplementaryFrames.start()
        // The camera and renderer rates are read once here, so later rate changes are not passed
        // to the manager.
        flashingManager.start(cameraFPS.value.fps.toFloat(), rendererFPS.value.fps.toFloat())

        lightingResult?.lightingValues?.let {
            sendClientLuxData("flashing_start", it)
        }
        cameraActions.emit(CameraAction.SetFlashing(true))
    }

    override suspend fun onNewFrame(frame: Frame) {
        // Once the scanner job is no longer active, incoming frames are dropped.
        if (job.isActive) {
            stateMachine.transition(GpaEvent.NewFrame(frame))
        }
    }

    override suspend fun processCannyFace(frame: Frame, bitmap: Bitmap, feature: FaceFeature?) {
        var state = lightingDetector.analyze(bitmap, feature)
        // The pose override applies only when the detector result is enabled and a face feature
        // exists.
        if (state != null && feature != null && state.isEnabled) {
            // The face pose, when mapped, overrides the detected canny state
            val pose = feature.pose
            if (pose != null) {
                val mappedState = poseMapper.map(pose)
                if (mappedState != null) {
                    // Only the canny state is replaced; the detector's lighting values are kept.
                    state = LightingResult(mappedState, state.lightingValues)
                }
            }
        }

        // A null analysis keeps the previous lighting result.
        if (state == null) return

        // If two consecutive frames give the same canny state, the second returns here without
        // sending lux data or starting a coroutine.
        if (state.cannyState == this.lightingResult?.cannyState) {
            return
        }
        this.lightingResult = state

        val cannyState = state.cannyState
        Log.d(LogTag.of(this), "GPA CannyState: $cannyState")

        sendClientLuxData(cannyState.eventName, state.lightingValues)

        // Runs in its own coroutine so frame processing does not wait for the canny state
        // handling.
        launch {
            CannyStateCoroutine(this@GpaScannerImpl, cannyState).run()
        }
    }

    internal suspend fun updateDebugOutput() {
        // Debug text is emitted only when debug is enabled and the detector returns a status.
        if (debugOptions.isEnabled) {
            val debugText = lightingDetector.getStatus()
            if (debugText != null) {
                lightingDetectorDebug.emit(debugText)
            }
        }
    }

    internal suspend fun sendFrameActions() {
        val lux = lightingDetector.getExposure()
        // A reading counts as new only if it differs from the last one beyond 1e-7.
        if (!isWithinTolerance(lastLux, lux, 1e-7)) {
            gpaViewActions.emit(GpaViewAction.Lux(lux))
            lastLux = lux
        }

        // When debug is enabled, debug values are emitted on every call, unlike lux, which is
        // deduplicated.
        if (!debugOptions.isEnabled) return

        gpaViewActions.emit(GpaViewAction.Debug(lightingDetector.debugValues))
    }

    /**
     * Stamps the lighting values with wall-clock time, the event name and the detector's frame
     * index. The emit is launched so the caller never suspends on the streamer.
     */
    private suspend fun sendClientLuxData(event: String, values: LightingValues) {
        val data = LuxData(
            values,
            System.currentTimeMillis(),
            event,
            lightingDetector.frameIndex,
        )
        launch {
            streamerAction.emit(StreamerAction.Lux(data))
        }
    }

    /**
     * Running covers the canny phase and Idle covers the flashing phase.
     */
    sealed class GpaState {
        override fun toString(): String = "GPAState [${javaClass.simpleName}]"

        object Running : GpaState()

        object Idle : GpaState()
    }

    /**
     * Inputs to the state machine; which of them take effect depends on the current state.
     */
    sealed class GpaEvent {
        override fun toString(): String = "GPAEvent [${javaClass.simpleName}]"

        data class NewFrame(val frame: Frame) : GpaEvent()

        data class NewCannyUI(val gpaViewState: FaceState) : GpaEvent()

        object Tick : GpaEvent()

        data class FlashWithColor(
            val color: Int,
            val progress: Float,
            val estimatedDurationMillis: Long,
            val fadeOutIfNeeded: Boolean,
        ) : GpaEvent()
    }

    /**
     * Work chosen by the state machine and carried out by the transition observer.
     */
    sealed class GpaAction {
        override fun toString(): String = "GPAAction [${javaClass.simpleName}]"

        data class ProcessCannyFrame(val frame: Frame) : GpaAction()

        data class ProcessFlashingFrame(val frame: Frame) : GpaAction()

        data class SendView(val gpaViewState: FaceState) : GpaAction()

        object Stop : GpaAction()

        data class FlashWithColor(val event: GpaEvent.FlashWithColor) : GpaAction()
    }
}
