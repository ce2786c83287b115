/*
 * Logs in a user marked unverified, with an ID number and an empty kyc object, and opens the
 * confirmation screen from the home tile. The test checks that the screen shows the details on
 * record, that the declaration's link starts the terms screen, and that accepting opens the
 * dashboard. It then checks that the profile's terms timestamp was rewritten.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

/** The personal details a user not yet verified confirms from the home view's welcome tile. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmPersonalDetailsActivityTest {
    @Rule
    public WalletsSession app = new WalletsSession();

    @Test
    public void theDetailsOnRecordAreConfirmedAndTheTermsAcceptedThenTheDashboardOpens() {
        // Unverified status and an empty kyc object make the home view offer the get-started tile.
        app.user.profile.addProperty("status", "UNVERIFIED");
        app.user.profile.addProperty("id_number", "9001015009087");
        app.user.profile.add("kyc", new JsonObject());
        Activity dashboard = app.logIn();
        WalletsSession.fragment(dashboard, "global_view");
        WalletsSession.tapWhenShown(dashboard, R.id.globalview_get_started);
        Activity confirm = WalletsSession.next(dashboard);
        assertEquals(ConfirmPersonalDetailsActivity.class, confirm.getClass());
        // The ID number is read only after it loads; the name is read directly once the screen is
        // filled.
        assertEquals("9001015009087", WalletsSession.text(confirm.findViewById(R.id.personal_profile_id_number), ""));
        assertEquals("Thandi", ((TextView) confirm.findViewById(R.id.personal_profile_name)).getText().toString());

        // the declaration's link opens the terms
        Spanned declaration = (Spanned) ((TextView) confirm.findViewById(R.id.terms_and_conditions_textview)).getText();
        // The link is the first clickable span in the declaration text, and clicking it runs its
        // handler without a real touch.
        declaration.getSpans(0, declaration.length(), ClickableSpan.class)[0].onClick(confirm.findViewById(R.id.terms_and_conditions_textview));
        assertEquals(TermsAndConditionsAcceptActivity.class.getName(),
                started(confirm).getComponent().getClassName());

        // The checkbox must be ticked before the accept button moves on to the dashboard.
        click(confirm, R.id.accept_declaration_checkbox);
        click(confirm, R.id.buy_forex_bop_accept);
        assertEquals(DashboardActivity.class.getName(), started(confirm).getComponent().getClassName());
        // The assertion passes only if terms_accepted_at no longer holds its seeded value, so
        // accepting wrote a new one to the profile.
        assertNotEquals("2024-01-02T08:00:00Z", app.user.profile.get("terms_accepted_at").getAsString());
    }
}
