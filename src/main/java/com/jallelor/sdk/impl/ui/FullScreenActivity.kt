/*
 * Hosts the capture UI for whichever session SessionManager holds at creation; without one it
 * finishes at once. onCreate applies the session's UI options and reports orientation, renderer
 * rate and renderer size back to the session. collect then starts one MainScope coroutine per
 * session flow, each handing its values to a collector given this activity or to showFlash or
 * showLaAction. Those paths drive the prompt, the oval, the countdown and the flash progress, and
 * the camera texture is handed over once. onDestroy cancels every coroutine.
 */
package com.jallelor.sdk.impl.ui

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.util.Size
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.jallelor.sdk.JalleLor
import com.jallelor.sdk.R
import com.jallelor.sdk.api.ActiveSession
import com.jallelor.sdk.cameray.Orientation
import com.jallelor.sdk.core.FlashColor
import com.jallelor.sdk.core.FrameType
import com.jallelor.sdk.core.SessionManager
import com.jallelor.sdk.debug.DebugOptions
import com.jallelor.sdk.fullscreen.FullScreenBinding
import com.jallelor.sdk.geometry.AverageEncodeTime
import com.jallelor.sdk.graphics.jallelor.OpenGLRenderer
import com.jallelor.sdk.model.ScanProgress
import com.jallelor.sdk.options.HapticFeedback
import com.jallelor.sdk.pipeline.LaViewAction
import com.jallelor.sdk.protected_.ShapePathTracer
import com.jallelor.sdk.ui.views.HovalayView
import com.jallelor.sdk.ui.views.ShimmeringImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The capture screen: the camera preview under the face oval, the prompts, and the flash
 * colours. It shows the active session (SessionManager.activeSession) and closes when the session ends;
 * its close button cancels the capture. Each subclass fixes one screen orientation.
 */
abstract class FullScreenActivity : Activity() {

    /**
     * setLivenessState maps both scan states to the hold-still prompt and LIVENESS_FINISH to the
     * done prompt.
     */
    enum class LivenessState {
        LIVENESS_SCAN,
        LIVENESS_SUPPLEMENTARY_FRAME,
        LIVENESS_FINISH
    }

    /** The orientation the manifest fixes for this screen. */
    protected abstract val orientation: Orientation

    /**
     * Set in onCreate only after an active session is found; when none exists the activity
     * finishes first and these stay unset, so reading them throws.
     */
    lateinit var binding: FullScreenBinding
        private set
    lateinit var viewModel: ActiveSession
        private set
    lateinit var debugOptions: DebugOptions
        private set
    lateinit var vibrator: HapticFeedback
        private set

    /**
     * These read binding on every access, so they work only after onCreate has inflated it.
     */
    val overlayView: HovalayView
        get() = binding.hovalView
    val pointView: ShimmeringImageView
        get() = binding.logoImage
    val previewView: ImageView
        get() = binding.histogramPreview
    val cameraPreview: OpenGLRenderer
        get() = binding.renderer
    val debugText
        get() = binding.debugText

    /** A genuine-presence scan is counting down or flashing. */
    val gpaInProgress = MutableStateFlow(false)
    /** The session wants this screen showing. */
    val screenStateFlow = MutableStateFlow(false)

    /**
     * Main-thread scope for all of this screen's coroutines; onDestroy cancels it.
     */
    private val scope = MainScope()
    /**
     * Scaled and placed on the first flash, from the overlay's size at that moment.
     */
    private val tracer = ShapePathTracer()
    /**
     * Stops a second countdown from starting while the prompt stays ready; retry clears it.
     */
    private var countdownStarted = false
    /**
     * Makes the renderer texture go to the session at most once per activity.
     */
    private var cameraStarted = false
    /**
     * Set by onScreenInactive, so a countdown still waiting does not go on to complete.
     */
    private var ended = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val session = SessionManager.activeSession
        if (session == null) {
            finish()
            return
        }
        viewModel = session
        debugOptions = DebugOptions(this)
        vibrator = HapticFeedback(this)
        binding = FullScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val ui = session.uiOptions
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays unless the
        // options allow screenshots.
        if (!ui.enableScreenshots) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        binding.titleText.text = ui.title
        ui.fontPath?.let { path ->
            runCatching { Typeface.createFromFile(path) }.getOrNull()?.let {
                binding.titleText.typeface = it
                binding.promptText.typeface = it
            }
        }
        (ui.filter as? JalleLor.Options.Filter.LineDrawingFilter)?.let { cameraPreview.setFilter(it) }
        overlayView.strokeColor = ui.notReadyOvalStrokeColor
        binding.closeButton.setOnClickListener { cancel() }
        debugText.visibility = if (debugOptions.isEnabled()) View.VISIBLE else View.GONE

