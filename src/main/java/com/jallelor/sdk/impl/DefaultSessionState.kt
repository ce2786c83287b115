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
    private fun <T> events() = MutableSharedFlow<T>(extraBufferCapacity = 64)
    private fun <T> latest() = MutableSharedFlow<T>(replay = 1)

    private val capturedFrames = MutableStateFlow<CameraInfo?>(null)
    private val faceDetections = MutableStateFlow<Size?>(null)
    private val faceFeatures = events<CameraAction>()
    private val frameQuality = events<CameraEvent>()
    private val captureProgress = MutableSharedFlow<Frame>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    private val cameraEvents = MutableStateFlow(AverageEncodeTime())
    private val brightness = MutableStateFlow<CameraSdk?>(null)
    private val sessionEvents = latest<SurfaceTexture?>()
    private val exposure = events<LightingAction>()
    private val encoderInput = MutableStateFlow<EncoderInfo?>(null)
    private val encodedFrames = MutableStateFlow("")
    private val encoderErrors = events<EncoderAction>()
    private val encoderSettings = events<EncoderEvent>()
    private val encoderState = events<EncodedFrameEvent>()
    private val encoderStats = MutableStateFlow(AverageEncodeTime())
    private val previewFrames = events<SensorEvent>()
    private val frameSourceEvents = MutableStateFlow<List<String>>(emptyList())
    private val frameRate = MutableStateFlow(0L)
    private val cameraState = MutableStateFlow(AverageEncodeTime())
    private val faceDetectorState = MutableStateFlow(AverageEncodeTime())
    private val streamingEvents = events<StreamerAction>()
    private val uploadProgress = events<UseCaseEvent>()
    private val connectionState = MutableStateFlow(0)
    private val claimEvents = events<JalleLor.Canceller>()
    private val uiEvents = MutableStateFlow<ClaimResponse?>(null)
    private val feedback = MutableStateFlow(Orientation.PORTRAIT)
    private val orientation = MutableStateFlow<Orientation?>(null)
    private val scanProgress = MutableStateFlow<Size?>(null)
    private val livenessEvents = MutableStateFlow<CameraFrameInfo?>(null)
    private val flashEvents = MutableStateFlow(FaceState.NO_FACE_PATH)
    private val scanPhase = MutableStateFlow(LaState.NO_FACE)
    private val illuminationEvents = events<ScanPhase>()
    private val colorSequence = events<GpaAction>()
    private val colorEvents = events<FlashColor>()
    private val livenessProgress = events<LaViewAction>()
    private val livenessResults = events<LaProcessProgress?>()
    private val sessionResults = latest<LivenessAction>()
    private val sessionCompletion = latest<ScreenState>()
    private val cancellation = MutableStateFlow("")
    private val detectorInput = MutableStateFlow("")
    private val gpaEvents = events<String>()
    private val scanResults = events<FaceFeature?>()
    private val selectedFrames = events<FrameData>()
    private val errors = events<ScannerEvent>()
    private val scanErrors = MutableStateFlow<Bitmap?>(null)

    override fun getCurrentState() = currentState
    override fun getCapturedFrames() = capturedFrames
    override fun getFaceDetections() = faceDetections
    override fun getFaceFeatures() = faceFeatures
    override fun getFrameQuality() = frameQuality
    override fun getCaptureProgress() = captureProgress
    override fun getCameraEvents() = cameraEvents
    override fun getBrightness() = brightness
    override fun getSessionEvents() = sessionEvents
    override fun getExposure() = exposure
    override fun getEncoderInput() = encoderInput
    override fun getEncodedFrames() = encodedFrames
    override fun getEncoderErrors() = encoderErrors
    override fun getEncoderSettings() = encoderSettings
    override fun getEncoderState() = encoderState
    override fun getEncoderStats() = encoderStats
    override fun getPreviewFrames() = previewFrames
    override fun getFrameSourceEvents() = frameSourceEvents
    override fun getFrameRate() = frameRate
    override fun getCameraState() = cameraState
    override fun getFaceDetectorState() = faceDetectorState
    override fun getStreamingEvents() = streamingEvents
    override fun getUploadProgress() = uploadProgress
    override fun getConnectionState() = connectionState
    override fun getClaimEvents() = claimEvents
    override fun getUiEvents() = uiEvents
    override fun getFeedback() = feedback
    override fun getOrientation() = orientation
    override fun getScanProgress() = scanProgress
    override fun getLivenessEvents() = livenessEvents
    override fun getFlashEvents() = flashEvents
    override fun getScanPhase() = scanPhase
    override fun getIlluminationEvents() = illuminationEvents
    override fun getColorSequence() = colorSequence
    override fun getColorEvents() = colorEvents
    override fun getLivenessProgress() = livenessProgress
    override fun getLivenessResults() = livenessResults
    override fun getSessionResults() = sessionResults
    override fun getSessionCompletion() = sessionCompletion
    override fun getCancellation() = cancellation
    override fun getDetectorInput() = detectorInput
    override fun getGpaEvents() = gpaEvents
    override fun getScanResults() = scanResults
    override fun getSelectedFrames() = selectedFrames
    override fun getErrors() = errors
    override fun getScanErrors() = scanErrors
}
