package za.co.melmevel.melmevel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import backend.Backend;
import backend.WalletRoutes;

/**
 * The wallet tests' way into the app: the backend stand-in with one onboarded user, the app started from its
 * launcher, the welcome pager, the login chooser and the log-in, up to the dashboard the log-in opens. Each next
 * screen is built from the intent the app starts, as Android would.
 */
public final class WalletsSession {

    public static final String EMAIL = "thandi@example.com";
    public static final String PASSWORD = "Sunrise-2024";

    /** The screens a test built, destroyed again when it stops (the event bus is the process's, shared by every test). */
    private static final List<org.robolectric.android.controller.ActivityController<? extends Activity>> SCREENS = new ArrayList<>();

    public final Backend backend;
    public final Backend.User user;

    public WalletsSession() {
        backend = Backend.start();
        user = backend.addUser(EMAIL, PASSWORD);
        user.profile.addProperty("first_name", "Thandi");
        user.profile.addProperty("last_name", "Mokoena");
        user.profile.addProperty("kyc_status", "FULL");
        user.profile.addProperty("status", "ONBOARDED");
        user.profile.addProperty("residency", "ZA");
        user.profile.addProperty("nationality", "ZA");
        user.profile.addProperty("terms_accepted_at", "2024-01-02T08:00:00Z");
    }

    public void stop() {
        for (int i = SCREENS.size() - 1; i >= 0; i--) {
            org.robolectric.android.controller.ActivityController<? extends Activity> screen = SCREENS.get(i);
            for (Runnable step : new Runnable[] {screen::pause, screen::stop, screen::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException alreadyPast) {
                    // a screen that finished itself is already past this state
                }
            }
        }
        SCREENS.clear();
        backend.stop();
    }

    /** Money paid into a wallet from outside the app. */
    public void deposit(String ccy, String amount) {
        WalletRoutes.deposit(backend, user, ccy, amount);
    }

    /** Starts the app from its launcher and logs in; returns the screen the log-in opens (the dashboard). */
    public Activity logIn() {
        Activity screen = start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        Activity landing = next(screen);
        WalletsSession.<View>await(() -> landing.findViewById(R.id.investment_skip_textView)).performClick();
        Activity chooser = next(landing);
        chooser.findViewById(R.id.login_action_button).performClick();
        Activity login = next(chooser);
        ((EditText) login.findViewById(R.id.login_email)).setText(EMAIL);
        ((EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
        idle(50);
        login.findViewById(R.id.login_action_button).performClick();
        return next(login);
    }

    /** Builds the activity of {@code intent} and brings it to the resumed state. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screen, intent);
            SCREENS.add(controller);
            Activity activity = controller.setup().get();
            idle(300);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen {@code from} starts next, built and resumed; fails when it starts none in time. */
    public static Activity next(Activity from) {
        Intent started = await(() -> shadowOf(from).getNextStartedActivity());
        return start(started);
    }

    /** The fragment shown under {@code tag} in the activity, once it is there. */
    public static Fragment fragment(Activity activity, String tag) {
        return await(() -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag));
    }

    /** The view's text once the stand-in's answer has filled it in (not empty and not {@code unlike}). */
    public static String text(View view, String unlike) {
        return await(() -> {
            CharSequence text = ((android.widget.TextView) view).getText();
            return text == null || text.length() == 0 || text.toString().equals(unlike) ? null : text.toString();
        });
    }

    /** Runs the main looper until {@code value} gives something other than null (the stand-in answers meanwhile). */
    public static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 15000;
        T found = value.get();
        while (found == null && System.currentTimeMillis() < end) {
            idle(50);
            found = value.get();
        }
        assertNotNull("nothing appeared in time", found);
        return found;
    }

    /** Runs the main looper's due work and moves its clock on. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
