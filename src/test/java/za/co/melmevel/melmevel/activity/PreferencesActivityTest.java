/*
 * Tests the Preferences screen, reached from the side menu after logging in. Its entries must open
 * the marketing policy, ActXXXX and security screens, and the password entry must change the
 * password on the backend. A second test flips the biometric switch on the security screen and
 * confirms it. It then expects a stored preference entry to be removed and the login splash to
 * start.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.ScreenRule.accept;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.ProfileScreens;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {
    @Rule
    public WalletsSession app = new WalletsSession();

    /**
     * Opened afresh before each test by openSettings.
     */
    private Activity preferences;

    @Before
    public void openSettings() {
        preferences = ProfileScreens.sideMenu(app.logIn(), "Preferences");
    }

    @Test
    public void settingsOpenThePolicyScreensAndChangeThePassword() {
        // ProfileScreens.open returns the screen an entry starts, and instanceof checks that
        // screen's type.
        assertTrue(ProfileScreens.open(preferences, R.id.preferences_marketing_policy) instanceof MarketingPolicyActivity);
        assertTrue(ProfileScreens.open(preferences, R.id.preferences_data_policy) instanceof ActXXXX);
        assertTrue(ProfileScreens.open(preferences, R.id.preferences_security) instanceof SecurityPreferencesActivity);

        // The three password fields are filled directly with setText before save is tapped.
        Activity password = ProfileScreens.open(preferences, R.id.preferences_reset_password);
        ((TextView) password.findViewById(R.id.reset_password_old_password_field)).setText(WalletsSession.PASSWORD);
        ((TextView) password.findViewById(R.id.reset_password_first_field)).setText("Sunset#2025x");
        ((TextView) password.findViewById(R.id.reset_password_second_field)).setText("Sunset#2025x");
        click(password, R.id.reset_password_save);
        // Finishes once checkPassword returns non-null, meaning the backend accepts the new
        // password.
        WalletsSession.await(() -> app.backend.checkPassword(WalletsSession.EMAIL, "Sunset#2025x"));
    }

    @Test
    public void confirmingTheBiometricSwitchForgetsTheStoredLoginAndLogsOut() {
        SecurityPreferencesActivity security = (SecurityPreferencesActivity) ProfileScreens.open(preferences,
                R.id.preferences_security);
        // Seeds a value under ty.re.s in the screen's preferences so that its removal can be
        // observed.
        security.preferences.edit().putString("ty.re.s", "stored").apply();

        click(security, R.id.preferences_bio_toggle);
        // accept answers the dialog the toggle raises, and the checks after it expect the
        // confirmed outcome.
        accept();

        assertFalse(security.preferences.contains("ty.re.s"));
        // Waits for the next started activity; it must be LoginSplashActivity, which shows the
        // user was logged out.
        assertEquals(LoginSplashActivity.class.getName(), WalletsSession.await(() ->
                shadowOf(security).getNextStartedActivity()).getComponent().getClassName());
    }
}
