/*
 * Runs face detection on camera frames and publishes the results to shared flows. Construction
 * starts the orientation collection that sets the orientation property, and frames are skipped
 * until it is set. Each frame is rotated, checked for a face and published on the face feature
 * flow, then handed to the subclass through processCannyFace. Failures become error events.
 */
package com.jallelor.sdk.liveness

import android.content.Context
import android.graphics.Bitmap
import com.jallelor.sdk.claim.ClaimResponse
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.UnexpectedErrorException
import com.jallelor.sdk.geometry.BitmapCropper
import com.jallelor.sdk.geometry.CoroutineLogger
import com.jallelor.sdk.api.ScannerFaceDetector
import com.jallelor.sdk.scanner.ScannerEvent
import com.jallelor.sdk.scanner.ScannerInterface
import com.jallelor.sdk.scanner.StreamerAction
import com.jallelor.sdk.camera.CameraInfo
import com.jallelor.sdk.camera.Frame
import com.jallelor.sdk.buffer.FrameBuffer
import com.jallelor.sdk.utils.BaseCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Base class for the face scanners.
 */
internal abstract class FaceScannerBase(
    private val context: Context,
    internal val cameraInfo: CameraInfo,
    private val claimResponse: ClaimResponse,
    private val faceDetector: ScannerFaceDetector,
    private val displayOrientationFlow: StateFlow<Orientation?>,
    private val scannerEvents: MutableSharedFlow<ScannerEvent>,
    internal val streamerActions: MutableSharedFlow<StreamerAction>,
    private val faceFeatureFlow: MutableSharedFlow<com.jallelor.sdk.face.model.FaceFeature?>,
    private val selfieBitmapFlow: MutableStateFlow<Bitmap?>,
    defaultDispatcher: CoroutineDispatcher,
): BaseCoroutineScope(defaultDispatcher), ScannerInterface {

    init {
        // The omega is passed to the detector only when the claim has one.
        claimResponse.omega?.also { faceDetector.setOmega(it.toDouble()) }

        launch {
            // filterNotNull ensures that only non-null orientations reach the collector.
            displayOrientationFlow.filterNotNull().collect(OrientationCollector(this@FaceScannerBase))
        }
    }

    override fun handleCoroutineException(coroutineContext: CoroutineContext, throwable: Throwable) {
        // tryEmit is used because this handler cannot suspend, so the event may be dropped if the
        // flow cannot take it right away.
        scannerEvents.tryEmit(ScannerEvent.ErrorEvent(com.jallelor.sdk.core.exception.UnexpectedErrorException(context, throwable)))
        super.handleCoroutineException(coroutineContext, throwable)
    }

    /**
     * This stays null until the first display orientation is collected.
     */
    internal var orientation: Orientation? = null

    protected val frameBuffer = FrameBuffer()

    /**
     * This counter is never reset, so the selfie check can match at most once. For example, with
     * frameToUseAsASelfie = 5, the check matches on the fifth call.
     */
    private var frameCount = 0
    /**
     * The previous detection result, so a missing face is logged only when a face was seen on the
     * frame before.
     */
    private var lastFaceFeature: com.jallelor.sdk.face.model.FaceFeature? = null

    /**
     * Handles a rotated frame bitmap together with the face feature detected in it.
     */
    abstract suspend fun processCannyFace(frame: Frame, bitmap: Bitmap, faceFeature: com.jallelor.sdk.face.model.FaceFeature?)

    /** By default each frame gets the canny processing. */
    override suspend fun processFrame(frame: Frame) = processFrameForCanny(frame)

    internal val job: Job
        get() = coroutineContext.job

    protected suspend fun processFrameForCanny(frame: Frame) {
        // Copying the property into a local keeps one rotation for the whole frame, even if the
        // collector changes it meanwhile.
        val orientation = orientation ?: return

        val frameBitmap = BitmapCropper.rotate(frame.toBitmap(frameBuffer), orientation) ?:
            return emitError(UnexpectedErrorException(context, "Bitmap can not be null"))

        val faceFeature = faceDetector.detectFace(frameBitmap)
        // Publishing in a separate coroutine keeps processCannyFace from waiting on flow
        // subscribers.
        launch {
            when {
                faceFeature == null -> {
                    if (lastFaceFeature != null) CoroutineLogger.logTag(this)
                }
                else -> {
                    CoroutineLogger.logTag(this)
                    "Found: $faceFeature"
                }
            }
            lastFaceFeature = faceFeature
            faceFeatureFlow.emit(faceFeature)
        }

        // Only JalleLorException is turned into an error event here; other exceptions reach
        // handleCoroutineException.
        try {
            processCannyFace(frame, frameBitmap, faceFeature)
        } catch (e: JalleLorException) {
            e.printStackTrace()
            emitError(e)
        }
    }

    protected suspend fun emitSelfieFrameIfRequired(frame: Frame, frameToUseAsASelfie: Int) {
        frameCount++
        if ((frameCount) == frameToUseAsASelfie && claimResponse.isSelfieRequired()) {

            // If orientation is still null when this runs, no selfie is emitted. The counter has
            // already passed the target, so none will follow.
            launch {
                orientation?.also { orientation ->
                    val selfie = BitmapCropper.rotate(frame.bitmapAt(1), orientation)
                    selfieBitmapFlow.emit(selfie)
                }
            }
        }
    }

    protected suspend fun emitError(e: JalleLorException) {
        // Unlike tryEmit, this suspends until the event can be delivered.
        scannerEvents.emit(ScannerEvent.ErrorEvent(e))
    }
}
