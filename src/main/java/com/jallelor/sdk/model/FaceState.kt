package com.jallelor.sdk.model

/**
 * The face state the capture screen shows; one constant for each canny state, of the same name.
 */
enum class FaceState {
    NO_FACE_PATH,
    FACE_TOO_FAR,
    FACE_TOO_CLOSE,
    FACE_NOT_CENTERED,
    TOO_DARK,
    TOO_BRIGHT,
    READY,
    FACE_PATH,
    END_FACE_PATH
}
