package com.jallelor.sdk.packet

import com.jallelor.sdk.claim.ClaimResponse
import com.jallelor.sdk.network.model.proto.StatusCode

/**
 * A packet from the streaming server.
 */
sealed class Packet {
    /** A packet this client does not know. */
    object Unknown : Packet()

    /** The answer to the client's packet of the same id; a status other than NONE is an error. */
    class Response(val id: Int, val status: StatusCode?, val message: String) : Packet()

    /** Which capture to run. */
    class Claim(val claim: ClaimResponse) : Packet()

    /** The server's progress in judging the capture, in percent, with a line to show. */
    class Progress(val percent: Int, val feedback: String) : Packet()

    /** The server has what it needs, or waited long enough: the capture is over. */
    object CaptureEnd : Packet()

    /** The verdict; reason is a FailureReason feedback code when success is false. */
    class Result(val success: Boolean, val reason: String) : Packet()

    class Error(val message: String) : Packet()
}
