package com.jallelor.sdk.api

/**
 * Talks to the streaming server for one session.
 */
interface StreamingClient {
    fun stop()
}
