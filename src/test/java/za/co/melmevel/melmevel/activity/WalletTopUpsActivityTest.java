package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class WalletTopUpsActivityTest {
    @Rule
    public final WalletsSession session = new WalletsSession();

    /** Shyft tab, top up, USD: the inward-payment terms with the stand-in's fee, accepted, then the account to pay into. */
    @Test
    public void aDollarTopUpShowsTheFeeTakesTheTermsAndGivesTheAccount() {
        Activity dashboard = session.logIn();
        WalletsSession.shyftOption(dashboard, 0);
        Activity topUps = WalletsSession.next(dashboard);
        WalletsSession.row(topUps, R.id.currency_items, R.id.currencies_selector_abbrev, "USD")
                .findViewById(R.id.currencies_selector_buy).performClick();

        Activity terms = WalletsSession.next(topUps);
        String shown = WalletsSession.text(terms.findViewById(R.id.ts_cs_text), "");
        assertTrue(shown, shown.contains("$1.50"));
        WalletsSession.click(terms, R.id.ts_cs_accept_btn);
        WalletsSession.accept();

        Activity account = WalletsSession.next(terms);
        assertTrue(session.user.profile.has("inward_payment_disclosure_accepted_at"));
        TextView number = account.findViewById(R.id.top_up_shyft_account_number);
        assertEquals("4100 2200 12", WalletsSession.text(number, ""));
        assertEquals("HRBKZAJJ", ((TextView) account.findViewById(R.id.top_up_shyft_branch_code)).getText().toString());
        String description = ((TextView) account.findViewById(R.id.top_up_description_textview)).getText().toString();
        assertTrue(description, description.contains("The fee is $1.50"));
    }
}
