package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;

import za.co.melmevel.melmevel.CardsSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

/** A card's transactions, and a statement of them for a date range sent to the user. */
@RunWith(RobolectricTestRunner.class)
public class ActYYYTest {
    private final CardsSession session = new CardsSession();

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void theTransactionsAreListedAndAStatementIsRequested() {
        session.card("Groceries", "ZAR", "120.00");
        Activity card = session.openCard(session.openCards(), "Groceries", false);

        card.findViewById(R.id.card_detail_transactions_layout).performClick();
        Activity transactions = CardsSession.next(card);
        RecyclerView list = WalletsSession.await(() -> {
            RecyclerView l = transactions.findViewById(R.id.card_transactions_list);
            return l.getAdapter() != null ? l : null;
        });
        assertEquals(1, list.getAdapter().getItemCount());

        transactions.findViewById(R.id.btnGenerateStatement).performClick();
        FragmentActivity statement = (FragmentActivity) CardsSession.next(transactions);
        WalletsSession.fragment(statement, "virtualcardstatemements");
        pick(statement, R.id.start_date);
        pick(statement, R.id.end_date);
        statement.findViewById(R.id.get_virtual_card_request).performClick();

        CardsSession.dialog();
        JsonObject sent = WalletsSession.await(() -> session.user.list("card_statements").isEmpty() ? null
                : session.user.list("card_statements").get(0));
        assertEquals(session.stored("Groceries").get("id").getAsString(), sent.get("card").getAsString());
        assertEquals(sent.get("start_date").getAsString(), sent.get("end_date").getAsString());
    }

    /** Opens the date picker of a statement field and takes the date it offers (today). */
    private static void pick(FragmentActivity statement, int field) {
        statement.findViewById(field).performClick();
        DialogFragment picker = (DialogFragment) WalletsSession.fragment(statement, "STATEMENT_PICKER");
        WalletsSession.idle(100);
        picker.getDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        WalletsSession.idle(100);
    }
}
