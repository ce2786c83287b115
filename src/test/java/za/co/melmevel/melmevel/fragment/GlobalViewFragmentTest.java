package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

@RunWith(RobolectricTestRunner.class)
public class GlobalViewFragmentTest {
    private WalletsSession session;
    private Activity dashboard;

    @Before
    public void setUp() {
        session = new WalletsSession();
        session.deposit("USD", "250.00");
        dashboard = session.logIn();
        WalletsSession.fragment(dashboard, "global_view");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void homeViewShowsTheWalletsAndPricesTheCalculatorAtTheStandInsRate() {
        TextView usd = dashboard.findViewById(R.id.globalview_wallets_usd);
        assertTrue(WalletsSession.text(usd, ""), usd.getText().toString().contains("250.00"));

        NumberFormattedEditText sell = calculatorInput();
        sell.requestFocus();
        sell.setText("185000");
        dashboard.findViewById(R.id.globalview_calculate_currency_button).performClick();
        TextView rate = dashboard.findViewById(R.id.irates);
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
        WalletsSession.idle(500);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.inputvalidationMessageTextView).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.irates).getVisibility());
    }

    /** The calculator's sell amount, once the quote options have filled its currencies. */
    private NumberFormattedEditText calculatorInput() {
        return WalletsSession.await(() -> {
            View calculator = dashboard.findViewById(R.id.globalview_currency_calculator);
            return calculator.getVisibility() == View.VISIBLE
                    && ((android.widget.Spinner) dashboard.findViewById(
                    R.id.globalview_currency_out_currency_spinner)).getAdapter() != null
                    ? (NumberFormattedEditText) dashboard.findViewById(R.id.globalview_currency_input_currency_edittext)
                    : null;
        });
    }
}
