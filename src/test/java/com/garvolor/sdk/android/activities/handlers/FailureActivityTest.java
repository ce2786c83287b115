/*
 * Drives the failure screen with its back button and checks that FailureResultHandler turns that
 * result into onCancelled. The host activity launches the failure screen, and the test passes its
 * result back by hand, with the launch's request code, as onActivityResult would.
 */
package com.garvolor.sdk.android.activities.handlers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.garvolor.sdk.android.SdkRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FailureActivityTest {

    private String answer;

    /** Try again is followed through LivenessActivity in LivenessActivityTest; back is the failure screen's other way out. */
    @Test
    public void backLeavesTheFailureScreenAsACancel() {
        Activity parent = Robolectric.buildActivity(Activity.class).setup().get();
        FailureResultHandler.launchFailure(parent, FailureResultHandler.FlowType.Liveness, -1);
        // The request code is read with peek, so the intent stays queued for SdkRule.next to
        // build.
        int requestCode = shadowOf(parent).peekNextStartedActivityForResult().requestCode;
        Activity failure = SdkRule.next().get();

        failure.onBackPressed();
        // The failure screen's own result code and intent go in unchanged, so the test checks the
        // result back produces.
        FailureResultHandler.handleResult(parent, requestCode, shadowOf(failure).getResultCode(), shadowOf(failure).getResultIntent(), new FailureResultHandler.ResultCallback() {
                    @Override
                    public void onSuccess() {
                        answer = "try again";
                    }

                    @Override
                    public void onCancelled() {
                        answer = "cancelled";
                    }
                });
        assertEquals("cancelled", answer);
    }
}
