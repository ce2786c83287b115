package com.jallelor.sdk.protocol

import android.graphics.Bitmap
import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.WireFormat
import com.jallelor.sdk.claim.ClaimResponse
import com.jallelor.sdk.event.SdkEvent
import com.jallelor.sdk.network.model.proto.StatusCode
import com.jallelor.sdk.packet.Packet
import java.io.ByteArrayOutputStream
import org.json.JSONObject

/**
 * The streaming protocol, in protobuf wire format.
 *
 * Client packet: 1 id (int32), then one of 2 token (string), 3 frame (FrameData), 4 lux
 * (LuxReading), 5 timing (FrameTiming), 6 payload (Payload), 7 telemetry (JSON string).
 * FrameData: 1 token, 2 rotation, 3 lens, 4 width, 5 encoder, 6 height, 7 mirrored, 8 samples
 * (repeated Sample: 1 id, 2 first ms, 3 last ms, 4 sensor types), 9 frame type, 10 face rect
 * (1-4 left, top, right, bottom as float), 11 timestamp, 12 frame id, 13 data.
 * LuxReading: 1 event, 2 timestamp, 3 frame index, 4 luminance, 5 contrast, 6 lux.
 * FrameTiming: 1 timestamp, 2 index. Payload: 1 JPEG, 2 params (JSON string).
 *
 * Server packet: 1 id (int32), then one of 2 response (1 status, 2 message), 3 claim (JSON
 * string), 4 progress (1 percent, 2 feedback), 5 capture end (empty), 6 result (1 success,
 * 2 reason), 7 error (1 message).
 */
internal class PacketParser {

    fun encode(event: SdkEvent, id: Int): ByteArray = message {
        writeInt32(1, id)
        when (event) {
            is SdkEvent.Token -> writeString(2, event.value ?: "")
            is SdkEvent.FrameData -> writeByteArray(3, message {
                writeString(1, event.token)
                writeInt32(2, event.rotation)
                writeString(3, event.cameraLensFacing.name)
                writeInt32(4, event.width)
                writeString(5, event.encoderType.name)
                writeInt32(6, event.height)
                writeBool(7, event.mirrored)
                event.samples?.forEach { sample ->
                    writeByteArray(8, message {
                        writeInt32(1, sample.id)
                        writeInt64(2, sample.firstTimeStampMs)
                        writeInt64(3, sample.lastTimeStampMs)
                        sample.getSensorData().keys.forEach { writeInt32(4, it) }
                    })
                }
                writeString(9, event.frameType.name)
                event.faceRect?.let { rect ->
                    writeByteArray(10, message {
                        writeFloat(1, rect.left)
                        writeFloat(2, rect.top)
                        writeFloat(3, rect.right)
                        writeFloat(4, rect.bottom)
                    })
                }
                event.timestamp?.let { writeInt64(11, it) }
                event.frameId?.let { writeString(12, it) }
                writeByteArray(13, event.data)
            })
            is SdkEvent.LuxReading -> writeByteArray(4, message {
                val lux = event.luxData
                writeString(1, lux.event)
                writeInt64(2, lux.timestamp)
                writeInt32(3, lux.frameIndex)
                writeDouble(4, lux.values.luminance)
                writeDouble(5, lux.values.contrast)
                lux.values.lux?.let { writeDouble(6, it) }
            })
            is SdkEvent.FrameTiming -> writeByteArray(5, message {
                writeInt64(1, event.timestamp)
                writeInt32(2, event.index)
            })
            is SdkEvent.Payload -> writeByteArray(6, message {
                val jpeg = ByteArrayOutputStream().also { event.data.bitmapAt(1).compress(Bitmap.CompressFormat.JPEG, 90, it) }
                writeByteArray(1, jpeg.toByteArray())
                writeString(2, event.paramsJSON.toString())
            })
            is SdkEvent.TelemetryEvent -> writeString(7, event.telemetryData.toJsonString())
        }
    }

    /**
     * A packet with no known body decodes as Unknown; bytes that are not a packet at all throw.
     */
    fun decode(bytes: ByteArray): Packet {
        val input = CodedInputStream.newInstance(bytes)
        var id = 0
        var packet: Packet = Packet.Unknown
        while (true) {
            val tag = input.readTag()
            if (tag == 0) break
            when (WireFormat.getTagFieldNumber(tag)) {
                1 -> id = input.readInt32()
                2 -> packet = fields(input.readByteArray()).let {
                    Packet.Response(id, StatusCode.forNumber(it.int(1)), it.string(2))
                }
                3 -> packet = Packet.Claim(ClaimResponse.fromJson(JSONObject(input.readString())))
                4 -> packet = fields(input.readByteArray()).let { Packet.Progress(it.int(1), it.string(2)) }
                5 -> {
                    input.readByteArray()
                    packet = Packet.CaptureEnd
                }
                6 -> packet = fields(input.readByteArray()).let { Packet.Result(it.int(1) != 0, it.string(2)) }
                7 -> packet = fields(input.readByteArray()).let { Packet.Error(it.string(1)) }
                else -> input.skipField(tag)
            }
        }
        return packet
    }

    private fun message(write: CodedOutputStream.() -> Unit): ByteArray {
        val out = ByteArrayOutputStream()
        val coded = CodedOutputStream.newInstance(out)
        coded.write()
        coded.flush()
        return out.toByteArray()
    }

    /** The varint and length-delimited fields of a nested message, by number. */
    private class Fields(val values: Map<Int, Any>) {
        fun int(number: Int): Int = (values[number] as? Long)?.toInt() ?: 0
        fun string(number: Int): String = (values[number] as? ByteArray)?.toString(Charsets.UTF_8) ?: ""
    }

    private fun fields(bytes: ByteArray): Fields {
        val input = CodedInputStream.newInstance(bytes)
        val values = HashMap<Int, Any>()
        while (true) {
            val tag = input.readTag()
            if (tag == 0) break
            when (WireFormat.getTagWireType(tag)) {
                WireFormat.WIRETYPE_VARINT -> values[WireFormat.getTagFieldNumber(tag)] = input.readInt64()
                WireFormat.WIRETYPE_LENGTH_DELIMITED -> values[WireFormat.getTagFieldNumber(tag)] = input.readByteArray()
                else -> input.skipField(tag)
            }
        }
        return Fields(values)
    }
}
