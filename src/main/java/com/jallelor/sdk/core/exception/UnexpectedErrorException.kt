package com.jallelor.sdk.core.exception

import android.content.Context
import com.jallelor.sdk.R

/**
 * Raised for a failure inside the SDK itself. Its reason is the cause's own description, which
 * callers report as the detail.
 */
class UnexpectedErrorException : JalleLorException {
    constructor(context: Context, cause: Throwable) :
        super(cause.toString(), cause)

    constructor(context: Context, detail: String) :
        super(detail)
}
