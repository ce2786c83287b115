/*
 * Checks moving money between two ZAR cards. Groceries holds 80.00 and Fuel holds nothing, so Fuel
 * is the only possible target and the test never picks one. It opens the move screen, checks the
 * shown balance, enters an amount, accepts the dialog, then checks both stored balances and waits
 * for the screen to close.
 */
package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.CardsSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

/** Moving money from one card to another card of the same currency. */
@RunWith(RobolectricTestRunner.class)
public class VirtualCardTransferFragmentTest {
    private final CardsSession session = new CardsSession();

    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void moneyMovesToTheOnlyOtherCardWithoutASwipe() {
        session.card("Groceries", "ZAR", "80.00");
        session.card("Fuel", "ZAR", "0");
        Activity card = session.openCard(session.openCards(), "Groceries", false);

        card.findViewById(R.id.card_move_moneyv_layout).performClick();
        Activity move = CardsSession.next(card);
        WalletsSession.fragment((FragmentActivity) move, "virtualcardmocemoney");
        // The balance is shown with the rand symbol and two decimals.
        assertEquals("Balance: R80.00", ((TextView) move.findViewById(R.id.virtual_card_wallet_balance)).getText().toString());
        ((EditText) move.findViewById(R.id.virtual_card_transfer_amount)).setText("3000");
        // The typed "3000" is read as cents, so 30.00 moves: Groceries goes from 80.00 to 50.00
        // and Fuel from 0 to 30.00.
        move.findViewById(R.id.virtual_card_top_up_button).performClick();

        CardsSession.answer(move, R.id.dialog_accept);
        assertEquals(50.0, session.stored("Groceries").get("balance").getAsDouble(), 0.001);
        assertEquals(30.0, session.stored("Fuel").get("balance").getAsDouble(), 0.001);
        // Polls until the move screen is finishing, so the test also requires the screen to close
        // after the transfer.
        WalletsSession.await(() -> move.isFinishing() ? move : null);
    }
}
