package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.PaymentScreens.accept;
import static za.co.melmevel.melmevel.activity.PaymentScreens.await;
import static za.co.melmevel.melmevel.activity.PaymentScreens.bankBeneficiaries;
import static za.co.melmevel.melmevel.activity.PaymentScreens.dialogMessage;
import static za.co.melmevel.melmevel.activity.PaymentScreens.next;
import static za.co.melmevel.melmevel.activity.PaymentScreens.rows;
import static za.co.melmevel.melmevel.activity.PaymentScreens.sheetOption;
import static za.co.melmevel.melmevel.activity.PaymentScreens.shown;
import static za.co.melmevel.melmevel.activity.PaymentScreens.tap;
import static za.co.melmevel.melmevel.activity.PaymentScreens.type;
import static za.co.melmevel.melmevel.activity.PaymentScreens.typeInto;
import static za.co.melmevel.melmevel.activity.PaymentScreens.until;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import backend.Backend;
import backend.PaymentRoutes;
import backend.WalletRoutes;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.Country;
import za.co.melmevel.melmevel.fragment.EditBeneficiaryDetailsFragment;
import za.co.melmevel.melmevel.fragment.FragA;
import za.co.melmevel.melmevel.fragment.FragD;
import za.co.melmevel.melmevel.fragment.FragE;
import za.co.melmevel.melmevel.fragment.FragEEE;
import za.co.melmevel.melmevel.fragment.FragF;
import za.co.melmevel.melmevel.fragment.FragM;

/** The bank beneficiaries the payment menu's bank transfer opens: list, delete, add, edit and pay. */
@RunWith(RobolectricTestRunner.class)
public class BeneficiaryManagementActivityTest {
    @Rule
    public ScreenRule app = new ScreenRule();

    private static final int FORM = R.id.add_beneficiary_details_linear_layout;

    private Backend.User user;

    @Before
    public void setUp() {
        user = PaymentScreens.customer(app.backend, "1000.00");
    }

    @Test
    public void deletingABeneficiaryRemovesItFromTheListAndTheServer() {
        PaymentRoutes.addBankBeneficiary(app.backend, user, "Maria", "Garcia", "USD", "12345678");
        PaymentRoutes.addBankBeneficiary(app.backend, user, "John", "Smith", "USD", "87654321");
        Activity list = bankBeneficiaries();

        tap(() -> rows(list, R.id.beneficiary_list_my_beneficiaries, 2).getChildAt(0).findViewById(R.id.delete_button));
        accept();

        rows(list, R.id.beneficiary_list_my_beneficiaries, 1);
        assertEquals(1, user.list("beneficiaries").size());
    }

    @Test
    public void addingABeneficiaryThroughTheServerFormKeepsIt() {
        Activity add = bankDetailsForm();
        type(add, FORM, "account_number", "12345678");
        tap(() -> add.findViewById(R.id.add_beneficiary_button));

        JsonObject kept = await(() -> user.list("beneficiaries").isEmpty() ? null : user.list("beneficiaries").get(0));
        assertEquals("Maria Garcia", kept.get("name").getAsString());
        assertEquals("USD", kept.get("ccy").getAsString());
        assertEquals("12345678", kept.get("account_number").getAsString());
    }

    @Test
    public void anEmptyAccountNumberIsRefusedByTheFormBeforeAnythingIsSent() {
        Activity add = bankDetailsForm();
        EditText account = PaymentScreens.input(add.findViewById(FORM), "account_number");
        tap(() -> add.findViewById(R.id.add_beneficiary_button));

        assertNotNull(account.getError());
        assertTrue(user.list("beneficiaries").isEmpty());
    }

    @Test
    public void addingAnIsleOfManBeneficiaryTakesItThroughTheFourSteps() {
        Activity menu = PaymentScreens.paymentMenu();
        ScreenRule.click(menu, R.id.payment_menu_isle_of_man);
        Activity list = next(menu);
        tap(() -> list.findViewById(R.id.createBeneficiaryEmptyState));
        sheetOption(list, "iomsheetFragment", R.id.beneficiary_add_iom);

        Activity add = next(list);
        tap(() -> add.findViewById(R.id.beneficiary_individual_radio_button));
        tap(() -> add.findViewById(R.id.beneficiary_add_next));
        shown(add, R.id.screen_content, FragF.class);
        ((Spinner) add.findViewById(R.id.iom_jersey_wallet)).setSelection(3);
        tap(() -> add.findViewById(R.id.beneficiary_add_next));
        shown(add, R.id.screen_content, FragD.class);
        typeInto(add, R.id.iom_jersey_acc_name, "Peter Quayle");
        typeInto(add, R.id.iom_jersey_acc_number, "20304050");
        typeInto(add, R.id.iom_jersey_reference, "Rent");
        tap(() -> add.findViewById(R.id.beneficiary_add_next));
        shown(add, R.id.screen_content, FragE.class);
        tap(() -> add.findViewById(R.id.beneficiary_add_next));
        accept();

        assertEquals(IsleOfManPaymentActivity.class.getName(), ScreenRule.started(add).getComponent().getClassName());
        JsonObject kept = user.list("beneficiaries").get(0);
        assertEquals("IOM", kept.get("type").getAsString());
        assertEquals("20304050", kept.get("account_number").getAsString());
    }

