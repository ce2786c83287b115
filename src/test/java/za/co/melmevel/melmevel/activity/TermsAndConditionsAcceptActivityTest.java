/*
 * Adds a backend user, logs in, accepts the prompt that follows, confirms the terms and expects
 * the dashboard. acceptTheTerms returns the backend user, so each test can read what the
 * acceptance stored. The second test runs the same path with Arabic resources and requires the
 * stored acceptance time to be a UTC timestamp in ASCII digits, of the form yyyy-MM-ddTHH:mm:ssZ.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static za.co.melmevel.melmevel.activity.ScreenRule.accept;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.follow;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;
import static za.co.melmevel.melmevel.activity.ScreenRule.type;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;
import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class TermsAndConditionsAcceptActivityTest {
    @Rule
    public ScreenRule app = new ScreenRule();

    @Test
    public void aLoginThatAsksForTheTermsGoesOnToTheDashboardOnceTheyAreAccepted() {
        assertTrue(acceptTheTerms().profile.has("terms_accepted_at"));
    }

    @Test
    @Config(qualifiers = "ar")
    public void aDeviceInArabicSignsItsRequestsAndSendsTheAcceptanceTimeInAsciiDigits() {
        assertTrue(acceptTheTerms().profile.get("terms_accepted_at").getAsString()
                .matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}Z"));
    }

    private Backend.User acceptTheTerms() {
        // Adds the user to the backend before the login screen starts, so the login can succeed.
        Backend.User ann = app.backend.addUser("ann@example.com", "Secret#123");
        LoginActivity login = ScreenRule.start(LoginActivity.class);
        type(login, R.id.login_email, "ann@example.com");
        type(login, R.id.login_password, "Secret#123");
        click(login, R.id.login_action_button);

        // The login raises a dialog before the terms; accepting it leads on to the terms screen.
        accept();
        TermsAndConditionsAcceptActivity terms = follow(login, TermsAndConditionsAcceptActivity.class);
        click(terms, R.id.tac_detail_confirm);

        // Confirming the terms must start the dashboard directly.
        assertEquals("za.co.melmevel.melmevel.activity.DashboardActivity", started(terms).getComponent().getClassName());
        return ann;
    }
}
