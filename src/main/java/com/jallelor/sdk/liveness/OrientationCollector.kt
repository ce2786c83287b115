/*
 * Turns each display orientation into a frame orientation based on the camera sensor. It stores
 * the result on the scanner, which lets frame processing start, and sends the streamer the lens
 * facing and the angle in degrees.
 */
package com.jallelor.sdk.liveness

import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.geometry.OrientationResolver
import com.jallelor.sdk.scanner.StreamerAction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles changes of the display orientation
 */

internal class OrientationCollector(
    private val scanner: FaceScannerBase,
) : FlowCollector<Orientation> {

    override suspend fun emit(value: Orientation) {
        val sensorOrientation = scanner.cameraInfo.sensorOrientation
        val frameOrientation = OrientationResolver.resolve(sensorOrientation, value)

        scanner.orientation = frameOrientation

        scanner.streamerActions.emit(
            StreamerAction.FrameAction(
                scanner.cameraInfo.cameraLensFacing,
                frameOrientation.angleDegrees
            )
        )
    }
}
