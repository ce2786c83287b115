package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;
import static za.co.melmevel.melmevel.activity.ScreenRule.type;
import static za.co.melmevel.melmevel.activity.SignUpScreens.dialogMessage;
import static za.co.melmevel.melmevel.activity.SignUpScreens.next;
import static za.co.melmevel.melmevel.activity.SignUpScreens.open;

import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class SignUpPersonalInfoActivityTest {
    @Rule
    public final SignUpScreens app = new SignUpScreens();

    @Test
    public void detailsThenAPasswordCreateAUserWhoCanLogIn() {
        SignUpPersonalInfoActivity details = fill("8001015009087");
        assertEquals("01 January 1980", ((EditText) details.findViewById(R.id.sign_non_sb_dob)).getText().toString());

        click(details, R.id.sign_up_action_button);
        SignUpNextStepActivity password = next(details, SignUpNextStepActivity.class);
        type(password, R.id.sign_up_non_sb_user_password, "Abcdef1!");
        type(password, R.id.sign_up_non_sb_user_confirm_password, "Abcdef1!");
        click(password, R.id.complete_registration);

        SignUpCompleteNonSbActivity complete = next(password, SignUpCompleteNonSbActivity.class);
        assertNotNull(app.backend.checkPassword("thandi@example.com", "Abcdef1!"));
        assertEquals("8001015009087", app.backend.findUser("thandi@example.com").profile.get("id_number").getAsString());
        click(complete, R.id.action_button);
        assertEquals(SignupPreferencesActivity.class.getName(), started(complete).getComponent().getClassName());
    }

    @Test
    public void anIdNumberOfSomeoneUnder18StopsTheSignUp() {
        LocalDate today = LocalDate.now();
        SignUpPersonalInfoActivity details = fill(String.format("%02d1231", (today.getYear() - 18) % 100) + "5009087");
        // born on 31 December eighteen years ago: under 18 on every day but that one
        boolean underage = today.getDayOfYear() != today.lengthOfYear();

        assertEquals(underage ? details.getString(R.string.must_be_18) : null, dialogMessage());
        click(details, R.id.sign_up_action_button);
        assertEquals(underage, shadowOf(details).getNextStartedActivity() == null);
    }

    @Test
    public void anIdNumberThatIsNoDateIsRefused() {
        SignUpPersonalInfoActivity details = fill("8013015009087");

        click(details, R.id.sign_up_action_button);
        assertEquals("It appears you have not entered a valid South African ID number",
                ((EditText) details.findViewById(R.id.sign_up_non_sb_user_id)).getError().toString());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    /** The form of the sign-up without a bank account, as ActNN opens it. */
    private static SignUpPersonalInfoActivity fill(String idNumber) {
        SignUpPersonalInfoActivity details = open(SignUpPersonalInfoActivity.class);
        type(details, R.id.sign_up_first_name, "Thandi");
        type(details, R.id.sign_up_last_name, "Mokoena");
        type(details, R.id.sign_up_non_sb_user_id, idNumber);
        type(details, R.id.sign_up_non_sb_user_email, "thandi@example.com");
        type(details, R.id.sign_up_non_sb_user_phone_number, "0821234567");
        ((CheckBox) details.findViewById(R.id.data_policy_checkbox)).setChecked(true);
        return details;
    }
}
