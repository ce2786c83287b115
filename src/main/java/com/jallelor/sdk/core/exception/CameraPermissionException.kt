package com.jallelor.sdk.core.exception

import android.content.Context
import com.jallelor.sdk.R

/**
 * Raised when the app may not use the camera.
 */
class CameraPermissionException(context: Context) :
    JalleLorException(context.getString(R.string.jallelor_error_camera_permission))
