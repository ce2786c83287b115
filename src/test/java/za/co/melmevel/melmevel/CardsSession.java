package za.co.melmevel.melmevel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import com.bigbangbutton.editcodeview.EditCodeView;
import com.google.gson.JsonObject;

import backend.Backend;
import backend.CardRoutes;
import keystore.AndroidKeyStoreProvider;

/**
 * The card tests' way into the app: a logged-in session (WalletsSession) whose screens are moved
 * on as Android would: the screen that starts another is paused, the started one built and
 * resumed. The cards list is reached from the dashboard's home view.
 */
public final class CardsSession {

    public final WalletsSession wallets;
    public final Backend backend;
    public final Backend.User user;

    public CardsSession() {
        // the device's key store, and notifications the user allowed earlier (the login asks otherwise)
        AndroidKeyStoreProvider.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(screens);
        wallets = new WalletsSession();
        backend = wallets.backend;
        user = wallets.user;
        user.profile.addProperty("phone_number", "27821234567");
    }

    /** Takes every screen and fragment of the test off the app's event bus, and stops the stand-in. */
    public void stop() {
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(screens);
        for (Object subscriber : screens.built) {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
        wallets.stop();
    }

    /** The screens and fragments the app built during the test. */
    private final Screens screens = new Screens();

    private static final class Screens extends FragmentManager.FragmentLifecycleCallbacks
            implements Application.ActivityLifecycleCallbacks {
        final List<Object> built = new ArrayList<>();

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
            built.add(activity);
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(this, true);
            }
        }

        @Override
        public void onFragmentCreated(FragmentManager manager, Fragment fragment, Bundle state) {
            built.add(fragment);
        }

        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }

    /** A virtual card the issuer holds for the user, valid for years unless {@code expiry} says otherwise. */
    public JsonObject card(String label, String ccy, String balance) {
        return CardRoutes.issueCard(backend, user, label, ccy, balance, "2031-12-31");
    }

    /** The stored state of the user's card with that label. */
    public JsonObject stored(String label) {
        for (JsonObject card : user.list("cards")) {
            if (card.get("label").getAsString().equals(label)) {
                return card;
            }
        }
        return null;
    }

    /** Logs in and opens the cards list of the ZAR wallet from the home view's "view all", once it has its cards. */
    public Activity openCards() {
        FragmentActivity dashboard = (FragmentActivity) wallets.logIn();
        home(dashboard).findViewById(R.id.physical_view_all_button).performClick();
        return loaded(next(dashboard));
    }

    /** The dashboard's home view once its cards answer is in: its card buttons act on the wallets that answer brings. */
    public static View home(Activity dashboard) {
        View home = WalletsSession.fragment(dashboard, "global_view").getView();
        return WalletsSession.await(() -> home.findViewById(R.id.cardsProgressBar).getVisibility() == View.GONE ? home : null);
    }

    /** The cards list once the stand-in's cards are in it. */
    private static Activity loaded(Activity cards) {
        return WalletsSession.await(() -> ((ExpandableListView) cards.findViewById(R.id.card_expandable_listview))
                .getExpandableListAdapter() != null ? cards : null);
    }

    /** The cards list of another wallet, chosen in the list's currency dropdown. */
    public Activity switchWallet(Activity cards, String ccy) {
        android.widget.Spinner dropdown = cards.findViewById(R.id.spnCurrency_dropdown);
        for (int i = 0; i < dropdown.getCount(); i++) {
            if (((za.co.melmevel.melmevel.currency.LabelIndex) dropdown.getItemAtPosition(i)).getLabel().equals(ccy)) {
                dropdown.setSelection(i);
            }
        }
        WalletsSession.idle(100);
        return loaded(next(cards));
    }

    /** Taps the card of that label in a cards list; returns the card screen it opens, once it shows the card. */
    public Activity openCard(Activity cards, String label, boolean physical) {
        ExpandableListView list = WalletsSession.await(() -> {
            ExpandableListView l = cards.findViewById(physical ? R.id.card_expandable_listview
                    : R.id.virtual_card_expandable_listview);
            return l.getExpandableListAdapter() != null && l.getExpandableListAdapter().getChildrenCount(0) > 0 ? l : null;
        });
        list.expandGroup(0);
        for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(0); i++) {
            za.co.melmevel.melmevel.domain.VirtualCard card =
                    (za.co.melmevel.melmevel.domain.VirtualCard) list.getExpandableListAdapter().getChild(0, i);
            if (card.getLabel().equals(label)) {
                list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, i)), 0);
                // the card screen's taps act on the card its answer brings (a later answer reaches the next screen too)
                Activity shown = next(cards);
                return WalletsSession.await(() -> shown.findViewById(R.id.progress_bar).getVisibility() == View.GONE ? shown : null);
            }
        }
        throw new AssertionError("no card " + label + " in the list");
    }

    /** Pauses {@code from} and builds, creates and resumes the screen it started. */
    public static Activity next(Activity from) {
        Intent started = WalletsSession.await(() -> shadowOf(from).getNextStartedActivity());
        new Instrumentation().callActivityOnPause(from);
        try {
            Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, started).setup().get();
            WalletsSession.idle(300);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Brings a paused screen back, as when the one above it finishes. */
    public static void back(Activity to) {
        new Instrumentation().callActivityOnResume(to);
        WalletsSession.idle(300);
    }

    /** The app's message dialog (DialogBuilder's) that {@code screen} now shows, once it is there. */
    public static Dialog dialog(Activity screen) {
        return WalletsSession.await(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog dialog = shown.get(i);
                if (dialog.isShowing() && owner(dialog) == screen && dialog.findViewById(R.id.dialog_accept) != null) {
                    return dialog;
                }
            }
            return null;
        });
    }

    private static Context owner(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /** Taps a button (R.id.dialog_accept, dialog_dismiss ...) of the message dialog {@code screen} shows. */
    public static void answer(Activity screen, int button) {
        dialog(screen).findViewById(button).performClick();
        WalletsSession.idle(300);
    }

    /** Types digits into a code box, as the keyboard does. */
    public static void type(EditCodeView view, String digits) {
        for (char c : digits.toCharArray()) {
            view.onKeyDown(KeyEvent.KEYCODE_0 + (c - '0'), new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
        }
    }

    /** Fails unless {@code value} is there. */
    public static <T> T there(T value) {
        assertNotNull(value);
        return value;
    }
}
