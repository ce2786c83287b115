/*
 * Tests the home ("global_view") fragment: the dialog about a beneficiary the bank refused, the
 * wallet balances, the currency calculator's quote and its zero-amount check, and the calculator
 * widget's default currencies. setUp deposits USD and AUD, marks a beneficiary FAILED through
 * WalletRoutes.screened, logs in and shows the home view, so every test starts on that screen. The
 * two helpers wait for UI that fills in asynchronously. refusedBeneficiaryDialog scans the dialogs
 * Robolectric recorded as shown. calculatorInput waits until the calculator is visible and its
 * currency spinner has an adapter.
 */
package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.WalletRoutes;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;
import za.co.melmevel.melmevel.currency.LabelIndex;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

@RunWith(RobolectricTestRunner.class)
public class GlobalViewFragmentTest {
    @Rule
    public final WalletsSession session = new WalletsSession();
    private Activity dashboard;

    @Before
    public void setUp() {
        session.deposit("USD", "250.00");
        session.deposit("AUD", "41.00");
        // the bank refused a beneficiary the user added: the home view tells the user
        WalletRoutes.screened(session.backend, session.user, "beneficiary", "Lerato Dube", "FAILED");
        dashboard = session.logIn();
        WalletsSession.fragment(dashboard, "global_view");
    }

    @Test
    public void aRefusedBeneficiaryIsShownOnTheHomeView() {
        // Index 0 scans every dialog recorded since the test began, which includes the one opened
        // by setUp's login.
        Dialog shown = refusedBeneficiaryDialog(0);
        assertEquals("Lerato Dube", ((TextView) shown.findViewById(R.id.beneficiarySanction_name_textview))
                .getText().toString());
        assertEquals("Failed", ((TextView) shown.findViewById(R.id.beneficiarySanction_type_textview))
                .getText().toString());
        // Pressing the dialog's action button is expected to dismiss it, which the next line
        // checks.
        shown.findViewById(R.id.btnActionSanctionStatus).performClick();
        assertFalse(shown.isShowing());
    }

    @Test
    public void aRefusedBeneficiaryIsShownToAUserWhoseAccountIsPending() {
        // The status is changed after setUp has logged in, so a second login is needed for the
        // pending account to take effect.
        session.user.profile.addProperty("status", "PENDING");
        // Counting the dialogs already shown lets the helper skip the dialog from setUp's login
        // and find only the one from this login.
        int before = ShadowDialog.getShownDialogs().size();
        Activity pending = session.logIn();
        WalletsSession.fragment(pending, "global_view");
        Dialog shown = refusedBeneficiaryDialog(before);
        assertEquals("Lerato Dube", ((TextView) shown.findViewById(R.id.beneficiarySanction_name_textview))
                .getText().toString());
    }

    @Test
    public void homeViewShowsTheWalletsAndPricesTheCalculatorAtTheStandInsRate() {
        TextView usd = dashboard.findViewById(R.id.globalview_wallets_usd);
        // the home view first shows the wallets at zero, then their balances
        WalletsSession.await(() -> usd.getText().toString().contains("250.00") ? usd : null);
        assertEquals("$ 250.00", usd.getText().toString());
        assertEquals("A$ 41.00", ((TextView) dashboard.findViewById(R.id.globalview_wallets_aud)).getText().toString());

        NumberFormattedEditText sell = calculatorInput();
        sell.requestFocus();
        sell.setText("185000");
        dashboard.findViewById(R.id.globalview_calculate_currency_button).performClick();
        TextView rate = dashboard.findViewById(R.id.irates);
        // At 18.50 ZAR a dollar, 100 USD costs 1850 ZAR, so the check below expects the typed
        // digits 185000 to be read as 1850.00. The first argument is only the failure message.
        assertTrue(WalletsSession.text(rate, ""), rate.getText().toString().endsWith("1 USD = ZAR 18.50"));
        assertEquals(100.0, ((NumberFormattedEditText) dashboard.findViewById(
                R.id.globalview_currency_out_currency_edittext)).getValue(), 0.001);
    }

    @Test
    public void aZeroAmountIsRefusedBeforeAnyQuote() {
        NumberFormattedEditText sell = calculatorInput();
        sell.requestFocus();
        sell.setText("0");
        dashboard.findViewById(R.id.globalview_calculate_currency_button).performClick();
        // A refused amount starts nothing that could be awaited, so a fixed idle lets pending work
        // run before the negative checks.
        WalletsSession.idle(500);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.inputvalidationMessageTextView).getVisibility());
        // A gone rate line shows that no quote was displayed.
        assertEquals(View.GONE, dashboard.findViewById(R.id.irates).getVisibility());
    }

    @Test
    public void theCalculatorWidgetStartsOnDollarsToBuyAndRandToSell() {
        CurrencyCalculatorFragment widget = new CurrencyCalculatorFragment();
        ((FragmentActivity) dashboard).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, widget).commitNow();
        // The spinner's adapter arrives later than the view, so the default selection can only be
        // read once the adapter is set.
        Spinner buy = WalletsSession.await(() -> {
            Spinner spinner = widget.getView().findViewById(R.id.globalview_currency_input_currency_spinner);
            return spinner.getAdapter() != null ? spinner : null;
        });
        Spinner sell = widget.getView().findViewById(R.id.globalview_currency_out_currency_spinner);
        assertEquals("USD", ((LabelIndex) buy.getSelectedItem()).getLabel());
        assertEquals("ZAR", ((LabelIndex) sell.getSelectedItem()).getLabel());
    }

    /** The refused beneficiary's dialog, once shown, among the dialogs shown from the {@code from}th on. */
    private static Dialog refusedBeneficiaryDialog(int from) {
        return WalletsSession.await(() -> {
            // The sublist is rebuilt on each poll from the current size, so dialogs shown while
            // waiting are included.
            for (Dialog dialog : ShadowDialog.getShownDialogs().subList(from, ShadowDialog.getShownDialogs().size())) {
                // Only a dialog still showing and holding the beneficiary name view counts, which
                // skips other dialogs in the list.
                if (dialog.isShowing() && dialog.findViewById(R.id.beneficiarySanction_name_textview) != null) {
                    return dialog;
                }
            }
            return null;
        });
    }

    /** The calculator's sell amount, once the quote options have filled its currencies. */
    private NumberFormattedEditText calculatorInput() {
        return WalletsSession.await(() -> {
            View calculator = dashboard.findViewById(R.id.globalview_currency_calculator);
            // A visible calculator is not enough: the out-currency spinner must also have its
            // adapter before the amount field is handed back.
            return calculator.getVisibility() == View.VISIBLE
                    && ((android.widget.Spinner) dashboard.findViewById(
                    R.id.globalview_currency_out_currency_spinner)).getAdapter() != null
                    ? (NumberFormattedEditText) dashboard.findViewById(R.id.globalview_currency_input_currency_edittext)
                    : null;
        });
    }
}
