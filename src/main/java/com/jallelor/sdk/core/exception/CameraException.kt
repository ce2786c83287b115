package com.jallelor.sdk.core.exception

import android.content.Context
import com.jallelor.sdk.R

/**
 * Raised when the camera fails to open or deliver frames.
 */
class CameraException : JalleLorException {
    constructor(context: Context, cause: Throwable) :
        super(context.getString(R.string.jallelor_error_camera, cause.message ?: cause.javaClass.simpleName), cause)

    constructor(context: Context, detail: String) :
        super(context.getString(R.string.jallelor_error_camera, detail))
}
