/*
 * Builds a detector session once both a camera SDK and a claim response are non-null, then
 * forwards lighting actions to whichever session is current. The session listener turns readiness
 * and exposure-lock callbacks into camera actions on the shared flow. Most queries delegate to the
 * session and return null, or frame index 0, before it exists. Light level instead comes from a
 * helper that is started at construction and stopped in doStop.
 */
package com.jallelor.sdk.liveness

import android.content.Context
import android.graphics.Bitmap
import com.jallelor.sdk.cameray.CameraSdk
import com.jallelor.sdk.claim.ClaimResponse
import com.jallelor.sdk.light.LightingHelper
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.lux.LightingValues
import com.jallelor.sdk.lighting.LightingResult
import com.jallelor.sdk.camera.CameraAction
import com.jallelor.sdk.camera.LightingAction
import com.jallelor.sdk.detector.LightingDetector
import com.jallelor.sdk.options.SessionConfig
import com.jallelor.sdk.session.DetectorException
import com.jallelor.sdk.session.DetectorSession
import com.jallelor.sdk.session.DetectorSessionImpl
import com.jallelor.sdk.compat.LegacyListener
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class LightingDetectorImpl(
    private val context: Context,
    claimResponse: StateFlow<ClaimResponse?>,
    private val cameraActions: MutableSharedFlow<CameraAction>,
    cameraSDK: StateFlow<CameraSdk?>,
    lightingActions: SharedFlow<LightingAction>,
    private val deviceProfile: SessionConfig,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseCoroutineScope(defaultDispatcher), LightingDetector {
    private val claimResponse: StateFlow<ClaimResponse?>
    private val cameraSdk: StateFlow<CameraSdk?>
    private val listener: DetectorSession.SessionListener
    private val helper: LightingHelper
    /**
     * Stays null until both inputs arrive. It is reassigned by createSession on later emissions
     * and read by LightingActionHandler and the session-backed getters.
     */
    internal var session: DetectorSession? = null

    init {
        this.claimResponse = claimResponse
        this.cameraSdk = cameraSDK
        this.listener = object : DetectorSession.SessionListener {
            override fun onReady() {
                // Listener callbacks are not suspend functions, so the emit runs in a coroutine
                // launched on this scope.
                launch {
                    cameraActions.emit(CameraAction.TakePhotoAction)
                }
            }

            override fun onExposureLocked(locked: Boolean) {
                launch {

                    cameraActions.emit(CameraAction.ExposureLockChange(locked))

                }
            }
        }
        this.helper = LightingHelper(context)
        // Create a session whenever both the camera and the claim response are available
        launch {
            // combine emits only after both filtered flows have produced a value, then again on
            // every later change of either one, so each change replaces the session. The lambda
            // returns Unit and carries no data.
            cameraSdk.filterNotNull()
                .combine(this@LightingDetectorImpl.claimResponse.filterNotNull()) { cameraSdk: CameraSdk, claimResponse: ClaimResponse -> }
                .collect(SessionStartCollector(this@LightingDetectorImpl))
        }

        launch {
            lightingActions.collect(LightingActionHandler(this@LightingDetectorImpl))
        }

        // The helper starts here, at construction, so getLightLevel works even before a session
        // exists.
        helper.start()
    }

    internal fun createSession() {
        // Reads the flows' current values directly and returns without change if either is still
        // null.
        val cameraSdk = cameraSdk.value ?: return
        val claimResponse = claimResponse.value ?: return
        session = DetectorSessionImpl(
            context, cameraSdk, claimResponse.config,
            listener, LegacyListener(deviceProfile)
        )
    }

    override fun getLightLevel(): Float = helper.getLightLevel()

    override fun doStop() {
        helper.stop()
    }

    override fun getLastBitmap(): Bitmap? = session?.getLastBitmap()

    override fun handleCoroutineException(coroutineContext: CoroutineContext, throwable: Throwable) {
        // tryEmit does not suspend, so the error reaches the camera-action flow only if it can be
        // accepted at once. The base handler still receives the failure.
        cameraActions.tryEmit(CameraAction.CameraError(throwable))
        super.handleCoroutineException(coroutineContext, throwable)
    }

    @Throws(DetectorException::class)
    override fun analyze(bitmap: Bitmap, faceFeature: FaceFeature?): LightingResult? =
        session?.analyze(bitmap, faceFeature)

    override fun getStatus(): String? = session?.getStatus()
    override fun getExposure(): Double? = session?.getExposure()
    override val debugValues: LightingValues?
        get() = session?.lastValues
    override val frameIndex: Int
        get() = session?.frameIndex ?: 0

}
