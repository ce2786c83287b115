/*
 * Submits identity data through the OneIdentity singleton to an IdentityServer session and checks
 * the server's refusal. submit blocks until either callback fires, and the test reads the result
 * from the shared outcome slot.
 */
package com.garvolor.sdk.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.garvolor.sdk.android.OneIdentity;
import com.garvolor.sdk.android.SdkRule;
import com.garvolor.sdk.android.Security.ErrorResponse;
import com.garvolor.sdk.android.Security.Response;
import com.garvolor.sdk.android.interfaces.IIDSubmitResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import garvolorserver.IdentityServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransactionValidatorTest {
    @Rule
    public SdkRule sdk = new SdkRule();

    /**
     * Single-slot array so the anonymous callback can write to it; it holds a Response or an
     * ErrorResponse, whichever arrives, and stays null until then.
     */
    private final Object[] outcome = new Object[1];

    private void submit(Activity host) {
        OneIdentity.getInstance().submitData(host, new IIDSubmitResult() {
            @Override
            public void onSuccess(Response response) {
                outcome[0] = response;
            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                outcome[0] = errorResponse;
            }
        });
        // Wait until one of the callbacks has filled the slot, so the test never reads it while it
        // is still null.
        SdkRule.await(() -> outcome[0] != null);
    }

    @Test
    public void submitWithoutLivenessReturnsTheServersError() {
        IdentityServer.Session session = sdk.server.issueToken(IdentityServer.VERIFY, "user-6");
        assertNull(SdkRule.initialize(session.token));

        submit(Robolectric.buildActivity(Activity.class).setup().get());

        // If onSuccess fired instead, this cast throws ClassCastException, so a success also fails
        // the test.
        ErrorResponse error = (ErrorResponse) outcome[0];
        assertEquals(400, error.getErrorCode());
        assertEquals("A liveness check is required", error.getErrorMessage());
        // Extras carries the server's machine-readable error code alongside the human message.
        assertEquals("LIVENESS_REQUIRED", error.getExtras());
    }
}
