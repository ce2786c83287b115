/*
 * A face detector for the scanners: detectFace suspends, and its result may be null.
 */
package com.jallelor.sdk.api

import android.graphics.Bitmap
import com.jallelor.sdk.face.model.FaceFeature

/**
 * The scanners' face detector.
 */
interface ScannerFaceDetector {
    fun setOmega(value: Double)

    suspend fun detectFace(bitmap: Bitmap): FaceFeature?

    fun stop()
}
