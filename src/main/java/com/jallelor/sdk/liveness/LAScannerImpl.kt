/*
 * Runs a liveness-assurance face scan on top of FaceScannerBase. At construction it starts sensor
 * sampling and keeps a Session that is rebuilt from the latest camera preview size and relative
 * orientation. Camera frames pass through the base canny step in processFrame. Once the frame
 * buffer is ready they are sent to the encoder, and processCannyFace turns the session's canny
 * state into a view state. The session and renderer size fields are shared between collector
 * coroutines and session callbacks. While no session exists, any work that needs one is skipped.
 * LegacyListener turns each session callback into a launched emission on the view, crop and
 * progress flows.
 */
package com.jallelor.sdk.liveness

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.claim.ClaimResponse
import com.jallelor.sdk.core.Session
import com.jallelor.sdk.core.exception.InvalidOptionsException
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.geometry.CoroutineLogger
import com.jallelor.sdk.canny.CannyState
import com.jallelor.sdk.camera.CameraEvent
import com.jallelor.sdk.model.CameraFrameInfo as CropRect
import com.jallelor.sdk.encoder.EncoderAction
import com.jallelor.sdk.api.ScannerFaceDetector
import com.jallelor.sdk.api.FrameSelectorApi
import com.jallelor.sdk.pipeline.LaProcessProgress
import com.jallelor.sdk.pipeline.LaViewAction
import com.jallelor.sdk.model.LaState as LaViewState
import com.jallelor.sdk.pipeline.LaViewStateMapper
import com.jallelor.sdk.sensors.Sampler
import com.jallelor.sdk.scanner.ScannerEvent
import com.jallelor.sdk.scanner.StreamerAction
import com.jallelor.sdk.feedback.FeedbackPresenter
import com.jallelor.sdk.camera.CameraInfo
import com.jallelor.sdk.camera.Frame
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull

