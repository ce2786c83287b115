package com.jallelor.sdk.core

/**
 * What a streamed frame is for.
 */
enum class FrameType {
    GPA_SUPPLEMENTARY_FRAME,
    GPA_FLASH_FRAME,
    LIVENESS_SUPPLEMENTARY_FRAME,
    LIVENESS_FRAME
}
