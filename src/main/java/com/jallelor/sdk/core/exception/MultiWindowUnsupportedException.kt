package com.jallelor.sdk.core.exception

import android.content.Context
import com.jallelor.sdk.R

/**
 * Raised when the launching activity is in multi-window mode.
 */
class MultiWindowUnsupportedException(context: Context) :
    JalleLorException(context.getString(R.string.jallelor_error_multi_window))
