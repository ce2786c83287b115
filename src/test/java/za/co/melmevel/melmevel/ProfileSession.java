package za.co.melmevel.melmevel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import keystore.AndroidKeyStoreProvider;

/**
 * The profile tests' way into the app: the backend stand-in with one onboarded user, the app started from its
 * launcher and logged in through its own screens up to the dashboard, then the dashboard's side menu, taps and
 * dialogs. Each next screen is built from the intent the app starts; the screen the app leaves is paused as Android
 * pauses it (and destroyed when it finished itself), so it no longer answers the shared event bus, and every screen
 * is destroyed after the test.
 */
public class ProfileSession extends ExternalResource {

    public static final String EMAIL = "lerato@example.com";
    public static final String PASSWORD = "Jacaranda-2024";

    public Backend backend;
    public Backend.User user;

    /** The screens built, with whether each is still resumed. */
    private final Map<ActivityController<? extends Activity>, Boolean> screens = new LinkedHashMap<>();

    @Override
    protected void before() {
        AndroidKeyStoreProvider.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        backend = Backend.start();
        user = backend.addUser(EMAIL, PASSWORD);
        String[][] profile = {{"first_name", "Lerato"}, {"last_name", "Dlamini"}, {"status", "ONBOARDED"},
                {"kyc_status", "FULL"}, {"residency", "ZA"}, {"nationality", "ZA"},
                {"terms_accepted_at", "2024-01-02T08:00:00Z"}};
        for (String[] field : profile) {
            user.profile.addProperty(field[0], field[1]);
        }
    }

    @Override
    protected void after() {
        List<ActivityController<? extends Activity>> built = new ArrayList<>(screens.keySet());
        for (int i = built.size() - 1; i >= 0; i--) {
            try {
                if (screens.get(built.get(i))) {
                    built.get(i).pause();
                }
                built.get(i).stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen that finished itself is destroyed already
            }
        }
        backend.stop();
    }

    /** Starts the app from its launcher and logs in; returns the screen the log-in opens (the dashboard). */
    public Activity logIn() {
        Activity splash = start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        Activity landing = next(splash);
        WalletsSession.<View>await(() -> landing.findViewById(R.id.investment_skip_textView)).performClick();
        Activity chooser = next(landing);
        Activity login = open(chooser, R.id.login_action_button);
        ((EditText) login.findViewById(R.id.login_email)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        WalletsSession.idle(300);
        return open(login, R.id.login_action_button);
    }

    /** Builds the activity of {@code intent} and brings it to the resumed state. */
    public Activity start(Intent intent) {
        try {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            screens.put(screen, true);
            WalletsSession.idle(300);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen {@code from} starts next, built and resumed, with {@code from} left as Android leaves it. */
    public Activity next(Activity from) {
        Intent started = WalletsSession.await(() -> shadowOf(from).getNextStartedActivity());
        for (Map.Entry<ActivityController<? extends Activity>, Boolean> screen : screens.entrySet()) {
            if (screen.getKey().get() == from && screen.getValue()) {
                screen.getKey().pause().stop();
                screen.setValue(false);
                if (from.isFinishing()) {
                    screen.getKey().destroy();
                }
            }
        }
        return start(started);
    }

    /** Taps the view and returns the screen the tap starts. */
    public Activity open(Activity from, int id) {
        tap(from, id);
        return next(from);
    }

    /** Taps the side menu's entry of that tag and returns the screen it starts. */
    public Activity sideMenu(Activity dashboard, String tag) {
        dashboard.findViewById(R.id.link_wrapper).findViewWithTag(tag).performClick();
        return next(dashboard);
    }

    /** Taps the view, then lets the tap's work and ButterKnife's debounce pass. */
    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        WalletsSession.idle(100);
    }

    /** The dialog the app shows next (a DialogBuilder's), once it is there. */
    public static Dialog dialog() {
        return WalletsSession.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog : null;
        });
    }

    /** Accepts the dialog on show. */
    public static void accept() {
        dialog().findViewById(R.id.dialog_accept).performClick();
        WalletsSession.idle(100);
    }

    /** Whether the app asked the chat messenger (the Intercom stand-in) to open. */
    public static boolean messengerOpened() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Intercom")) {
            if (item.msg.startsWith("messenger requested")) {
                return true;
            }
        }
        return false;
    }
}
