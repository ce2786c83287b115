package com.jallelor.sdk.model

import android.graphics.Rect
import android.graphics.RectF

/**
 * The part of the camera frame a liveness scan uses, in pixels and as fractions of the frame.
 */
data class CameraFrameInfo(val cropRect: Rect, val cropRectNormalised: RectF)
