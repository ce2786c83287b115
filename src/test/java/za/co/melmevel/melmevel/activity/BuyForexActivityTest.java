package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import backend.WalletRoutes;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class BuyForexActivityTest {
    @Rule
    public final WalletsSession session = new WalletsSession();

    /**
     * Forex tab, buy USD 100 with rand up to the balance-of-payments declaration; a South African waits for the
     * allowance left (a foreign national has none shown).
     */
    private Activity declaration(boolean allowances) {
        session.deposit("ZAR", "5000.00");
        Activity dashboard = session.logIn();
        WalletsSession.fragment(dashboard, "global_view");
        dashboard.findViewById(R.id.textViewDashboardToolbarForexItem).performClick();
        WalletsSession.fragment(dashboard, "home");
        View usdRow = WalletsSession.row(dashboard, R.id.currency_items, R.id.currencies_selector_usd_abbrev, "USD");
        usdRow.findViewById(R.id.currencies_selector_usd_buy).performClick();

        Activity buy = WalletsSession.next(dashboard);
        EditText amount = WalletsSession.await(() -> buy.findViewById(R.id.buy_currency_amount));
        // the form is ready once it has read the wallets, the quote options and the allowances: USD on the buy side
        // and the allowance left
        WalletsSession.await(() -> {
            TextView buying = buy.findViewById(R.id.buyCurrencyToggle);
            return buying != null && buying.getText().toString().equals("USD") ? buying : null;
        });
        if (allowances) {
            WalletsSession.text(buy.findViewById(R.id.allowance_balance_textview), "");
        }
        amount.setText("10000");
        buy.findViewById(R.id.buy_amount_action_button).performClick();
        return WalletsSession.next(buy);
    }

    /** Forex tab, buy USD: the amount, the balance-of-payments declaration, the quote, the trade (USD 18.50). */
    @Test
    public void buyingDollarsWithRandsMovesTheMoney() {
        Activity declaration = declaration(true);
        WalletsSession.<View>await(() -> declaration.findViewById(R.id.buy_forex_bop_accept)).performClick();

        Activity quote = WalletsSession.next(declaration);
        WalletsSession.<View>await(() -> {
            View buyNow = quote.findViewById(R.id.buy_quote_buy_now);
            return buyNow != null && buyNow.isEnabled() ? buyNow : null;
        }).performClick();
        WalletsSession.await(() -> WalletRoutes.balance(session.user, "USD").signum() > 0 ? true : null);
        assertEquals(new BigDecimal("100.00"), WalletRoutes.balance(session.user, "USD"));
        assertEquals(new BigDecimal("3150.00"), WalletRoutes.balance(session.user, "ZAR"));
    }

    /** A foreign national living in South Africa who buys dollars with rand is shown the rand-to-foreign terms. */
    @Test
    public void aForeignNationalBuyingDollarsWithRandsSeesTheRandToForexTerms() {
        session.user.profile.addProperty("nationality", "ZW");
        Activity declaration = declaration(false);
        TextView third = WalletsSession.await(() -> declaration.findViewById(R.id.text_trree));
        assertEquals(declaration.getString(R.string.bop_terms_three_foreign_zar_to_fx), third.getText().toString());
    }
}
