package com.jallelor.sdk.dispatch

import com.jallelor.sdk.encoding.EncodingException
import java.io.ByteArrayOutputStream

/**
 * Binds a frame payload to the session token: the token's length (one byte, or two with
 * twoByte), the token (UTF-8), then the data. Counts the bytes sent.
 */
class PayloadEncoder {
    var bytesSent: Long = 0

    @Throws(EncodingException::class)
    fun encode(data: ByteArray, twoByte: Boolean, token: String): ByteArray {
        val tokenBytes = token.toByteArray(Charsets.UTF_8)
        val limit = if (twoByte) 0xFFFF else 0xFF
        if (tokenBytes.size > limit) throw EncodingException("Token of ${tokenBytes.size} bytes does not fit")
        val out = ByteArrayOutputStream(tokenBytes.size + data.size + 2)
        if (twoByte) out.write(tokenBytes.size shr 8)
        out.write(tokenBytes.size and 0xFF)
        out.write(tokenBytes)
        out.write(data)
        return out.toByteArray()
    }
}
