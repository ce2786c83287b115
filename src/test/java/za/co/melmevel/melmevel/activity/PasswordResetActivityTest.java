/*
 * Tests the logged-in password change screen, which opens from the side menu's Preferences entry.
 * Each test types the old password and a new one twice, then saves. Afterwards, the backend's
 * checkPassword shows whether the new password took. A weak new password must be stopped on the
 * screen with a field error and never reach the backend.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.type;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import za.co.melmevel.melmevel.ProfileScreens;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetActivityTest {
    @Rule
    public WalletsSession app = new WalletsSession();

    /** The new-password screen as the settings of the side menu open it, logged in. */
    private PasswordResetActivity openLoggedIn() {
        Activity settings = ProfileScreens.sideMenu(app.logIn(), "Preferences");
        return (PasswordResetActivity) ProfileScreens.open(settings, R.id.preferences_reset_password);
    }

    /**
     * Fills the three fields in order (old, new, repeat) and then taps save; both tests pass the
     * same new value twice.
     */
    private void change(PasswordResetActivity reset, String old, String first, String second) {
        type(reset, R.id.reset_password_old_password_field, old);
        type(reset, R.id.reset_password_first_field, first);
        type(reset, R.id.reset_password_second_field, second);
        click(reset, R.id.reset_password_save);
    }

    @Test
    public void aLoggedInUserChangesThePasswordTheNextLoginNeeds() {
        PasswordResetActivity reset = openLoggedIn();

        change(reset, WalletsSession.PASSWORD, "Better#456", "Better#456");

        // The success toast appears only after the backend answers, so the test waits for it
        // before reading its text.
        ScreenRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(reset.getString(R.string.reset_password_success), ShadowToast.getTextOfLatestToast());
        // A non-null result means the backend now accepts the new password for the logged-in
        // email.
        assertNotNull(app.backend.checkPassword(WalletsSession.EMAIL, "Better#456"));
    }

    @Test
    public void aWeakNewPasswordIsRefusedBeforeAnythingIsSent() {
        PasswordResetActivity reset = openLoggedIn();

        change(reset, WalletsSession.PASSWORD, "better", "better");

        // The refusal shows as an error on the first new-password field, and the null check proves
        // the backend never stored "better".
        assertNotNull(reset.firstPasswordEditText.getError());
        assertNull(app.backend.checkPassword(WalletsSession.EMAIL, "better"));
    }
}
