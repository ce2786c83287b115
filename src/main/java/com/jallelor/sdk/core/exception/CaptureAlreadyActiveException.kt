package com.jallelor.sdk.core.exception

import android.content.Context
import com.jallelor.sdk.R

/**
 * Raised when a capture is launched while another session is still active.
 */
class CaptureAlreadyActiveException(context: Context) :
    JalleLorException(context.getString(R.string.jallelor_error_capture_already_active))
