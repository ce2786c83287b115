/*
 * Drives the sign-up one-time-code screen under Robolectric through the SignUpScreens rule. A
 * registered address reaches the code screen, and then a typed code and the next button decide
 * whether the dashboard starts. The right code is read from the backend's record of the user, so
 * no test relies on a fixed code.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.ScreenRule.await;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;
import static za.co.melmevel.melmevel.activity.SignUpScreens.dialogMessage;
import static za.co.melmevel.melmevel.activity.SignUpScreens.enterCode;
import static za.co.melmevel.melmevel.activity.SignUpScreens.register;

import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class OtpVerificationActivityTest {
    @Rule
    public final SignUpScreens app = new SignUpScreens();

    @Test
    public void aPasswordAndTheEmailedCodeOpenTheAccount() {
        OtpVerificationActivity otp = register("lindiwe@example.com");
        // The code screen must echo the email that register used, which shows the address was
        // passed on to it.
        assertEquals("lindiwe@example.com", ((TextView) otp.findViewById(R.id.signupEmailTextView)).getText().toString());

        enterCode(otp, app.backend.findUser("lindiwe@example.com").get("otp"));
        click(otp, R.id.sign_up_next);

        assertEquals("za.co.melmevel.melmevel.activity.DashboardActivity", started(otp).getComponent().getClassName());
        // After the code is accepted, the model's global user status must read IDENTITY.
        assertEquals("IDENTITY", otp.model.getGlobalUserStatus().getStatus());
        // The password that register set must now log in, and checkPassword's result carries the
        // username it matched.
        assertEquals("lindiwe@example.com", app.backend.checkPassword("lindiwe@example.com", "Abcdef1!").username);
    }

    @Test
    public void aWrongCodeIsRefused() {
        OtpVerificationActivity otp = register("sipho@example.com");
        String code = app.backend.findUser("sipho@example.com").get("otp");

        // Picks a code that cannot equal the stored one: 111111 when the stored code is 000000,
        // otherwise 000000.
        enterCode(otp, code.equals("000000") ? "111111" : "000000");
        click(otp, R.id.sign_up_next);

        // The refusal comes back asynchronously as a dialog, so the test waits for its message
        // before checking that no screen was started.
        await(() -> "The code is not valid.".equals(dialogMessage()));
        assertNull(shadowOf(otp).getNextStartedActivity());
    }
}
