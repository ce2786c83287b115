package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;
import za.co.melmevel.melmevel.fragment.DisabledAllowanceFragment;

@RunWith(RobolectricTestRunner.class)
public class AllowancesActivityTest {
    @Rule
    public final WalletsSession session = new WalletsSession();

    /** Profile tab, allowances: the discretionary allowance for the year, and no investment allowance yet. */
    @Test
    public void theAllowancesShowTheDiscretionaryAllowanceAndNoInvestmentAllowanceYet() {
        Activity allowances = openTheAllowances();
        String total = WalletsSession.text(
                WalletsSession.await(() -> allowances.findViewById(R.id.profile_allowances_value)), "");
        assertTrue(total, total.contains("1,000,000.00"));

        WalletsSession.click(allowances, R.id.allowances_investment_button);
        assertEquals(DisabledAllowanceFragment.class, WalletsSession.await(() -> ((FragmentActivity) allowances)
                .getSupportFragmentManager().findFragmentById(R.id.container)).getClass());
    }

    /** A rotation rebuilds the allowance's progress bar with its amounts. */
    @Test
    public void aRotationKeepsTheAllowanceAmounts() {
        Activity allowances = openTheAllowances();
        WalletsSession.text(WalletsSession.await(() -> allowances.findViewById(R.id.total_value)), "");

        Activity rotated = ScreenRule.recreate(allowances);
        String remaining = WalletsSession.text(
                WalletsSession.await(() -> rotated.findViewById(R.id.total_value)), "");
        assertTrue(remaining, remaining.contains("1,000,000.00"));
    }

    /** Logs in and opens the allowances from the profile tab; returns the allowances screen. */
    private Activity openTheAllowances() {
        Activity dashboard = session.logIn();
        dashboard.findViewById(R.id.navigation_profile).performClick();
        WalletsSession.tapWhenShown(dashboard, R.id.profile_allowances_details_button);
        return WalletsSession.next(dashboard);
    }
}