internal class LAScannerImpl(
    private val context: Context,
    cameraInfo: CameraInfo,
    claimResponse: ClaimResponse,
    private val faceDetector: ScannerFaceDetector,
    private val cropRectLA: MutableStateFlow<CropRect?>,
    private val cameraEvents: MutableSharedFlow<CameraEvent>,
    private val cameraPreviewSize: StateFlow<Size?>,
    private val laViewState: MutableStateFlow<LaViewState>,
    private val laViewActions: MutableSharedFlow<LaViewAction>,
    private val laProcessProgress: MutableSharedFlow<LaProcessProgress?>,
    private val rendererDisplay: StateFlow<Size?>,
    private val laFrameRequested: SharedFlow<FrameData>,
    displayOrientation: StateFlow<Orientation?>,
    relativeOrientation: StateFlow<Orientation?>,
    scannerEvents: MutableSharedFlow<ScannerEvent>,
    private val encoderActions: MutableSharedFlow<EncoderAction>,
    streamerActions: MutableSharedFlow<StreamerAction>,
    private val frameCount: MutableStateFlow<Int>,
    selfieBitmap: MutableStateFlow<Bitmap?>,
    faceFeatureFlow: MutableSharedFlow<FaceFeature?>,
    private val sensorSampler: Sampler,
    private val livenessFrameSelector: FrameSelectorApi,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : FaceScannerBase(
    context,
    cameraInfo,
    claimResponse,
    faceDetector,
    displayOrientation,
    scannerEvents,
    streamerActions,
    faceFeatureFlow,
    selfieBitmap,
    defaultDispatcher,
) {
    private val feedbackPresenter: FeedbackPresenter = FeedbackPresenter(context)
    /**
     * Fixed at three and reported to the base class through getRequiredFrameCount.
     */
    private val requiredFrameCount: Int = 3
    override fun getRequiredFrameCount(): Int = requiredFrameCount
    /**
     * Property initializers run in declaration order before the init block, so this listener and
     * feedbackPresenter already exist when init builds the first Session with it.
     */
    private val legacyListener: LegacyListener = LegacyListener(claimResponse)
    /**
     * Latest renderer display size. It is volatile because the rendererDisplay collector writes it
     * and the session-building collector reads it, possibly on different dispatcher threads.
     */
    @Volatile
    private var previewSize: Size? = null
    @Volatile
    private var session: Session? = null

    init {
        // Converts the configured duration from seconds to milliseconds, so 5 seconds gives 5000.
        // The !! makes construction throw if the claim has no session config.
        val duration = (claimResponse.sessionConfig!!.durationSeconds * 1000).toLong()
        sensorSampler.start(duration, claimResponse.sessionConfig!!.sensorRate)
        // processFrame only encodes frames once the frame buffer reports ready.
        frameBuffer.setLivenessRequired(claimResponse.isLivenessRequired)
        launch {
            // A new session is built whenever the camera preview size or the relative orientation changes
            combine(cameraPreviewSize.filterNotNull(), relativeOrientation.filterNotNull()) { s, o -> s to o }
                .collect { (size, orientation) ->
                    val rendererSize =
                        previewSize ?: context.resources.displayMetrics.run { Size(widthPixels, heightPixels) }
                    // Until a renderer size has been seen, rendererSize is the screen size in
                    // pixels from the display metrics.
                    val newSession =
                        Session(
                            context,
                            cameraInfo,
                            size,
                            rendererSize,
                            claimResponse.sessionConfig!!,
                            legacyListener,
                            orientation,
                        )
                    session = newSession
                    // A renderer size that arrived while the session was being built went to the
                    // previous session, so it is applied to the new one here.
                    previewSize?.let { if (it != rendererSize) newSession.updatePreviewSize(it) }
                    // Publishes the frame count of the session just built.
                    frameCount.emit(newSession.frameCount)
                }
        }

        launch {
            // Null sizes are dropped. If no session exists yet, the size is only stored, and the
            // next session picks it up as its renderer size.
            rendererDisplay.filterNotNull().collect {
                previewSize = it
                session?.updatePreviewSize(previewSize)
            }
        }

        launch {
            // Liveness Assurance only supports portrait orientation
            displayOrientation.filter { it != null && !it.isPortrait }.collect {
                emitError(
                    InvalidOptionsException(
                        context,
                        "Liveness Assurance is currently only supported in portrait orientation (currently: $it)",
                    ),
                )
            }
        }

        launch {
            // Every requested frame counts toward the frame buffer, even when no session exists.
            // With a session, the frame is encoded with the false flag and the session's frame
            // count. The collector then reports the timestamp as a camera event, updates the
            // processing flag and offers the frame as a selfie.
            laFrameRequested.collect {
                frameBuffer.onFrameReceived()
                session?.let { s ->
                    encoderActions.emit(EncoderAction.EncodeFrameAction(it.frame, false, s.frameCount))
                    cameraEvents.emit(CameraEvent.FrameReceived(it.timestamp))
                    laViewActions.emit(LaViewAction.SetProcessing(it.processing))
                    emitSelfieFrameIfRequired(it.frame, s.frameCount)
                } ?: return@collect
            }
        }
    }

    /**
     * Stops the sampler, face detector and frame selector; the collector coroutines launched in
     * init are not cancelled here.
     */
    override fun doStop() {
        sensorSampler.stop()
        faceDetector.stop()
        livenessFrameSelector.stop()
    }

    override suspend fun processFrame(frame: Frame) {
        // Frames arriving after the job is cancelled are dropped before any canny work.
        if (!job.isActive) return
        super.processFrameForCanny(frame)
        // Until the buffer is ready, only the canny step runs for a frame.
        if (!frameBuffer.isReady) return
        CoroutineLogger.log(this)
        // Reset is emitted for every ready frame, even when no session exists to encode it.
        laViewActions.emit(LaViewAction.Reset)
        session?.let {
            encoderActions.emit(EncoderAction.EncodeFrameAction(frame, true, it.frameCount))
        }
    }

    override suspend fun processCannyFace(frame: Frame, bitmap: Bitmap, faceFeature: FaceFeature?) {
        // The crop passed to the session covers the whole bitmap, for example Rect(0, 0, 480, 640)
        // for a 480×640 bitmap.
        val state =
            session?.processCanny(frame, bitmap, faceFeature, Rect(0, 0, bitmap.width, bitmap.height))
        // Without a session the state falls back to NO_FACE_PATH, so the view still gets a state
        // for the frame.
        val laState = LaViewStateMapper.fromCannyState(state ?: CannyState.NO_FACE_PATH)
        laViewState.emit(laState)
        // Complete is emitted every time a frame maps to FINISHED, so it can repeat across frames.
        if (laState == LaViewState.FINISHED) laViewActions.emit(LaViewAction.Complete)
    }

    /**
     * Session calls these hooks, and each hook except selectFrame launches on the scanner's scope
     * so the caller does not wait on flow emission.
     */
    private inner class LegacyListener(private val claimResponse: ClaimResponse) : Session.Callbacks {
        override fun cropRequested(
            cropRect: Rect,
            cropRectFNormalised: RectF,
        ) {
            launch {
                // The crop rectangle is published before processing is turned off. The
                // CropRequested action follows only when the presenter has cropping enabled.
                cropRectLA.emit(CropRect(cropRect, cropRectFNormalised))
                laViewActions.emit(LaViewAction.SetProcessing(false))
                if (feedbackPresenter.isCropEnabled()) laViewActions.emit(LaViewAction.CropRequested)
            }
        }

        override fun drawOverlay(
            bottomHole: Rect,
            topHole: Rect,
            view: Rect,
            color: Rect,
        ) {
            launch {
                laViewActions.emit(
                    if (feedbackPresenter.isCropEnabled()) {
                        LaViewAction.ShowOverlay(
                            bottomHole,
                            topHole,
                            view,
                            color,
                        )
                    } else {
                        LaViewAction.HideOverlay
                    },
                )
            }
        }

        override fun onProgressUpdate(
            progress: Double,
            speed: Double,
        ) {
            launch { laProcessProgress.emit(LaProcessProgress(progress, speed)) }
        }

        /**
         * Runs synchronously and returns the selector's state to the session. It passes false as
         * the ninth argument and the config's post-capture deadline in milliseconds, and it throws
         * if the session config is missing.
         */
        override fun selectFrame(
            frame: Frame,
            bitmap: Bitmap,
            feature: FaceFeature?,
            faceProportionalRectF: RectF,
            previewState: CannyState,
            checkpoint: Int,
            maxQueue: Int,
            framesPerCheckpoint: Int,
        ): CannyState =
            livenessFrameSelector.selectFrame(
                frame,
                bitmap,
                feature,
                faceProportionalRectF,
                previewState,
                checkpoint,
                maxQueue,
                framesPerCheckpoint,
                false,
                claimResponse.sessionConfig!!.postCaptureDeadlineMs,
            )
    }
}
