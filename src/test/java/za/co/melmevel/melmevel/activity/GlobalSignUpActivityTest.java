/*
 * Sends the global sign-up form with a residency and an email through the SignUpScreens helpers
 * and checks three outcomes. A supported country starts the password step with a DKYCUser in the
 * intent. An unsupported country shows the not-supported notice naming it. An address already
 * registered shows the server's message and starts no screen.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.ScreenRule.await;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;
import static za.co.melmevel.melmevel.activity.SignUpScreens.dialogMessage;
import static za.co.melmevel.melmevel.activity.SignUpScreens.next;
import static za.co.melmevel.melmevel.activity.SignUpScreens.openSignUpFromTheStart;
import static za.co.melmevel.melmevel.activity.SignUpScreens.sendGlobalSignUpForm;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.DKYCUser;

@RunWith(RobolectricTestRunner.class)
public class GlobalSignUpActivityTest {
    @Rule
    public final SignUpScreens app = new SignUpScreens();

    @Test
    public void aValidUserGoesOnToChooseAPassword() {
        GlobalSignUpActivity form = sendGlobalSignUpForm(openSignUpFromTheStart(), "Botswana", "new@example.com");

        // The started intent is read rather than the new screen, so the user object passed to the
        // password step can be checked directly.
        Intent next = started(form);
        assertEquals(ActYYYY.class.getName(), next.getComponent().getClassName());
        DKYCUser user = (DKYCUser) next.getSerializableExtra("GLOBAL_USER");
        assertEquals("new@example.com", user.getEmail());
        // The residency is stored as the country code BW, although the form was given the name
        // Botswana.
        assertEquals("BW", user.getResidency().getValue());
        // The phone number keeps the +27 prefix even with Botswana chosen, so it does not follow
        // the residency.
        assertEquals("+27821234567", user.getPhoneNumber());
    }

    @Test
    public void aResidencyThatIsNotSupportedIsToldSo() {
        GlobalSignUpActivity form = sendGlobalSignUpForm(openSignUpFromTheStart(), "Kenya", "kenya@example.com");
        ActDDDDDD notice = next(form, ActDDDDDD.class);

        TextView headline = notice.findViewById(R.id.country_not_supported_headline);
        // The headline is the string resource followed by a space, the country name and a full
        // stop.
        assertEquals(notice.getString(R.string.country_not_supported_headline) + " Kenya.", headline.getText().toString());
    }

    @Test
    public void anEmailAddressInUseIsRefusedWithTheServersMessage() {
        app.backend.addUser("taken@example.com", "Secret1!");

        GlobalSignUpActivity form = sendGlobalSignUpForm(openSignUpFromTheStart(), "South Africa", "taken@example.com");

        // Keeps checking the dialog text until it equals the server's message.
        await(() -> "A user with this e-mail address already exists.".equals(dialogMessage()));
        // No started activity shows the refused address did not move the flow on.
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
