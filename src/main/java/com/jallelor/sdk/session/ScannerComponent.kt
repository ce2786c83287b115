/*
 * Builds and keeps one scanner for the session, chosen by the type of the current claim. A caller
 * passes camera info and a claim to provideValues, which stores both under a mutex and then runs
 * createScanner. Once both values are non-null, createScanner builds either the liveness scanner
 * or the genuine-presence scanner from the session's shared flows, and getScannerInterface returns
 * it. The face detector, lighting detector and frame selector are built on first use and reused by
 * later scanners that need them.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.api.ScannerFaceDetector
import com.jallelor.sdk.detector.LightingDetector
import com.jallelor.sdk.scanner.ScannerInterface
import com.jallelor.sdk.camera.CameraInfo
import com.jallelor.sdk.claim.ClaimResponse
import com.jallelor.sdk.claim.ClaimType
import com.jallelor.sdk.liveness.FaceDetectorWrapper
import com.jallelor.sdk.liveness.GpaScannerImpl as GenuinePresenceScanner
import com.jallelor.sdk.liveness.LightingDetectorImpl
import com.jallelor.sdk.liveness.LivenessFrameSelector
import com.jallelor.sdk.liveness.LAScannerImpl as LivenessScanner
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class ScannerComponent (val di: SessionComponent) {
    private var cameraInfo : CameraInfo? = null
    private var claimResponse : ClaimResponse? = null
    private var scannerInterface : ScannerInterface? = null


    /**
     * Both scanner kinds share this one detector. Because it is lazy, it reads the capture options
     * and detector settings only when the first scanner is built, and later rebuilds reuse it.
     */
    private val faceDetector: ScannerFaceDetector by lazy {
        FaceDetectorWrapper(
            di.context,
            di.sessionOptions.getCaptureOptions(),
            di.sessionState.getFaceDetectorType(),
            di.sessionState.getFaceDetectorFps()
        )
    }

    /**
     * Only the genuine-presence branch reads this, so a session that only ever gets liveness
     * claims never builds a lighting detector.
     */
    private val lightingDetector: LightingDetector by lazy {
        LightingDetectorImpl(
            di.context,
            di.sessionState.getClaim().asStateFlow(),
            di.sessionState.getCameraActions(),
            di.sessionState.getCameraSdk().asStateFlow(),
            di.sessionState.getLightingActions().asSharedFlow(),
            di.deviceProfile
        )
    }

    /**
     * Only the liveness branch uses this, and every liveness scanner built by this component
     * receives the same instance.
     */
    private val livenessFrameSelector: LivenessFrameSelector by lazy {
        LivenessFrameSelector(
            di.sessionState.getSelectedFrames()
        )
    }

    private fun createScanner() {
        // Copying the mutable properties into locals lets the null check smart-cast them. If
        // either one is null nothing is assigned, so scannerInterface keeps whatever scanner an
        // earlier call built, or stays null.
        val camera = cameraInfo
        val claim = claimResponse
        if(camera != null && claim != null) {
            // The when is used as a value, so it has to cover every ClaimType; each call builds a
            // new scanner and replaces the old reference.
            scannerInterface = when (claim.getType()) {
                ClaimType.LIVENESS -> {
                    val sessionState = di.sessionState
                    // The di.sensorSampler passed below is the session's SensorSampler.
                    LivenessScanner(
                        di.context,
                        camera,
                        claim,
                        faceDetector,
                        sessionState.getCropRect(),
                        sessionState.getCameraEvents(),
                        sessionState.getPreviewSize().asStateFlow(),
                        sessionState.getLaViewState(),
                        sessionState.getLaViewActions(),
                        sessionState.getLaProgress(),
                        sessionState.getRendererSize().asStateFlow(),
                        sessionState.getSelectedFrames().asSharedFlow(),
                        sessionState.getDisplayOrientation().asStateFlow(),
                        sessionState.getRelativeOrientation().asStateFlow(),
                        sessionState.getErrors(),
                        sessionState.getEncoderActions(),
                        sessionState.getStreamerActions(),
                        sessionState.getFrameCount(),
                        sessionState.getSelfie(),
                        sessionState.getFaceFeatures(),
                        di.sensorSampler,
                        livenessFrameSelector,
                    )
                }

                ClaimType.GENUINE_PRESENCE_ASSURANCE -> {
                    val sessionState = di.sessionState

                    GenuinePresenceScanner(
                        di.context,
                        di.sessionOptions,
                        camera,
                        claim,
                        lightingDetector,
                        faceDetector,
                        sessionState.getStreamerActions(),
                        sessionState.getGpaViewState(),
                        sessionState.getScanPhases().asSharedFlow(),
                        sessionState.getGpaViewActions(),
                        sessionState.getFlashColors(),
                        sessionState.getCameraFps().asStateFlow(),
                        sessionState.getRendererFps().asStateFlow(),
                        sessionState.getCameraActions(),
                        sessionState.getFrameCount(),
                        sessionState.getDisplayOrientation().asStateFlow(),
                        sessionState.getErrors(),
                        sessionState.getEncoderActions(),
                        sessionState.getStreamerActions(),
                        sessionState.getSelfie(),
                        sessionState.getLightingDebug(),
                        sessionState.getFaceFeatures()
                    )
                }
            }
        }
    }
    fun getClaimResponse(): ClaimResponse? {
        return claimResponse
    }

    /**
     * This does not rebuild the scanner, because only provideValues runs createScanner;
     * getScannerInterface may still return a scanner built for an earlier claim.
     */
    fun setClaimResponse(value: ClaimResponse?) {
        claimResponse = value
    }

    fun setCameraInfo(value: CameraInfo?) {
        cameraInfo = value
    }

    fun getScannerInterface(): ScannerInterface?{
        return scannerInterface
    }
    private val mutex = Mutex()

    /**
     * The lock spans both setters and createScanner, so two concurrent calls cannot pair one
     * caller's camera with another caller's claim. For example, provideValues(cam, livenessClaim)
     * builds a liveness scanner, and a later provideValues(cam, null) stores the null claim but
     * leaves that scanner in place.
     */
    suspend fun provideValues(cameraInfo: CameraInfo?, claimResponse: ClaimResponse?) {
        mutex.withLock {
            setCameraInfo(cameraInfo)
            setClaimResponse(claimResponse)
            createScanner()
        }
    }
}
