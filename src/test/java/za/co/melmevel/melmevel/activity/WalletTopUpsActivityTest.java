/*
 * Runs two flows on the WalletsSession backend. The first is a USD top-up that goes from the
 * currency list through the terms screen to the account screen; it checks the fee in both texts
 * and the acceptance stored on the profile. The second opens the EFT deposit screen directly after
 * the profile route is made to fail, and checks the error dialog and the hidden loader. Each
 * screen is picked up with WalletsSession.next from the activity that started it.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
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
        // shyftOption with index 0 opens the top-ups list, which next then picks up as the started
        // activity.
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
        // The acceptance is stored on the backend's profile as a timestamp field. Only the field's
        // presence is checked, not its value.
        assertTrue(session.user.profile.has("inward_payment_disclosure_accepted_at"));
        TextView number = account.findViewById(R.id.top_up_shyft_account_number);
        // The account number is shown grouped with spaces, so the comparison uses the grouped
        // form.
        assertEquals("4100 2200 12", WalletsSession.text(number, ""));
        assertEquals("HRBKZAJJ", ((TextView) account.findViewById(R.id.top_up_shyft_branch_code)).getText().toString());
        String description = ((TextView) account.findViewById(R.id.top_up_description_textview)).getText().toString();
        assertTrue(description, description.contains("The fee is $1.50"));
    }

    /** The EFT deposit details, when the profile holding the reference code cannot be loaded: the loading ends and the error is shown. */
    @Test
    public void eftDetailsWhoseProfileFailsStopLoadingAndShowTheError() {
        Activity dashboard = session.logIn();
        // The route is replaced after login, so only requests made from here on get the 500. Its
        // message is carried under non_field_errors and is expected verbatim in the dialog.
        session.backend.route("GET", "/api/user/profile/", request -> Backend.Reply.error(500, "non_field_errors", "Please try again later."));
        dashboard.startActivity(new Intent(dashboard, TransferRandsActivity.class));
        Activity eft = WalletsSession.next(dashboard);
        assertEquals("Please try again later.", PaymentScreens.dialogMessage());
        // GONE rather than INVISIBLE: the loading overlay must leave the layout once the failed
        // load ends.
        assertEquals(View.GONE, eft.findViewById(R.id.base_loading).getVisibility());
    }
}
