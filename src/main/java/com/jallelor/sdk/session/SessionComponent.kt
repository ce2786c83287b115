/*
 * Wires one biometric session around a single shared SessionState, giving the camera, encoder,
 * sensors, streaming and session clients, scanner and UI session the flows from it that they emit
 * into or read. A component handed a mutable flow can emit into it, while a component handed an
 * asStateFlow or asSharedFlow view can only read. Most collaborators are lazy, and reading
 * sessionParams builds the use-case graph. The sensor source, sensor sampler, telemetry and
 * ScannerComponent are built eagerly, in declaration order, during construction. The init block
 * also builds activeSession and publishes it to SessionManager.
 */
package com.jallelor.sdk.session

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.Sensor
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.api.ActiveSession
import com.jallelor.sdk.api.AppEnvironment
import com.jallelor.sdk.launcher.Launcher
import com.jallelor.sdk.camera.CameraApi
import com.jallelor.sdk.sensors.Sampler
import com.jallelor.sdk.encoder.Encoder
import com.jallelor.sdk.sensors.SensorSource
import com.jallelor.sdk.api.SessionInfo
import com.jallelor.sdk.api.SessionState
import com.jallelor.sdk.api.SessionUseCase
import com.jallelor.sdk.api.StreamingClient
import com.jallelor.sdk.app.AppComponent
import com.jallelor.sdk.prompt.ActivityLauncher
import com.jallelor.sdk.client.SessionClient
import com.jallelor.sdk.statemachine.BiometricScannerUseCase
import com.jallelor.sdk.core.InternalOptions
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.impl.ActiveSessionImpl
import com.jallelor.sdk.impl.DefaultSessionState
import com.jallelor.sdk.impl.EventObserver
import com.jallelor.sdk.liveness.CameraImpl
import com.jallelor.sdk.liveness.SensorSampler
import com.jallelor.sdk.liveness.EncoderImpl
import com.jallelor.sdk.impl.FrameSourceImpl
import com.jallelor.sdk.liveness.NetworkSettings
import com.jallelor.sdk.impl.SessionClientImpl
import com.jallelor.sdk.impl.SessionInfoImpl
import com.jallelor.sdk.liveness.SessionParams
import com.jallelor.sdk.impl.StreamingClientImpl
import com.jallelor.sdk.liveness.SensorTypes
import com.jallelor.sdk.options.OptionsHolder
import com.jallelor.sdk.options.SessionConfig
import com.jallelor.sdk.core.PerformanceTelemetry
import com.jallelor.sdk.core.SessionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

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
     * This uses the default synchronized lazy, so every collaborator gets the same state holder.
     * The session starts in the Connecting state.
     */
    val sessionState: SessionState by lazy { DefaultSessionState(MutableStateFlow(JalleLorState.Connecting)) }
    /**
     * The config object fetched from the OptionsHolder singleton on first use is kept for the rest
     * of the session.
     */
    val deviceProfile: SessionConfig by lazy { OptionsHolder.getInstance().getSessionConfig() }

    /**
     * First access also builds useCase and, through it, the launcher, camera, encoder,
     * streaming client, session client and sessionInfo.
     */
    val sessionParams: SessionParams by lazy {
        SessionParams(
            token,
            sessionState.getCurrentState().asStateFlow(),
            useCase
        )
    }

    private val launcher: Launcher by lazy {
        ActivityLauncher(context, sessionOptions, surfaceTexture)
    }

    /**
     * The camera gets mutable flows for camera info, preview size, events, frames, fps, SDK and
     * lighting actions, so it can emit into them. It gets only read-only views of the camera
     * actions and renderer texture.
     */
    private val camera: CameraApi by lazy {
        CameraImpl(
            context,
            sessionState.getCameraInfo(),
            sessionState.getPreviewSize(),
            sessionState.getCameraActions().asSharedFlow(),
            sessionState.getCameraEvents(),
            sessionState.getCameraFrames(),
            sessionState.getCameraFps(),
            sessionState.getCameraSdk(),
            sessionState.getRendererTexture().asSharedFlow(),
            sessionState.getLightingActions(),
            sessionOptions.getCaptureOptions(),
            deviceProfile
        )
    }

    /**
     * The encoder reads camera info, preview size and encoder info as state views and reads its
     * actions as a shared view. It holds the mutable flows for encoded frames, events and average
     * time.
     */
    private val encoder: Encoder by lazy {
        EncoderImpl(
            context,
            sessionState.getCameraInfo().asStateFlow(),
            sessionState.getPreviewSize().asStateFlow(),
            sessionState.getEncoderInfo().asStateFlow(),
            sessionState.getEncoderType(),
            sessionState.getEncoderActions().asSharedFlow(),
            sessionState.getEncoderEvents(),
            sessionState.getEncodedFrames(),
            sessionState.getEncoderAverageTime(),
        )
    }

    /**
     * Because this is eager, it forces context and sessionState while the object is being
     * constructed. It samples five sensor types at the period held in sessionState.
     */
    private val sensorSource: SensorSource = FrameSourceImpl(
        context,
        sessionState.getSensorEvents(),
        sessionState.getSensorNames(),
        SensorTypes(setOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_GRAVITY, Sensor.TYPE_ROTATION_VECTOR)),
        sessionState.getSamplingPeriodUs()
    )

    /**
     * Must stay below sensorSource. Eager initializers run in declaration order, so moving this up
     * would pass a sensorSource that is not yet set.
     */
    val sensorSampler: Sampler = SensorSampler(
        sensorSource,
        sessionState.getSensorEvents().asSharedFlow(),
        sessionState.getSamplingPeriodUs()
    )

    /**
     * The streaming client below is given this same instance, and it reads the four timing flows
     * only through read-only views.
     */
    private val performanceTelemetry: PerformanceTelemetry = PerformanceTelemetry(
        sessionState.getCameraFps().asStateFlow(),
        sessionState.getRendererFps().asStateFlow(),
        sessionState.getEncoderAverageTime().asStateFlow(),
        sessionState.getFaceDetectorFps().asStateFlow()
    )

    private val streamingClient: StreamingClient by lazy {
        StreamingClientImpl(
            context,
            streamingUrl,
            token,
            sessionOptions.getNetworkOptions(),
            sessionState.getStreamerActions().asSharedFlow(),
            sessionState.getUseCaseEvents(),
            sessionState.getFrameCount(),
            performanceTelemetry
        )
    }

    /**
     * getEnvironment runs when this is first built, so an UnexpectedErrorException from it
     * surfaces on first access, which happens while useCase is being built.
     */
    private val sessionClient: SessionClient by lazy {
        SessionClientImpl(
            token,
            sessionOptions,
            deviceProfile,
            sessionState.getSensorNames().asStateFlow(),
            getEnvironment(),
            internalOptions
        )
    }

    /**
     * Building the use case forces camera, encoder, sessionInfo, streamingClient, sessionClient
     * and launcher in argument order. If any of them throws, the lazy stays unset and the whole
     * build is tried again on the next access.
     */
    private val useCase: SessionUseCase by lazy {
        BiometricScannerUseCase(
            context,
            sessionState,
            token,
            camera,
            encoder,
            getEnvironment(),
            sessionInfo,
            streamingClient,
            sessionClient,
            launcher,
            sensorSampler
        )
    }

    /**
     * The init block builds this eagerly even though it is lazy. It gets renderer, orientation,
     * crop, cancel, scan-phase and screen-state flows as mutable flows, and view states and
     * actions as read-only views.
     */
    private val activeSession: ActiveSession by lazy {
        ActiveSessionImpl(
            sessionOptions.getUiOptions(),
            sessionState.getRendererTexture(),
            sessionState.getCameraInfo().asStateFlow(),
            sessionState.getPreviewSize().asStateFlow(),
            sessionState.getCancelRequests(),
            sessionState.getClaim().asStateFlow(),
            sessionState.getDisplayOrientation(),
            sessionState.getRelativeOrientation(),
            sessionState.getRendererFps(),
            sessionState.getRendererSize(),
            sessionState.getCropRect(),
            sessionState.getGpaViewState().asStateFlow(),
            sessionState.getLaViewState().asStateFlow(),
            sessionState.getScanPhases(),
            sessionState.getGpaViewActions().asSharedFlow(),
            sessionState.getFlashColors().asSharedFlow(),
            sessionState.getLaViewActions().asSharedFlow(),
            sessionState.getLaProgress().asSharedFlow(),
            sessionState.getLivenessActions().asSharedFlow(),
            sessionState.getScreenStates(),
            sessionState.getDebugText().asStateFlow()
    )
    }

    /**
     * This has to stay lazy because scannerComponent is declared below it. Building it during
     * construction would pass scannerComponent before it is assigned. Only useCase reads it, and
     * that happens after construction.
     */
    private val sessionInfo : SessionInfo by lazy {
        SessionInfoImpl(
            context,
            scannerComponent,
            sessionOptions.getUiOptions(),
            sessionState.getClaim().asStateFlow(),
            sessionState.getCameraInfo().asStateFlow(),
            sessionState.getCameraFrames().asSharedFlow(),
            sessionState.getErrors()
        )
    }

    /**
     * Passing this from an initializer hands out a partly built object. ScannerComponent only
     * stores it and reads it later, inside its lazies and methods.
     */
    private val scannerComponent = ScannerComponent(this)


    init {
        // The observer instance is not kept
        EventObserver(
            context,
            sessionState.getCameraInfo().asStateFlow(),
            sessionState.getPreviewSize().asStateFlow(),
            sessionState.getEncoderType().asStateFlow(),
            sessionState.getCameraSdk().asStateFlow(),
            sessionState.getCameraFps().asStateFlow(),
            sessionState.getRendererFps().asStateFlow(),
            sessionState.getEncoderAverageTime().asStateFlow(),
            sessionState.getFaceDetectorFps().asStateFlow(),
            sessionState.getRendererSize().asStateFlow(),
            sessionState.getFaceDetectorType().asStateFlow(),
            sessionState.getLightingDebug().asSharedFlow(),
            sessionState.getFaceFeatures().asSharedFlow(),
            sessionState.getDebugText()
        )
        // Reading activeSession here builds it during construction. Each new SessionComponent
        // replaces the global reference with its own session.
        SessionManager.activeSession = activeSession
    }

    /**
     * The annotation declares the exception for Java callers. Both sessionClient and useCase call
     * this when they are first built.
     */
    @Throws(UnexpectedErrorException::class)
    fun getEnvironment(): AppEnvironment {
        return appComponent.getEnvironment()
    }

}
