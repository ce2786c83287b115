package com.jallelor.sdk.core.exception

/**
 * Base of every error a capture can end with. The reason is the text shown or logged for it.
 */
open class JalleLorException(val reason: String, cause: Throwable? = null) : Exception(reason, cause)
