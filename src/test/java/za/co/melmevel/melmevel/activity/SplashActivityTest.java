/*
 * Launches the splash with the launcher's intent against a backend that is started before each
 * test and stopped after it, and reads which screen the splash opens. nextScreen alternates
 * advancing the paused main looper with short real sleeps, so that both the splash's posted delay
 * and the replies from background threads can arrive. The tests cover a first start, a returning
 * user, an emulator build fingerprint and a backend that is down.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import za.co.melmevel.melmevel.CacheImpl;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.util.StringResolver;

/**
 * The app's start: the manifest's launcher asks the stand-in for its clock and background images,
 * then opens the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * A test that stops this backend itself must start a new one before it ends, so that
     * stopBackend has a running backend to stop.
     */
    private Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the splash through create, start and resume, so its first requests are
        // already under way when this returns.
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** The screen the splash starts, waiting for the stand-in's answers and the splash's own delay. */
    private static String nextScreen(Activity splash) throws InterruptedException {
        // Polls for up to 15 seconds of wall-clock time. Each pass advances main-looper time by
        // 100 ms and then sleeps 10 ms for worker threads, and the loop returns null if nothing
        // has started by then.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // reported once.
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next.getComponent().getClassName();
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void aFirstStartOpensTheWelcomeScreenOnceTheStandInHasAnswered() throws Exception {
        assertEquals("za.co.melmevel.melmevel.activity.LandingActivity", nextScreen(launch()));
    }

    @Test
    public void aUserWhoHasSeenTheWelcomeGoesToTheLoginChooser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The value is produced through StringResolver with a fresh cache, so it is stored in the
        // same form the app writes rather than as the raw text.
        String yes = StringResolver.resolveSecond("true", app, new CacheImpl());
        // Both preference keys get the same value and apply() before launch, so the splash reads
        // them as already set.
        app.getSharedPreferences("gw_preferences", Context.MODE_PRIVATE).edit()
                .putString("a.rr.e", yes).putString("b.ew.e", yes).apply();
        assertEquals("za.co.melmevel.melmevel.activity.LoginSplashActivity", nextScreen(launch()));
    }

    @Test
    public void anEmulatorIsSentAwayBeforeAnyRequest() throws Exception {
        // Sets an emulator-style build fingerprint, so the splash must go straight to the emulator
        // screen without contacting the backend.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        Activity splash = launch();
        assertEquals("za.co.melmevel.melmevel.activity.EmulatorDetectedActivity", nextScreen(splash));
        // Finishing shows the splash does not stay in the back stack behind the emulator screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutTheBackendTheSplashSaysSoAndGoesNowhere() throws Exception {
        // Stops the backend before launch so that every request the splash makes fails.
        backend.stop();
        Activity splash = launch();
        // Waits until a dialog appears or 15 seconds pass, whichever comes first.
        for (long end = System.currentTimeMillis() + 15000; ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Advances two more seconds of looper time, so that any navigation scheduled after the
        // error would already have happened before the null check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.splash_error_occurred),
                ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // Restarts the backend so that the @After stop has a running backend to stop.
        backend = Backend.start();
    }
}
