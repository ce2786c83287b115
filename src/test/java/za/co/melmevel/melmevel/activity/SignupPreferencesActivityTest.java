package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;
import static za.co.melmevel.melmevel.activity.SignUpScreens.open;

import android.content.Intent;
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
        SignupPreferencesActivity preferences = open(SignupPreferencesActivity.class);
        click(preferences, R.id.next);
        assertEquals("za.co.melmevel.melmevel.activity.ActAAAAA", started(preferences).getComponent().getClassName());

        // with biometrics chosen the user logs in again to set them up
        ((Switch) preferences.findViewById(R.id.preferences_bio_toggle_switch)).setChecked(true);
        click(preferences, R.id.next);
        assertEquals(LoginSplashActivity.class.getName(), started(preferences).getComponent().getClassName());

        ActLL complete = open(ActLL.class);
        click(complete, R.id.action_button);
        Intent login = started(complete);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }
}
