/*
 * Drives sign-up for someone who already holds a bank account under Robolectric, with
 * SignUpScreens supplying the app, its in-process backend and the screen helpers, and SdkRule
 * supplying the identity SDK's server. The first test checks what the backend stored after
 * sign-up. It then walks through the identity check, the SDK's own screens and the terms, and ends
 * when the login screen is started with cleared flags. The second test checks that an ID number
 * whose birth date disagrees with the chosen date keeps the user on the details step.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.ScreenRule.accept;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;
import static za.co.melmevel.melmevel.activity.ScreenRule.type;
import static za.co.melmevel.melmevel.activity.SignUpScreens.next;
import static za.co.melmevel.melmevel.activity.SignUpScreens.open;
import static za.co.melmevel.melmevel.activity.ScreenRule.await;
import static za.co.melmevel.melmevel.activity.SignUpScreens.signUpWithAccount;

import android.content.Intent;
import android.widget.EditText;

import com.garvolor.sdk.android.SdkRule;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.KycRoutes;
import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class SignUpWithAccountActivityTest {
    @Rule
    public final SignUpScreens app = new SignUpScreens();
    @Rule
    public final SdkRule sdk = new SdkRule();

    @Test
    public void anAccountHolderIsCreatedWithTheAccountAndTheIdentityCheckAndTheTermsCompleteTheRegistration() {
        // Points the identity routes at the SDK rule's server before sign-up starts, so the
        // identity requests made during sign-up reach it.
        KycRoutes.useIdentityServer(sdk.server);
        // signUpWithAccount returns the intent that the last sign-up screen started, here the
        // identity check, which carries the ID number entered during sign-up.
        Intent identityCheck = signUpWithAccount("nomsa@example.com", "0123456789");

        assertEquals("za.co.melmevel.melmevel.activity.IdentityVerificationActivity", identityCheck.getComponent().getClassName());
        assertEquals("8001015009087", identityCheck.getStringExtra("id_number"));
        // Fetches the stored user with the email and the password that the sign-up helper sets;
        // the checks below read its first bank account and its profile fields.
        Backend.User user = app.backend.checkPassword("nomsa@example.com", "Abcdef1!");
        assertEquals("0123456789", user.list("bank_accounts").get(0).get("account_number").getAsString());
        assertEquals("SALARY", user.profile.get("source_of_income").getAsString());
        assertEquals("BANK", user.profile.get("kyc_backend").getAsString());
        // The consent preferences are polled rather than read at once because they may land after
        // the rest of the profile.
        await(() -> user.get("kyc_preferences") != null);
        assertEquals(true, ((JsonObject) user.get("kyc_preferences")).get("analytics_consent").getAsBoolean());

        // a South African living there (as the bank knows the account holder) takes the selfie alone; then the
        // terms: accepting them completes the registration
        IdentityVerificationActivity check = open(IdentityVerificationActivity.class, identityCheck);
        // The next button is clicked only once it exists and is shown; an earlier click would find
        // no view or a hidden one.
        await(() -> check.findViewById(R.id.next) != null && check.findViewById(R.id.next).isShown());
        click(check, R.id.next);
        // The click hands off to the SDK's own activity; waiting until it is started keeps
        // walkThrough from running before that screen exists.
        SdkRule.await(() -> shadowOf(check.getApplication()).peekNextStartedActivity() != null);
        // walkThrough steps through the SDK screen it is given, and the following next() takes the
        // screen after it; the check then finishes, and that is awaited before the terms screen is
        // looked up.
        SdkRule.walkThrough(SdkRule.next());
        SdkRule.next();
        SdkRule.await(check::isFinishing);
        TermsAndConditionsAcceptActivity terms = next(check, TermsAndConditionsAcceptActivity.class);
        click(terms, R.id.tac_detail_confirm);
        // Accepts the dialog raised by confirming the terms, which lets the registration complete.
        accept();
        ActLL done = next(terms, ActLL.class);
        click(done, R.id.action_button);
        Intent login = started(done);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must equal exactly CLEAR_TOP combined with CLEAR_TASK, so any extra flag on
        // the login intent fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    @Test
    public void anIdThatDoesNotMatchTheChosenBirthDateIsRefusedAndTheDetailsStepStays() {
        // Stops on the account holder's details step with the fields filled in, including the ID
        // number whose birth date is then contradicted.
        SignUpWithAccountActivity host = SignUpScreens.accountHolderDetails("nomsa@example.com", "0123456789");
        // the birth date the ID filled in (1 January 1980), then changed by hand
        type(host, R.id.sign_up_dob, "02 January 1980");
        click(host, R.id.sign_up_action_button);

        // The password field belongs to the following step, so its absence shows the step did not
        // advance.
        assertNull(host.findViewById(R.id.sign_up_password));
        assertNotNull(((EditText) host.findViewById(R.id.sign_up_id_number)).getError());
    }
}
