package com.jallelor.sdk.core.exception

import android.content.Context
import com.jallelor.sdk.R

/**
 * Raised when the capture options or the claim's settings cannot be used.
 */
class InvalidOptionsException(context: Context, detail: String) :
    JalleLorException(context.getString(R.string.jallelor_error_invalid_options, detail))
