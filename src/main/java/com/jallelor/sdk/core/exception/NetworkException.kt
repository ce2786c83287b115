package com.jallelor.sdk.core.exception

import android.content.Context
import com.jallelor.sdk.R

/**
 * Raised when the streaming connection fails or the server does not answer in time.
 */
class NetworkException(context: Context, detail: String) :
    JalleLorException(context.getString(R.string.jallelor_error_network, detail))
