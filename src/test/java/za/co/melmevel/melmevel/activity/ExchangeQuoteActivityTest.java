package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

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
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

@RunWith(RobolectricTestRunner.class)
public class ExchangeQuoteActivityTest {
    private WalletsSession session;

    @Before
    public void setUp() {
        session = new WalletsSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Shyft tab, exchange: buy 100 EUR with USD at the stand-in's rates (EUR 20.10, USD 18.50 in ZAR). */
    @Test
    public void exchangeBuysWithOneWalletIntoAnother() {
        session.deposit("USD", "500.00");
        Activity dashboard = session.logIn();
        dashboard.findViewById(R.id.navigation_shyft).performClick();
        RecyclerView options = WalletsSession.await(() -> {
            RecyclerView list = dashboard.findViewById(R.id.trans_options);
            return list != null && list.findViewHolderForAdapterPosition(3) != null ? list : null;
        });
        options.findViewHolderForAdapterPosition(3).itemView.performClick();

        Activity amount = WalletsSession.next(dashboard);
        ((Spinner) amount.findViewById(R.id.exchange_from_amount_currency_spinner)).setSelection(3);
        ((Spinner) amount.findViewById(R.id.exchange_to_amount_currency_spinner)).setSelection(2);
        WalletsSession.idle(100);
        ((NumberFormattedEditText) amount.findViewById(R.id.exchange_amount_edit_text)).setText("10000");
        amount.findViewById(R.id.exchange_amount_action_button).performClick();

        Activity quote = WalletsSession.next(amount);
        TextView toAmount = quote.findViewById(R.id.exchange_quote_to_amount);
        TextView fromAmount = quote.findViewById(R.id.exchange_quote_from_amount);
        WalletsSession.text(fromAmount, "");
        assertTrue(fromAmount.getText().toString(), fromAmount.getText().toString().contains("108.65"));
        assertTrue(toAmount.getText().toString(), toAmount.getText().toString().contains("100.00"));

        quote.findViewById(R.id.exchange_quote_buy_now).performClick();
        WalletsSession.await(ShadowDialog::getLatestDialog);
        WalletsSession.await(() -> WalletRoutes.balance(session.user, "EUR").signum() > 0 ? true : null);
        assertEquals(new BigDecimal("391.35"), WalletRoutes.balance(session.user, "USD"));
        assertEquals(new BigDecimal("100.00"), WalletRoutes.balance(session.user, "EUR"));
    }
}
