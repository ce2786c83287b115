/*
 * Drives the dashboard after log-in. After each toolbar or navigation click it checks which
 * fragment is shown under a given tag, then checks that the side menu starts the top-ups screen
 * and how back presses unwind from the investments tab. The private tab helper clicks a view and
 * asserts the exact class of the fragment that WalletsSession.fragment finds under the tag. Each
 * call therefore depends on the dashboard using those exact tag strings. The tabs are clicked one
 * after another on the same activity, so each step also covers switching away from the previous
 * screen.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;
import za.co.melmevel.melmevel.fragment.CurrencySelectorFragment;
import za.co.melmevel.melmevel.fragment.MoreOptionsFragment;
import za.co.melmevel.melmevel.fragment.TransactionOptionsFragment;
import za.co.melmevel.melmevel.fragment.GlobalViewFragment;
import za.co.melmevel.melmevel.fragment.InvestmentsFragment;
import za.co.melmevel.melmevel.fragment.ProfileFragment;
import za.co.melmevel.melmevel.fragment.SupportOptionsFragment;
import za.co.melmevel.melmevel.fragment.TransactFragment;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    @Rule
    public final WalletsSession session = new WalletsSession();

    /** The log-in opens the dashboard on the home view; each tab shows its screen, the side menu opens top-ups. */
    @Test
    public void theTabsAndTheSideMenuOpenTheirScreens() {
        Activity dashboard = session.logIn();
        assertEquals(DashboardActivity.class, dashboard.getClass());
        // Right after log-in, before any click, the home view is already found under the
        // global_view tag.
        assertTrue(WalletsSession.fragment(dashboard, "global_view") instanceof GlobalViewFragment);

        // All six clicks act on one activity in this order, so a tab that fails to replace the
        // previous fragment shows up at the next assertion.
        tab(dashboard, R.id.textViewDashboardToolbarForexItem, "home", CurrencySelectorFragment.class);
        tab(dashboard, R.id.navigation_wallets, "wallets", TransactFragment.class);
        tab(dashboard, R.id.navigation_shyft, "shyft", TransactionOptionsFragment.class);
        tab(dashboard, R.id.navigation_more, "more", MoreOptionsFragment.class);
        tab(dashboard, R.id.navigation_support, "support", SupportOptionsFragment.class);
        tab(dashboard, R.id.navigation_profile, "profile", ProfileFragment.class);

        ViewGroup menu = dashboard.findViewById(R.id.link_wrapper);
        // The menu entry is found by its view tag, not an id, so this string must match the tag
        // the menu sets on it.
        menu.findViewWithTag("Wallet Top-Ups").performClick();
        assertEquals(WalletTopUpsActivity.class, WalletsSession.next(dashboard).getClass());
    }

    /** Back from the investments tab goes home; two more backs leave the app. */
    @Test
    public void backFromTheInvestmentsTabGoesHomeAndThenLeaves() {
        Activity dashboard = session.logIn();
        // The tag string is used as it stands and must match the dashboard's tag for the
        // investments screen character for character.
        tab(dashboard, R.id.textViewDashboardToolbarInvestItem, "invetsments", InvestmentsFragment.class);

        // The first back returns to the home view instead of closing the activity.
        dashboard.onBackPressed();
        assertTrue(WalletsSession.fragment(dashboard, "global_view") instanceof GlobalViewFragment);
        dashboard.onBackPressed();
        // The activity is asserted to be finishing only after both of these further backs.
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    /**
     * Clicks the view with the given id and asserts that the fragment under the tag has exactly
     * the class screen; because the classes are compared with equals, a subclass would fail.
     */
    private static void tab(Activity dashboard, int id, String tag, Class<? extends Fragment> screen) {
        dashboard.findViewById(id).performClick();
        assertEquals(screen, WalletsSession.fragment(dashboard, tag).getClass());
    }
}
