/*
 * Opens the in-app KYC screen for a logged-in user, with the dkyc_initaited extra set to false or
 * true. With false, the get-started button leads to the ID choice and leaves an identity key. With
 * true, the acknowledgement button finishes the screen.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertTrue;
import static za.co.melmevel.melmevel.activity.ScreenRule.await;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import za.co.melmevel.melmevel.R;

/** The in-app KYC screen, opened with the flag the global view's call to action sends. */
@RunWith(RobolectricTestRunner.class)
public class KycInAppActivityTest {
    @Rule
    public ScreenRule app = new ScreenRule();

    /**
     * Each call seeds and logs in the same email, so a test calls it once.
     */
    private KycInAppActivity open(boolean initiated) {
        KycScreens.user(app.backend, "ann@example.com", "ZA", "ZA").profile.addProperty("first_name", "Ann");
        KycScreens.close(KycScreens.logIn("ann@example.com"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KycInAppActivity.class);
        intent.putExtra("dkyc_initaited", initiated);
        return ScreenRule.start(KycInAppActivity.class, intent);
    }

    @Test
    public void startingTheKycOpensAnIdentityCheckAndMovesOnToTheChoiceOfId() {
        KycInAppActivity kyc = open(false);

        click(kyc, R.id.kyc_get_started);

        // The ID choice appears later, so the test waits for the smart_id view before reading the
        // key. The key must then be non-null and non-empty.
        await(() -> kyc.findViewById(R.id.smart_id) != null);
        assertTrue(kyc.getIdentityKey() != null && !kyc.getIdentityKey().isEmpty());
    }

    @Test
    public void aKycAlreadyStartedIsAcknowledgedAndTheScreenCloses() {
        KycInAppActivity kyc = open(true);

        click(kyc, R.id.got_it_thanks_submit);

        assertTrue(kyc.isFinishing());
    }
}
