/*
 * Checks the wallets tab end to end with a WalletsSession rule: ZAR 1500.00 is deposited, the user
 * logs in, the wallets tab is tapped, and the test waits until the TransactFragment's wallet text
 * is filled before checking it shows the grouped amount.
 */
package za.co.melmevel.melmevel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class TransactFragmentTest {
    @Rule
    public final WalletsSession session = new WalletsSession();

    /** The wallets tab opens on the ZAR wallet of a South African resident and shows its balance. */
    @Test
    public void walletsTabShowsEachWalletsBalance() {
        session.deposit("ZAR", "1500.00");
        Activity dashboard = session.logIn();
        // The returned fragment is discarded; the call only makes sure the dashboard's global_view
        // fragment is reached before the wallets tab is tapped.
        WalletsSession.fragment(dashboard, "global_view");
        dashboard.findViewById(R.id.navigation_wallets).performClick();
        Fragment wallets = WalletsSession.fragment(dashboard, "wallets");
        assertEquals(TransactFragment.class, wallets.getClass());
        // The lambda yields null while the text view is missing or still empty, so await keeps
        // polling and a half-loaded screen is not read as the balance.
        TextView balance = WalletsSession.await(() -> {
            TextView shown = wallets.getView().findViewById(R.id.wallet_graph_wallet_textview);
            return shown != null && shown.getText().length() > 0 ? shown : null;
        });
        // The deposit of "1500.00" must appear with a thousands separator, as "1,500.00"; the
        // shown text is the failure message.
        assertTrue(balance.getText().toString(), balance.getText().toString().contains("1,500.00"));
    }
}
