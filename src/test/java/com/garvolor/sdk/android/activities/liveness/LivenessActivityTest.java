package com.garvolor.sdk.android.activities.liveness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.garvolor.sdk.android.SdkRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import garvolorserver.IdentityServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LivenessActivityTest {
    @Rule
    public SdkRule sdk = new SdkRule();

    @Test
    public void livenessWalksThroughFetchesAStreamTokenAndReportsTheCapture() {
        IdentityServer.Session session = sdk.server.issueToken(IdentityServer.VERIFY, "user-3");
        assertNull(SdkRule.initialize(session.token));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        String outcome = SdkRule.assertLiveness(host, true);

        assertNotNull(outcome);
        assertNotNull(session.livenessToken);
        assertEquals(1, session.livenessAttempts);
        assertTrue(sdk.server.calls().contains("POST /api/webapi/liveness/token"));
    }

    @Test
    public void livenessIsRefusedOnceTheServersAttemptsAreUsed() {
        IdentityServer.Session session = sdk.server.issueToken(IdentityServer.VERIFY, "user-4");
        session.livenessMaxAttempts = 2;
        assertNull(SdkRule.initialize(session.token));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        SdkRule.assertLiveness(host, false);
        SdkRule.assertLiveness(host, false);
        String third = SdkRule.assertLiveness(host, false);

        assertEquals("error Liveness is unavailable", third);
        assertEquals(2, sdk.server.calls().stream().filter(call -> call.endsWith("liveness/token")).count());
    }
}
