/*
 * Sells part of a held US position through the detail, sell and review screens, and opens the
 * W-8BEN form linked from the review's disclosure. The shares are bought through InvestRoutes
 * before the screens open. The position, the wallet balance and the W-8BEN acceptance are then
 * read back from the backend user. openTheW8BenForm holds the path up to the review screen, which
 * the two form tests share.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.WalletsSession.await;
import static za.co.melmevel.melmevel.WalletsSession.idle;
import static za.co.melmevel.melmevel.WalletsSession.next;
import static za.co.melmevel.melmevel.WalletsSession.text;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import backend.InvestRoutes;
import backend.WalletRoutes;
import za.co.melmevel.melmevel.InvestSession;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class SellSecurityReviewActivityTest {

    @Rule
    public final InvestSession session = new InvestSession();

    @Test
    public void aReviewedUsdSaleSignsTheW8BenSellsTheSharesAndPaysTheWallet() {
        session.openAccount();
        // Three ACME shares are bought directly on the backend, so the position exists before the
        // investments screen opens.
        InvestRoutes.order(session.backend, session.user, "ACME", "BUY", "3");
        // The USD balance after the purchase is the base to which the sale's proceeds are added.
        BigDecimal before = WalletRoutes.balance(session.user, "USD");
        Activity detail = InvestmentSecurityDetailActivityTest.openFirstPosition(session.openInvestments());
        text(detail.findViewById(R.id.quantity_shares_textview), "");
        detail.findViewById(R.id.sell_button_detail_view).performClick();

        Activity sell = next(detail);
        // The sell screen starts at the whole position of 3 shares; one tap on decrease makes it
        // 2.
        assertEquals("3", ((TextView) sell.findViewById(R.id.increment_number)).getText().toString());
        sell.findViewById(R.id.decrease_increment).performClick();
        idle(50);
        sell.findViewById(R.id.review_order_button).performClick();
        Activity review = next(sell);
        assertEquals("2", ((TextView) review.findViewById(R.id.number_of_shares_textview)).getText().toString());
        // a USD sale without a signed W-8BEN links the trade declaration and the form
        assertEquals("I accept the trade declaration terms. and I have read my W-8BEN tax form.",
                text(review.findViewById(R.id.shyft_disclosure_textview), ""));
        ((CheckBox) review.findViewById(R.id.accept_declaration_checkbox)).setChecked(true);
        // With the declaration box ticked, this same button places the order.
        review.findViewById(R.id.review_order_button).performClick();

        Activity done = next(review);
        assertEquals("Sell order placed", ((TextView) done.findViewById(R.id.placed_textview)).getText().toString());
        // Placing the order also records the W-8BEN acceptance on the user.
        assertNotNull(session.user.get("w8ben_accepted_at"));
        // 3 shares held less 2 sold leaves 1.
        assertEquals("1", InvestRoutes.position(session.user, "ACME").get("quantity").getAsString());
        // The two shares sold must add 239.01 to the USD balance taken before the sale.
        assertEquals(before.add(new BigDecimal("239.01")), WalletRoutes.balance(session.user, "USD"));
    }

    @Test
    public void theW8BenLinkOfAUsdSaleShowsTheFormTheServerFillsInForTheUser() {
        String page = openTheW8BenForm();
        // The server fills in the form with the signed-in user's e-mail as the beneficial owner.
        assertTrue(page, page.contains("Beneficial owner: " + WalletsSession.EMAIL));
    }

    @Test
    @Config(qualifiers = "ar")
    public void theW8BenFormLoadsOnADeviceInArabic() {
        // With Arabic resources, the form must still load and name W-8BEN.
        assertTrue(openTheW8BenForm().contains("W-8BEN"));
    }

    private String openTheW8BenForm() {
        session.openAccount();
        InvestRoutes.order(session.backend, session.user, "ACME", "BUY", "3");
        Activity detail = InvestmentSecurityDetailActivityTest.openFirstPosition(session.openInvestments());
        text(detail.findViewById(R.id.quantity_shares_textview), "");
        detail.findViewById(R.id.sell_button_detail_view).performClick();
        Activity sell = next(detail);
        // Nothing is decreased here, so the review covers all three shares.
        sell.findViewById(R.id.review_order_button).performClick();
        Activity review = next(sell);

        TextView disclosure = review.findViewById(R.id.shyft_disclosure_textview);
        // Finds the clickable span over the first character of W-8BEN in the disclosure and clicks
        // it, as a tap on the link would.
        String declaration = text(disclosure, "");
        ((Spanned) disclosure.getText()).getSpans(declaration.indexOf("W-8BEN"), declaration.indexOf("W-8BEN") + 1,
                ClickableSpan.class)[0].onClick(disclosure);
        WebView form = next(review).findViewById(R.id.declaration_form_web_view);
        // Waits until the WebView has been given HTML through loadDataWithBaseURL, and returns
        // that HTML.
        return await(() -> shadowOf(form).getLastLoadDataWithBaseURL()).data;
    }
}

