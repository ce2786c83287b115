package com.jallelor.sdk.core.exception

import android.content.Context
import com.jallelor.sdk.R

/**
 * Raised when the streaming server reports an error.
 */
class ServerException(context: Context, detail: String) :
    JalleLorException(context.getString(R.string.jallelor_error_server, detail))
