package com.jallelor.sdk.camera

import com.jallelor.sdk.model.ExifData

/**
 * Lighting facts the camera learns, for the lighting detector.
 */
sealed class LightingAction {
    class FocalLength(val value: Float) : LightingAction()

    class ExposureLock(val value: Boolean) : LightingAction()

    class Exif(val value: ExifData) : LightingAction()
}
