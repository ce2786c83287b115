/*
 * Tracks request/response exchanges over a WebSocket transport. send gives each event the next
 * sequence id, encodes it with the parser and, when a callback is given, stores it by id and
 * restarts one shared timeout. receive decodes incoming bytes and dispatches them, and Response
 * packets reach handleResponse through the route set in init. handleResponse removes the matching
 * callback, then cancels the timer if nothing is pending or restarts it otherwise. The other
 * methods forward progress and byte totals to the counter and payload encoder.
 */
package com.jallelor.sdk.session

import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.dispatch.MessageDispatcher
import com.jallelor.sdk.dispatch.PayloadEncoder
import com.jallelor.sdk.dispatch.TimeoutTimer
import com.jallelor.sdk.encoding.EncodingException
import com.jallelor.sdk.liveness.NetworkSettings
import com.jallelor.sdk.packet.Packet
import com.jallelor.sdk.event.SdkEvent
import com.jallelor.sdk.protocol.ConstantProvider
import com.jallelor.sdk.protocol.PacketParser
import com.jallelor.sdk.websocket.WebSocketTransport

internal class SocketSession(
    options: NetworkSettings.NetworkOptions,
    private val retries: Int,
    private val timeoutAction: (String?) -> Unit,
    private val packetParser: PacketParser,
    private val constProvider: ConstantProvider,
    private val packetHandler: MessageDispatcher
) {

    private val payloadEncoder = PayloadEncoder()
    private val counter = PacketCounter()
    private val pendingCallbacks: MutableMap<Int, (Packet.Response) -> Unit> = HashMap()
    /**
     * Scales timeoutSeconds by 1000, so 30 becomes 30000; this one timer covers every pending
     * request.
     */
    private val timer = TimeoutTimer(options.timeoutSeconds * 1000)
    /**
     * Holds the key of the latest packet sent with a callback and is passed to timeoutAction; it
     * stays null until such a send.
     */
    private var lastPacketKey: String? = null

    init {
        // Responses are routed back to the callback registered for their packet id
        packetHandler.hashMap[Packet.Response::class] = { handleResponse(it as Packet.Response) }
    }

    fun pendingCount(): Int {
        return counter.count
    }

    fun getBytesSentTotal(): Long {
        return payloadEncoder.bytesSent
    }

    fun getRetries(): Int {
        return retries
    }

    fun cancelTimeout() {
        timer.cancelTimer()
    }

    fun resetCounters() {
        counter.clearCounts()
    }

    fun setReceived(received: Int) {
        counter.setReceived(received)
    }

    fun progressRatio(): Double {
        // Half of received over expected: 10 of 20 gives 0.5 * 0.5 = 0.25.
        return counter.received.toDouble() / counter.expected * 0.5
    }

    fun resetProgress() {
        counter.resetTotals()
    }

    @Throws(JalleLorException::class, EncodingException::class)
    fun encodePayload(data: ByteArray, twoByte: Boolean, token: String): ByteArray {
        return payloadEncoder.encode(data, twoByte, token)
    }

    fun addBytesSent(count: Long) {
        payloadEncoder.bytesSent += count
    }

    fun receive(data: ByteArray, errorCallback: (Exception) -> Unit) {
        try {
            packetHandler.dispatch(packetParser.decode(data))
        } catch (e: Exception) {
            errorCallback(e)
        }
    }

    fun setProgress(percent: Int) {
        // Stores a fraction, so 75 becomes 0.75.
        counter.setProgress(percent.toDouble() / 100)
    }

    fun getProgress(): Double {
        return counter.progressValue
    }

    fun send(packet: SdkEvent, transport: WebSocketTransport, callback: ((Packet.Response) -> Unit)?, errorCallback: (Exception) -> Unit) {
        val id = counter.sequence.incrementAndGet()
        // Only packets that expect a response are tracked by the timeout
        if (callback != null) {
            // The callback and timer are set up before the bytes go out, so they are in place when
            // the reply arrives.
            registerCallback(id, callback)
            updateLastPacketKey(constProvider.keyFor(packet))
        }
        try {
            transport.sendBytes(packetParser.encode(packet, id))
        } catch (e: Exception) {
            errorCallback(e)
        }
    }

    private fun handleResponse(response: Packet.Response) {
        val callback = pendingCallbacks[response.id]
        pendingCallbacks.remove(response.id)
        if (pendingCallbacks.isEmpty()) {
            cancelTimeout()
        } else {
            restartTimeout()
        }
        // Runs only after the timer is updated; a response whose id has no stored callback is
        // ignored.
        callback?.invoke(response)
    }

    private fun registerCallback(id: Int, cb: (Packet.Response) -> Unit) {
        pendingCallbacks[id] = cb
        restartTimeout()
    }

    fun restartTimeout() {
        timer.start { timeoutAction(lastPacketKey) }
    }

    private fun updateLastPacketKey(key: String) {
        lastPacketKey = key
    }
}
