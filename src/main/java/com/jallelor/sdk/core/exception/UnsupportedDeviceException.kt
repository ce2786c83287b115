package com.jallelor.sdk.core.exception

import android.content.Context
import com.jallelor.sdk.R

/**
 * Raised when the device lacks what a capture needs.
 */
class UnsupportedDeviceException(context: Context) :
    JalleLorException(context.getString(R.string.jallelor_error_unsupported_device))
