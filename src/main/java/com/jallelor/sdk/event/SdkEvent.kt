/*
 * Defines the closed set of internal events the SDK passes around, each class carrying the values
 * for one kind; because the interface is sealed, a `when` over SdkEvent can cover every kind
 * without an else branch.
 */
package com.jallelor.sdk.event

import android.graphics.RectF
import com.jallelor.sdk.cameray.CameraFacing
import com.jallelor.sdk.encoder.EncoderType
import com.jallelor.sdk.core.FrameType
import com.jallelor.sdk.core.PerformanceTelemetry
import com.jallelor.sdk.liveness.SensorSample
import com.jallelor.sdk.lux.LuxData
import com.jallelor.sdk.camera.Frame
import org.json.JSONObject

internal sealed interface SdkEvent {
    class LuxReading(val luxData: LuxData) : SdkEvent

    class FrameTiming(
        val timestamp: Long,
        val index: Int
    ) : SdkEvent

    /**
     * FrameData is a plain class, not a data class, so two events are equal only when they are the
     * same instance, and the bytes in data are never compared by content.
     */
    class FrameData(
        val token: String,
        val rotation: Int,
        val cameraLensFacing: CameraFacing,
        val width: Int,
        val encoderType: EncoderType,
        val height: Int,
        val mirrored: Boolean,
        val samples: List<SensorSample>?,
        val frameType: FrameType,
        val faceRect: RectF?,
        val timestamp: Long?,
        val frameId: String?,
        val data: ByteArray
    ) : SdkEvent

    class Token(val value: String?) : SdkEvent

    class Payload(
        val data: Frame,
        val paramsJSON: JSONObject
    ) : SdkEvent

    class TelemetryEvent(
        val telemetryData: PerformanceTelemetry.TelemetryReport
    ) : SdkEvent
}
