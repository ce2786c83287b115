/*
 * Checks the payment menu, opened from the dashboard's send-money shortcut, when the user's KYC
 * record asks for an income declaration. The menu shows a declaration dialog, which the test fills
 * and submits. The backend profile must then lose the flag and gain a source of income. Next, the
 * strategic partner list must hold two named rows in a fixed order. Finally, the Isle of Man
 * option must open a screen that shows the beneficiary list fragment.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static za.co.melmevel.melmevel.activity.PaymentScreens.await;
import static za.co.melmevel.melmevel.activity.PaymentScreens.next;
import static za.co.melmevel.melmevel.activity.PaymentScreens.rows;
import static za.co.melmevel.melmevel.activity.PaymentScreens.shown;
import static za.co.melmevel.melmevel.activity.PaymentScreens.tap;
import static za.co.melmevel.melmevel.activity.PaymentScreens.until;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.fragment.IsleOfManBeneficiaryListFragment;

/** The payment menu the wallet's payments button opens, with the income declaration KYC may ask for. */
@RunWith(RobolectricTestRunner.class)
public class PaymentMenuActivityTest {
    @Rule
    public PaymentScreens app = new PaymentScreens();

    @Test
    public void theMenuAsksForTheIncomeDeclarationListsThePartnersAndOpensThePaymentKinds() {
        // The flag goes on the backend profile before paymentMenu logs in, so the profile the app
        // loads already asks for the declaration.
        JsonObject kyc = new JsonObject();
        kyc.addProperty("requires_income_declaration", true);
        app.user.profile.add("kyc", kyc);
        Activity menu = app.paymentMenu();

        // Waits for a latest dialog that holds an income_source spinner, so an earlier, unrelated
        // dialog is not taken for the declaration.
        Dialog declaration = await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.income_source) != null
                ? ShadowDialog.getLatestDialog() : null);
        // The spinner's choices load asynchronously; a count above one means real choices exist
        // past index 0, so index 1 can be selected.
        await(() -> ((Spinner) declaration.findViewById(R.id.income_source)).getCount() > 1 ? true : null);
        ((Spinner) declaration.findViewById(R.id.income_source)).setSelection(1);
        ((Spinner) declaration.findViewById(R.id.employee_type)).setSelection(1);
        ((EditText) declaration.findViewById(R.id.gross_income_amount)).setText("25000");
        // tap waits until the submit button exists, clicks it, and then idles the looper.
        tap(() -> declaration.findViewById(R.id.submit_button));
        // The submission is done once the backend profile's flag has turned false; only then is
        // the saved source checked, and index 1 must have been saved as SALARY.
        until(() -> !app.user.profile.getAsJsonObject("kyc").get("requires_income_declaration").getAsBoolean());
        assertEquals("SALARY", app.user.profile.get("source_of_income").getAsString());

        // rows waits until the adapter holds exactly two items and lays the list out, so
        // getChildAt returns real row views.
        RecyclerView partners = rows(menu, R.id.recyclerStrategicPartners, 2);
        assertEquals("Glacier International",
                ((TextView) partners.getChildAt(0).findViewById(R.id.txt_beneficiary_name_textview)).getText().toString());
        assertEquals("Sanlam Investments",
                ((TextView) partners.getChildAt(1).findViewById(R.id.txt_beneficiary_name_textview)).getText().toString());

        // next builds the screen from the intent the menu started, and shown waits until its
        // container holds that fragment.
        ScreenRule.click(menu, R.id.payment_menu_isle_of_man);
        shown(next(menu), R.id.container, IsleOfManBeneficiaryListFragment.class);
    }
}
