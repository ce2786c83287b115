/*
 * What the encoder reports: it started, it stopped, or it failed with an UnexpectedErrorException.
 */
package com.jallelor.sdk.encoder

import com.jallelor.sdk.core.exception.UnexpectedErrorException

sealed class EncoderEvent {
    class EncoderErrorEvent(val exception: UnexpectedErrorException) : EncoderEvent()

    object EncoderStartedEvent : EncoderEvent()

    object EncoderStoppedEvent : EncoderEvent()
}
