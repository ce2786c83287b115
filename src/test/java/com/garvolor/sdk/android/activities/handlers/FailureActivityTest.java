package com.garvolor.sdk.android.activities.handlers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.garvolor.sdk.android.SdkRule;
import com.garvolor.sdk.android.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FailureActivityTest {

    private String answer;
    private int requestCode;

    /** Shows the liveness failure screen from a parent, as LivenessActivity does, and routes its result. */
    private ActivityController<? extends Activity> fail(Activity parent) {
        FailureResultHandler.launchFailure(parent, FailureResultHandler.FlowType.Liveness, -1);
        requestCode = shadowOf(parent).peekNextStartedActivityForResult().requestCode;
        return SdkRule.next();
    }

    private void route(Activity parent, ActivityController<? extends Activity> failure) {
        Activity screen = failure.get();
        FailureResultHandler.handleResult(parent, requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent(), new FailureResultHandler.ResultCallback() {
                    @Override
                    public void onSuccess() {
                        answer = "try again";
                    }

                    @Override
                    public void onCancelled() {
                        answer = "cancelled";
                    }
                });
    }

    @Test
    public void tryAgainAndBackLeaveTheFailureScreenWithTheirOwnAnswers() {
        Activity parent = Robolectric.buildActivity(Activity.class).setup().get();

        ActivityController<? extends Activity> failure = fail(parent);
        assertEquals(3, ((ViewGroup) failure.get().findViewById(ViewIds.reasonsList)).getChildCount());
        failure.get().findViewById(ViewIds.walkthroughSkipButton).performClick();
        route(parent, failure);
        assertEquals("try again", answer);

        failure = fail(parent);
        failure.get().onBackPressed();
        route(parent, failure);
        assertEquals("cancelled", answer);
    }
}
