/*
 * Drives a logged-in user from the profile tab through the banking-details prompt into the capture
 * form, then reads what the backend kept. The WalletsSession rule supplies the login, the
 * backend's user record, and helpers that wait for views, type into them and click them. Each step
 * waits for its view or screen before it acts. The checks cover only the first stored bank
 * account's number and branch code.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class UserBankingDetailsActivityTest {
    @Rule
    public final WalletsSession session = new WalletsSession();

    /** Profile tab, banking details: none on record, so the prompt; the account captured there is kept. */
    @Test
    public void withoutBankingDetailsThePromptLeadsToTheFormThatSavesThem() {
        Activity dashboard = session.logIn();
        dashboard.findViewById(R.id.navigation_profile).performClick();
        WalletsSession.tapWhenShown(dashboard, R.id.profile_banking_details_button);

        Activity banking = WalletsSession.next(dashboard);
        assertEquals(UserBankingDetailsActivity.class, banking.getClass());
        WalletsSession.tapWhenShown(banking, R.id.btnNext);
        // The capture fields are used only after btnNext is tapped, so the test waits for the
        // holder field before it types into any field.
        WalletsSession.await(() -> banking.findViewById(R.id.capture_banking_details_refund_account_holder));
        WalletsSession.type(banking, R.id.capture_banking_details_refund_account_holder, "T Mokoena");
        WalletsSession.type(banking, R.id.capture_banking_details_refund_account_number, "62001234567");
        WalletsSession.type(banking, R.id.capture_banking_details_refund_branch_name, "Rosebank");
        WalletsSession.type(banking, R.id.capture_banking_details_refund_branch_code, "250655");
        WalletsSession.type(banking, R.id.capture_banking_details_refund_bank_name, "Harbour Bank");
        WalletsSession.click(banking, R.id.capture_banking_details_refund_action_button);

        // await retries the lambda until it returns non-null. The ternary yields null while no
        // bank account is stored, and the first stored account once the save reaches the backend.
        JsonObject kept = WalletsSession.await(() -> session.user.list("bank_accounts").isEmpty()
                ? null : session.user.list("bank_accounts").get(0));
        assertEquals("62001234567", kept.get("account_number").getAsString());
        assertEquals("250655", kept.get("branch_code").getAsString());
    }
}
