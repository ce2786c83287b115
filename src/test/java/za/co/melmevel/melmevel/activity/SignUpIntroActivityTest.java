/*
 * Walks through the sign-up intro's radio choices. With no choice made, a dialog shows and nothing
 * starts. The foreign choice starts ActLLL, and the resident choice opens ActNN. ActNN's two
 * bank-account choices lead to the with-account sign-up and the personal-info sign-up.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.started;
import static za.co.melmevel.melmevel.activity.SignUpScreens.dialogMessage;
import static za.co.melmevel.melmevel.activity.SignUpScreens.next;
import static za.co.melmevel.melmevel.activity.SignUpScreens.open;

import android.content.Intent;
import android.widget.RadioButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.R;

@RunWith(RobolectricTestRunner.class)
public class SignUpIntroActivityTest {
    @Rule
    public final SignUpScreens app = new SignUpScreens();

    @Test
    public void theChoicesLeadToTheForeignAndTheSouthAfricanSignUps() {
        SignUpIntroActivity intro = open(SignUpIntroActivity.class);

        // Tapping next with no option checked must only show the please-select dialog.
        click(intro, R.id.sign_up_next);
        assertEquals(intro.getString(R.string.sign_up_please_select), dialogMessage());
        assertNull(shadowOf(intro).getNextStartedActivity());

        ((RadioButton) intro.findViewById(R.id.sign_up_foreign)).setChecked(true);
        click(intro, R.id.sign_up_next);
        // started consumes the intent, so later checks see only what the next tap starts.
        assertEquals(ActLLL.class.getName(), started(intro).getComponent().getClassName());

        ((RadioButton) intro.findViewById(R.id.sign_up_resident)).setChecked(true);
        click(intro, R.id.sign_up_next);
        // next also pauses the intro screen behind the new one.
        ActNN type = next(intro, ActNN.class);

        ((RadioButton) type.findViewById(R.id.sign_up_have_account_radio_button)).setChecked(true);
        click(type, R.id.sign_up_next);
        Intent withAccount = started(type);
        assertEquals(SignUpWithAccountActivity.class.getName(), withAccount.getComponent().getClassName());
        // This extra tells the with-account form that the user is South African.
        assertEquals("South Africa", withAccount.getStringExtra("FOREIGN_OR_SOUTH_AFRICAN"));

        ((RadioButton) type.findViewById(R.id.sign_up_no_account_radio_button)).setChecked(true);
        // Switching the same screen to no account sends the user to the personal details form
        // instead.
        click(type, R.id.sign_up_next);
        assertEquals(SignUpPersonalInfoActivity.class.getName(), started(type).getComponent().getClassName());
    }
}
