/*
 * Bridges a platform camera provider to coroutine flows. At construction it chooses a provider
 * from the requested facing and publishes that provider's SDK and info. It then keeps two
 * collectors running: one hands renderer textures to the camera, and one carries out incoming
 * camera actions. Listener callbacks are republished to the flows: preview size, focal length,
 * exposure lock, EXIF, frames with an FPS snapshot, and errors. The texture collector writes
 * `surfaceTexture`, and `doStop` later clears it.
 */
package com.jallelor.sdk.liveness

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Size
import com.jallelor.sdk.camera.CameraAction
import com.jallelor.sdk.camera.CameraApi
import com.jallelor.sdk.camera.CameraEvent
import com.jallelor.sdk.camera.LightingAction
import com.jallelor.sdk.cameray.CameraFacing
import com.jallelor.sdk.cameray.CameraProvider
import com.jallelor.sdk.cameray.CameraProviderImpl
import com.jallelor.sdk.cameray.CameraSdk
import com.jallelor.sdk.compat.LegacyListener
import com.jallelor.sdk.core.exception.CameraException
import com.jallelor.sdk.geometry.AverageEncodeTime
import com.jallelor.sdk.geometry.logTag
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.metrics.FacesPerSecondMeter
import com.jallelor.sdk.camera.CameraInfo
import com.jallelor.sdk.model.ExifData
import com.jallelor.sdk.camera.Frame
import com.jallelor.sdk.options.SessionConfig
import com.jallelor.sdk.prompt.isTablet
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal class CameraImpl(
    private val context: Context,
    private val cameraInfo: MutableStateFlow<CameraInfo?>,
    private val cameraPreviewSize: MutableStateFlow<Size?>,
    private val cameraActions: Flow<CameraAction>,
    private val cameraEvents: MutableSharedFlow<CameraEvent>,
    private val cameraFrames: MutableSharedFlow<Frame>,
    private val cameraFPS: MutableStateFlow<AverageEncodeTime>,
    private val cameraSDK: MutableStateFlow<CameraSdk?>,
    private val rendererTexture: Flow<SurfaceTexture?>,
    private val lightingAction: MutableSharedFlow<LightingAction>,
    optionsCapture: NetworkSettings.CaptureOptions,
    deviceProfile: SessionConfig,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
): BaseCoroutineScope(defaultDispatcher), CameraApi {
    private val camera: CameraProvider
    private var surfaceTexture: SurfaceTexture? = null
    private val fpsMeter = FacesPerSecondMeter()

    /**
     * Queues the texture release on the camera through `post`, then stops the camera.
     */
    override fun doStop() {
        camera.post {
            releaseTexture()
        }
        camera.stop()
    }

    /**
     * Declared above the `init` block because property initializers and `init` blocks run in
     * textual order, so the listener is already set when the provider is built.
     */
    private val cameraListener: CameraProvider.Listener = object: CameraProvider.Listener {

        override fun onCameraReady(info: CameraInfo, previewSize: Size) {
            // Callbacks are not suspending, so each launches a coroutine for its suspending `emit`
            // calls.
            launch {
                logTag()
                // provide the preview size
                cameraPreviewSize.emit(previewSize)
                // and the camera focal length
                val focalLength: Float = info.focalLength.toFloat()
                lightingAction.emit(LightingAction.FocalLength(focalLength))
            }
        }

        override fun onError(exception: Exception) {
            launch {
                cameraEvents.emit(CameraEvent.Error(CameraException(context, exception)))
            }
        }

        // Warnings are only logged and never become a `CameraEvent`.
        override fun onWarning(warning: CameraProvider.CameraWarning, exception: Exception?) {
            IPLog.w(logTag(), warning.toString())
            exception?.printStackTrace()
        }

        override fun onExposureLockChanged(locked: Boolean) {
            launch {
                lightingAction.emit(LightingAction.ExposureLock(locked))
            }
        }

        override fun onNewExifData(newEXIFData: ExifData) {
            launch {
                lightingAction.emit(LightingAction.Exif(newEXIFData))
            }
        }

        override fun onFrame(frame: Frame?) {
            launch {
                // A null frame is reported as an error event, and nothing reaches the frame or FPS
                // flows for it.
                if(frame == null) {
                    cameraEvents.emit(CameraEvent.Error(CameraException(context, "Frame not available, perhaps corrupt")))
                } else {
                    // fps metric after frame has been processed
                    fpsMeter.onFrame()
                    fpsMeter.update()
                    cameraFPS.emit(fpsMeter.getFpsMetricData())
                    // pass the frame on
                    cameraFrames.emit(frame)
                }
            }
        }

        override fun onCameraStarted() {
            // Restarts the measurement so the rate counts from this camera start.
            fpsMeter.reset()
        }
    }

    override fun handleCoroutineException(coroutineContext: CoroutineContext, throwable: Throwable) {
        // `tryEmit` is used because this handler cannot suspend; if the event flow's buffer is
        // full, the event is dropped. The base handler then still runs.
        cameraEvents.tryEmit(CameraEvent.Error(CameraException(context, throwable)))
        super.handleCoroutineException(coroutineContext, throwable)
    }

    /**
     * Release failures are swallowed, and the field is nulled so a repeated call does nothing.
     */
    private fun releaseTexture() {
        try {
            surfaceTexture?.apply {
                release()
            }
            surfaceTexture = null
        } catch (ignore: Exception) {
        }
    }

    private fun dispatchTexture(texture: SurfaceTexture) {
        camera.setPreviewTexture(texture)
    }

    init {
        launch {
            rendererTexture.collect { texture ->
                logTag()
                // A non-null texture is kept for later release and sent to the camera. A null
                // texture shuts this component down through `stop()`.
                if(texture != null) {
                    logTag()
                    surfaceTexture = texture
                    dispatchTexture(texture)
                } else {
                    stop()
                }
            }
        }

        val facing = optionsCapture.facing
        val cameraFacing : Array<CameraFacing>
        // `FRONT` allows only the front camera. Any other facing passes `EXTERNAL` then `BACK` as
        // the candidate list.
        if (facing == CameraFacing.FRONT) {
            cameraFacing = arrayOf(CameraFacing.FRONT)
        } else { // EXTERNAL and BACK
            cameraFacing = arrayOf(CameraFacing.EXTERNAL, CameraFacing.BACK)
        }
        // The spread operator passes the facing array as varargs, and the tablet flag is given to
        // provider selection.
        camera = CameraProviderImpl(deviceProfile, cameraListener, LegacyListener(deviceProfile), *cameraFacing)
            .getPreferredProvider(context, context.isTablet())

        // These are state flows, so `tryEmit` always succeeds here.
        cameraSDK.tryEmit(camera.cameraSdk)
        cameraInfo.tryEmit(camera.cameraInfo)

        launch {
            cameraActions.collect { action ->
                when(action) {
                    is CameraAction.ExposureLockChange -> {
                        camera.exposureLock = action.locked
                    }
                    is CameraAction.Stop -> {
                        // Unlike `doStop`, this only stops the camera and leaves the surface
                        // texture unreleased.
                        camera.stop()
                    }
                    is CameraAction.TakePhotoAction -> {
                        camera.takePhoto()
                    }
                    is CameraAction.CameraError -> {
                        // Errors arriving as actions are re-emitted as `CameraEvent.Error`,
                        // wrapped the same way as listener errors.
                        cameraEvents.emit(CameraEvent.Error(CameraException(context, action.cause)))
                    }
                }
            }
        }
    }

}
