package com.jallelor.sdk.encoder

/**
 * The session's encoder component: it encodes the frames the scanner hands it.
 */
interface Encoder {
    fun stop()
}
