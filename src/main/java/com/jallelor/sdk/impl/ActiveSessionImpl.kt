/*
 * Implements ActiveSession by returning, for each member, the flow it was built with; it adds no
 * state of its own. Members typed as mutable flows can be emitted into: the renderer texture,
 * orientations, renderer timing and size, crop rect, cancel requests and screen states. The
 * StateFlow and SharedFlow members can only be collected. The scan-phase flow is private and is
 * reached only through phases().
 */
package com.jallelor.sdk.impl

import android.graphics.SurfaceTexture
import android.util.Size
import com.jallelor.sdk.JalleLor
import com.jallelor.sdk.api.ActiveSession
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
 * The flows are stored by reference, so an emit through a mutable member reaches every collector
 * of that same flow instance, wherever it was obtained.
 */
class ActiveSessionImpl(
    override val uiOptions: NetworkSettings.UiOptions,
    override val rendererTexture: MutableSharedFlow<SurfaceTexture?>,
    override val cameraInfo: StateFlow<CameraInfo?>,
    override val previewSize: StateFlow<Size?>,
    override val cancelRequests: MutableSharedFlow<JalleLor.Canceller>,
    override val claim: StateFlow<ClaimResponse?>,
    override val displayOrientation: MutableStateFlow<Orientation>,
    override val relativeOrientation: MutableStateFlow<Orientation?>,
    override val rendererFps: MutableStateFlow<AverageEncodeTime>,
    override val rendererSize: MutableStateFlow<Size?>,
    override val cropRect: MutableStateFlow<CameraFrameInfo?>,
    override val gpaViewState: StateFlow<FaceState>,
    override val laViewState: StateFlow<LaState>,
    private val scanPhases: MutableSharedFlow<ScanPhase>,
    override val gpaViewActions: SharedFlow<GpaAction>,
    override val flashColors: SharedFlow<FlashColor>,
    override val laViewActions: SharedFlow<LaViewAction>,
    override val laProgress: SharedFlow<LaProcessProgress?>,
    override val livenessActions: SharedFlow<LivenessAction>,
    override val screenStates: MutableSharedFlow<ScreenState>,
    override val debugText: StateFlow<String>,
) : ActiveSession {
    /**
     * Returns the very phase flow it was given, still mutable, so the caller can both emit phases
     * and collect them.
     */
    override fun phases(): MutableSharedFlow<ScanPhase> = scanPhases
}
