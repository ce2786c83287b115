/*
 * Carries one encoded frame through the session's encoded-frame flow.
 */
package com.jallelor.sdk.encoder

class EncodedFrameEvent(val frame: EncodedFrame)
