package com.jallelor.sdk.session

import android.graphics.Bitmap
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.lighting.LightingResult
import com.jallelor.sdk.lux.LightingValues
import com.jallelor.sdk.model.ExifData

/**
 * One lighting-detection run, for one camera and claim.
 */
interface DetectorSession {
    interface SessionListener {
        /** The face is ready: lit, sized and centred. */
        fun onReady()
        fun onExposureLocked(locked: Boolean)
    }

    fun getLastBitmap(): Bitmap?

    @Throws(DetectorException::class)
    fun analyze(bitmap: Bitmap, faceFeature: FaceFeature?): LightingResult?

    fun getStatus(): String?

    fun getExposure(): Double?

    val lastValues: LightingValues?

    val frameIndex: Int

    fun setLight(exif: ExifData)

    fun setExposure(locked: Boolean)

    fun setCamera(focalLength: Float)
}
