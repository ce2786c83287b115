/*
 * Makes every flow of one session and hands each one out through a getter. A getter returns the
 * same instance on every call, so all components that ask share that flow and can both emit into
 * it and collect it. Three kinds are used: StateFlows for current values, event flows with no
 * replay, and flows that replay their last value. Only the JalleLorState flow comes from outside.
 */
package com.jallelor.sdk.impl

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.util.Size
import com.jallelor.sdk.JalleLor
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.api.SessionState
import com.jallelor.sdk.camera.CameraAction
import com.jallelor.sdk.camera.CameraEvent
import com.jallelor.sdk.camera.CameraInfo
import com.jallelor.sdk.camera.Frame
import com.jallelor.sdk.camera.LightingAction
import com.jallelor.sdk.cameray.CameraSdk
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.claim.ClaimResponse
import com.jallelor.sdk.codec.EncoderInfo
import com.jallelor.sdk.core.FlashColor
import com.jallelor.sdk.encoder.EncodedFrameEvent
import com.jallelor.sdk.encoder.EncoderAction
import com.jallelor.sdk.encoder.EncoderEvent
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.geometry.AverageEncodeTime
import com.jallelor.sdk.liveness.FrameData
import com.jallelor.sdk.liveness.SensorEvent
import com.jallelor.sdk.model.CameraFrameInfo
import com.jallelor.sdk.model.FaceState
import com.jallelor.sdk.model.GpaAction
import com.jallelor.sdk.model.LaState
import com.jallelor.sdk.model.LivenessAction
import com.jallelor.sdk.model.ScanPhase
import com.jallelor.sdk.model.ScreenState
import com.jallelor.sdk.pipeline.LaProcessProgress
import com.jallelor.sdk.pipeline.LaViewAction
import com.jallelor.sdk.scanner.ScannerEvent
import com.jallelor.sdk.scanner.StreamerAction
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The flows of one session. Event flows buffer so that a busy collector does not hold up the
 * producer; camera frames drop the oldest when the scanner falls behind.
 */
class DefaultSessionState(private val currentState: MutableStateFlow<JalleLorState>) : SessionState {
    /**
     * No replay: a collector sees only emissions made after it subscribes, and with no collector
     * an emission is dropped. Up to 64 emissions can wait for the slowest collector; beyond that,
     * emit suspends and tryEmit returns false.
     */
    private fun <T> events() = MutableSharedFlow<T>(extraBufferCapacity = 64)
    /**
     * Keeps one value, so a collector that starts late still gets the most recent one. Unlike a
     * StateFlow, it has no value until the first emit. That one slot is its whole buffer, so emit
     * suspends while any collector has not yet taken it.
     */
    private fun <T> latest() = MutableSharedFlow<T>(replay = 1)

