package com.jallelor.sdk.encoder

/**
 * One encoded frame: the first carries the stream header in front of its own data.
 */
class EncodedFrame(
    val data: ByteArray,
    val isLast: Boolean,
    val timestamp: Long,
    val isSupplementary: Boolean
)
