package com.jallelor.sdk.face.model

import android.graphics.RectF

/**
 * A face found in a frame: its bounds in the frame's pixels and, where the detector measures it,
 * its pose.
 */
data class FaceFeature(val faceBounds: RectF, val pose: Pose?)
