/*
 * Builds the debug overlay text from the session's flows, and only when debug output is enabled at
 * construction. Three coroutines run: one keeps the latest lighting line and rewrites the text,
 * one keeps the latest face feature, and one rewrites whenever any of four timing flows changes.
 * write reads each StateFlow's current value at call time and replaces debugText with five
 * newline-joined lines.
 */
package com.jallelor.sdk.impl

import android.content.Context
import android.util.Size
import com.jallelor.sdk.camera.CameraInfo
import com.jallelor.sdk.cameray.CameraSdk
import com.jallelor.sdk.debug.DebugOptions
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.geometry.AverageEncodeTime
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * With debug output on, writes the session's camera, encoder and detector figures into the
 * debug text, once a second and on each lighting debug line.
 */
class EventObserver(
    context: Context,
    private val cameraInfo: StateFlow<CameraInfo?>,
    private val previewSize: StateFlow<Size?>,
    private val encoderType: StateFlow<String>,
    private val cameraSdk: StateFlow<CameraSdk?>,
    private val cameraFps: StateFlow<AverageEncodeTime>,
    private val rendererFps: StateFlow<AverageEncodeTime>,
    private val encoderTime: StateFlow<AverageEncodeTime>,
    private val faceDetectorFps: StateFlow<AverageEncodeTime>,
    private val rendererSize: StateFlow<Size?>,
    private val faceDetectorType: StateFlow<String>,
    private val lightingDebug: SharedFlow<String>,
    private val faceFeatures: SharedFlow<FaceFeature?>,
    private val debugText: MutableStateFlow<String>
) : BaseCoroutineScope() {
    /**
     * Empty until the first lighting line arrives, so the fifth line stays blank until then.
     */
    private var lastLighting = ""
    /**
     * Face updates do not call write, so a new face appears at the next write; a null feature
     * prints as null.
     */
    private var lastFace: FaceFeature? = null

    init {
        if (DebugOptions(context).isEnabled) {
            launch { lightingDebug.collect { lastLighting = it; write() } }
            launch { faceFeatures.collect { lastFace = it } }
            launch {
                // The lambda discards the values because write reads each flow itself; StateFlows
                // always hold a value, so this fires at once and then on each change of any of the
                // four.
                combine(cameraFps, rendererFps, encoderTime, faceDetectorFps) { _, _, _, _ -> }.collect { write() }
            }
        }
    }

    private fun write() {
        // averageTime is multiplied by 1000 for the ms label, e.g. 0.0125 prints as 12.5 ms; a
        // null camera, lens or size prints as null.
        debugText.value = listOf(
            "camera ${cameraSdk.value} ${cameraInfo.value?.cameraLensFacing} ${previewSize.value} %.1f fps".format(cameraFps.value.fps),
            "renderer ${rendererSize.value} %.1f fps".format(rendererFps.value.fps),
            "encoder ${encoderType.value} %.1f ms".format(encoderTime.value.averageTime * 1000),
            "detector ${faceDetectorType.value} %.1f fps face ${lastFace?.faceBounds}".format(faceDetectorFps.value.fps),
            lastLighting
        ).joinToString("\n")
    }
}
