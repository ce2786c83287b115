/*
 * Snapshots four StateFlow timing sources into a serializable telemetry report. buildTelemetry
 * reads each flow's current value once and wraps the four values in an FpsTelemetry inside a
 * TelemetryReport. Both classes implement TelemetryPayload, so toJsonString on the report yields a
 * JSON object whose single "telemetry" key holds the four averages.
 */
package com.jallelor.sdk.core

import com.jallelor.sdk.geometry.AverageEncodeTime
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject

class PerformanceTelemetry(
    private val cameraFPS: StateFlow<AverageEncodeTime>,
    private val rendererFPS: StateFlow<AverageEncodeTime>,
    private val encoderAverageTime: StateFlow<AverageEncodeTime>,
    private val faceDetectorFPS: StateFlow<AverageEncodeTime>
) {
    /**
     * Only each flow's current value is copied, so later changes to the flows do not alter a
     * report already built.
     */
    fun buildTelemetry(): TelemetryReport {
        return TelemetryReport(
            FpsTelemetry(
                camera = cameraFPS.value,
                renderer = rendererFPS.value,
                encoder = encoderAverageTime.value,
                faceDetector = faceDetectorFPS.value,
            )
        )
    }

    interface TelemetryPayload {
        fun toJsonObject(): JSONObject

        /**
         * This default is shared by both payloads, so each implementation only has to build its
         * JSONObject.
         */
        fun toJsonString(): String =
            toJsonObject().toString()
    }

    class TelemetryReport(private val fpsTelemetry: FpsTelemetry) : TelemetryPayload {
        override fun toJsonObject() = JSONObject().also {
            it.put("telemetry", fpsTelemetry.toJsonObject())
        }
    }

    class FpsTelemetry(
        private val camera: AverageEncodeTime,
        private val renderer: AverageEncodeTime,
        private val encoder: AverageEncodeTime,
        private val faceDetector: AverageEncodeTime,
    ) : TelemetryPayload {

        /**
         * Each entry stores what average() returns when this method is called, not when the report
         * was built.
         */
        override fun toJsonObject() = JSONObject().also {
            it.put("ffs", faceDetector.average())
            it.put("cfs", camera.average())
            it.put("tte", encoder.average())
            it.put("rfs", renderer.average())
        }
    }
}
