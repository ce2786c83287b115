package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garvolor.sdk.android.SdkRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import keystore.AndroidKeyStoreProvider;
import za.co.melmevel.melmevel.R;

/**
 * Runs the backend stand-in (and the device's key store stand-in) around a test, and follows the
 * screens the app starts the way Android would: each started intent is built into its activity.
 */
public class ScreenRule extends ExternalResource {
    public Backend backend;

    /** The screens a test built; torn down after it, so none stays on the app's event bus. */
    private static final List<ActivityController<? extends Activity>> built = new ArrayList<>();

    @Override
    protected void before() {
        // A test starts a fresh app: screens other tests left on the process-wide event bus go.
        try {
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        EventBus.getDefault().removeAllStickyEvents();
        AndroidKeyStoreProvider.install();
        // the user allowed notifications earlier, so the login does not ask again
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        backend = Backend.start();
    }

    @Override
    protected void after() {
        for (ActivityController<? extends Activity> controller : built) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that finished itself is already gone
            }
        }
        built.clear();
        backend.stop();
    }

    /** The activity of {@code intent}, created, started and resumed. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        built.add(controller);
        idle();
        return controller.get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens a link the way Android does: the manifest's intent filters pick the screen, which must be {@code type}. */
    public static <T extends Activity> T open(String url, Class<T> type) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("nothing opens " + url, screen);
        assertEquals(type.getName(), screen.activityInfo.name);
        return start(type, intent.setClassName(screen.activityInfo.packageName, screen.activityInfo.name));
    }

    /**
     * Taps the selfie step's button and takes the selfie in the identity SDK's screens (its walkthrough, then its
     * liveness capture; the SDK's camera and servers are the stand-ins SdkRule runs) until {@code done} holds.
     */
    public static void selfie(Activity host, int button, BooleanSupplier done) {
        click(host, button);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SdkRule.walkThrough(SdkRule.next());
        SdkRule.next();
        SdkRule.await(done);
    }

    /** Rebuilds the screen as Android does on a rotation (its state saved, a new one made from it); returns the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T screen) {
        screen.recreate();
        idle();
        try {
            Field controller = ShadowActivity.class.getDeclaredField("controller");
            controller.setAccessible(true);
            return ((ActivityController<T>) controller.get(shadowOf(screen))).get();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The next intent {@code from} starts, waiting for the stand-in's answers and the app's timers. */
    public static Intent started(Activity from) {
        long end = System.currentTimeMillis() + 15000;
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            idle();
        }
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        return next;
    }

    /** The screen {@code from} starts next, which must be {@code type}. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = started(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** Idles the main looper until the condition holds (the stand-in answers on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
        }
    }

    /** Lets {@code time} pass on the main looper's clock (the app's timers), a step at a time. */
    public static void idleFor(Duration time) {
        for (long step = 0; step < time.toMillis(); step += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view and lets ButterKnife's debounce pass. */
    public static void click(Activity activity, int id) {
        // a view that comes with the stand-in's answer is there once the answer is
        await(() -> activity.findViewById(id) != null);
        activity.findViewById(id).performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        await(() -> activity.findViewById(id) != null);
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Sets a new password in the reset flow's password step and accepts the server's answer. */
    public static void newPassword(Activity activity, String password) {
        type(activity, R.id.password_editttext, password);
        type(activity, R.id.confirm_password_editttext, password);
        click(activity, R.id.btnNext);
        accept();
    }

    /** Taps the accept button of the dialog on top (the app's DialogBuilder dialogs). */
    public static void accept() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_accept) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_accept).performClick();
        idle();
    }

    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
