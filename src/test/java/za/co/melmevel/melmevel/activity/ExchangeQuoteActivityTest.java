/*
 * Drives the currency exchange reached from the Shyft tab. exchangeForm logs in, picks the from
 * and to currencies by spinner position, enters an amount in cents and sends the form. Each test
 * then checks the quote screen or the refusal dialog against the wallet balances the backend
 * holds. The three cases are a purchase, a trade beyond the balance, and the same currency on both
 * sides. Balances are read from WalletRoutes, so they show what the backend booked rather than
 * what the screen displays.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Rule;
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
    @Rule
    public final WalletsSession session = new WalletsSession();

    /** Shyft tab, exchange: buy 100 EUR with USD at the stand-in's rates (EUR 20.10, USD 18.50 in ZAR). */
    @Test
    public void exchangeBuysWithOneWalletIntoAnother() {
        session.deposit("USD", "500.00");
        // 10000 cents is 100.00, the EUR amount to buy.
        Activity quote = WalletsSession.next(exchangeForm(USD, EUR, "10000"));
        TextView toAmount = quote.findViewById(R.id.exchange_quote_to_amount);
        TextView fromAmount = quote.findViewById(R.id.exchange_quote_from_amount);
        // Called before the assertions so the quoted amount has been filled in by the time its
        // text is read.
        WalletsSession.text(fromAmount, "");
        // 100 EUR at 20.10 ZAR each costs 2010.00 ZAR. At 18.50 ZAR per USD that is 2010.00 /
        // 18.50 = 108.648…, shown rounded as 108.65.
        assertTrue(fromAmount.getText().toString(), fromAmount.getText().toString().contains("108.65"));
        assertTrue(toAmount.getText().toString(), toAmount.getText().toString().contains("100.00"));

        quote.findViewById(R.id.exchange_quote_buy_now).performClick();
        // The purchase shows a dialog first. The EUR balance is then awaited, and mapping false to
        // null keeps await waiting until the EUR wallet is funded.
        WalletsSession.await(ShadowDialog::getLatestDialog);
        WalletsSession.await(() -> WalletRoutes.balance(session.user, "EUR").signum() > 0 ? true : null);
        // 500.00 − 108.65 = 391.35 is left in USD.
        assertEquals(new BigDecimal("391.35"), WalletRoutes.balance(session.user, "USD"));
        assertEquals(new BigDecimal("100.00"), WalletRoutes.balance(session.user, "EUR"));
    }

    /** A trade that needs more than the selling wallet holds is refused with the stand-in's reason; nothing moves. */
    @Test
    public void aTradeBeyondTheBalanceIsRefusedAndNothingMoves() {
        // 50.00 USD is below the 108.65 the same quote asks for, so the buy must be refused.
        session.deposit("USD", "50.00");
        Activity quote = WalletsSession.next(exchangeForm(USD, EUR, "10000"));
        WalletsSession.text(quote.findViewById(R.id.exchange_quote_from_amount), "");
        quote.findViewById(R.id.exchange_quote_buy_now).performClick();

        TextView message = WalletsSession.await(() -> ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message));
        assertEquals("Insufficient funds in your USD wallet.", WalletsSession.text(message, ""));
        // Both balances are unchanged: USD keeps its deposit and EUR reads 0.00, so the refused
        // trade moved no money.
        assertEquals(new BigDecimal("50.00"), WalletRoutes.balance(session.user, "USD"));
        assertEquals(new BigDecimal("0.00"), WalletRoutes.balance(session.user, "EUR"));
    }

    /** The same currency on both sides is refused by the form before any quote is asked for. */
    @Test
    public void theSameCurrencyOnBothSidesIsRefused() {
        // USD is chosen in both spinners. The error comes from the form itself as a dialog, so the
        // test takes no next screen.
        Activity form = exchangeForm(USD, USD, "10000");
        TextView message = WalletsSession.await(() -> ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message));
        assertEquals(form.getString(R.string.exchange_quote_currencies_match), WalletsSession.text(message, ""));
        // An empty quotes list on the user shows that no quote request reached the backend.
        assertTrue(session.user.list("quotes").isEmpty());
    }

    /**
     * These are positions in the two currency spinners, not codes, so the spinners' item order
     * must keep EUR at 2 and USD at 3.
     */
    private static final int EUR = 2;
    private static final int USD = 3;

    /** Logs in, opens Shyft's exchange and sends its form (spinner positions; the amount in cents). */
    private Activity exchangeForm(int from, int to, String cents) {
        Activity dashboard = session.logIn();
        // Option 3 of the Shyft tab is the exchange, whose form is the next started screen.
        WalletsSession.shyftOption(dashboard, 3);
        Activity amount = WalletsSession.next(dashboard);
        ((Spinner) amount.findViewById(R.id.exchange_from_amount_currency_spinner)).setSelection(from);
        ((Spinner) amount.findViewById(R.id.exchange_to_amount_currency_spinner)).setSelection(to);
        // Lets pending work run after both selections and before the amount is set.
        WalletsSession.idle(100);
        ((NumberFormattedEditText) amount.findViewById(R.id.exchange_amount_edit_text)).setText(cents);
        amount.findViewById(R.id.exchange_amount_action_button).performClick();
        // The form itself is returned, so callers can take the quote screen started from it or
        // read the dialog it shows.
        return amount;
    }
}
