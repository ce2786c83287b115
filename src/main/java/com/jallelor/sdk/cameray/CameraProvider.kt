package com.jallelor.sdk.cameray

import android.graphics.SurfaceTexture
import android.util.Size
import com.jallelor.sdk.camera.CameraInfo
import com.jallelor.sdk.camera.Frame
import com.jallelor.sdk.model.ExifData

/**
 * A camera that delivers frames to its listener once it has a preview texture.
 */
interface CameraProvider {

    interface Listener {
        fun onCameraReady(info: CameraInfo, previewSize: Size)
        fun onError(exception: Exception)
        fun onWarning(warning: CameraWarning, exception: Exception?)
        fun onExposureLockChanged(locked: Boolean)
        fun onNewExifData(newEXIFData: ExifData)
        fun onFrame(frame: Frame?)
        fun onCameraStarted()
    }

    enum class CameraWarning {
        EXPOSURE_LOCK_UNSUPPORTED,
        PHOTO_UNAVAILABLE
    }

    val cameraSdk: CameraSdk
    val cameraInfo: CameraInfo
    var exposureLock: Boolean

    /** Runs the block on the camera's own thread. */
    fun post(block: () -> Unit)

    /** The camera starts delivering frames once it has a texture. */
    fun setPreviewTexture(texture: SurfaceTexture)

    fun takePhoto()

    fun stop()
}
