package com.jallelor.sdk.canny

/**
 * What a scanner judges of the face in a frame. The event name is the form sent to the server in
 * lux readings.
 */
enum class CannyState {
    NO_FACE_PATH,
    FACE_TOO_FAR,
    FACE_TOO_CLOSE,
    FACE_NOT_CENTERED,
    TOO_DARK,
    TOO_BRIGHT,
    READY,
    FACE_PATH,
    END_FACE_PATH;

    val eventName: String
        get() = name.lowercase()
}
