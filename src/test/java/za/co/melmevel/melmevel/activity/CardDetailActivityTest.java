/*
 * Walks one card through pausing, resuming, emptying its balance into the ZAR wallet and deleting
 * it. Each step taps the card screen and then polls the backend's stored card record, the wallet
 * balance or the screen's model until the change lands. The session is a plain field rather than a
 * rule, so its stop method runs after the test.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import backend.WalletRoutes;
import za.co.melmevel.melmevel.CardsSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

/** A card's own screen: pause and resume, the balance back to the wallet, and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class CardDetailActivityTest {
    private final CardsSession session = new CardsSession();

    /**
     * Without this, the session started by the test would not be stopped.
     */
    @After
    public void stop() {
        session.stop();
    }

    @Test
    public void aCardIsPausedResumedEmptiedIntoItsWalletAndDeleted() {
        // The card holds 120.00, which the return step moves back to the wallet.
        session.card("Groceries", "ZAR", "120.00");
        Activity card = session.openCard(session.openCards(), "Groceries", false);
        TextView lock = card.findViewById(R.id.card_lock_text_view);

        card.findViewById(R.id.card_lock_layout).performClick();
        // The stored stopped flag is polled before the lock text is read, so the label reflects
        // the completed pause.
        WalletsSession.await(() -> session.stored("Groceries").get("stopped").getAsBoolean() ? lock : null);
        assertEquals(card.getString(R.string.card_detail_disabled), WalletsSession.text(lock, card.getString(R.string.card_detail_enabled)));

        card.findViewById(R.id.card_lock_layout).performClick();
        WalletsSession.await(() -> !session.stored("Groceries").get("stopped").getAsBoolean() ? lock : null);
        // the return button comes back on with the app's answer, not with the server's change
        assertEquals(card.getString(R.string.card_detail_enabled), WalletsSession.text(lock, card.getString(R.string.card_detail_disabled)));

        card.findViewById(R.id.return_funds_to_wallet).performClick();
        // Two dialogs follow the tap, and both must be accepted before the money moves.
        CardsSession.answer(card, R.id.dialog_accept);
        CardsSession.answer(card, R.id.dialog_accept);
        // The whole 120.00 reaches the ZAR wallet.
        assertEquals(0, new BigDecimal("120.00").compareTo(WalletRoutes.balance(session.user, "ZAR")));
        // The screen's model updates after the server, so its balance is polled separately until
        // it reaches zero.
        WalletsSession.await(() -> ((CardDetailActivity) card).model.getTransactionalCard().getBalance() == 0 ? card : null);

        card.findViewById(R.id.cancel_card).performClick();
        CardsSession.answer(card, R.id.dialog_accept);
        CardsSession.answer(card, R.id.dialog_accept);
        // Deleting marks the stored card retired and closes the screen.
        assertTrue(session.stored("Groceries").get("retired").getAsBoolean());
        assertTrue(card.isFinishing());
    }
}
