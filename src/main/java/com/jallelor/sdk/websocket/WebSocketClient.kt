/*
 * Wraps a socket from WebSocketFactory in the WebSocketTransport interface and relays its okhttp
 * callbacks to a single listener. connect must be called first, because it stores the listener and
 * opens the socket. After that, open, binary message, closing, closed and failure events are
 * forwarded, with frames converted to byte arrays. The send and close methods delegate straight to
 * the socket, and isOpened reports a flag that onOpen sets.
 */
package com.jallelor.sdk.websocket

import android.content.Context
import com.jallelor.sdk.geometry.CoroutineLogger
import com.jallelor.sdk.liveness.NetworkSettings
import com.jallelor.sdk.logging.IPLog
import com.jallelor.sdk.network.WebSocketFactory
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class WebSocketClient(
    url: String,
    context: Context,
    networkOptions: NetworkSettings.NetworkOptions
) : WebSocketTransport {

    /**
     * The socket is created with the client, but no connection starts until connect opens it.
     */
    private val socket = WebSocketFactory.createSocket(url, context, networkOptions)
    private var opened: Boolean = false
    private var listener: WebSocketTransport.Listener? = null

    fun connect(listener: WebSocketTransport.Listener) {
        this.listener = listener
        socket.open(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                opened = true
                listener.onOpen()
            }

            override fun onClosed(
                webSocket: WebSocket,
                code: Int,
                reason: String
            ) {
                super.onClosed(webSocket, code, reason)
                listener.onClosed()
            }

            // Only this binary overload is relayed, so text frames do not reach the listener.
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                super.onMessage(webSocket, bytes)
                listener.onMessage(bytes.toByteArray())
            }

            override fun onFailure(
                webSocket: WebSocket,
                t: Throwable,
                response: Response?
            ) {
                super.onFailure(webSocket, t, response)
                // A throwable without a message yields an empty string, so the listener always
                // receives non-null error text.
                val errorMessage = t.message ?: ""
                IPLog.e(CoroutineLogger.tag(this), "Error: $errorMessage")
                listener.onError(errorMessage)
            }

            override fun onClosing(
                webSocket: WebSocket,
                code: Int,
                reason: String
            ) {
                super.onClosing(webSocket, code, reason)
                // The listener takes reason before code, the reverse of okhttp's order.
                listener.onClosing(reason, code)
            }
        })
    }

    fun sendText(text: String) = socket.sendText(text)
    override fun sendBytes(data: ByteArray) = socket.sendBytes(data)
    fun isOpened() = opened
    fun close() = socket.close()
}
