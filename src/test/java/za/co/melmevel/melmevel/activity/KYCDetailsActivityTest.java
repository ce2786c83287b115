/*
 * Checks the read-only KYC details screen for a user who was seeded with a full profile and logged
 * in beforehand. Values are read from the labelled views once the first name has loaded. Ticking
 * the agreement and confirming must start the dashboard and change the stored terms timestamp.
 * Confirming unticked must start nothing and leave the timestamp as it was.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.ScreenRule.await;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.idle;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.LabeledReadOnlyTextInputView;

/** The KYC details on record, read only; confirming them accepts the terms and opens the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class KYCDetailsActivityTest {
    @Rule
    public ScreenRule app = new ScreenRule();

    /**
     * Adds name, ID number, gender and phone to the profile that KycScreens.user seeded. It then
     * logs in and pauses the login, so the details screen fetches this profile.
     */
    private Backend.User ann() {
        Backend.User user = KycScreens.user(app.backend, "ann@example.com", "ZA", "ZA");
        user.profile.addProperty("first_name", "Ann");
        user.profile.addProperty("last_name", "Dlamini");
        user.profile.addProperty("id_number", "9001015009087");
        user.profile.addProperty("gender", "F");
        user.profile.addProperty("phone_number", "27821234567");
        KycScreens.close(KycScreens.logIn("ann@example.com"));
        return user;
    }

    private static String value(KYCDetailsActivity details, int id) {
        return ((LabeledReadOnlyTextInputView) details.findViewById(id)).getmValue();
    }

    @Test
    public void theDetailsOnRecordAreShownAndConfirmingThemAcceptsTheTermsAndOpensTheDashboard() {
        Backend.User user = ann();

        KYCDetailsActivity details = ScreenRule.start(KYCDetailsActivity.class);
        // The details arrive after the screen starts, so every read waits until the first name
        // shows.
        await(() -> "Ann".equals(value(details, R.id.kyc_first_name)));
        assertEquals("9001015009087", value(details, R.id.kyc_id_no));
        // The profile stores F, and the screen is expected to show it as Female.
        assertEquals("Female", value(details, R.id.kyc_gender));
        // The user was made with nationality and residency both ZA, for which the screen must
        // answer Yes.
        assertEquals("Yes", value(details, R.id.kyc_is_sa_resident));
        click(details, R.id.kyc_details_agreement);
        click(details, R.id.kyc_detail_confirm);

        assertEquals("za.co.melmevel.melmevel.activity.DashboardActivity", started(details).getComponent().getClassName());
        // The accepted-terms time must differ from the one KycScreens.user seeded, showing that
        // confirming sent a new acceptance.
        assertNotEquals("2024-01-01T00:00:00Z", user.profile.get("terms_accepted_at").getAsString());
    }

    @Test
    public void confirmingWithoutTheAgreementTickedAcceptsNothing() {
        Backend.User user = ann();

        KYCDetailsActivity details = ScreenRule.start(KYCDetailsActivity.class);
        await(() -> "Ann".equals(value(details, R.id.kyc_first_name)));
        click(details, R.id.kyc_detail_confirm);
        // Twenty idle passes let queued work run, so the missing start and the unchanged timestamp
        // are not just too early to see.
        for (int i = 0; i < 20; i++) {
            idle();
        }

        assertNull(shadowOf(details).getNextStartedActivity());
        assertEquals("2024-01-01T00:00:00Z", user.profile.get("terms_accepted_at").getAsString());
    }
}
