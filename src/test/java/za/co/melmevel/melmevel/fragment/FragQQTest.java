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

import java.math.BigDecimal;

import backend.WalletRoutes;
import za.co.melmevel.melmevel.CardsSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

/** Topping a card up from the wallet of its currency. */
@RunWith(RobolectricTestRunner.class)
public class FragQQTest {
    private final CardsSession session = new CardsSession();

    @After
    public void stop() {
        session.stop();
    }

    private Activity openTopUp() {
        session.wallets.deposit("USD", "500.00");
        session.card("Travel", "USD", "0");
        Activity card = session.openCard(session.switchWallet(session.openCards(), "USD"), "Travel", false);
        card.findViewById(R.id.card_top_up_layout).performClick();
        Activity topUp = CardsSession.next(card);
        WalletsSession.fragment((FragmentActivity) topUp, "virtualcardtopup");
        return topUp;
    }

    private static void topUp(Activity topUp, String amount) {
        ((EditText) topUp.findViewById(R.id.virtual_card_top_up_amount)).setText(amount);
        topUp.findViewById(R.id.virtual_card_top_up_button).performClick();
        CardsSession.answer(R.id.dialog_accept);
    }

    @Test
    public void theWalletPaysForTheTopUpAndTheCardShowsIt() {
        Activity topUp = openTopUp();
        topUp(topUp, "120");

        Activity card = CardsSession.next(topUp);
        assertEquals(0, new BigDecimal("380.00").compareTo(WalletRoutes.balance(session.user, "USD")));
        assertEquals(120.0, session.stored("Travel").get("balance").getAsDouble(), 0.001);
        assertEquals("$120.00", WalletsSession.text(card.findViewById(R.id.card_balance), "$0.00"));
    }

    @Test
    public void moreThanTheWalletHoldsIsRefused() {
        Activity topUp = openTopUp();
        topUp(topUp, "600");

        TextView message = CardsSession.dialog().findViewById(R.id.dialog_message);
        assertEquals(topUp.getString(R.string.error_virtual_card_low_wallet_balance), message.getText().toString());
        assertEquals(0, new BigDecimal("500.00").compareTo(WalletRoutes.balance(session.user, "USD")));
        assertEquals(0.0, session.stored("Travel").get("balance").getAsDouble(), 0.001);
    }
}
