package com.jallelor.sdk.client

import com.jallelor.sdk.event.SdkEvent

/**
 * Describes the session to the server.
 */
internal interface SessionClient {
    /** The packet that opens the capture on the server. */
    fun clientStartPacket(): SdkEvent
}
