/*
 * One chunk of the encoded stream; isHeader marks the 16-byte header.
 */
package com.jallelor.sdk.codec

class EncoderOutput(val data: ByteArray, private val header: Boolean) {
    fun isHeader(): Boolean = header
}
