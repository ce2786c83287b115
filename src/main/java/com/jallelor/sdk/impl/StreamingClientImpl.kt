/*
 * Runs on a single-threaded slice of Dispatchers.Default, so streamer actions, received packets
 * and the plain fields they touch are handled one at a time. Start opens the WebSocketClient, and
 * later actions send events through socketSession. socketSession parses each server packet and
 * routes it by class through MessageDispatcher to the handlers map. Every failure path goes
 * through fail, which emits one FailedEvent per call until doStop sets stopped.
 */
package com.jallelor.sdk.impl

import android.content.Context
import com.jallelor.sdk.api.StreamingClient
import com.jallelor.sdk.cameray.CameraFacing
import com.jallelor.sdk.claim.ClaimType
import com.jallelor.sdk.core.FrameType
import com.jallelor.sdk.core.PerformanceTelemetry
import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.core.exception.ServerException
import com.jallelor.sdk.dispatch.MessageDispatcher
import com.jallelor.sdk.encoder.EncoderType
import com.jallelor.sdk.event.SdkEvent
import com.jallelor.sdk.liveness.NetworkSettings
import com.jallelor.sdk.network.model.proto.StatusCode
import com.jallelor.sdk.packet.Packet
import com.jallelor.sdk.protocol.ConstantProvider
import com.jallelor.sdk.protocol.PacketParser
import com.jallelor.sdk.scanner.StreamerAction
import com.jallelor.sdk.session.SocketSession
import com.jallelor.sdk.statemachine.BiometricScannerUseCase
import com.jallelor.sdk.statemachine.BiometricScannerUseCase.UseCaseEvent
import com.jallelor.sdk.utils.BaseCoroutineScope
import com.jallelor.sdk.websocket.WebSocketClient
import com.jallelor.sdk.websocket.WebSocketTransport
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Streams one session over the WebSocket: does what the session's streamer actions ask, and turns
 * the server's packets into the session's events. Each packet that wants an answer (the token and
 * every frame) starts the response timeout; no answer in time fails the session.
 */
