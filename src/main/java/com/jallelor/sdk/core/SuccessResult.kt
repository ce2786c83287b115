package com.jallelor.sdk.core

import android.graphics.Bitmap

/**
 * A success may carry no captured frame, so frame can be null.
 */
data class SuccessResult (val frame: Bitmap?)
