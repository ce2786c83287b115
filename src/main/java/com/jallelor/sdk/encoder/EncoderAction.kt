package com.jallelor.sdk.encoder

import com.jallelor.sdk.camera.Frame

/**
 * Requests to the encoder. totalFrames is the number of non-supplementary frames the scan sends
 * in all; the encoder stops once it has encoded that many.
 */
sealed class EncoderAction {
    class EncodeFrameAction(val frame: Frame, val isSupplementary: Boolean, val totalFrames: Int) : EncoderAction()
}
