package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class TradingAllowancePinActivityTest {
    @Rule
    public final WalletsSession session = new WalletsSession();

    /**
     * Buying dollars, the user changes the allowance to the foreign investment allowance, has none yet, and applies
     * for it with the SARS PIN (the stand-in's R500 fee is shown); the application is pending and the purchase
     * goes on.
     */
    @Test
    public void applyingForTheInvestmentAllowanceWithThePinLeavesItPending() {
        Activity buy = changeTheAllowanceBuyingDollars();
        DialogFragment allowances = WalletsSession.await(() -> (DialogFragment) ((FragmentActivity) buy)
                .getSupportFragmentManager().findFragmentByTag("trade_allowance_bottomsheet"));
        WalletsSession.<View>await(() -> allowances.getDialog() == null ? null
                : allowances.getDialog().findViewById(R.id.fia_layout)).performClick();

        Activity pin = WalletsSession.next(buy);
        String fee = WalletsSession.text(pin.findViewById(R.id.allowance_fee_disclaimer), "");
        assertTrue(fee, fee.contains("500.00"));
        WalletsSession.type(pin, R.id.pin_editttext, "AB12345");
        WalletsSession.click(pin, R.id.submit_btn);
        WalletsSession.accept();

        assertEquals("PENDING", (String) session.user.get("fia_status"));
        assertEquals("AB12345", (String) session.user.get("fia_pin"));
        Activity next = WalletsSession.next(pin);
        assertEquals(BuyForexActivity.class, next.getClass());
    }

    /** A rotation while the allowance sheet is up closes it: rebuilt, it would have lost the allowances it shows. */
    @Test
    public void aRotationClosesTheAllowanceSheet() {
        Activity buy = changeTheAllowanceBuyingDollars();
        WalletsSession.fragment(buy, "trade_allowance_bottomsheet");

        FragmentActivity rotated = ScreenRule.recreate((FragmentActivity) buy);
        assertNull(rotated.getSupportFragmentManager().findFragmentByTag("trade_allowance_bottomsheet"));
    }

    /** Logs in, opens the dollars' buy screen from the forex tab and taps its "change allowance"; returns the buy screen. */
    private Activity changeTheAllowanceBuyingDollars() {
        Activity dashboard = session.logIn();
        dashboard.findViewById(R.id.textViewDashboardToolbarForexItem).performClick();
        WalletsSession.row(dashboard, R.id.currency_items, R.id.currencies_selector_usd_abbrev, "USD")
                .findViewById(R.id.currencies_selector_usd_buy).performClick();
        Activity buy = WalletsSession.next(dashboard);
        WalletsSession.text(WalletsSession.await(() -> buy.findViewById(R.id.allowance_balance_textview)), "");
        WalletsSession.click(buy, R.id.change_allowance_btn);
        return buy;
    }
}
