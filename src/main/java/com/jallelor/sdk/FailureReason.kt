package com.jallelor.sdk

/**
 * Why the server judged a capture a failure. The feedback code is the text the server sends.
 */
enum class FailureReason(val feedbackCode: String) {
    EYES_CLOSED("eyes_closed"),
    FACE_TOO_CLOSE("face_too_close"),
    FACE_TOO_FAR("face_too_far"),
    MISALIGNED_FACE("misaligned_face"),
    OBSCURED_FACE("obscured_face"),
    TOO_BRIGHT("too_bright"),
    TOO_DARK("too_dark"),
    TOO_MUCH_MOVEMENT("too_much_movement"),
    SUNGLASSES("sunglasses"),
    USER_TIMEOUT("user_timeout"),
    NOT_SUPPORTED("not_supported");

    companion object {
        /** An unknown code gives null. */
        fun fromFeedbackCode(code: String): FailureReason? = values().firstOrNull { it.feedbackCode == code }
    }
}
