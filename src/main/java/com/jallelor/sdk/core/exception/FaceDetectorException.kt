package com.jallelor.sdk.core.exception

import android.content.Context
import com.jallelor.sdk.R

/**
 * Raised when no face detector can be made on this device.
 */
class FaceDetectorException(context: Context, cause: Throwable) :
    JalleLorException(context.getString(R.string.jallelor_error_face_detector, cause.message ?: cause.javaClass.simpleName), cause)
