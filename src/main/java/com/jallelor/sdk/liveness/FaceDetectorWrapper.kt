/*
 * Wraps a face detector chosen by FaceDetectorFactory from the context and capture options,
 * publishes its name once on construction and publishes a timing metric after every detection.
 * Calls to detectFace run one at a time under the mutex, so the meter's start, stop and reset
 * always bracket a single detection.
 */
package com.jallelor.sdk.liveness

import android.content.Context
import android.graphics.Bitmap
import com.jallelor.sdk.api.ScannerFaceDetector
import com.jallelor.sdk.face.FaceDetector
import com.jallelor.sdk.face.FaceDetectorFactory
import com.jallelor.sdk.face.model.FaceFeature
import com.jallelor.sdk.geometry.AverageEncodeTime
import com.jallelor.sdk.metrics.FacesPerSecondMeter
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class FaceDetectorWrapper(
    context: Context,
    captureOptions: NetworkSettings.CaptureOptions,
    faceDetectorType: MutableStateFlow<String>,
    private val faceDetectorFPS: MutableStateFlow<AverageEncodeTime>,
    defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseCoroutineScope(defaultDispatcher), ScannerFaceDetector {

    private val facesPerSecondMeter = FacesPerSecondMeter()
    /**
     * Built once per wrapper, from context and captureOptions.
     */
    private val faceDetector: FaceDetector =
        FaceDetectorFactory.create(context, captureOptions).getFaceDetector(context)
    private val mutex = Mutex()

    init {
        launch {
            // Emitted from a coroutine because emit suspends, so the constructor may return before
            // the name is published.
            faceDetectorType.emit(faceDetector.name)
        }
    }

    override fun setOmega(value: Double) {
        faceDetector.setOmega(value)
    }

    override suspend fun detectFace(bitmap: Bitmap): FaceFeature? = mutex.withLock {
        facesPerSecondMeter.startFrame()
        faceDetector
            .detectFace(bitmap)
            .also {
                emitFpsMetric()
            }
    }

    private suspend fun emitFpsMetric() {
        with(facesPerSecondMeter) {
            stop()
            reset()
            faceDetectorFPS.emit(averageEncodeTime)
        }
    }
}
