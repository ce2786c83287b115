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
    fun getCameraInfo(): MutableStateFlow<CameraInfo?>
    /** The camera's preview size, once open. */
    fun getPreviewSize(): MutableStateFlow<Size?>
    /** Requests to the camera. */
    fun getCameraActions(): MutableSharedFlow<CameraAction>
    /** What the camera side reports. */
    fun getCameraEvents(): MutableSharedFlow<CameraEvent>
    /** The camera's frames. */
    fun getCameraFrames(): MutableSharedFlow<Frame>
    /** The camera's frame rate. */
    fun getCameraFps(): MutableStateFlow<AverageEncodeTime>
    /** The camera API in use. */
    fun getCameraSdk(): MutableStateFlow<CameraSdk?>
    /** The texture the capture screen's renderer gives the camera; null ends the camera. */
    fun getRendererTexture(): MutableSharedFlow<SurfaceTexture?>
    /** Lighting facts from the camera. */
    fun getLightingActions(): MutableSharedFlow<LightingAction>
    /** The encoder's settings, from the claim. */
    fun getEncoderInfo(): MutableStateFlow<EncoderInfo?>
    /** The encoder's type. */
    fun getEncoderType(): MutableStateFlow<String>
    /** Frames for the encoder. */
    fun getEncoderActions(): MutableSharedFlow<EncoderAction>
    /** What the encoder reports. */
    fun getEncoderEvents(): MutableSharedFlow<EncoderEvent>
    /** The encoded frames. */
    fun getEncodedFrames(): MutableSharedFlow<EncodedFrameEvent>
    /** The encoder's timing. */
    fun getEncoderAverageTime(): MutableStateFlow<AverageEncodeTime>
    /** Motion sensor events. */
    fun getSensorEvents(): MutableSharedFlow<SensorEvent>
    /** The motion sensors found on the device. */
    fun getSensorNames(): MutableStateFlow<List<String>>
    /** The motion sensors' sampling period, in µs. */
    fun getSamplingPeriodUs(): MutableStateFlow<Long>
    /** The capture screen's rendering rate. */
    fun getRendererFps(): MutableStateFlow<AverageEncodeTime>
    /** The face detector's rate. */
    fun getFaceDetectorFps(): MutableStateFlow<AverageEncodeTime>
    /** What the streaming client is to do. */
    fun getStreamerActions(): MutableSharedFlow<StreamerAction>
    /** What the server's answers mean for the session. */
    fun getUseCaseEvents(): MutableSharedFlow<UseCaseEvent>
    /** How many frames the scan sends in all. */
    fun getFrameCount(): MutableStateFlow<Int>
    /** Cancel requests from the capture screen. */
    fun getCancelRequests(): MutableSharedFlow<JalleLor.Canceller>
    /** The server's claim, once received. */
    fun getClaim(): MutableStateFlow<ClaimResponse?>
    /** The capture screen's orientation. */
    fun getDisplayOrientation(): MutableStateFlow<Orientation>
    /** The capture screen's orientation relative to its natural one. */
    fun getRelativeOrientation(): MutableStateFlow<Orientation?>
    /** The size of the capture screen's renderer. */
    fun getRendererSize(): MutableStateFlow<Size?>
    /** The part of the frame a liveness scan uses. */
    fun getCropRect(): MutableStateFlow<CameraFrameInfo?>
    /** The genuine-presence face state. */
    fun getGpaViewState(): MutableStateFlow<FaceState>
    /** The liveness view state. */
    fun getLaViewState(): MutableStateFlow<LaState>
    /** Steps the capture screen reports to the genuine-presence scanner. */
    fun getScanPhases(): MutableSharedFlow<ScanPhase>
    /** What the genuine-presence scanner tells the screen. */
    fun getGpaViewActions(): MutableSharedFlow<GpaAction>
    /** The colours to flash. */
    fun getFlashColors(): MutableSharedFlow<FlashColor>
    /** What the liveness scanner tells the screen. */
    fun getLaViewActions(): MutableSharedFlow<LaViewAction>
    /** The liveness scan's progress. */
    fun getLaProgress(): MutableSharedFlow<LaProcessProgress?>
    /** The outcome, for the screen. */
    fun getLivenessActions(): MutableSharedFlow<LivenessAction>
    /** Whether the capture screen should show. */
    fun getScreenStates(): MutableSharedFlow<ScreenState>
    /** The debug text. */
    fun getDebugText(): MutableStateFlow<String>
    /** The face detector's name. */
    fun getFaceDetectorType(): MutableStateFlow<String>
    /** The lighting detector's debug lines. */
    fun getLightingDebug(): MutableSharedFlow<String>
    /** The face found in each analysed frame, or null. */
    fun getFaceFeatures(): MutableSharedFlow<FaceFeature?>
    /** The frames the liveness scan selected. */
    fun getSelectedFrames(): MutableSharedFlow<FrameData>
    /** Scanner errors. */
    fun getErrors(): MutableSharedFlow<ScannerEvent>
    /** The selfie frame. */
    fun getSelfie(): MutableStateFlow<Bitmap?>
}
