package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.follow;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;
import static za.co.melmevel.melmevel.activity.ScreenRule.type;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetActivityTest {
    @Rule
    public ScreenRule app = new ScreenRule();

    private PasswordResetActivity openLoggedIn() {
        app.backend.addUser("ann@example.com", "Secret#123").profile.addProperty("terms_accepted_at", "2024-01-01T00:00:00Z");
        LoginActivity login = ScreenRule.start(LoginActivity.class);
        type(login, R.id.login_email, "ann@example.com");
        type(login, R.id.login_password, "Secret#123");
        click(login, R.id.login_action_button);
        started(login);
        PreferencesActivity settings = ScreenRule.start(PreferencesActivity.class);
        click(settings, R.id.preferences_reset_password);
        return follow(settings, PasswordResetActivity.class);
    }

    private void change(PasswordResetActivity reset, String old, String first, String second) {
        type(reset, R.id.reset_password_old_password_field, old);
        type(reset, R.id.reset_password_first_field, first);
        type(reset, R.id.reset_password_second_field, second);
        click(reset, R.id.reset_password_save);
    }

    @Test
    public void aLoggedInUserChangesThePasswordTheNextLoginNeeds() {
        PasswordResetActivity reset = openLoggedIn();

        change(reset, "Secret#123", "Better#456", "Better#456");

        ScreenRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(reset.getString(R.string.reset_password_success), ShadowToast.getTextOfLatestToast());
        assertNotNull(app.backend.checkPassword("ann@example.com", "Better#456"));
    }

    @Test
    public void aWeakNewPasswordIsRefusedBeforeAnythingIsSent() {
        PasswordResetActivity reset = openLoggedIn();

        change(reset, "Secret#123", "better", "better");

        assertNotNull(reset.firstPasswordEditText.getError());
        assertNull(app.backend.checkPassword("ann@example.com", "better"));
    }
}
