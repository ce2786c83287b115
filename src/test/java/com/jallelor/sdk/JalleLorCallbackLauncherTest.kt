/*
 * Robolectric tests that start a capture through JalleLorCallbackLauncher against a JalleLorServer
 * started per test, with frames from CameraFeed.source. The shared listener appends progress
 * callbacks to heard and stores whichever ending callback fires in outcome. awaitOutcome pumps the
 * main looper and builds the FullPortraitActivity the launch starts, so the capture can run. serve
 * must come before launch, whose default token reads server!!. tearDown closes the server and
 * restores the default camera source.
 */
package com.jallelor.sdk

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.jallelor.sdk.cameray.CameraFeed
import com.jallelor.sdk.core.exception.CaptureAlreadyActiveException
import com.jallelor.sdk.core.exception.InvalidOptionsException
import com.jallelor.sdk.core.exception.JalleLorException
import com.jallelor.sdk.core.exception.NetworkException
import com.jallelor.sdk.impl.ui.FullPortraitActivity
import com.jallelor.sdk.impl.ui.FullScreenActivity
import jallelorserver.JalleLorServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Captures launched through the public API, streamed to the stand-in server, with the stand-in
 * camera playing images made here. The SDK needs nothing of the app's own Application.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class JalleLorCallbackLauncherTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * The same URL is where serve starts the server and where launch points the launcher.
     */
    private val url = context.getString(R.string.jallelor_streaming_url)
    private var server: JalleLorServer? = null
    /**
     * Only connecting, connected and processing are recorded here, in arrival order; ending
     * callbacks overwrite outcome instead, so the last one wins.
     */
    private val heard = mutableListOf<String>()
    private var outcome: Any? = null
    private var screen: FullScreenActivity? = null

    private val listener = object : JalleLorCallbackLauncher.Listener {
        override fun onConnecting() { heard += "connecting" }
        override fun onConnected() { heard += "connected" }
        override fun onProcessing(progress: Double, feedback: String) { heard += "processing" }
        override fun onSuccess(result: JalleLor.SuccessResult) { outcome = result }
        override fun onFailure(result: JalleLor.FailureResult) { outcome = result }
        override fun onError(exception: JalleLorException) { outcome = exception }
        override fun onCancelled(canceller: JalleLor.Canceller) { outcome = canceller }
    }

    @After
    fun tearDown() {
        server?.close()
        // CameraFeed.source is assigned globally and some tests replace it, so it is reset to keep
        // their frames out of later tests.
        CameraFeed.source = { CameraFeed.defaultFace }
    }

    /** The server ends a capture that has not sent all its frames after captureSeconds. */
    private fun serve(claimType: String = JalleLorServer.GENUINE_PRESENCE, captureSeconds: Double = 15.0) =
        JalleLorServer(claimType, captureSeconds).start(url).also { server = it }

    /**
     * The default token evaluates server!!, so calling launch before serve throws a
     * NullPointerException.
     */
    private fun launch(options: JalleLor.Options = JalleLor.Options(), token: String = server!!.issueToken()) {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        JalleLorCallbackLauncher().apply { setListener(listener) }.launch(host, url, token, options)
    }

    /** Runs the main looper (and its clock) in step with real time, opening the capture screen when the SDK starts it. */
    private fun awaitOutcome(seconds: Long = 20, until: () -> Boolean = { outcome != null }) {
        // The deadline uses the wall clock; each pass advances the looper's clock by 20 ms and
        // sleeps 10 ms so the server's threads can answer in real time.
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // nextStartedActivity removes the intent it returns, so each started screen is built
            // once; screen keeps the latest one.
            shadowOf(context).nextStartedActivity?.let { intent ->
                assertEquals(FullPortraitActivity::class.java.name, intent.component!!.className)
                screen = Robolectric.buildActivity(FullPortraitActivity::class.java, intent).setup().get()
            }
            Thread.sleep(10)
        }
        // On a timeout, the message lists the callbacks heard so far, showing how far the capture
        // got.
        assertTrue("timed out; heard $heard", until())
    }

    @Test
    fun genuinePresenceCaptureEndsInSuccess() {
        serve()
        launch()
        awaitOutcome()
        assertTrue("outcome $outcome", outcome is JalleLor.SuccessResult)
        assertNotNull((outcome as JalleLor.SuccessResult).frame)
        assertTrue("heard $heard", heard.containsAll(listOf("connected", "processing")))
        // A successful capture must also finish its capture screen.
        assertTrue(screen!!.isFinishing)
    }

    @Test
    fun livenessCaptureEndsInSuccess() {
        serve(JalleLorServer.LIVENESS)
        launch()
        awaitOutcome()
        assertTrue("outcome $outcome", outcome is JalleLor.SuccessResult)
    }

    @Test
    fun secondLaunchIsRefusedWhileASessionIsActive() {
        serve()
        launch()
        // This waits only for connected, not an outcome, so the first session is still active when
        // the second launch is made.
        awaitOutcome { "connected" in heard }
        launch()
        awaitOutcome()
        assertTrue("outcome $outcome", outcome is CaptureAlreadyActiveException)
        // the first session ends when its server goes
        outcome = null
        server!!.close()
        awaitOutcome()
        assertTrue("outcome $outcome", outcome is NetworkException)
    }

    @Test
    fun unusableOptionsAreReportedAsAnError() {
        serve()
        // A zero timeout is rejected before any connection, so heard must stay empty.
        launch(JalleLor.Options().apply { timeoutSecs = 0 })
        awaitOutcome()
        assertTrue("outcome $outcome", outcome is InvalidOptionsException)
        assertEquals(emptyList<String>(), heard)
    }

    @Test
    fun serverThatDoesNotAnswerTimesOut() {
        // The server accepts the connection but does not reply; the 1-second timeout should fire
        // well inside the 5-second wait.
        serve().setAnswering(false)
        launch(JalleLor.Options().apply { timeoutSecs = 1 })
        awaitOutcome(seconds = 5)
        assertTrue("outcome $outcome", outcome is NetworkException)
    }

    @Test
    fun darkFramesFailAsTooDark() {
        CameraFeed.source = { CameraFeed.face(480, 640, Color.rgb(30, 30, 32), Color.rgb(34, 26, 21)) }
        // A 3-second captureSeconds lets the server end the capture early, so the frames' quality
        // decides the failure reason.
        serve(captureSeconds = 3.0)
        launch()
        awaitOutcome()
        assertEquals(FailureReason.TOO_DARK, (outcome as JalleLor.FailureResult).reason)
    }

    @Test
    fun framesWithoutAFaceFailAsObscured() {
        CameraFeed.source = { CameraFeed.face(480, 640, Color.rgb(200, 200, 205), Color.rgb(200, 200, 205)) }
        serve(captureSeconds = 3.0)
        launch()
        awaitOutcome()
        assertEquals(FailureReason.OBSCURED_FACE, (outcome as JalleLor.FailureResult).reason)
    }

    @Test
    fun closeButtonCancelsTheCapture() {
        serve()
        launch()
        // The close button lives on the capture screen, so this waits until awaitOutcome has built
        // it.
        awaitOutcome { screen != null }
        screen!!.binding.closeButton.performClick()
        awaitOutcome()
        assertEquals(JalleLor.Canceller.USER, outcome)
        assertTrue(screen!!.isFinishing)
    }
}
