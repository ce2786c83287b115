/*
 * Stand-in for the device camera (the SDK's Camera1/Camera2 providers). It opens no camera: once it
 * has a preview texture it plays the frames of CameraFeed, images that a test or the run makes,
 * into the SDK's own pipeline at the feed's rate, with exposure data measured on each image.
 */
package com.jallelor.sdk.cameray

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.util.Size
import com.jallelor.sdk.camera.CameraInfo
import com.jallelor.sdk.camera.Frame
import com.jallelor.sdk.compat.LegacyListener
import com.jallelor.sdk.model.ExifData
import com.jallelor.sdk.options.SessionConfig
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.ln

/**
 * The images the stand-in camera plays, and their rate. A test sets [source]; by default it is a
 * lit face in the middle of the frame.
 */
object CameraFeed {
    @Volatile
    var source: (index: Int) -> Bitmap = { defaultFace }

    @Volatile
    var framesPerSecond: Int = 15

    /** A light-grey background with a skin-toned oval face, 480 × 640. */
    val defaultFace: Bitmap by lazy { face(480, 640, Color.rgb(200, 200, 205), Color.rgb(224, 172, 140)) }

    fun face(width: Int, height: Int, background: Int, skin: Int): Bitmap {
        val pixels = IntArray(width * height) { i ->
            val dx = (i % width - width / 2f) / (width * 0.28f)
            val dy = (i / width - height * 0.45f) / (height * 0.3f)
            if (dx * dx + dy * dy <= 1f) skin else background
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}

class CameraProviderImpl(
    private val profile: SessionConfig,
    private val listener: CameraProvider.Listener,
    private val legacyListener: LegacyListener,
    private vararg val facings: CameraFacing
) {
    fun getPreferredProvider(context: Context, isTablet: Boolean): CameraProvider = FeedCamera(
        legacyListener.preferredSdk ?: CameraSdk.CAMERA2,
        CameraInfo(if (isTablet) 90 else 0, facings.firstOrNull() ?: CameraFacing.FRONT, 4.0),
        listener
    )

    private class FeedCamera(
        override val cameraSdk: CameraSdk,
        override val cameraInfo: CameraInfo,
        private val listener: CameraProvider.Listener
    ) : CameraProvider {
        private val executor = Executors.newSingleThreadScheduledExecutor { Thread(it, "CameraFeed").apply { isDaemon = true } }
        private var index = 0
        private var running = false

        override var exposureLock: Boolean = false
            set(value) {
                field = value
                listener.onExposureLockChanged(value)
            }

        override fun post(block: () -> Unit) {
            if (!executor.isShutdown) executor.execute(block)
        }

        override fun setPreviewTexture(texture: SurfaceTexture) {
            post {
                if (running) return@post
                running = true
                val first = CameraFeed.source(0)
                listener.onCameraReady(cameraInfo, Size(first.width, first.height))
                listener.onCameraStarted()
                nextFrame()
            }
        }

        private fun nextFrame() {
            if (!running) return
            val image = try {
                CameraFeed.source(index++)
            } catch (e: Exception) {
                listener.onError(e)
                return
            }
            if (!exposureLock) listener.onNewExifData(exif(image))
            listener.onFrame(Frame(image, System.currentTimeMillis()))
            executor.schedule({ nextFrame() }, 1000L / CameraFeed.framesPerSecond.coerceAtLeast(1), TimeUnit.MILLISECONDS)
        }

        /** Brightness value (APEX) from the image's mean luminance at ISO 100, 1/30 s. */
        private fun exif(image: Bitmap): ExifData {
            val step = maxOf(1, image.width / 32)
            var sum = 0.0
            var n = 0
            for (y in 0 until image.height step step) for (x in 0 until image.width step step) {
                val c = image.getPixel(x, y)
                sum += (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c)) / 255.0
                n++
            }
            val luminance = (sum / n).coerceAtLeast(1e-3)
            return ExifData(1 / 30.0, 100, ln(luminance * 100) / ln(2.0))
        }

        override fun takePhoto() {
            listener.onWarning(CameraProvider.CameraWarning.PHOTO_UNAVAILABLE, null)
        }

        override fun stop() {
            post {
                running = false
                executor.shutdown()
            }
        }
    }
}
