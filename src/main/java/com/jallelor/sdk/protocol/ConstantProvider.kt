package com.jallelor.sdk.protocol

import com.jallelor.sdk.event.SdkEvent

/**
 * The name of each packet kind, as logged and reported when its answer does not come.
 */
internal class ConstantProvider {
    fun keyFor(event: SdkEvent): String = when (event) {
        is SdkEvent.Token -> "token"
        is SdkEvent.FrameData -> "frame"
        is SdkEvent.LuxReading -> "lux"
        is SdkEvent.FrameTiming -> "timing"
        is SdkEvent.Payload -> "payload"
        is SdkEvent.TelemetryEvent -> "telemetry"
    }
}
