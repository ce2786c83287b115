package com.jallelor.sdk.session

import android.content.Context
import android.graphics.SurfaceTexture
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.api.ActiveSession
import com.jallelor.sdk.api.AppEnvironment
import com.jallelor.sdk.api.Camera
import com.jallelor.sdk.api.FrameCollector
import com.jallelor.sdk.api.FrameDispatcher
import com.jallelor.sdk.api.FrameEncoder
import com.jallelor.sdk.api.FrameSource
import com.jallelor.sdk.api.SessionInfo
import com.jallelor.sdk.api.SessionState
import com.jallelor.sdk.api.SessionUseCase
import com.jallelor.sdk.api.StreamingClient
import com.jallelor.sdk.app.AppComponent
import com.jallelor.sdk.capture.CameraSession
import com.jallelor.sdk.client.SessionClient
import com.jallelor.sdk.controller.SessionUseCaseImpl
import com.jallelor.sdk.core.InternalOptions
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.impl.ActiveSessionImpl
import com.jallelor.sdk.impl.DefaultSessionState
import com.jallelor.sdk.impl.EventObserver
import com.jallelor.sdk.impl.FrameCollectorImpl
import com.jallelor.sdk.impl.FrameDispatcherImpl
import com.jallelor.sdk.impl.FrameEncoderImpl
import com.jallelor.sdk.impl.FrameSourceImpl
import com.jallelor.sdk.liveness.NetworkSettings
import com.jallelor.sdk.impl.SessionClientImpl
import com.jallelor.sdk.impl.SessionInfoImpl
import com.jallelor.sdk.liveness.SessionParams
import com.jallelor.sdk.impl.StreamingClientImpl
import com.jallelor.sdk.impl.TypeFilter
import com.jallelor.sdk.options.OptionsHolder
import com.jallelor.sdk.options.SessionConfig
import com.jallelor.sdk.core.PerformanceTelemetry
import com.jallelor.sdk.core.SessionManager
import kotlin.d0.u0
import kotlinx.coroutines.flow.MutableStateFlow
import n.a.i3.g_2

/**
 * Builds the per-session object graph. Non-lazy properties and the init block run top to bottom,
 * so an eager member may only read lazy members or members declared above it.
 */
