package com.jallelor.sdk.face

import android.graphics.Bitmap
import com.jallelor.sdk.face.model.FaceFeature

/**
 * A face detection engine.
 */
interface FaceDetector {
    val name: String

    /** The engine's confidence threshold, 0 to 1. */
    fun setOmega(value: Double)

    /** The most prominent face in the bitmap, or null. */
    fun detectFace(bitmap: Bitmap): FaceFeature?
}
