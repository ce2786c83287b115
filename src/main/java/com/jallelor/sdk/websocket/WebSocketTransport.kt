package com.jallelor.sdk.websocket

/**
 * A binary message channel to the streaming server.
 */
interface WebSocketTransport {
    interface Listener {
        fun onOpen()
        fun onClosed()
        fun onMessage(data: ByteArray)
        fun onError(message: String)
        fun onClosing(reason: String, code: Int)
    }

    fun sendBytes(data: ByteArray): Boolean
}
