package com.jallelor.sdk.api

/**
 * Holds the session's scanner: builds it once the camera and the claim are known, and feeds it
 * the camera frames.
 */
interface SessionInfo {
    /** The capture is over: the scanner stops taking frames. */
    fun stopCapture()

    fun stop()
}
