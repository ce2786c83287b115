package com.jallelor.sdk.api

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.util.Size
import com.jallelor.sdk.JalleLor
import com.jallelor.sdk.JalleLorState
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
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Every flow of one session. Each component gets the flows it reads and writes from here, so the
 * producer and the consumers of a flow always meet on the same object.
 */
interface SessionState {
    /** The session's public state. */
    fun getCurrentState(): MutableStateFlow<JalleLorState>
    /** The camera in use, once open. */
    fun getCapturedFrames(): MutableStateFlow<CameraInfo?>
    /** The camera's preview size, once open. */
    fun getFaceDetections(): MutableStateFlow<Size?>
    /** Requests to the camera. */
    fun getFaceFeatures(): MutableSharedFlow<CameraAction>
    /** What the camera side reports. */
    fun getFrameQuality(): MutableSharedFlow<CameraEvent>
    /** The camera's frames. */
    fun getCaptureProgress(): MutableSharedFlow<Frame>
    /** The camera's frame rate. */
    fun getCameraEvents(): MutableStateFlow<AverageEncodeTime>
    /** The camera API in use. */
    fun getBrightness(): MutableStateFlow<CameraSdk?>
    /** The texture the capture screen's renderer gives the camera; null ends the camera. */
    fun getSessionEvents(): MutableSharedFlow<SurfaceTexture?>
    /** Lighting facts from the camera. */
    fun getExposure(): MutableSharedFlow<LightingAction>
    /** The encoder's settings, from the claim. */
    fun getEncoderInput(): MutableStateFlow<EncoderInfo?>
    /** The encoder's type. */
    fun getEncodedFrames(): MutableStateFlow<String>
    /** Frames for the encoder. */
    fun getEncoderErrors(): MutableSharedFlow<EncoderAction>
    /** What the encoder reports. */
    fun getEncoderSettings(): MutableSharedFlow<EncoderEvent>
    /** The encoded frames. */
    fun getEncoderState(): MutableSharedFlow<EncodedFrameEvent>
    /** The encoder's timing. */
    fun getEncoderStats(): MutableStateFlow<AverageEncodeTime>
    /** Motion sensor events. */
    fun getPreviewFrames(): MutableSharedFlow<SensorEvent>
    /** The motion sensors found on the device. */
    fun getFrameSourceEvents(): MutableStateFlow<List<String>>
    /** The motion sensors' sampling period, in µs. */
    fun getFrameRate(): MutableStateFlow<Long>
    /** The capture screen's rendering rate. */
    fun getCameraState(): MutableStateFlow<AverageEncodeTime>
    /** The face detector's rate. */
    fun getFaceDetectorState(): MutableStateFlow<AverageEncodeTime>
    /** What the streaming client is to do. */
    fun getStreamingEvents(): MutableSharedFlow<StreamerAction>
    /** What the server's answers mean for the session. */
    fun getUploadProgress(): MutableSharedFlow<UseCaseEvent>
    /** How many frames the scan sends in all. */
    fun getConnectionState(): MutableStateFlow<Int>
    /** Cancel requests from the capture screen. */
    fun getClaimEvents(): MutableSharedFlow<JalleLor.Canceller>
    /** The server's claim, once received. */
    fun getUiEvents(): MutableStateFlow<ClaimResponse?>
    /** The capture screen's orientation. */
    fun getFeedback(): MutableStateFlow<Orientation>
    /** The capture screen's orientation relative to its natural one. */
    fun getOrientation(): MutableStateFlow<Orientation?>
    /** The size of the capture screen's renderer. */
    fun getScanProgress(): MutableStateFlow<Size?>
    /** The part of the frame a liveness scan uses. */
    fun getLivenessEvents(): MutableStateFlow<CameraFrameInfo?>
    /** The genuine-presence face state. */
    fun getFlashEvents(): MutableStateFlow<FaceState>
    /** The liveness view state. */
    fun getScanPhase(): MutableStateFlow<LaState>
    /** Steps the capture screen reports to the genuine-presence scanner. */
    fun getIlluminationEvents(): MutableSharedFlow<ScanPhase>
    /** What the genuine-presence scanner tells the screen. */
    fun getColorSequence(): MutableSharedFlow<GpaAction>
    /** The colours to flash. */
    fun getColorEvents(): MutableSharedFlow<FlashColor>
    /** What the liveness scanner tells the screen. */
    fun getLivenessProgress(): MutableSharedFlow<LaViewAction>
    /** The liveness scan's progress. */
    fun getLivenessResults(): MutableSharedFlow<LaProcessProgress?>
    /** The outcome, for the screen. */
    fun getSessionResults(): MutableSharedFlow<LivenessAction>
    /** Whether the capture screen should show. */
    fun getSessionCompletion(): MutableSharedFlow<ScreenState>
    /** The debug text. */
    fun getCancellation(): MutableStateFlow<String>
    /** The face detector's name. */
    fun getDetectorInput(): MutableStateFlow<String>
    /** The lighting detector's debug lines. */
    fun getGpaEvents(): MutableSharedFlow<String>
    /** The face found in each analysed frame, or null. */
    fun getScanResults(): MutableSharedFlow<FaceFeature?>
    /** The frames the liveness scan selected. */
    fun getSelectedFrames(): MutableSharedFlow<FrameData>
    /** Scanner errors. */
    fun getErrors(): MutableSharedFlow<ScannerEvent>
    /** The selfie frame. */
    fun getScanErrors(): MutableStateFlow<Bitmap?>
}
