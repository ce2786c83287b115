/*
 * Tests the personal details screen reached from the dashboard's profile tab. open puts a
 * nationality and a passport number on the backend profile, logs in, and opens the screen. It then
 * waits until the income choices, the profile name and the end of loading are all in place. One
 * test checks the passport label, number and residency shown for a ZW national, then saves a
 * declared income and reads it back from both the backend and the screen. The other test checks
 * that an income of zero is stopped on its field.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static za.co.melmevel.melmevel.activity.ScreenRule.accept;
import static za.co.melmevel.melmevel.activity.ScreenRule.await;
import static za.co.melmevel.melmevel.activity.ScreenRule.click;
import static za.co.melmevel.melmevel.activity.ScreenRule.shown;
import static za.co.melmevel.melmevel.activity.ScreenRule.type;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;
import za.co.melmevel.melmevel.domain.form.Choice;

/** The personal details screen, opened from the profile tab: the profile on record, and the income declared on it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDetailsActivityTest {
    @Rule
    public WalletsSession app = new WalletsSession();

    /**
     * Both profile properties are set before logIn, so the screen loads them with the rest of the
     * profile.
     */
    private PersonalDetailsActivity open(String nationality) {
        app.user.profile.addProperty("nationality", nationality);
        app.user.profile.addProperty("passport_number", "A1234567");
        Activity dashboard = app.logIn();
        click(dashboard, R.id.navigation_profile);
        WalletsSession.tapWhenShown(dashboard, R.id.profile_personal_detail_button);
        // The cast fails the test straight away if the personal detail button opens any other
        // screen.
        PersonalDetailsActivity details = (PersonalDetailsActivity) WalletsSession.next(dashboard);
        // the income choices come first, then the profile (the dashboard's own answer may fill the name earlier)
        await(() -> ((Spinner) details.findViewById(R.id.employee_type)).getCount() > 1
                && "Thandi".equals(((TextView) details.findViewById(R.id.personal_profile_name)).getText().toString())
                && !shown(details, R.id.profile_progress));
        return details;
    }

    /** Picks the choice of that value in the spinner. */
    private static void choose(PersonalDetailsActivity details, int spinner, String value) {
        Spinner choices = details.findViewById(spinner);
        // Scans every item and selects the one whose Choice value matches; if none matches, the
        // selection stays as it was, and if several matched, the last would win.
        for (int i = 0; i < choices.getCount(); i++) {
            if (value.equals(((Choice) choices.getItemAtPosition(i)).getValue())) {
                choices.setSelection(i);
            }
        }
    }

    @Test
    public void theProfileOnRecordIsShownAndTheDeclaredIncomeIsSavedToIt() {
        Backend.User user = app.user;
        // Nationality ZW with a passport number must show the passport label, that number, and
        // "No" for South African residency.
        PersonalDetailsActivity details = open("ZW");
        assertEquals(details.getString(R.string.personal_profile_passport),
                ((TextView) details.findViewById(R.id.idLabelTextView)).getText().toString());
        assertEquals("A1234567", ((TextView) details.findViewById(R.id.personal_profile_id_number)).getText().toString());
        assertEquals("No", ((TextView) details.findViewById(R.id.personal_profile_sa_resident)).getText().toString());

        choose(details, R.id.income_source, "SALARY");
        choose(details, R.id.employee_type, "EMPLOYED");
        type(details, R.id.gross_income_amount, "15000");
        click(details, R.id.submit_button);
        // accept answers the confirmation that submit raises, and the assertions after it expect
        // the save to be on the backend already.
        accept();

        // The typed "15000" is stored as a number and read back as "15000.0"; the screen later
        // shows the saved value in the same form, so the last line waits for that refresh.
        assertEquals("15000.0", user.profile.get("monthly_salary_amt").getAsString());
        assertEquals("SALARY", user.profile.get("source_of_income").getAsString());
        await(() -> "15000.0".equals(((TextView) details.findViewById(R.id.gross_income_amount)).getText().toString()));
    }

    @Test
    public void anIncomeOfNothingIsRefusedBeforeItIsSent() {
        Backend.User user = app.user;
        PersonalDetailsActivity details = open("ZA");

        choose(details, R.id.income_source, "SALARY");
        choose(details, R.id.employee_type, "EMPLOYED");
        type(details, R.id.gross_income_amount, "0");
        click(details, R.id.submit_button);

        // An amount of "0" must put an error on the amount field, and monthly_salary_amt must stay
        // absent from the backend profile.
        assertNotNull(((EditText) details.findViewById(R.id.gross_income_amount)).getError());
        assertNull(user.profile.get("monthly_salary_amt"));
    }
}