    /**
     * StateFlows always hold a value, starting from the one given here. An assignment equal to the
     * current value is skipped, and a quick series of updates may reach a slow collector as only
     * the last one.
     */
    private val cameraInfo = MutableStateFlow<CameraInfo?>(null)
    private val previewSize = MutableStateFlow<Size?>(null)
    private val cameraActions = events<CameraAction>()
    private val cameraEvents = events<CameraEvent>()
    /**
     * One slot holds the newest frame not yet taken, so emit never suspends. If the scanner is
     * busy with frame 1 while frames 2 and 3 arrive, frame 2 is dropped and the scanner next gets
     * frame 3. With no collector, frames are discarded.
     */
    private val cameraFrames = MutableSharedFlow<Frame>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * AverageEncodeTime is a data class, so setting identical timings again does not re-emit.
     */
    private val cameraFps = MutableStateFlow(AverageEncodeTime())
    private val cameraSdk = MutableStateFlow<CameraSdk?>(null)
    private val rendererTexture = latest<SurfaceTexture?>()
    private val lightingActions = events<LightingAction>()
    private val encoderInfo = MutableStateFlow<EncoderInfo?>(null)
    private val encoderType = MutableStateFlow("")
    private val encoderActions = events<EncoderAction>()
    private val encoderEvents = events<EncoderEvent>()
    private val encodedFrames = events<EncodedFrameEvent>()
    private val encoderAverageTime = MutableStateFlow(AverageEncodeTime())
    private val sensorEvents = events<SensorEvent>()
    private val sensorNames = MutableStateFlow<List<String>>(emptyList())
    private val samplingPeriodUs = MutableStateFlow(0L)
    private val rendererFps = MutableStateFlow(AverageEncodeTime())
    private val faceDetectorFps = MutableStateFlow(AverageEncodeTime())
    private val streamerActions = events<StreamerAction>()
    private val useCaseEvents = events<UseCaseEvent>()
    private val frameCount = MutableStateFlow(0)
    private val cancelRequests = events<JalleLor.Canceller>()
    private val claim = MutableStateFlow<ClaimResponse?>(null)
    private val displayOrientation = MutableStateFlow(Orientation.PORTRAIT)
    private val relativeOrientation = MutableStateFlow<Orientation?>(null)
    private val rendererSize = MutableStateFlow<Size?>(null)
    private val cropRect = MutableStateFlow<CameraFrameInfo?>(null)
    /**
     * Both view states start at their no-face value, which is what a collector sees before the
     * first update.
     */
    private val gpaViewState = MutableStateFlow(FaceState.NO_FACE_PATH)
    private val laViewState = MutableStateFlow(LaState.NO_FACE)
    private val scanPhases = events<ScanPhase>()
    private val gpaViewActions = events<GpaAction>()
    private val flashColors = events<FlashColor>()
    private val laViewActions = events<LaViewAction>()
    private val laProgress = events<LaProcessProgress?>()
    /**
     * These two replay their latest value, so a collector that subscribes after an emit still
     * receives it; scan phases and the other event flows do not.
     */
    private val livenessActions = latest<LivenessAction>()
    private val screenStates = latest<ScreenState>()
    private val debugText = MutableStateFlow("")
    private val faceDetectorType = MutableStateFlow("")
    private val lightingDebug = events<String>()
    /**
     * Null is an ordinary emitted value here, as in laProgress, so collectors must handle it.
     */
    private val faceFeatures = events<FaceFeature?>()
    private val selectedFrames = events<FrameData>()
    private val errors = events<ScannerEvent>()
    private val selfie = MutableStateFlow<Bitmap?>(null)

    /**
     * Returns the flow passed in, not a copy, so updates made here and by its owner are seen by
     * both.
     */
    override fun getCurrentState() = currentState
    override fun getCameraInfo() = cameraInfo
    override fun getPreviewSize() = previewSize
    override fun getCameraActions() = cameraActions
    override fun getCameraEvents() = cameraEvents
    override fun getCameraFrames() = cameraFrames
    override fun getCameraFps() = cameraFps
    override fun getCameraSdk() = cameraSdk
    override fun getRendererTexture() = rendererTexture
    override fun getLightingActions() = lightingActions
    override fun getEncoderInfo() = encoderInfo
    override fun getEncoderType() = encoderType
    override fun getEncoderActions() = encoderActions
    override fun getEncoderEvents() = encoderEvents
    override fun getEncodedFrames() = encodedFrames
    override fun getEncoderAverageTime() = encoderAverageTime
    override fun getSensorEvents() = sensorEvents
    override fun getSensorNames() = sensorNames
    override fun getSamplingPeriodUs() = samplingPeriodUs
    override fun getRendererFps() = rendererFps
    override fun getFaceDetectorFps() = faceDetectorFps
    override fun getStreamerActions() = streamerActions
    override fun getUseCaseEvents() = useCaseEvents
    override fun getFrameCount() = frameCount
    override fun getCancelRequests() = cancelRequests
    override fun getClaim() = claim
    override fun getDisplayOrientation() = displayOrientation
    override fun getRelativeOrientation() = relativeOrientation
    override fun getRendererSize() = rendererSize
    override fun getCropRect() = cropRect
    override fun getGpaViewState() = gpaViewState
    override fun getLaViewState() = laViewState
    override fun getScanPhases() = scanPhases
    override fun getGpaViewActions() = gpaViewActions
    override fun getFlashColors() = flashColors
    override fun getLaViewActions() = laViewActions
    override fun getLaProgress() = laProgress
    override fun getLivenessActions() = livenessActions
    override fun getScreenStates() = screenStates
    override fun getDebugText() = debugText
    override fun getFaceDetectorType() = faceDetectorType
    override fun getLightingDebug() = lightingDebug
    override fun getFaceFeatures() = faceFeatures
    override fun getSelectedFrames() = selectedFrames
    override fun getErrors() = errors
    override fun getSelfie() = selfie
}
