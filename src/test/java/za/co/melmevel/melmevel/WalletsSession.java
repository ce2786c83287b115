package za.co.melmevel.melmevel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import backend.Backend;
import backend.WalletRoutes;
import za.co.melmevel.melmevel.activity.ScreenRule;

/**
 * The wallet tests' way into the app, as a rule around each test: the backend stand-in (through the login tests'
 * {@link ScreenRule}) with one onboarded South African user, the app started from its launcher, the welcome pager,
 * the login chooser and the log-in, up to the dashboard the log-in opens. Each next screen is built from the intent
 * the app starts, as Android would.
 */
public class WalletsSession extends ScreenRule {

    public static final String EMAIL = "thandi@example.com";
    public static final String PASSWORD = "Sunrise-2024";

    /** The screens a test built, in the order it built them. */
    private static final Map<Activity, ActivityController<? extends Activity>> SCREENS = new LinkedHashMap<>();

    public final Backend.User user;
    private boolean stopped;

    /**
     * Starts the backend stand-in with the user at once, so the session serves both as a test's rule and as a field
     * other helpers hold and {@link #stop()} themselves.
     */
    public WalletsSession() {
        takeTapsAgain();
        super.before();
        user = backend.addUser(EMAIL, PASSWORD);
        user.profile.addProperty("first_name", "Thandi");
        user.profile.addProperty("last_name", "Mokoena");
        user.profile.addProperty("kyc_status", "FULL");
        user.profile.addProperty("status", "ONBOARDED");
        user.profile.addProperty("residency", "ZA");
        user.profile.addProperty("nationality", "ZA");
        user.profile.addProperty("terms_accepted_at", "2024-01-02T08:00:00Z");
    }

    /**
     * ButterKnife drops taps until a runnable it posted has run (its debounce flag is static); a test that ends
     * before that leaves every later tap dropped. Each session starts and ends with taps taken.
     */
    private static void takeTapsAgain() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    protected void before() {
        // started in the constructor
    }

    /** Tears the screens down and stops the stand-in (what the rule does after a test). */
    public void stop() {
        after();
    }

    /** Money paid into a wallet from outside the app. */
    public void deposit(String ccy, String amount) {
        WalletRoutes.deposit(backend, user, ccy, amount);
    }

    /**
     * Starts the app from its launcher and logs in; returns the screen the log-in opens (the dashboard).
     */
    public Activity logIn() {
        Activity screen = start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        Activity next = next(screen);
        if (next.findViewById(R.id.investment_skip_textView) != null) {
            // a first start shows the welcome pager before the login chooser
            click(next, R.id.investment_skip_textView);
            next = next(next);
        }
        click(next, R.id.login_action_button);
        Activity login = next(next);
        type(login, R.id.login_email, EMAIL);
        type(login, R.id.login_password, PASSWORD);
        click(login, R.id.login_action_button);
        return settled(next(login));
    }

    /**
     * The screen once its fragments stop changing: the dashboard swaps in its home view again on each wallets answer
     * its tabs ask for, so a tap before the answers are in can be undone by them (a person is slower than that). The
     * first of them is in once its content holds a view (its drawer's fragment is there from the start).
     */
    public static Activity settled(Activity screen) {
        FragmentManager fragments = ((FragmentActivity) screen).getSupportFragmentManager();
        int[] unchanged = {0};
        Object[] seen = {null};
        await(() -> {
            List<Fragment> now = new ArrayList<>(fragments.getFragments());
            unchanged[0] = now.equals(seen[0]) ? unchanged[0] + 1 : 0;
            seen[0] = now;
            return unchanged[0] >= 20 && fragments.findFragmentById(R.id.container) != null ? screen : null;
        });
        return screen;
    }