    @Test
    public void editingABeneficiaryThroughTheServerFormChangesIt() {
        JsonObject maria = PaymentRoutes.addBankBeneficiary(app.backend, user, "Maria", "Garcia", "USD", "12345678");
        Activity list = bankBeneficiaries();
        tap(() -> rows(list, R.id.beneficiary_list_my_beneficiaries, 1).getChildAt(0).findViewById(R.id.manage_button));
        sheetOption(list, "manager sheet", R.id.beneficiary_edit);

        shown(list, R.id.container, EditBeneficiaryDetailsFragment.class);
        type(list, R.id.beneficiary_edit_details_linear_layout, "beneficiary_city", "Shelbyville");
        // the routing code is not among the details the app keeps, so it is entered again
        type(list, R.id.beneficiary_edit_details_linear_layout, "aba", "026009593");
        tap(() -> list.findViewById(R.id.beneficiary_edit_button));

        until(() -> maria.get("beneficiary_city").getAsString().equals("Shelbyville"));
    }

    @Test
    public void payingABeneficiaryTakesTheAmountAndTheQuotedFeeFromTheWallet() {
        PaymentRoutes.addBankBeneficiary(app.backend, user, "Maria", "Garcia", "USD", "12345678");
        Activity pay = payFirstBeneficiary("100.00");

        shown(pay, R.id.container, FragM.class);
        tap(() -> pay.findViewById(R.id.beneficiary_send_quote_action_button));

        // 100.00 and the fee of ZAR 150.00 at 18.50 a dollar (8.11)
        until(() -> WalletRoutes.balance(user, "USD").compareTo(new BigDecimal("891.89")) == 0);
        JsonObject payment = user.list("beneficiaries").get(0).getAsJsonObject("last_payment");
        assertEquals("100.00", payment.get("amt").getAsString());
    }

    @Test
    public void anAmountAboveTheBalanceIsRefusedBeforeAnyQuote() {
        PaymentRoutes.addBankBeneficiary(app.backend, user, "Maria", "Garcia", "USD", "12345678");
        payFirstBeneficiary("5000.00");

        assertTrue(dialogMessage().contains("USD"));
        assertTrue(user.list("payment_quotes").isEmpty());
    }

    /**
     * Opens the bank beneficiary form from the list (international, someone else, USD, a US bank) and fills
     * in all but the account number.
     */
    private Activity bankDetailsForm() {
        Activity list = bankBeneficiaries();
        tap(() -> list.findViewById(R.id.beneficiary_add_beneficiary));
        sheetOption(list, "bottomSheet", R.id.beneficiary_add_international);
        Activity add = next(list);

        tap(() -> add.findViewById(R.id.beneficiary_individual_radio_button));
        ((Spinner) add.findViewById(R.id.sell_currency_spinner)).setSelection(3);
        ScreenRule.await(() -> {
            add.findViewById(R.id.beneficiary_country_of_bank_click_area).performClick();
            return shadowOf(add).peekNextStartedActivityForResult() != null;
        });
        Intent search = shadowOf(add).getNextStartedActivityForResult().intent;
        Country usa = new Country();
        usa.setValue("US");
        usa.setDisplayName("United States");
        shadowOf(add).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("COUNTRY_SEARCH", "COUNTRY_OF_BANK").putExtra("COUNTRY_OF_BANK", usa));
        tap(() -> add.findViewById(R.id.beneficiary_add_next));

        shown(add, R.id.screen_content, FragA.class);
        type(add, FORM, "beneficiary_first_name", "Maria");
        type(add, FORM, "beneficiary_last_name", "Garcia");
        type(add, FORM, "beneficiary_address", "1 Main Street");
        type(add, FORM, "beneficiary_city", "Springfield");
        type(add, FORM, "beneficiary_postcode", "12345");
        type(add, FORM, "bank_account_holder_name", "Maria Garcia");
        type(add, FORM, "aba", "026009593");
        return add;
    }

    /** Opens the first beneficiary's payment form, enters {@code amount} and sends it. */
    private Activity payFirstBeneficiary(String amount) {
        Activity list = bankBeneficiaries();
        tap(() -> rows(list, R.id.beneficiary_list_my_beneficiaries, 1).getChildAt(0).findViewById(R.id.item_beneficiary));
        Activity pay = next(list);
        shown(pay, R.id.container, FragEEE.class);
        await(() -> pay.findViewById(R.id.add_beneficiary_details_linear_layout).findViewWithTag("reason"));
        typeInto(pay, R.id.beneficiary_send_amount_edit_text, amount);
        tap(() -> pay.findViewById(R.id.add_beneficiary_button));
        return pay;
    }
}
