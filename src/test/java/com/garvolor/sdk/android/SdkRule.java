package com.garvolor.sdk.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.garvolor.sdk.android.Security.Response;
import com.garvolor.sdk.android.activities.manager.SdkInitializer;
import com.garvolor.sdk.android.interfaces.IIDInitResult;
import com.garvolor.sdk.android.interfaces.IIDLivenessResult;
import com.garvolor.sdk.android.libs.cameraview.CameraView;
import com.garvolor.sdk.android.session.Session;
import com.garvolor.sdk.android.utils.IIDLog;
import com.jallelor.sdk.cameray.CameraFeed;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import garvolorserver.IdentityServer;

/**
 * Runs the identity server stand-in around each test, clears the SDK's process-wide state, and follows the screens
 * the SDK starts the way Android would: each started intent is built into its activity, and a finished activity's
 * result goes back to the one that started it. The face-liveness capture screen, which opens in a new task, is built
 * as soon as it is started.
 */
public class SdkRule extends ExternalResource {
    public IdentityServer server;
    /** The last capture screen the face-liveness SDK started. */
    public static ActivityController<? extends Activity> capture;
    /** What the caller's liveness callback got from the last startLiveness. */
    public static String outcome;

    @Override
    protected void before() throws Throwable {
        Session.endSession();
        SdkInitializer.initInProgress = false;
        SdkInitializer.scanInProgress = false;
        SdkInitializer.livenessInProgress = false;
        SdkInitializer.sessionActive = false;
        CameraView.setPictureSource(null);
        CameraFeed.INSTANCE.setSource(index -> CameraFeed.INSTANCE.getDefaultFace());
        IIDLog.setLogListener(null);
        IIDLog.setLogLevel(Log.ASSERT);
        capture = null;
        server = IdentityServer.start();
    }

    @Override
    protected void after() {
        try {
            server.stop();
        } catch (Exception ignored) {
        }
    }

    /**
     * Idles the main looper, and its clock that the capture screen's countdown runs on, until the condition holds;
     * the SDKs' answers arrive from Volley's and the stream's threads.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (started != null && (started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
                capture = next();
            }
            if (condition.getAsBoolean()) {
                break;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** OneIdentity.initialize as the app calls it; returns null on success, else the error. */
    public static String initialize(String token) {
        final String[] outcome = new String[2];
        OneIdentity.initialize(RuntimeEnvironment.getApplication(), "api", token, new IIDInitResult() {
            @Override
            public void onSuccess() {
                outcome[0] = "ok";
            }

            @Override
            public void onError(String message) {
                outcome[0] = "error";
                outcome[1] = message;
            }
        });
        await(() -> outcome[0] != null);
        return outcome[1];
    }

    /**
     * OneIdentity.assertLiveness as the app calls it, through the walkthrough; returns the liveness screen it starts,
     * or null when the call answered at once.
     */
    public static ActivityController<? extends Activity> startLiveness(Activity host, boolean walkthrough) {
        outcome = null;
        OneIdentity.getInstance().assertLiveness(host, walkthrough, new IIDLivenessResult() {
            @Override
            public void onSuccess(Response response) {
                outcome = "success" + (response == null ? "" : " " + response.getMessage());
            }

            @Override
            public void onError(String message) {
                outcome = "error " + message;
            }

            @Override
            public void onCancelled() {
                outcome = "cancelled";
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        if (outcome != null) {
            return null;
        }
        if (walkthrough) {
            walkThrough(next());
        }
        return next();
    }

    /** startLiveness, then the capture to its end; returns the outcome the callback got. */
    public static String assertLiveness(Activity host, boolean walkthrough) {
        ActivityController<? extends Activity> liveness = startLiveness(host, walkthrough);
        await(() -> outcome != null);
        if (liveness != null) {
            liveness.pause().stop().destroy();
        }
        return outcome;
    }

    /** Taps the walkthrough's button page by page until it finishes. */
    public static void walkThrough(ActivityController<? extends Activity> walkthrough) {
        while (!walkthrough.get().isFinishing()) {
            walkthrough.get().findViewById(ViewIds.nextButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Builds the activity for the next intent the app or the SDK started. */
    public static ActivityController<? extends Activity> next() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity was started", intent != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a finished activity's result to the activity that started it for a result, and destroys it. */
    public static void returnResult(ActivityController<? extends Activity> child, Activity parent) {
        Activity activity = child.get();
        assertTrue(activity.getClass().getSimpleName() + " did not finish", activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        shadowOf(parent).receiveResult(activity.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        child.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