class SessionComponent(
    private val appComponent: AppComponent,
    private val streamingUrl: String,
    private val token: String,
    val sessionOptions: NetworkSettings,
    private val internalOptions: InternalOptions,
) {
    private var surfaceTexture: SurfaceTexture? = null

    val context : Context by lazy { appComponent.getContext() }

    /**
     * The session starts in Connecting. Every flow handed out below comes from this one state
     * object, so producers and consumers meet on the same flows.
     */
    val sessionState: SessionState by lazy { DefaultSessionState(MutableStateFlow(JalleLorState.Connecting)) }
    /**
     * Read from the OptionsHolder singleton once, on first access. Later changes there are not
     * seen by this session.
     */
    val deviceProfile: SessionConfig by lazy { OptionsHolder.getInstance().getSessionConfig() }

    /**
     * First access also builds useCase and, through it, the camera, frame collector, encoder,
     * streaming client, session client and sessionInfo.
     */
    val sessionParams: SessionParams by lazy {
        SessionParams(
            token,
            g_2.b(sessionState.getCurrentState()),
            useCase
        )
    }

    private val cameraInfo: Camera by lazy {
        CameraSession(context, sessionOptions, surfaceTexture)
    }

    private val cameraFrames: FrameCollector by lazy {
        FrameCollectorImpl(
            context,
            sessionState.getCapturedFrames(),
            sessionState.getFaceDetections(),
            g_2.a(sessionState.getFaceFeatures()),
            sessionState.getFrameQuality(),
            sessionState.getCaptureProgress(),
            sessionState.getCameraEvents(),
            sessionState.getBrightness(),
            g_2.a(sessionState.getSessionEvents()),
            sessionState.getExposure(),
            sessionOptions.getCaptureOptions(),
            deviceProfile
        )
    }

    private val encoderFrames: FrameEncoder by lazy {
        FrameEncoderImpl(
            context,
            g_2.b(sessionState.getCapturedFrames()),
            g_2.b(sessionState.getFaceDetections()),
            g_2.b(sessionState.getEncoderInput()),
            sessionState.getEncodedFrames(),
            g_2.a(sessionState.getEncoderErrors()),
            sessionState.getEncoderSettings(),
            sessionState.getEncoderState(),
            sessionState.getEncoderStats(),
        )
    }

    private val frameFlow: FrameSource = FrameSourceImpl(
        context,
        sessionState.getPreviewFrames(),
        sessionState.getFrameSourceEvents(),
        TypeFilter(u0.d(1, 10, 4, 9, 11)),
        sessionState.getFrameRate()
    )

    /**
     * Must stay below frameFlow. Eager initializers run in declaration order, so moving this up
     * would pass a frameFlow that is not yet set.
     */
    val scannerInterface: FrameDispatcher = FrameDispatcherImpl(
        frameFlow,
        g_2.a(sessionState.getPreviewFrames()),
        sessionState.getFrameRate()
    )

    private val performanceTelemetry: PerformanceTelemetry = PerformanceTelemetry(
        g_2.b(sessionState.getCameraEvents()),
        g_2.b(sessionState.getCameraState()),
        g_2.b(sessionState.getEncoderStats()),
        g_2.b(sessionState.getFaceDetectorState())
    )

    private val streamingClient: StreamingClient by lazy {
        StreamingClientImpl(
            context,
            streamingUrl,
            token,
            sessionOptions.getNetworkOptions(),
            g_2.a(sessionState.getStreamingEvents()),
            sessionState.getUploadProgress(),
            sessionState.getConnectionState(),
            performanceTelemetry
        )
    }

    /**
     * getEnvironment can throw UnexpectedErrorException. The exception surfaces on the first read
     * of sessionClient or useCase. A lazy initializer that throws is not cached, so the next read
     * tries again.
     */
    private val sessionClient: SessionClient by lazy {
        SessionClientImpl(
            token,
            sessionOptions,
            deviceProfile,
            g_2.b(sessionState.getFrameSourceEvents()),
            getEnvironment(),
            internalOptions
        )
    }

    private val useCase: SessionUseCase by lazy {
        SessionUseCaseImpl(
            context,
            sessionState,
            token,
            cameraFrames,
            encoderFrames,
            getEnvironment(),
            sessionInfo,
            streamingClient,
            sessionClient,
            cameraInfo,
            scannerInterface
        )
    }

    private val activeSession: ActiveSession by lazy {
        ActiveSessionImpl(
            sessionOptions.getUiOptions(),
            sessionState.getSessionEvents(),
            g_2.b(sessionState.getCapturedFrames()),
            g_2.b(sessionState.getFaceDetections()),
            sessionState.getClaimEvents(),
            g_2.b(sessionState.getUiEvents()),
            sessionState.getFeedback(),
            sessionState.getOrientation(),
            sessionState.getCameraState(),
            sessionState.getScanProgress(),
            sessionState.getLivenessEvents(),
            g_2.b(sessionState.getFlashEvents()),
            g_2.b(sessionState.getScanPhase()),
            sessionState.getIlluminationEvents(),
            g_2.a(sessionState.getColorSequence()),
            g_2.a(sessionState.getColorEvents()),
            g_2.a(sessionState.getLivenessProgress()),
            g_2.a(sessionState.getLivenessResults()),
            g_2.a(sessionState.getSessionResults()),
            sessionState.getSessionCompletion(),
            g_2.b(sessionState.getCancellation())
    )
    }

    /**
     * Reads scannerComponent, which is assigned further down. This lazy must not be forced before
     * that line has run during construction.
     */
    private val sessionInfo : SessionInfo by lazy {
        SessionInfoImpl(
            context,
            scannerComponent,
            sessionOptions.getUiOptions(),
            g_2.b(sessionState.getUiEvents()),
            g_2.b(sessionState.getCapturedFrames()),
            g_2.a(sessionState.getCaptureProgress()),
            sessionState.getErrors()
        )
    }

    /**
     * Receives this while the constructor is still running. ScannerComponent must not read di
     * members from its own constructor, only later.
     */
    private val scannerComponent = ScannerComponent(this)


    init {
        // The observer instance is not kept
        EventObserver(
            context,
            g_2.b(sessionState.getCapturedFrames()),
            g_2.b(sessionState.getFaceDetections()),
            g_2.b(sessionState.getEncodedFrames()),
            g_2.b(sessionState.getBrightness()),
            g_2.b(sessionState.getCameraEvents()),
            g_2.b(sessionState.getCameraState()),
            g_2.b(sessionState.getEncoderStats()),
            g_2.b(sessionState.getFaceDetectorState()),
            g_2.b(sessionState.getScanProgress()),
            g_2.b(sessionState.getDetectorInput()),
            g_2.a(sessionState.getGpaEvents()),
            g_2.a(sessionState.getScanResults()),
            sessionState.getCancellation()
        )
        // Forces activeSession here, so it and its flows are created during construction, after
        // every eager field above exists.
        SessionManager.setHandler(activeSession)
    }

    @Throws(UnexpectedErrorException::class)
    fun getEnvironment(): AppEnvironment {
        return appComponent.getEnvironment()
    }

}
