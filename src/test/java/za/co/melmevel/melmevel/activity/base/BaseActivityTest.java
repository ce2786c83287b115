/*
 * Each test gets a fresh Screen, with a backend started before it and both torn down after, so
 * each test sees only its own screen and routes. Tests drive the Robolectric main looper by hand.
 * idle advances its clock, which the instrumented session timer follows, and awaitNextScreen polls
 * for a started activity while it lets asynchronous answers land. assertBackAtLogin gathers the
 * checks that a forced return to login must meet.
 */
package za.co.melmevel.melmevel.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import backend.Backend;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.ServiceError;
import za.co.melmevel.melmevel.domain.User;
import za.co.melmevel.melmevel.service.event.GetUserProfileEvent;

/**
 * The rules every screen inherits: the session timer, the answers to the app-wide 401 and 410
 * events, and how a failed event's error is shown. Screen stands for any logged-in screen. The
 * session classes are instrumented so that their clock is the one the looper advances.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"za.co.melmevel.melmevel.activity", "za.co.melmevel.melmevel.GWApplication"})
public class BaseActivityTest {

    // Screen adds nothing, so every behaviour under test comes from BaseActivity. It is public and
    // static so that Robolectric can instantiate it.
    public static class Screen extends BaseActivity {
    }

    private Backend backend;
    private ActivityController<Screen> controller;
    private Screen screen;

    @Before
    public void start() {
        backend = Backend.start();
        // setup() takes the activity through create, start and resume, so its lifecycle-driven
        // work is in place before each test body runs.
        controller = Robolectric.buildActivity(Screen.class).setup();
        screen = controller.get();
        // A user is set first, so the null check in assertBackAtLogin shows that the logout
        // cleared it rather than that it was never set.
        screen.model.setUser(new User());
    }

    @After
    public void stop() {
        // the screen leaves the app's event bus, so the next test's events reach only its own
        controller.pause().stop().destroy();
        backend.stop();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Intent awaitNextScreen() throws InterruptedException {
        // Polls for up to 15 seconds of wall time. Each round advances the looper by 50 ms and
        // sleeps 10 ms so that work on other threads can post its result.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            idle(50);
            Thread.sleep(10);
        }
        throw new AssertionError("no screen was started");
    }

    private void assertBackAtLogin(Intent next) {
        assertEquals("za.co.melmevel.melmevel.activity.LoginSplashActivity", next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be among the flags, so that login replaces the whole task
        // rather than stacking on it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(screen.model.getUser());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sessionTimesOutAfterTheConfiguredIdleTimeAndATouchRestartsIt() {
        // The timeout is configured in seconds and idle takes milliseconds. With T as that timeout
        // in ms, the test waits T-60s, touches, then waits T-1s, one second short of a full idle
        // period since the touch, so nothing starts. Two more seconds put it one second past, and
        // login follows.
        int timeout = screen.getResources().getInteger(R.integer.config_session_timeout_seconds) * 1000;
        idle(timeout - 60000);
        screen.onUserInteraction();
        idle(timeout - 1000);
        assertNull(shadowOf(screen).getNextStartedActivity());

        idle(2000);
        assertBackAtLogin(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anUnauthorisedAnswerReturnsToLogin() throws InterruptedException {
        // the profile as the backend keeps it: only for the holder of a token it issued
        backend.route("GET", "/api/user/profile/", request -> Backend.Reply.ok(backend.requireUser(request).profile));
        // The screen's user is a blank User, so the backend refuses the profile request as
        // unauthorised, and the screen must return to login.
        screen.service.getUserProfile();
        assertBackAtLogin(awaitNextScreen());
    }

    @Test
    public void anApiVersionTheServerNoLongerTakesOpensTheForcedUpdate() throws InterruptedException {
        // The minimum of 99.0 lies above the API version the app sends, so even a timestamp
        // request is refused, and the screen must open the forced update.
        backend.setMinimumApiVersion("99.0");
        screen.service.getTimeStamp();
        assertEquals("za.co.melmevel.melmevel.activity.ForceUpdateActivity", awaitNextScreen().getComponent().getClassName());
    }

    @Test
    public void aFailedEventShowsTheServersMessageElseTheNetworkOne() {
        GetUserProfileEvent refused = new GetUserProfileEvent();
        ServiceError error = new ServiceError();
        error.setNonFieldErrors(new ArrayList<>(Collections.singletonList("Profile locked")));
        refused.setError(error);
        // The handler is called directly, with no backend round trip, to check which message is
        // chosen: a server non-field error is shown as it is.
        screen.handleUserProfileEvent(refused, screen);
        assertEquals("Profile locked", message(ShadowDialog.getLatestDialog()));

        GetUserProfileEvent offline = new GetUserProfileEvent();
        ServiceError network = new ServiceError();
        network.setIsNetworkError(true);
        offline.setError(network);
        // A network error carries no server text, so the network-unavailable string is shown
        // instead.
        screen.handleUserProfileEvent(offline, screen);
        assertEquals(screen.getString(R.string.error_network_unavailable), message(ShadowDialog.getLatestDialog()));
    }

    // Reads the message from the app's own dialog layout, whose text view is dialog_message.
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }
}
