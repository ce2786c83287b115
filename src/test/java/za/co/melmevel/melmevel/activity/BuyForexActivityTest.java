package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import backend.WalletRoutes;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class BuyForexActivityTest {
    private WalletsSession session;

    @Before
    public void setUp() {
        session = new WalletsSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Forex tab, buy USD: the amount, the balance-of-payments declaration, the quote, the trade (USD 18.50). */
    @Test
    public void buyingDollarsWithRandsMovesTheMoney() {
        session.deposit("ZAR", "5000.00");
        Activity dashboard = session.logIn();
        WalletsSession.fragment(dashboard, "global_view");
        dashboard.findViewById(R.id.textViewDashboardToolbarForexItem).performClick();
        Fragment home = WalletsSession.fragment(dashboard, "home");
        int[] next = {0};
        android.view.View usdRow = WalletsSession.await(() -> {
            RecyclerView list = home.getView().findViewById(R.id.currency_items);
            for (int i = 0; i < list.getChildCount(); i++) {
                android.widget.TextView code = list.getChildAt(i).findViewById(R.id.currencies_selector_usd_abbrev);
                if (code != null && code.getText().toString().equals("USD")) {
                    return list.getChildAt(i);
                }
            }
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            }
            return null;
        });
        usdRow.findViewById(R.id.currencies_selector_usd_buy).performClick();

        Activity buy = WalletsSession.next(dashboard);
        EditText amount = WalletsSession.await(() -> buy.findViewById(R.id.buy_currency_amount));
        // the form is ready once it has read the wallets, the quote options and the allowances: USD on the buy side
        WalletsSession.await(() -> {
            android.widget.TextView buying = buy.findViewById(R.id.buyCurrencyToggle);
            return buying != null && buying.getText().toString().equals("USD") ? buying : null;
        });
        amount.setText("10000");
        buy.findViewById(R.id.buy_amount_action_button).performClick();

        Activity declaration = WalletsSession.next(buy);
        WalletsSession.<android.view.View>await(() -> declaration.findViewById(R.id.buy_forex_bop_accept)).performClick();

        Activity quote = WalletsSession.next(declaration);
        WalletsSession.<android.view.View>await(() -> {
            android.view.View buyNow = quote.findViewById(R.id.buy_quote_buy_now);
            return buyNow != null && buyNow.isEnabled() ? buyNow : null;
        }).performClick();
        WalletsSession.await(() -> WalletRoutes.balance(session.user, "USD").signum() > 0 ? true : null);
        assertEquals(new BigDecimal("100.00"), WalletRoutes.balance(session.user, "USD"));
        assertEquals(new BigDecimal("3150.00"), WalletRoutes.balance(session.user, "ZAR"));
    }
}
