/*
 * Walks the sign-up path for a foreign resident without a bank account. The intro's foreign option
 * leads to the form, whose submit sends one sign-up request to the backend and then starts the
 * login screen as a fresh task. The full name typed in the first-name field comes back split into
 * first and last names.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static za.co.melmevel.melmevel.activity.ScreenRule.accept;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;
import static za.co.melmevel.melmevel.activity.ScreenRule.type;
import static za.co.melmevel.melmevel.activity.SignUpScreens.next;
import static za.co.melmevel.melmevel.activity.SignUpScreens.open;

import android.content.Intent;
import android.widget.RadioButton;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class ActLLLTest {
    @Rule
    public final SignUpScreens app = new SignUpScreens();

    @Test
    public void aForeignResidentWithoutAnAccountAsksToBeSignedUpAndGoesToLogin() {
        SignUpIntroActivity intro = open(SignUpIntroActivity.class);
        ((RadioButton) intro.findViewById(R.id.sign_up_foreign)).setChecked(true);
        click(intro, R.id.sign_up_next);
        ActLLL foreign = next(intro, ActLLL.class);

        type(foreign, R.id.foreign_no_sb_first_name, "Amara Okafor");
        type(foreign, R.id.foreign_no_sb_email, "amara@example.com");
        type(foreign, R.id.foreign_no_sb_mobile, "0821234567");
        click(foreign, R.id.submit_foreign);
        accept();

        List<JsonObject> requests = app.backend.list("bank_signup_requests");
        assertEquals(1, requests.size());
        // The one name field holds both names, and the request is expected to split them at the
        // space: two words give the first as first name and the second as last name.
        assertEquals("Amara", requests.get(0).get("first_name").getAsString());
        assertEquals("Okafor", requests.get(0).get("last_name").getAsString());
        Intent login = started(foreign);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Both flags together make login replace the whole back stack, so Back does not return to
        // the sign-up screens.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }
}
