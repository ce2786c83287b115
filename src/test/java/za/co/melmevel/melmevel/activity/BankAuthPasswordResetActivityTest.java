/*
 * Tests the password reset that checks a user's bank credentials. A backend user is stored with
 * bank login details, the reset screen is started for that user's email, and the bank login is
 * submitted. The backend is then asked whether a "forgot" link was created. The rooted-device case
 * uses the same steps but changes the build tags first, so the only difference is the device
 * check.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.follow;
import static za.co.melmevel.melmevel.activity.ScreenRule.type;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.LoginRoutes;
import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class BankAuthPasswordResetActivityTest {
    @Rule
    public ScreenRule app = new ScreenRule();

    /**
     * The backend user must carry bank_username and bank_password before the screen starts,
     * because the submitted values are compared against them; the email extra ties the reset to
     * this user.
     */
    private BankAuthPasswordResetActivity resetWithBank(String username, String password) {
        Backend.User ann = app.backend.addUser("ann@example.com", "Secret#123");
        ann.put("bank_username", "ann.bank");
        ann.put("bank_password", "Bank#789");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankAuthPasswordResetActivity.class)
                .putExtra("extraForgotPasswordEmail", "ann@example.com");
        BankAuthPasswordResetActivity reset = ScreenRule.start(BankAuthPasswordResetActivity.class, intent);
        type(reset, R.id.link_bank_bank_account_id_email, username);
        type(reset, R.id.link_bank_password, password);
        click(reset, R.id.link_bank_action_button);
        return reset;
    }

    @Test
    public void theBanksCredentialsReleaseAResetLink() {
        BankAuthPasswordResetActivity reset = resetWithBank("ann.bank", "Bank#789");

        // Following to the login screen is the success signal; the link lookup then confirms the
        // backend actually issued a reset link.
        follow(reset, LoginActivity.class);
        assertNotNull(LoginRoutes.linkOf(app.backend, "ann@example.com", "forgot"));
    }

    @Test
    public void aRootedDeviceIsRefused() {
        // Build tags containing "test-keys" are what make the device count as rooted here;
        // Robolectric restores the shadow between tests.
        ShadowBuild.setTags("release-keys,test-keys");

        resetWithBank("ann.bank", "Bank#789");

        // The refusal arrives as a dialog, so the test waits for one before reading its message.
        ScreenRule.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Password reset is not allowed on a rooted device.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        // No link may exist afterwards, so the refusal happens before the backend creates one.
        assertNull(LoginRoutes.linkOf(app.backend, "ann@example.com", "forgot"));
    }
}
