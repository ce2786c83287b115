/*
 * Events a scanner reports; the only one carries a failure's exception.
 */
package com.jallelor.sdk.scanner

import com.jallelor.sdk.core.exception.JalleLorException

sealed class ScannerEvent {
    class ErrorEvent(val exception: JalleLorException) : ScannerEvent()
}
