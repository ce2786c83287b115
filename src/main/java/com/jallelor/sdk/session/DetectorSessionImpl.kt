/*
 * Measures each camera frame's brightness and the face box's brightness and contrast, keeps them
 * as the latest lighting values, and turns the frame into a CannyState. Only analyze changes the
 * frame count, last bitmap, values and state. setLight, setExposure and setCamera just store
 * inputs that getExposure and getStatus read later. The lux in each result comes from the last
 * EXIF passed to setLight, so it stays null until setLight has been called once.
 */
package com.jallelor.sdk.session

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.jallelor.sdk.canny.CannyState
import com.jallelor.sdk.cameray.CameraSdk
import com.jallelor.sdk.claim.ClaimResponse
import com.jallelor.sdk.compat.LegacyListener
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.lighting.LightingResult
import com.jallelor.sdk.lux.LightingValues
import com.jallelor.sdk.model.ExifData
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Judges each frame, in this order: the whole frame too dark or too bright, no face, face too far
 * or too close, face off centre, else ready. The first ready frame locks the exposure and tells
 * the listener.
 */
internal class DetectorSessionImpl(
    private val context: Context,
    private val cameraSdk: CameraSdk,
    private val config: ClaimResponse.LightingConfig,
    private val listener: DetectorSession.SessionListener,
    legacyListener: LegacyListener
) : DetectorSession {
    /**
     * A dark threshold from the legacy listener, when not null, overrides the claim's
     * darkLuminance; it is read once, at construction.
     */
    private val darkLuminance = legacyListener.darkThreshold ?: config.darkLuminance
    private var lastBitmap: Bitmap? = null
    private var lastState: CannyState? = null
    private var exif: ExifData? = null
    private var exposureLocked = false
    private var focalLength = 0f
    /**
     * Set by the first READY frame and never cleared, so onExposureLocked(true) and onReady fire
     * at most once per session.
     */
    private var ready = false

    /**
     * Volatile so that threads other than the one running analyze see the latest values and index.
     */
    @Volatile
    override var lastValues: LightingValues? = null
        private set

    @Volatile
    override var frameIndex: Int = 0
        private set

    override fun getLastBitmap(): Bitmap? = lastBitmap

    @Throws(DetectorException::class)
    override fun analyze(bitmap: Bitmap, faceFeature: FaceFeature?): LightingResult? {
        // Checked before any field changes, so a rejected frame leaves frameIndex, lastBitmap and
        // lastValues as they were; a zero size would also give luminance an empty clamping range.
        if (bitmap.width == 0 || bitmap.height == 0) throw DetectorException("Empty frame")
        frameIndex++
        lastBitmap = bitmap
        // The whole-frame figure decides only the too-dark and too-bright checks; its contrast is
        // dropped.
        val (frameLuminance, _) = luminance(bitmap, 0, 0, bitmap.width, bitmap.height)
        // With face bounds the reported values describe the face box; with no face they describe
        // the whole frame, so for a faceless frame the reported luminance equals frameLuminance.
        val values = faceFeature?.faceBounds?.let { bounds ->
            val (lum, contrast) = luminance(
                bitmap, bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt()
            )
            // Lux is attached to every value set, and is null while no EXIF has been set.
            LightingValues(lum, contrast, getExposure())
        } ?: luminance(bitmap, 0, 0, bitmap.width, bitmap.height).let { (lum, contrast) ->
            LightingValues(lum, contrast, getExposure())
        }
        lastValues = values
        // Brightness is judged before the face, so a dark frame with a well-placed face still
        // reports TOO_DARK, and face size and position are judged only on frames with a face.
        val state = when {
            frameLuminance < darkLuminance -> CannyState.TOO_DARK
            frameLuminance > config.brightLuminance -> CannyState.TOO_BRIGHT
            faceFeature == null -> CannyState.NO_FACE_PATH
            else -> faceState(bitmap, faceFeature)
        }
        lastState = state
        if (state == CannyState.READY && !ready) {
            ready = true
            listener.onExposureLocked(true)
            listener.onReady()
        }
        return LightingResult(state, values)
    }

    private fun faceState(bitmap: Bitmap, face: FaceFeature): CannyState {
        // Face width as a fraction of frame width: a 320 px face in a 1280 px frame gives 0.25,
        // and this is compared against minFaceWidth and then maxFaceWidth.
        val width = face.faceBounds.width() / bitmap.width
        // Only horizontal offset counts: a face centred at x 800 in a 1280 px frame gives |0.625 −
        // 0.5| = 0.125.
        val centreOffset = abs(face.faceBounds.centerX() / bitmap.width - 0.5f)
        return when {
            width < config.minFaceWidth -> CannyState.FACE_TOO_FAR
            width > config.maxFaceWidth -> CannyState.FACE_TOO_CLOSE
            centreOffset > config.maxCentreOffset -> CannyState.FACE_NOT_CENTERED
            else -> CannyState.READY
        }
    }

    /** Mean luminance (0 to 1) and its standard deviation over the rect, sampled every 4 px. */
    private fun luminance(bitmap: Bitmap, left: Int, top: Int, right: Int, bottom: Int): Pair<Double, Double> {
        // The rect is clamped into the bitmap and kept at least one pixel wide and high, so a face
        // box partly off-frame still gives a sample; for example, left −20 and right 100 become 0
        // and 100.
        val l = left.coerceIn(0, bitmap.width - 1)
        val t = top.coerceIn(0, bitmap.height - 1)
        val r = right.coerceIn(l + 1, bitmap.width)
        val b = bottom.coerceIn(t + 1, bitmap.height)
        var sum = 0.0
        var squares = 0.0
        var n = 0
        // One row buffer is reused for every sampled row of the rect.
        val row = IntArray(r - l)
        var y = t
        while (y < b) {
            // Only every fourth row and every fourth pixel in it is used, so a 100×100 rect gives
            // 25 × 25 = 625 samples.
            bitmap.getPixels(row, 0, row.size, l, y, row.size, 1)
            var x = 0
            while (x < row.size) {
                val c = row[x]
                // BT.601 luma weights, divided by 255 to give 0 to 1; pure white gives 1.0.
                val lum = (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c)) / 255.0
                sum += lum
                squares += lum * lum
                n++
                x += 4
            }
            y += 4
        }
        // n is at least 1 because the clamped rect always holds a pixel.
        val mean = sum / n
        // Variance is taken as mean of squares minus squared mean, floored at zero because
        // rounding can push it slightly negative; its root is the contrast.
        return mean to sqrt(maxOf(0.0, squares / n - mean * mean))
    }

    /**
     * Null until the first analyze; the lux is printed without decimals and shows null with no
     * EXIF.
     */
    override fun getStatus(): String? = lastValues?.let {
        "$cameraSdk ${lastState?.eventName} lum=%.2f contrast=%.2f lux=%s focal=%.1f locked=%b".format(
            it.luminance, it.contrast, it.lux?.let { lux -> "%.0f".format(lux) }, focalLength, exposureLocked
        )
    }

    /** Lux from the APEX brightness value: 2.5 × 2^Bv. */
    override fun getExposure(): Double? = exif?.let { 2.5 * 2.0.pow(it.brightnessValue) }

    override fun setLight(exif: ExifData) {
        this.exif = exif
    }

    /**
     * Only shown by getStatus; analyze neither reads nor sets it.
     */
    override fun setExposure(locked: Boolean) {
        exposureLocked = locked
    }

    override fun setCamera(focalLength: Float) {
        this.focalLength = focalLength
    }
}