        // Both orientations start as the one this subclass fixes.
        session.displayOrientation.value = orientation
        session.relativeOrientation.value = orientation
        // The renderer rate comes from the display, not from measurement: at 60 Hz each time field
        // is 1/60 ≈ 0.0167 s and the rate is 60. A display reporting 0 or less falls back to 60.
        val refreshRate = windowManager.defaultDisplay.refreshRate.toDouble().takeIf { it > 0 } ?: 60.0
        session.rendererFps.value = AverageEncodeTime(1 / refreshRate, 1 / refreshRate, 1 / refreshRate, refreshRate)
        // Read after queued UI work has run; a dimension still at 0 falls back to the display's
        // pixel width or height.
        cameraPreview.post {
            session.rendererSize.value = Size(
                cameraPreview.width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels,
                cameraPreview.height.takeIf { it > 0 } ?: resources.displayMetrics.heightPixels
            )
        }
        collect(session)
    }

    /**
     * with(scope) makes each launch a child of scope, and this inside a launch is that coroutine's
     * scope, which some collectors receive along with the activity.
     */
    private fun collect(session: ActiveSession) = with(scope) {
        launch { session.screenStates.collect(ScreenStateCollector(this@FullScreenActivity)) }
        launch {
            // Re-evaluated whenever either the screen state or gpaInProgress changes.
            FilteredFlow(combine(screenStateFlow, gpaInProgress) { active, inProgress ->
                BooleanAndNotFilter().invokeWithFlags(active, inProgress)
            }).collect(BooleanStateCollector(this@FullScreenActivity))
        }
        launch { session.previewSize.filterNotNull().collect(PreviewSizeCollector(this, this@FullScreenActivity)) }
        launch {
            // Emits only once cropRect and previewSize are both non-null, then on any change of
            // the three, with orientation given in degrees.
            combine(session.cropRect.filterNotNull(), session.previewSize.filterNotNull(), session.displayOrientation) { crop, size, o ->
                CameraFrameTripleLambda().createWithArgs(crop, size, o.angleDegrees)
            }.collect(CameraFrameCollector(this@FullScreenActivity))
        }
        // Consecutive states that SameStateComparator treats as equal are skipped.
        launch { session.gpaViewState.distinctUntilChanged(SameStateComparator).collect(GpaStateCollector(this, this@FullScreenActivity)) }
        launch { session.gpaViewActions.collect(GpaActionCollector(this, this@FullScreenActivity)) }
        launch { session.flashColors.collect { showFlash(it) } }
        launch { session.laViewState.distinctUntilChanged(ReferenceEqualityPredicate).collect(LaStateCollector(this, this@FullScreenActivity)) }
        launch { session.laViewActions.collect { showLaAction(it) } }
        launch { session.laProgress.filterNotNull().collect(BlurProgressCollector(this@FullScreenActivity)) }
        launch { session.livenessActions.collect(LivenessActionCollector(this, this@FullScreenActivity)) }
        launch { session.debugText.collect(PreferenceTextCollector(this@FullScreenActivity)) }
    }

    private fun cancel() {
        // emit suspends, so it runs in a coroutine and the click returns at once.
        scope.launch { viewModel.cancelRequests.emit(JalleLor.Canceller.USER) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        cancel()
    }

    override fun onDestroy() {
        // Cancelling first stops every collector before the views are torn down.
        scope.cancel()
        super.onDestroy()
    }

    /** The screen is showing and no flashes run: the camera starts on the renderer's texture. */
    fun onBooleanStateChanged() {
        // Later calls do nothing, even if the state changes again after a retry.
        if (cameraStarted) return
        cameraStarted = true
        scope.launch { viewModel.rendererTexture.emit(cameraPreview.surfaceTexture) }
    }

    fun onScreenInactive() {
        // Marked before finishing, so startAfterInitialDelay skips countdownComplete if it wakes
        // afterwards.
        ended = true
        finish()
    }

    fun setGpaState(prompt: Int) {
        binding.promptText.setText(prompt)
        // Only the ready prompt switches the oval to the ready colour and starts the countdown,
        // once until retry clears countdownStarted.
        val ready = prompt == R.string.jallelor_prompt_ready
        overlayView.strokeColor = if (ready) viewModel.uiOptions.readyOvalStrokeColor else viewModel.uiOptions.notReadyOvalStrokeColor
        if (ready && !countdownStarted) {
            countdownStarted = true
            scope.launch { InitialDelayCoroutine(this@FullScreenActivity)(this) }
        }
    }

    /** Counts down on the prompt, then tells the scanner to flash. */
    suspend fun startAfterInitialDelay(coroutineScope: CoroutineScope) {
        gpaInProgress.emit(true)
        // With COUNTDOWN_SECONDS at 3 the prompt shows 3, 2, 1 for a second each, so the countdown
        // completes about three seconds after ready.
        for (second in COUNTDOWN_SECONDS downTo 1) {
            binding.promptText.text = getString(R.string.jallelor_prompt_countdown, second)
            delay(1000)
        }
        // ended is checked only after the last second, not between seconds.
        if (ended) return
        countdownComplete(this)
    }

    private fun showFlash(flash: FlashColor) {
        binding.rootLayout.setBackgroundColor(getColor(flash.color.code))
        binding.promptText.setText(R.string.jallelor_prompt_hold_still)
        // The traced shape is taken as 300 by 400 units, scaled to 80% of the overlay's width and
        // centred: on a 1000×1600 overlay the scale is 800/300 ≈ 2.67 and the offset is (100,
        // ≈266.7).
        if (tracer.isOffsetZero) {
            val scale = overlayView.width * 0.8f / 300f
            tracer.setScale(scale)
            tracer.setOffset((overlayView.width - 300f * scale) / 2, (overlayView.height - 400f * scale) / 2)
        }
        // For the first of four flashes (frameIndex 0, queued 3) the fraction is 0.25, and for the
        // last (frameIndex 3, queued 0) it is 1.0; the point at that fraction along the shape is
        // emitted with it.
        val fraction = (flash.frameIndex + 1f) / (flash.frameIndex + 1 + flash.queued)
        val (x, y) = tracer.getPointAtFraction(fraction).let { it[0] to it[1] }
        scope.launch { ConfigCollector(this@FullScreenActivity).emit(ScanProgress(fraction, x, y)) }
    }

    private fun showLaAction(action: LaViewAction) {
        // SetProcessing with false leaves the prompt unchanged.
        when (action) {
            is LaViewAction.SetProcessing ->
                if (action.processing) binding.promptText.setText(R.string.jallelor_prompt_processing)
            is LaViewAction.Reset -> setLivenessState(LivenessState.LIVENESS_SCAN)
            is LaViewAction.Complete -> binding.promptText.setText(R.string.jallelor_prompt_done)
            is LaViewAction.CropRequested -> overlayView.strokeColor = viewModel.uiOptions.livenessOvalStrokeColor
            is LaViewAction.ShowOverlay -> overlayView.setHoles(action.bottomHole, action.topHole)
            is LaViewAction.HideOverlay -> overlayView.setHoles(null, null)
        }
    }

    fun showFrame(frameType: FrameType) {
        previewView.contentDescription = frameType.name
        previewView.visibility = View.VISIBLE
    }

    fun retry() {
        // Clears the countdown guard and gpaInProgress, so the next ready prompt starts a fresh
        // countdown.
        countdownStarted = false
        scope.launch { gpaInProgress.emit(false) }
        overlayView.reset()
    }

    fun showLaState(prompt: Int) {
        binding.promptText.setText(prompt)
    }

    fun setLivenessState(state: LivenessState) {
        binding.promptText.setText(
            when (state) {
                LivenessState.LIVENESS_SCAN -> R.string.jallelor_prompt_hold_still
                LivenessState.LIVENESS_SUPPLEMENTARY_FRAME -> R.string.jallelor_prompt_hold_still
                LivenessState.LIVENESS_FINISH -> R.string.jallelor_prompt_done
            }
        )
    }

    fun resetLiveness() {
        // Unlike resetLivenessAttempt, this also hides the preview while keeping its space in the
        // layout.
        overlayView.reset()
        previewView.visibility = View.INVISIBLE
    }

    fun resetLivenessAttempt() {
        overlayView.reset()
    }

    private companion object {
        const val COUNTDOWN_SECONDS = 3
    }
}
