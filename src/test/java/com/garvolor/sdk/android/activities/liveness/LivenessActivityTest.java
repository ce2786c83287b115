/*
 * Runs face liveness end to end on a VERIFY session: a passing capture, a capture rejected as too
 * dark followed by try again, and a closed capture. CameraFeed's source decides what each capture
 * frame shows. SdkRule builds the screens the SDK starts and returns their results; the server
 * session records attempts and whether liveness passed.
 */
package com.garvolor.sdk.android.activities.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;

import com.garvolor.sdk.android.OneIdentity;
import com.garvolor.sdk.android.SdkRule;
import com.garvolor.sdk.android.ViewIds;
import com.garvolor.sdk.android.utils.IIDLog;
import com.jallelor.sdk.cameray.CameraFeed;
import com.jallelor.sdk.impl.ui.FullScreenActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import garvolorserver.IdentityServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LivenessActivityTest {
    @Rule
    public SdkRule sdk = new SdkRule();

    /**
     * A bare activity that calls the SDK as the app would, and receives the liveness screen's
     * results.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Issues a VERIFY token for reference and initialises the SDK with it, failing the test if
     * that does not succeed.
     */
    private IdentityServer.Session verify(String reference) {
        IdentityServer.Session session = sdk.server.issueToken(IdentityServer.VERIFY, reference);
        assertNull(SdkRule.initialize(session.token));
        return session;
    }

    @Test
    public void aCaptureIsStreamedVerifiedAndSubmittedByTheSdk() throws Exception {
        IdentityServer.Session session = verify("user-3");

        // The walkthrough is tapped through first; the capture then uses the default face the rule
        // set.
        String outcome = SdkRule.assertLiveness(host, true);

        assertEquals(true, session.livenessPassed);
        // The callback's message must match the Message the server kept under the SDK's response
        // ID.
        JSONObject kept = sdk.server.result(OneIdentity.getInstance().getResponseID());
        assertEquals("success " + kept.getString("Message"), outcome);
        assertEquals("Verification verified: liveness passed; documents []", kept.getString("Message"));
        // A successful liveness ends the session.
        assertFalse(OneIdentity.checkActiveSession());
    }

    @Test
    public void aTooDarkCaptureOpensTheFailureScreenAndTryAgainCapturesAnew() {
        IdentityServer.Session session = verify("user-4");
        // Every frame is a dark 480x640 face, which the check rejects as too dark.
        CameraFeed.INSTANCE.setSource(index -> CameraFeed.INSTANCE.face(480, 640, Color.rgb(30, 30, 32), Color.rgb(34, 26, 21)));
        List<String> log = new ArrayList<>();
        IIDLog.setLogLevel(Log.ERROR);
        IIDLog.setLogListener(log::add);

        ActivityController<? extends Activity> liveness = SdkRule.startLiveness(host, false);
        // The next started activity is the failure screen, opened without any tap once the dark
        // capture fails.
        SdkRule.await(() -> shadowOf(host.getApplication()).peekNextStartedActivity() != null);
        ActivityController<? extends Activity> failure = SdkRule.next();
        assertEquals(false, session.livenessPassed);
        assertTrue(log.contains("E/IdvSdk: Liveness: Liveness failure(reason): Liveness failed: it is too dark"));
        // The failure screen lists three reasons.
        assertEquals(3, ((ViewGroup) failure.get().findViewById(ViewIds.reasonsList)).getChildCount());

        // The source is switched back before try again, so the second capture passes.
        CameraFeed.INSTANCE.setSource(index -> CameraFeed.INSTANCE.getDefaultFace());
        // On the failure screen this button acts as try again.
        failure.get().findViewById(ViewIds.walkthroughSkipButton).performClick();
        SdkRule.returnResult(failure, liveness.get());
        SdkRule.await(() -> SdkRule.outcome != null);
        assertEquals("success Verification verified: liveness passed; documents []", SdkRule.outcome);
        // Two attempts: the dark one and the retry.
        assertEquals(2, session.livenessAttempts);
    }

    @Test
    public void closingTheCaptureCancelsAndUsesUpTheAttempt() {
        IdentityServer.Session session = sdk.server.issueToken(IdentityServer.VERIFY, "user-5");
        // One attempt allowed, set before initialize.
        session.livenessMaxAttempts = 1;
        assertNull(SdkRule.initialize(session.token));

        ActivityController<? extends Activity> liveness = SdkRule.startLiveness(host, false);
        // The capture screen opens in a new task, and SdkRule.await builds it into
        // SdkRule.capture.
        SdkRule.await(() -> SdkRule.capture != null);
        ((FullScreenActivity) SdkRule.capture.get()).getBinding().closeButton.performClick();
        SdkRule.await(() -> SdkRule.outcome != null);
        // startLiveness handed back the liveness screen, so the test tears it down itself.
        liveness.pause().stop().destroy();

        assertEquals("cancelled", SdkRule.outcome);
        // Closing the capture used up the only attempt, so the next call answers at once with this
        // error.
        assertEquals("error Liveness is unavailable", SdkRule.assertLiveness(host, false));
    }
}
