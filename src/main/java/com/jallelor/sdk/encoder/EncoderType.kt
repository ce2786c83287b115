package com.jallelor.sdk.encoder

/**
 * The stream format of the encoded frames.
 */
enum class EncoderType {
    /** A header, then each frame as its stream position and a JPEG image. */
    JPEG_SEQUENCE
}
