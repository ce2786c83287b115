/*
 * Covers the no-account details form. A valid ID number fills in the birth date and, together with
 * a password, makes a user the backend accepts. An ID number for someone under 18, or one whose
 * date part is not a date, blocks the form. The age cases build their dates from today, so they
 * hold on any day.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;
import static za.co.melmevel.melmevel.activity.ScreenRule.type;
import static za.co.melmevel.melmevel.activity.SignUpScreens.dialogMessage;
import static za.co.melmevel.melmevel.activity.SignUpScreens.personalDetails;
import static za.co.melmevel.melmevel.activity.SignUpScreens.signUpWithoutAccount;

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
        SignUpPersonalInfoActivity details = personalDetails("8001015009087");
        // The ID's first six digits, 800101, give the birth date shown.
        assertEquals("01 January 1980", ((EditText) details.findViewById(R.id.sign_non_sb_dob)).getText().toString());

        signUpWithoutAccount(details);
        // The backend must accept the chosen password for the new e-mail.
        assertNotNull(app.backend.checkPassword("thandi@example.com", "Abcdef1!"));
        assertEquals("8001015009087", app.backend.findUser("thandi@example.com").profile.get("id_number").getAsString());
    }

    @Test
    public void anIdNumberOfSomeoneUnder18StopsTheSignUp() {
        LocalDate today = LocalDate.now();
        // (year - 18) % 100 gives the two-digit birth year, so a current year ending in 25 gives
        // 07 and an ID starting 071231.
        SignUpPersonalInfoActivity details = personalDetails(String.format("%02d1231", (today.getYear() - 18) % 100) + "5009087");
        // born on 31 December eighteen years ago: under 18 on every day but that one
        boolean underage = today.getDayOfYear() != today.lengthOfYear();

        // The age dialog shows as soon as the ID is typed, before any tap; on 31 December, the day
        // of turning 18, no dialog shows.
        assertEquals(underage ? details.getString(R.string.must_be_18) : null, dialogMessage());
        click(details, R.id.sign_up_action_button);
        // The tap starts nothing only when the user is under 18.
        assertEquals(underage, shadowOf(details).getNextStartedActivity() == null);
    }

    @Test
    public void aChildsIdNumberIsRefusedAndAnAdultsThenGoesThrough() {
        // A birth date of 1 January ten years back makes a child's ID number.
        SignUpPersonalInfoActivity details = personalDetails(String.format("%02d0101", (LocalDate.now().getYear() - 10) % 100) + "5009087");
        assertEquals(details.getString(R.string.must_be_18), dialogMessage());

        // Replacing the ID with an adult's is enough for the same form to move on to the password
        // step.
        type(details, R.id.sign_up_non_sb_user_id, "8001015009087");
        click(details, R.id.sign_up_action_button);
        assertEquals(SignUpNextStepActivity.class.getName(), started(details).getComponent().getClassName());
    }

    @Test
    public void anIdNumberThatIsNoDateIsRefused() {
        // Month 13 means the first six digits are not a date.
        SignUpPersonalInfoActivity details = personalDetails("8013015009087");

        click(details, R.id.sign_up_action_button);
        assertEquals("It appears you have not entered a valid South African ID number",
                ((EditText) details.findViewById(R.id.sign_up_non_sb_user_id)).getError().toString());
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