internal class StreamingClientImpl(
    private val context: Context,
    private val url: String,
    private val token: String,
    private val networkOptions: NetworkSettings.NetworkOptions,
    streamerActions: SharedFlow<StreamerAction>,
    private val sessionEvents: MutableSharedFlow<UseCaseEvent>,
    private val frameCount: MutableStateFlow<Int>,
    private val telemetry: PerformanceTelemetry,
) : BaseCoroutineScope(Dispatchers.Default.limitedParallelism(1)), StreamingClient {

    /**
     * Keyed by packet class; a class absent here has no handler. The lambdas read socketSession
     * and claimType only when packets arrive, after every field is initialised.
     */
    private val handlers = HashMap<KClass<out Packet>, (Packet) -> Unit>().apply {
        put(Packet.Claim::class) {
            // claimType decides the frame types in sendFrame; until a Claim arrives it is null,
            // and frames go out as genuine-presence types.
            claimType = (it as Packet.Claim).claim.type
            sessionEvents.tryEmit(UseCaseEvent.ClaimReceivedEvent(it.claim))
        }
        put(Packet.Progress::class) {
            val progress = it as Packet.Progress
            socketSession.setProgress(progress.percent)
            // the upload is the first half of the work, the server's judging the second
            val overall = 0.5 + socketSession.getProgress() / 2
            // With getProgress at 0.4 the event carries 0.7; at 0 it carries 0.5.
            sessionEvents.tryEmit(UseCaseEvent.ProgressEvent(BiometricScannerUseCase.Progress(overall, progress.feedback)))
        }
        put(Packet.CaptureEnd::class) { sessionEvents.tryEmit(UseCaseEvent.TimeoutEvent) }
        put(Packet.Result::class) { sessionEvents.tryEmit(UseCaseEvent.ResultReceivedEvent(it as Packet.Result)) }
        // A server error packet fails the session with the server's message.
        put(Packet.Error::class) { fail(ServerException(context, (it as Packet.Error).message)) }
    }

    /**
     * The timeout lambda receives the key of the packet left unanswered and names it in the
     * failure.
     */
    private val socketSession: SocketSession = SocketSession(
        networkOptions,
        0,
        { key -> fail(NetworkException(context, "No answer from the server to the $key packet")) },
        PacketParser(),
        ConstantProvider(),
        MessageDispatcher(handlers)
    )

    private var client: WebSocketClient? = null
    private var claimType: ClaimType? = null
    private var lensFacing = CameraFacing.FRONT
    private var rotation = 0
    /**
     * framesSent labels each frame against frameCount; framesAnswered counts only frames the
     * server accepted with status NONE and goes to setReceived.
     */
    private var framesSent = 0
    private var framesAnswered = 0

    /**
     * fail is reached both on this client's dispatcher and directly from transport callbacks such
     * as onError, so the flag is volatile.
     */
    @Volatile
    private var stopped = false

    /**
     * A transport error without a message is reported by its exception class name.
     */
    private val errorCallback: (Exception) -> Unit = { fail(NetworkException(context, it.message ?: it.javaClass.simpleName)) }

    private val listener = object : WebSocketTransport.Listener {
        override fun onOpen() {
            sessionEvents.tryEmit(UseCaseEvent.PauseEvent)
        }

        override fun onClosed() {
            // Cancelling here keeps a closed socket from later reporting an unanswered packet as a
            // timeout failure.
            socketSession.cancelTimeout()
        }

        override fun onMessage(data: ByteArray) {
            // handled on this client's thread, like the sends whose callbacks the answers run
            launch { socketSession.receive(data) { fail(ServerException(context, it.message ?: "Unreadable packet")) } }
        }

        override fun onError(message: String) {
            // Called on the transport's own callback rather than through launch, so it does not
            // wait for this client's dispatcher.
            fail(NetworkException(context, message))
        }

        override fun onClosing(reason: String, code: Int) {
            socketSession.cancelTimeout()
        }
    }

    init {
        launch {
            // Actions are handled one after another in arrival order.
            streamerActions.collect { handle(it) }
        }
    }

    private fun handle(action: StreamerAction) {
        // Every action except Start and FrameAction sends through client, so one that arrives
        // before Start fails the session with Not connected.
        when (action) {
            is StreamerAction.Start -> client = WebSocketClient(url, context, networkOptions).also { it.connect(listener) }
            is StreamerAction.ClientStart -> send(action.packet) { response -> check(response) }
            is StreamerAction.FrameAction -> {
                // Only stored: each later encoded frame reports the most recent lens facing and
                // rotation.
                lensFacing = action.lensFacing
                rotation = action.rotation
            }
            is StreamerAction.Lux -> send(SdkEvent.LuxReading(action.luxData), null)
            is StreamerAction.EncodedFrameAction -> sendFrame(action)
        }
    }

    private fun sendFrame(action: StreamerAction.EncodedFrameAction) {
        val frame = action.frame
        val liveness = claimType == ClaimType.LIVENESS
        // A LIVENESS claim with a supplementary frame gives LIVENESS_SUPPLEMENTARY_FRAME; with no
        // claim yet, a plain frame gives GPA_FLASH_FRAME.
        val frameType = when {
            liveness && frame.isSupplementary -> FrameType.LIVENESS_SUPPLEMENTARY_FRAME
            liveness -> FrameType.LIVENESS_FRAME
            frame.isSupplementary -> FrameType.GPA_SUPPLEMENTARY_FRAME
            else -> FrameType.GPA_FLASH_FRAME
        }
        // The boolean argument is true only when the token is longer than 255 characters.
        val data = socketSession.encodePayload(frame.data, token.length > 0xFF, token)
        // Incremented before sending, so the first frame is labelled 1/N, where N is frameCount's
        // value at that moment.
        framesSent++
        send(
            SdkEvent.FrameData(
                token, rotation, lensFacing, action.width, EncoderType.JPEG_SEQUENCE, action.height,
                lensFacing == CameraFacing.FRONT, action.samples, frameType, null, frame.timestamp,
                "$framesSent/${frameCount.value}", data
            )
        ) { response ->
            if (check(response)) socketSession.setReceived(++framesAnswered)
        }
        // Counted once the send is handed to socketSession, whether or not the server answers.
        socketSession.addBytesSent(data.size.toLong())
        // Telemetry follows the last frame and is sent without an answer callback.
        if (frame.isLast) send(SdkEvent.TelemetryEvent(telemetry.buildTelemetry()), null)
    }

    private fun send(event: SdkEvent, callback: ((Packet.Response) -> Unit)?) {
        // Without a client, nothing is sent and the session fails instead.
        val transport = client ?: return fail(NetworkException(context, "Not connected"))
        socketSession.send(event, transport, callback, errorCallback)
    }

    /** A response with any status but NONE fails the session. */
    private fun check(response: Packet.Response): Boolean {
        if (response.status == StatusCode.NONE) return true
        fail(ServerException(context, response.message))
        return false
    }

    private fun fail(exception: com.jallelor.sdk.core.exception.JalleLorException) {
        if (!stopped) sessionEvents.tryEmit(UseCaseEvent.FailedEvent(exception))
    }

    override fun doStop() {
        // Set before closing, so errors raised by the close itself are not reported as failures.
        stopped = true
        socketSession.cancelTimeout()
        client?.close()
    }
}
