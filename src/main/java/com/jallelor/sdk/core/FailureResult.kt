package com.jallelor.sdk.core

import android.graphics.Bitmap
import com.jallelor.sdk.FailureReason

/**
 * Pairs the failure reason with an optional frame, which may be null.
 */
data class FailureResult (val reason: FailureReason, val frame: Bitmap?)
