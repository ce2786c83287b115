/*
 * Covers the forgot-password screen reached from the login. openFromLogin types an address on the
 * login screen, taps the forgot link and follows the started ForgotPasswordActivity, which should
 * carry that address over. One test follows the emailed link through DeepLinkActivity to a new
 * password and checks that the backend accepts it. The other sends an unknown address and checks
 * the server's message and that no link was issued.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static za.co.melmevel.melmevel.activity.ScreenRule.accept;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.follow;
import static za.co.melmevel.melmevel.activity.ScreenRule.type;

import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.LoginRoutes;
import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {
    @Rule
    public ScreenRule app = new ScreenRule();

    private ForgotPasswordActivity openFromLogin(String email) {
        LoginActivity login = ScreenRule.start(LoginActivity.class);
        // The email is typed before the forgot link is tapped, since that is the value the next
        // screen is expected to show.
        type(login, R.id.login_email, email);
        click(login, R.id.forgotLayout);
        return follow(login, ForgotPasswordActivity.class);
    }

    @Test
    public void theEmailedLinkForTheAddressTypedAtTheLoginSetsANewPassword() {
        app.backend.addUser("ann@example.com", "Secret#123");
        ForgotPasswordActivity forgot = openFromLogin("ann@example.com");
        assertEquals("ann@example.com", ((TextView) forgot.findViewById(R.id.forgot_password_email)).getText().toString());

        click(forgot, R.id.forgot_passcode_action);
        // Dismisses the confirmation dialog, after which the screen goes back to the login.
        accept();
        follow(forgot, LoginActivity.class);

        // the link in the email, for an account that needs no further check
        DeepLinkActivity reset = ScreenRule.open(LoginRoutes.linkOf(app.backend, "ann@example.com", "forgot")
                .get("url").getAsString(), DeepLinkActivity.class);
        // With no further check needed, next is tapped without filling the enrolment fields.
        click(reset, R.id.security_enrollment_next);
        ScreenRule.newPassword(reset, "Better#456");

        follow(reset, LoginActivity.class);
        // A non-null result from checkPassword is taken as the backend accepting the new password.
        assertNotNull(app.backend.checkPassword("ann@example.com", "Better#456"));
    }

    @Test
    public void anAddressWithNoAccountShowsTheServersError() {
        ForgotPasswordActivity forgot = openFromLogin("nobody@example.com");

        click(forgot, R.id.forgot_passcode_action);
        ScreenRule.await(() -> ShadowDialog.getLatestDialog() != null);

        assertEquals("There is no account with this email address.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        // A null link shows the backend issued nothing for the unknown address.
        assertNull(LoginRoutes.linkOf(app.backend, "nobody@example.com", "forgot"));
    }
}
