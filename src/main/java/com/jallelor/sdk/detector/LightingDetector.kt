package com.jallelor.sdk.detector

import android.graphics.Bitmap
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.lighting.LightingResult
import com.jallelor.sdk.lux.LightingValues

/**
 * Judges the light on the face in each frame.
 */
interface LightingDetector {
    /** Ambient light from the light sensor, in lux; negative when there is none. */
    fun getLightLevel(): Float

    fun getLastBitmap(): Bitmap?

    /** Null until the detector has what it needs (camera and claim). */
    fun analyze(bitmap: Bitmap, faceFeature: FaceFeature?): LightingResult?

    /** A line describing the last verdict, for debugging. */
    fun getStatus(): String?

    /** The scene's light in lux as the camera exposure tells it, or null. */
    fun getExposure(): Double?

    /** The values of the last verdict. */
    val debugValues: LightingValues?

    /** How many frames have been analysed. */
    val frameIndex: Int

    fun stop()
}
