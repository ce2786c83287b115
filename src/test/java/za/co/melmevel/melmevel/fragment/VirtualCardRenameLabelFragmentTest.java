package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.CardsSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

/** Renaming a card from its manage sheet; a blank name is refused before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class VirtualCardRenameLabelFragmentTest {
    private final CardsSession session = new CardsSession();

    @After
    public void stop() {
        session.stop();
    }

    private Activity openRename() {
        session.card("Groceries", "ZAR", "0");
        FragmentActivity card = (FragmentActivity) session.openCard(session.openCards(), "Groceries", false);
        card.findViewById(R.id.card_manage_layout).performClick();
        DialogFragment sheet = (DialogFragment) WalletsSession.fragment(card, "manageCardsBottomUp");
        WalletsSession.idle(100);
        sheet.getDialog().findViewById(R.id.layout_rename_card).performClick();
        Activity rename = CardsSession.next(card);
        WalletsSession.fragment((FragmentActivity) rename, "virtualcardsetlabel");
        return rename;
    }

    @Test
    public void aCardIsRenamedAndItsScreenThenOpensItsDetails() {
        Activity rename = openRename();
        ((EditText) rename.findViewById(R.id.card_label_edittext)).setText("Weekend");
        rename.findViewById(R.id.virtual_card_action_button).performClick();

        CardsSession.dialog(rename);
        JsonObject renamed = WalletsSession.await(() -> session.stored("Weekend"));
        assertEquals("Weekend", renamed.get("label").getAsString());

        CardsSession.answer(rename, R.id.dialog_accept);
        FragmentActivity card = (FragmentActivity) CardsSession.next(rename);
        View header = WalletsSession.await(() -> {
            RecyclerView list = WalletsSession.fragment(card, "virtualcard").getView().findViewById(R.id.virtual_card_list_recycler_view);
            return list.getChildCount() > 0 ? list.getChildAt(0) : null;
        });
        header.findViewById(R.id.virtual_card_details_link).performClick();
        Activity details = CardsSession.next(card);
        String number = renamed.get("cardNumber").getAsString();
        assertEquals(number.substring(0, 4) + " " + number.substring(4, 8) + " " + number.substring(8, 12) + " " + number.substring(12),
                ((TextView) details.findViewById(R.id.virtual_card_detail_card_number)).getText().toString());
    }

    @Test
    public void aBlankNameIsNotSent() {
        Activity rename = openRename();
        EditText label = rename.findViewById(R.id.card_label_edittext);
        rename.findViewById(R.id.virtual_card_action_button).performClick();
        WalletsSession.idle(500);

        assertNotNull(label.getError());
        assertNotNull(session.stored("Groceries"));
    }
}
