/*
 * Checks the preferences screen shown after a sign-up without a bank account. With no option
 * changed, its next button starts ActAAAAA; with the biometrics switch turned on, it starts the
 * login splash instead, so the user logs in again. Both clicks are made on the same screen
 * instance, so the second assertion reads what the second click started.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;
import static za.co.melmevel.melmevel.activity.SignUpScreens.next;
import static za.co.melmevel.melmevel.activity.SignUpScreens.personalDetails;
import static za.co.melmevel.melmevel.activity.SignUpScreens.signUpWithoutAccount;

import android.widget.Switch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class SignupPreferencesActivityTest {
    @Rule
    public final SignUpScreens app = new SignUpScreens();

    @Test
    public void afterSignUpTheAccountIsActivatedOrTheUserLogsInAgain() {
        // personalDetails builds the sign-up details around the given ID number, and
        // signUpWithoutAccount carries them through to the completion screen.
        SignUpCompleteNonSbActivity complete = signUpWithoutAccount(personalDetails("8001015009087"));
        click(complete, R.id.action_button);
        SignupPreferencesActivity preferences = next(complete, SignupPreferencesActivity.class);
        click(preferences, R.id.next);
        assertEquals("za.co.melmevel.melmevel.activity.ActAAAAA", started(preferences).getComponent().getClassName());

        // with biometrics chosen the user logs in again to set them up
        ((Switch) preferences.findViewById(R.id.preferences_bio_toggle_switch)).setChecked(true);
        click(preferences, R.id.next);
        assertEquals(LoginSplashActivity.class.getName(), started(preferences).getComponent().getClassName());
    }
}
