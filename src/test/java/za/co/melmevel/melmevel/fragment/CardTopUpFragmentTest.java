package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

/** Topping a card up from the wallet of its currency (a pound card from the pound wallet). */
@RunWith(RobolectricTestRunner.class)
public class CardTopUpFragmentTest {
    private final CardsSession session = new CardsSession();

    @After
    public void stop() {
        session.stop();
    }

    private Activity openTopUp() {
        session.wallets.deposit("GBP", "95.00");
        session.card("Travel", "GBP", "0");
        Activity card = session.openCard(session.switchWallet(session.openCards(), "GBP"), "Travel", false);
        card.findViewById(R.id.card_top_up_layout).performClick();
        Activity topUp = CardsSession.next(card);
        WalletsSession.fragment((FragmentActivity) topUp, "virtualcardtopup");
        WalletsSession.text(topUp.findViewById(R.id.card_balance_display), "");
        return topUp;
    }

    /** Types the amount the way the amount field takes it: digits, the last two the cents. */
    private static void topUp(Activity topUp, String amount) {
        ((EditText) topUp.findViewById(R.id.virtual_card_top_up_amount)).setText(amount);
        topUp.findViewById(R.id.virtual_card_top_up_button).performClick();
        CardsSession.answer(topUp, R.id.dialog_accept);
    }

    @Test
    public void theWalletPaysForTheTopUpAndTheCardShowsIt() {
        Activity topUp = openTopUp();
        topUp(topUp, "3725");

        // the card screen comes with the top-up's answer (the cards list's own restart was started before it)
        WalletsSession.await(() -> shadowOf(topUp).peekNextStartedActivity() != null && shadowOf(topUp)
                .peekNextStartedActivity().getComponent().getClassName().endsWith(".CardDetailActivity") ? topUp : null);
        Activity card = CardsSession.next(topUp);
        assertEquals(0, new BigDecimal("57.75").compareTo(WalletRoutes.balance(session.user, "GBP")));
        assertEquals(37.25, session.stored("Travel").get("balance").getAsDouble(), 0.001);
        // the card's symbol stands beside its balance, which shows the amount alone
        TextView balance = card.findViewById(R.id.card_balance);
        WalletsSession.await(() -> balance.getText().toString().equals("37.25") ? balance : null);
        assertEquals("£", ((TextView) card.findViewById(R.id.currency_selector)).getText().toString());
    }

    @Test
    public void moreThanTheWalletHoldsIsRefused() {
        Activity topUp = openTopUp();
        topUp(topUp, "9600");

        TextView message = CardsSession.dialog(topUp).findViewById(R.id.dialog_message);
        assertEquals(topUp.getString(R.string.error_virtual_card_low_wallet_balance), message.getText().toString());
        assertEquals(0, new BigDecimal("95.00").compareTo(WalletRoutes.balance(session.user, "GBP")));
        assertEquals(0.0, session.stored("Travel").get("balance").getAsDouble(), 0.001);
    }
}
