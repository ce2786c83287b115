/*
 * Checks renaming a virtual card through the screens, with a CardsSession that seeds cards and
 * reads back what was stored under a label. openRename seeds a ZAR card called Groceries, opens
 * its screen, taps manage and then the sheet's rename row, and returns the rename activity.
 * renameAndOpen builds on it: it types "Weekend", confirms the dialog and follows the app to the
 * next activity. Every test starts from one of these helpers, and stop ends the session after each
 * test.
 */
package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

import backend.WalletRoutes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.CardsSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

/** Renaming a card from its manage sheet (a blank name is refused before anything is sent); the renamed card's screen. */
@RunWith(RobolectricTestRunner.class)
public class VirtualCardRenameLabelFragmentTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own session and seeded
     * cards.
     */
    private final CardsSession session = new CardsSession();

    @After
    public void stop() {
        session.stop();
    }

    private Activity openRename() {
        session.card("Groceries", "ZAR", "40.00");
        FragmentActivity card = (FragmentActivity) session.openCard(session.openCards(), "Groceries", false);
        card.findViewById(R.id.card_manage_layout).performClick();
        // The manage sheet is a DialogFragment; its rename row lives in the sheet's dialog, not in
        // the activity's views.
        DialogFragment sheet = (DialogFragment) WalletsSession.fragment(card, "manageCardsBottomUp");
        // Gives the sheet 100 ms of looper time before its dialog's views are searched.
        WalletsSession.idle(100);
        sheet.getDialog().findViewById(R.id.layout_rename_card).performClick();
        // The rename screen is whatever activity the card screen started after the tap.
        Activity rename = CardsSession.next(card);
        // Waits for the virtualcardsetlabel fragment, so the label field and action button exist
        // before the caller uses them.
        WalletsSession.fragment((FragmentActivity) rename, "virtualcardsetlabel");
        return rename;
    }

    /** Renames the card to "Weekend" and follows the app to the renamed card's own screen. */
    private FragmentActivity renameAndOpen() {
        Activity rename = openRename();
        ((EditText) rename.findViewById(R.id.card_label_edittext)).setText("Weekend");
        rename.findViewById(R.id.virtual_card_action_button).performClick();
        // The rename only goes ahead once the confirmation dialog is accepted; next then follows
        // the activity the rename screen starts.
        CardsSession.answer(rename, R.id.dialog_accept);
        return (FragmentActivity) CardsSession.next(rename);
    }

    @Test
    public void aCardIsRenamedAndItsScreenThenOpensItsDetails() {
        FragmentActivity card = renameAndOpen();
        // The card was seeded as Groceries, so finding it in the store under "Weekend" shows that
        // the new label was sent and saved.
        JsonObject renamed = session.stored("Weekend");
        assertEquals("Weekend", renamed.get("label").getAsString());

        // Polls until the list has a first row, the header that holds the details link.
        View header = WalletsSession.await(() -> {
            RecyclerView list = WalletsSession.fragment(card, "virtualcard").getView().findViewById(R.id.virtual_card_list_recycler_view);
            return list.getChildCount() > 0 ? list.getChildAt(0) : null;
        });
        header.findViewById(R.id.virtual_card_details_link).performClick();
        Activity details = CardsSession.next(card);
        String number = renamed.get("cardNumber").getAsString();
        // The expected text splits the stored number into groups of four; "1234567812345678" must
        // appear as "1234 5678 1234 5678", with substring(12) taking whatever follows the third
        // group.
        assertEquals(number.substring(0, 4) + " " + number.substring(4, 8) + " " + number.substring(8, 12) + " " + number.substring(12),
                ((TextView) details.findViewById(R.id.virtual_card_detail_card_number)).getText().toString());
    }

    @Test
    public void aBlankNameIsNotSent() {
        Activity rename = openRename();
        EditText label = rename.findViewById(R.id.card_label_edittext);
        // The label field is left empty, so the action runs on a blank name.
        rename.findViewById(R.id.virtual_card_action_button).performClick();
        WalletsSession.idle(500);

        assertNotNull(label.getError());
        // The card is still stored as Groceries, so no rename reached the store.
        assertNotNull(session.stored("Groceries"));
    }

    @Test
    public void theRenamedCardsMenuRefundsItsBalanceToTheWallet() {
        FragmentActivity card = renameAndOpen();
        VirtualCardDetailsFragment details = (VirtualCardDetailsFragment) WalletsSession.fragment(card, "virtualcard");
        // Waits until the details list has its adapter before the menu is opened.
        WalletsSession.await(() -> details.virtualCardDetailsListRecyclerView.getAdapter());
        shadowOf(card).clickMenuItem(R.id.virtual_card_menu_options);
        // Polls until the bottom sheet is showing, then takes the first AdapterView found in its
        // window's views.
        AdapterView<?> menu = WalletsSession.await(() -> details.bottomSheet.isShowing()
                ? list(details.bottomSheet.getWindow().getDecorView()) : null);
        // The refund item is found by its id, not by its position, so changes in menu order do not
        // break the test.
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == R.id.virtual_card_menu_refund_funds) {
                menu.performItemClick(null, i, i);
            }
        }
        // Tapping refund opens a confirmation dialog that must be accepted before anything moves.
        DialogFragment confirm = (DialogFragment) WalletsSession.fragment(card, "confirm_refund_card");
        WalletsSession.idle(100);
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        CardsSession.dialog(card);
        // The card's 40.00 has left the card completely.
        assertEquals(0.0, session.stored("Weekend").get("balance").getAsDouble(), 0.001);
        // compareTo is used because BigDecimal.equals also compares scale, so 40.0 and 40.00 would
        // count as different; the ZAR wallet must now hold exactly the refunded 40.
        assertEquals(0, new BigDecimal("40.00").compareTo(WalletRoutes.balance(session.user, "ZAR")));
    }

    /** The list of menu items in a sheet's views. */
    private static AdapterView<?> list(View view) {
        // Depth-first search that returns the first AdapterView in the tree, or null if there is
        // none.
        if (view instanceof AdapterView) {
            return (AdapterView<?>) view;
        }
        // The instanceof test in the loop condition means a leaf view skips the loop and ends with
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AdapterView<?> found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
