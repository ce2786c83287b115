/*
 * Tests buying more of a held share position through the detail, buy and review screens. Each test
 * first places an order through the backend to create the position, then opens the buy screen and
 * waits for its name and wallet balance. The checks compare the backend's quote, order and
 * position records and the USD wallet before and after. Worked numbers imply a share price of
 * 120.50 and a fee of 0.4% with a 1.99 floor.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static za.co.melmevel.melmevel.WalletsSession.await;
import static za.co.melmevel.melmevel.WalletsSession.idle;
import static za.co.melmevel.melmevel.WalletsSession.next;
import static za.co.melmevel.melmevel.WalletsSession.text;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import backend.InvestRoutes;
import backend.WalletRoutes;
import za.co.melmevel.melmevel.InvestSession;
import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class BuySharesActivityTest {

    @Rule
    public final InvestSession session = new InvestSession();

    /** The buy screen of the portfolio's first position, with its wallet balance loaded. */
    private Activity buyScreen(String held) {
        // The seeded order creates the position the portfolio's first row opens; held sets its
        // starting quantity.
        InvestRoutes.order(session.backend, session.user, "ACME", "BUY", held);
        Activity detail = InvestmentSecurityDetailActivityTest.openFirstPosition(session.openInvestments());
        // Reading the name and, below, the balance waits for the loaded values before any tap.
        text(detail.findViewById(R.id.security_name_textview), "");
        detail.findViewById(R.id.buy_button_detail_view).performClick();
        Activity buy = next(detail);
        text(buy.findViewById(R.id.walletBalanceAmountTextView), "");
        return buy;
    }

    @Test
    public void aReviewedBuyOrderAddsTheSharesToThePositionAndTakesTheirCostFromTheWallet() {
        session.openAccount();
        Activity buy = buyScreen("1");
        BigDecimal before = WalletRoutes.balance(session.user, "USD");

        // The quantity starts at one, so one increment makes the order two shares; idle lets the
        // screen recompute before review.
        buy.findViewById(R.id.increase_increment).performClick();
        idle(50);
        buy.findViewById(R.id.review_order_button).performClick();
        Activity review = next(buy);
        assertEquals("2", ((TextView) review.findViewById(R.id.number_of_shares_textview)).getText().toString());
        // Two shares cost 241.00, and 0.4% of that is 0.96, so the 1.99 floor applies.
        assertEquals("$1.99", ((TextView) review.findViewById(R.id.transaction_fee_textview)).getText().toString());
        ((CheckBox) review.findViewById(R.id.accept_declaration_checkbox)).setChecked(true);
        review.findViewById(R.id.review_order_button).performClick();

        Activity done = next(review);
        assertEquals("2 shares of Acme Industries requested", ((TextView) done.findViewById(R.id.shares_purchased_tv)).getText().toString());
        // The position grows from the one seeded share plus the two bought.
        assertEquals("3", InvestRoutes.position(session.user, "ACME").get("quantity").getAsString());
        // 2 × 120.50 plus the 1.99 fee is 242.99.
        assertEquals(before.subtract(new BigDecimal("242.99")), WalletRoutes.balance(session.user, "USD"));
    }

    @Test
    public void aZeroQuantityIsNotSentAndTheFeeIsFourTenthsOfAPercentWithAFloor() {
        session.openAccount();
        Activity buy = buyScreen("1");
        EditText quantity = buy.findViewById(R.id.increment_number);

        quantity.setText("0");
        buy.findViewById(R.id.review_order_button).performClick();
        idle(500);
        // The quote count stays at one, so a zero quantity requested no new quote.
        assertEquals(1, session.user.list("security_quotes").size());

        quantity.setText("1");
        // One share's 0.4% is 0.48, below the floor, so 1.99 shows.
        assertEquals("1.99", ((TextView) buy.findViewById(R.id.share_price_fee)).getText().toString());
        quantity.setText("30");
        // 30 × 120.50 is 3615.00, and 0.4% of that is 14.46, above the floor.
        assertEquals("14.46", ((TextView) buy.findViewById(R.id.share_price_fee)).getText().toString());
        buy.findViewById(R.id.review_order_button).performClick();
        next(buy);
        // The 30-share review adds the second quote.
        assertEquals(2, session.user.list("security_quotes").size());
    }

    @Test
    public void anOrderTheWalletCannotFundAsksForMoreInsteadOfOpeningTheReview() {
        session.openAccount();
        // Forty held and forty more ordered cost far more than the wallet balance that funded the
        // setup order.
        Activity buy = buyScreen("40");
        ((EditText) buy.findViewById(R.id.increment_number)).setText("40");
        buy.findViewById(R.id.review_order_button).performClick();

        TextView title = await(() -> ShadowDialog.getLatestDialog() == null ? null
                : (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title));
        assertEquals("Low USD wallet balance", text(title, ""));
        // Only the seeding order exists, so the low-balance dialog replaced the order request.
        assertTrue(session.user.list("security_orders").size() == 1);
    }

    @Test
    public void anEmptyQuantityIsOrderedAsOneShare() {
        session.openAccount();
        Activity buy = buyScreen("1");

        ((EditText) buy.findViewById(R.id.increment_number)).getText().clear();
        buy.findViewById(R.id.review_order_button).performClick();
        Activity review = next(buy);
        // An empty quantity field is treated as one share on review.
        assertEquals("1", ((TextView) review.findViewById(R.id.number_of_shares_textview)).getText().toString());
    }
}
