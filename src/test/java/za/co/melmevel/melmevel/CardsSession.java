package za.co.melmevel.melmevel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.bigbangbutton.editcodeview.EditCodeView;
import com.google.gson.JsonObject;

import backend.Backend;
import backend.CardRoutes;

/**
 * The card tests' way into the app: a logged-in session (WalletsSession) whose screens are moved
 * on as Android would: the screen that starts another is paused, the started one built and
 * resumed. The cards list is reached from the dashboard's home view.
 */
public final class CardsSession {

    public final WalletsSession wallets = new WalletsSession();
    public final Backend backend = wallets.backend;
    public final Backend.User user = wallets.user;

    public CardsSession() {
        user.profile.addProperty("phone_number", "27821234567");
    }

    public void stop() {
        wallets.stop();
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

    /** Logs in and opens the cards list of the ZAR wallet from the home view's "view all". */
    public Activity openCards() {
        FragmentActivity dashboard = (FragmentActivity) wallets.logIn();
        View home = WalletsSession.fragment(dashboard, "global_view").getView();
        home.findViewById(R.id.physical_view_all_button).performClick();
        return next(dashboard);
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
        return next(cards);
    }

    /** Taps the card of that label in a cards list; returns the card screen it opens. */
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
                return next(cards);
            }
        }
        throw new AssertionError("no card " + label + " in the list");
    }

    /** Pauses {@code from} and builds, creates and resumes the screen it started. */
    public static Activity next(Activity from) {
        Intent started = WalletsSession.await(() -> shadowOf(from).getNextStartedActivity());
        ActivityController.of(from).pause();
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
        ActivityController.of(to).resume();
        WalletsSession.idle(300);
    }

    /** The dialog now showing, once it is there. */
    public static Dialog dialog() {
        return WalletsSession.await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
    }

    /** Taps a button of the dialog now showing (R.id.dialog_accept, dialog_dismiss ...). */
    public static void answer(int button) {
        Dialog dialog = dialog();
        dialog.findViewById(button).performClick();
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
