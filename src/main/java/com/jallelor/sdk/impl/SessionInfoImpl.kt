/*
 * Keeps the scanner component fed. One coroutine passes each new non-null pairing of camera info
 * and claim to provideValues, and another forwards each camera frame to the current scanner
 * interface while capturing. stopCapture ends the forwarding and stops the scanner, and doStop
 * does the same.
 */
package com.jallelor.sdk.impl

import android.content.Context
import com.jallelor.sdk.api.SessionInfo
import com.jallelor.sdk.camera.CameraInfo
import com.jallelor.sdk.camera.Frame
import com.jallelor.sdk.claim.ClaimResponse
import com.jallelor.sdk.liveness.NetworkSettings
import com.jallelor.sdk.scanner.ScannerEvent
import com.jallelor.sdk.session.ScannerComponent
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Builds the scanner through the scanner component whenever the camera or the claim changes, and
 * hands it each camera frame until the capture is over.
 */
class SessionInfoImpl(
    private val context: Context,
    private val scannerComponent: ScannerComponent,
    private val uiOptions: NetworkSettings.UiOptions,
    claim: StateFlow<ClaimResponse?>,
    cameraInfo: StateFlow<CameraInfo?>,
    frames: SharedFlow<Frame>,
    private val errors: MutableSharedFlow<ScannerEvent>
) : BaseCoroutineScope(), SessionInfo {
    /**
     * Written by stopCapture and read by the frame collector, which may run on other threads,
     * hence volatile; once false it never becomes true again.
     */
    @Volatile
    private var capturing = true

    init {
        launch {
            // combine emits whenever either flow changes; pairs with a null side are skipped, so
            // provideValues runs again on each later camera or claim change.
            combine(cameraInfo, claim) { camera, claimResponse -> camera to claimResponse }.collect { (camera, claimResponse) ->
                if (camera != null && claimResponse != null) scannerComponent.provideValues(camera, claimResponse)
            }
        }
        launch {
            frames.collect { frame ->
                if (capturing) scannerComponent.getScannerInterface()?.onNewFrame(frame)
            }
        }
    }

    /**
     * The camera and claim collector keeps running after this; only frame forwarding ends.
     */
    override fun stopCapture() {
        capturing = false
        scannerComponent.getScannerInterface()?.stop()
    }

    override fun doStop() {
        stopCapture()
    }
}
