/*
 * Describes the running session as the capture screen sees it, entirely as coroutine flows.
 * Read-only StateFlows carry current values such as camera info, preview size, the claim and the
 * two view states. Read-only SharedFlows carry actions, flash colors and progress. The mutable
 * flows are the channels the screen writes into: renderer texture, size and fps, orientations,
 * crop rect, screen states, cancel requests and scan phases.
 */
package com.jallelor.sdk.api

import android.graphics.SurfaceTexture
import android.util.Size
import com.jallelor.sdk.JalleLor
import com.jallelor.sdk.camera.CameraInfo
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.claim.ClaimResponse
import com.jallelor.sdk.core.FlashColor
import com.jallelor.sdk.geometry.AverageEncodeTime
import com.jallelor.sdk.liveness.NetworkSettings
import com.jallelor.sdk.model.CameraFrameInfo
import com.jallelor.sdk.model.FaceState
import com.jallelor.sdk.model.GpaAction
import com.jallelor.sdk.model.LaState
import com.jallelor.sdk.model.LivenessAction
import com.jallelor.sdk.model.ScanPhase
import com.jallelor.sdk.model.ScreenState
import com.jallelor.sdk.pipeline.LaProcessProgress
import com.jallelor.sdk.pipeline.LaViewAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The running session as the capture screen sees it: what it shows, and what it reports back.
 */
interface ActiveSession {
    val uiOptions: NetworkSettings.UiOptions
    /**
     * The type is nullable, so the screen can emit null as well as a texture.
     */
    val rendererTexture: MutableSharedFlow<SurfaceTexture?>
    val cameraInfo: StateFlow<CameraInfo?>
    val previewSize: StateFlow<Size?>
    /**
     * The screen emits a Canceller here to ask for the capture to be cancelled.
     */
    val cancelRequests: MutableSharedFlow<JalleLor.Canceller>
    val claim: StateFlow<ClaimResponse?>
    /**
     * displayOrientation always holds an Orientation, but relativeOrientation may be null.
     */
    val displayOrientation: MutableStateFlow<Orientation>
    val relativeOrientation: MutableStateFlow<Orientation?>
    val rendererFps: MutableStateFlow<AverageEncodeTime>
    val rendererSize: MutableStateFlow<Size?>
    val cropRect: MutableStateFlow<CameraFrameInfo?>
    /**
     * As StateFlows, these give each new collector their current value at once.
     */
    val gpaViewState: StateFlow<FaceState>
    val laViewState: StateFlow<LaState>
    val gpaViewActions: SharedFlow<GpaAction>
    val flashColors: SharedFlow<FlashColor>
    val laViewActions: SharedFlow<LaViewAction>
    val laProgress: SharedFlow<LaProcessProgress?>
    val livenessActions: SharedFlow<LivenessAction>
    val screenStates: MutableSharedFlow<ScreenState>
    /**
     * Returns a mutable flow, so the screen can both emit phases into it and collect them.
     */
    val debugText: StateFlow<String>

    /** Steps of a genuine-presence scan the screen reports. */
    fun phases(): MutableSharedFlow<ScanPhase>
}