    /** Builds the activity the intent names and brings it to the resumed state. */
    public static Activity start(Intent intent) {
        try {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            SCREENS.put(screen.setup().get(), screen);
            idle();
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The screen {@code from} starts next, built and resumed, in Android's order: {@code from} pauses first (and
     * leaves the app's event bus), the new screen comes up, then {@code from} stops, and is destroyed when it
     * finished itself.
     */
    public static Activity next(Activity from) {
        Intent intent = started(from);
        ActivityController<? extends Activity> left = SCREENS.get(from);
        quietly(left::pause);
        Activity next = start(intent);
        quietly(left::stop);
        if (from.isFinishing()) {
            quietly(left::destroy);
            SCREENS.remove(from);
        }
        return next;
    }

    /**
     * Back from {@code child}, which finished: as Android does, its result reaches {@code parent} (which asked for
     * it), {@code parent} comes up again and {@code child} is destroyed.
     */
    public static Activity back(Activity child, Activity parent) {
        assertTrue(child.getClass().getSimpleName() + " did not finish", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        ActivityController<? extends Activity> up = SCREENS.get(parent);
        quietly(up::restart);
        quietly(up::resume);
        ActivityController<? extends Activity> gone = SCREENS.remove(child);
        quietly(gone::pause);
        quietly(gone::stop);
        quietly(gone::destroy);
        idle();
        return parent;
    }

    /** One lifecycle step of a screen that may already be past it. */
    private static void quietly(Runnable step) {
        try {
            step.run();
        } catch (RuntimeException alreadyPast) {
            // the screen is already past this state
        }
    }

    @Override
    protected void after() {
        if (stopped) {
            return;
        }
        stopped = true;
        for (ActivityController<? extends Activity> screen : SCREENS.values()) {
            quietly(screen::pause);
            quietly(screen::stop);
            quietly(screen::destroy);
        }
        SCREENS.clear();
        takeTapsAgain();
        super.after();
    }

    /** Taps the view {@code id} of the screen once it is shown (the stand-in's answers can bring it up late). */
    public static void tapWhenShown(Activity screen, int id) {
        WalletsSession.<View>await(() -> {
            View view = screen.findViewById(id);
            return view != null && view.isShown() ? view : null;
        }).performClick();
    }

    /** Taps the dashboard's Shyft tab and the option in that row of its list (0 top up, 3 exchange ...). */
    public static void shyftOption(Activity dashboard, int position) {
        dashboard.findViewById(R.id.navigation_shyft).performClick();
        await(() -> {
            RecyclerView options = dashboard.findViewById(R.id.trans_options);
            return options == null ? null : options.findViewHolderForAdapterPosition(position);
        }).itemView.performClick();
    }

    /** The row of the list ({@code listId} in {@code screen}) whose {@code textId} reads {@code text} at its start. */
    public static View row(Activity screen, int listId, int textId, String text) {
        int[] next = {0};
        return await(() -> {
            RecyclerView list = screen.findViewById(listId);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView shown = list.getChildAt(i).findViewById(textId);
                if (shown != null && shown.getText().toString().startsWith(text)) {
                    return list.getChildAt(i);
                }
            }
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                // a screenful further each time, so a long list (the countries) is read in a few steps
                next[0] = (next[0] + Math.max(1, list.getChildCount() - 1)) % list.getAdapter().getItemCount();
                list.scrollToPosition(next[0]);
            }
            return null;
        });
    }

    /** The fragment shown under {@code tag} in the activity, once it is there. */
    public static Fragment fragment(Activity activity, String tag) {
        return await(() -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag));
    }

    /** The view's text once the stand-in's answer has filled it in (not empty and not {@code unlike}). */
    public static String text(View view, String unlike) {
        return await(() -> {
            CharSequence text = ((TextView) view).getText();
            return text == null || text.length() == 0 || text.toString().equals(unlike) ? null : text.toString();
        });
    }

    /** The field {@code name} of {@code holder} once an answer has set it, or made it true (what a screen keeps but shows nowhere). */
    public static Object field(Object holder, String name) {
        return await(() -> {
            try {
                java.lang.reflect.Field field = holder.getClass().getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(holder);
                return Boolean.FALSE.equals(value) ? null : value;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Runs the main looper until {@code value} gives something other than null (the stand-in answers meanwhile). */
    public static <T> T await(Supplier<T> value) {
        Object[] found = new Object[1];
        ScreenRule.await(() -> (found[0] = value.get()) != null);
        assertNotNull(found[0]);
        @SuppressWarnings("unchecked")
        T result = (T) found[0];
        return result;
    }

    /** Lets the app's timers and the stand-in's answers run for a while. */
    public static void idle(long millis) {
        for (long waited = 0; waited < millis; waited += 50) {
            idle();
        }
    }
}
