/*
 * Exercises the bank beneficiary screens against an in-memory backend. Each test seeds
 * beneficiaries through the payment routes, opens the list from the shared screen rule, and acts
 * through tap, type and sheet helpers that wait for views to appear. The test then checks the
 * backend's stored JSON or the USD wallet balance. Two private helpers build the shared setups:
 * one walks to a filled add form, the other opens the first beneficiary's payment form and submits
 * an amount. Because the helpers only wait for views, later assertions poll with until or await
 * rather than reading state once.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static za.co.melmevel.melmevel.activity.PaymentScreens.accept;
import static za.co.melmevel.melmevel.activity.PaymentScreens.await;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;

import backend.PaymentRoutes;
import backend.WalletRoutes;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.Country;
import za.co.melmevel.melmevel.fragment.EditBeneficiaryDetailsFragment;
import za.co.melmevel.melmevel.fragment.AddBeneficiaryFragment;
import za.co.melmevel.melmevel.fragment.AddLibertyBeneficiaryFragment;
import za.co.melmevel.melmevel.fragment.LibertyBeneficiaryPaymentFragment;
import za.co.melmevel.melmevel.fragment.LibertyBeneficiaryPaymentQuoteFragment;
import za.co.melmevel.melmevel.fragment.NormalBeneficiaryPaymentFragment;
import za.co.melmevel.melmevel.fragment.AddWebTraderBeneficiaryFragment;
import za.co.melmevel.melmevel.fragment.BeneficiaryPaymentFragment;
import za.co.melmevel.melmevel.fragment.BeneficiaryPaymentQuoteFragment;

/**
 * The bank beneficiaries the payment menu's bank transfer opens: list, delete, add (bank, Liberty,
 * web trader), edit and pay.
 */
@RunWith(RobolectricTestRunner.class)
public class BeneficiaryManagementActivityTest {
    @Rule
    public PaymentScreens app = new PaymentScreens();

    /**
     * The server-defined form fields live in this layout and are addressed by key; the payment
     * screen reuses the same id for its own field list.
     */
    private static final int FORM = R.id.add_beneficiary_details_linear_layout;


    /** The dashboard's Shyft tab opens the list (ActD); the row's sheet asks the screen to delete. */
    @Test
    public void deletingABeneficiaryRemovesItFromTheListAndTheServer() {
        // Two beneficiaries are seeded so the test can check the list shrinks from two rows to
        // one.
        PaymentRoutes.addBankBeneficiary(app.backend, app.user, "Maria", "Garcia", "USD", "12345678");
        PaymentRoutes.addBankBeneficiary(app.backend, app.user, "John", "Smith", "USD", "87654321");
        Activity list = app.beneficiaryList();
        assertEquals(ActD.class, list.getClass());

        // rows waits until the list holds exactly two rows before the first row's manage button is
        // tapped.
        tap(() -> rows(list, R.id.beneficiary_list_my_beneficiaries, 2).getChildAt(0).findViewById(R.id.manage_button));
        sheetOption(list, "manager sheet", R.id.beneficiary_delete);
        // The delete sheet option alone does nothing; the confirmation dialog must be accepted
        // too.
        accept();

        // This waits for the list to redraw with one row, then the backend count proves the server
        // record went too.
        rows(list, R.id.beneficiary_list_my_beneficiaries, 1);
        assertEquals(1, app.user.list("beneficiaries").size());
    }

    @Test
    public void beneficiariesWithoutAStatusStillFinishLoadingTheList() {
        // remove works on the backend's own stored record, so two of the three beneficiaries are
        // served without a status field.
        PaymentRoutes.addBankBeneficiary(app.backend, app.user, "Maria", "Garcia", "USD", "12345678").remove("status");
        PaymentRoutes.addBankBeneficiary(app.backend, app.user, "John", "Smith", "USD", "87654321").remove("status");
        PaymentRoutes.addBankBeneficiary(app.backend, app.user, "Ann", "Lee", "USD", "11223344");
        Activity list = app.beneficiaryList();

        rows(list, R.id.beneficiary_list_my_beneficiaries, 3);
        // The loading view going GONE proves that loading finishes even when records lack a
        // status.
        until(() -> list.findViewById(R.id.base_loading).getVisibility() == View.GONE);
    }

    @Test
    public void addingABeneficiaryThroughTheServerFormKeepsIt() {
        Activity add = bankDetailsForm();
        // The account number is the one field the helper leaves empty, so this fills the form
        // completely.
        type(add, FORM, "account_number", "12345678");
        tap(() -> add.findViewById(R.id.add_beneficiary_button));

        // await keeps polling while the list is empty, then returns the first stored beneficiary.
        JsonObject kept = await(() -> app.user.list("beneficiaries").isEmpty() ? null : app.user.list("beneficiaries").get(0));
        assertEquals("Maria Garcia", kept.get("name").getAsString());
        assertEquals("USD", kept.get("ccy").getAsString());
        assertEquals("12345678", kept.get("account_number").getAsString());
    }

    @Test
    public void anEmptyAccountNumberIsRefusedByTheFormBeforeAnythingIsSent() {
        Activity add = bankDetailsForm();
        // The field is fetched before submitting and left empty, so the tap should set an error on
        // it.
        EditText account = PaymentScreens.input(add.findViewById(FORM), "account_number");
        tap(() -> add.findViewById(R.id.add_beneficiary_button));

        assertNotNull(account.getError());
        // An empty beneficiary list shows the form stopped before any request was sent.
        assertTrue(app.user.list("beneficiaries").isEmpty());
    }

    @Test
    public void editingABeneficiaryThroughTheServerFormChangesIt() {
        // The returned object is the backend's stored record, so the wait further down can poll it
        // directly for the edited city.
        JsonObject maria = PaymentRoutes.addBankBeneficiary(app.backend, app.user, "Maria", "Garcia", "USD", "12345678");
        Activity list = app.bankBeneficiaries();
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
        PaymentRoutes.addBankBeneficiary(app.backend, app.user, "Maria", "Garcia", "USD", "12345678");
        Activity pay = payFirstBeneficiary("100.00");

        // never paid before: no amount of a last payment
        shown(pay, R.id.container, BeneficiaryPaymentQuoteFragment.class);
        // A beneficiary with no earlier payment shows a zero last amount instead of leaving the
        // field blank.
        assertEquals("Amount: $0", PaymentScreens.text(await(() -> pay.findViewById(R.id.beneficiary_pay_last_paid_amount_textView)), ""));
        tap(() -> pay.findViewById(R.id.beneficiary_send_quote_action_button));

        // 100.00 and the fee of ZAR 150.00 at 18.50 a dollar (8.11)
        until(() -> WalletRoutes.balance(app.user, "USD").compareTo(new BigDecimal("891.89")) == 0);
        // The kept last_payment carries the sent amount without the fee.
        JsonObject payment = app.user.list("beneficiaries").get(0).getAsJsonObject("last_payment");
        assertEquals("100.00", payment.get("amt").getAsString());
    }

    @Test
    public void goingBackFromTheQuoteShowsEachPaymentDetailOnce() {
        PaymentRoutes.addBankBeneficiary(app.backend, app.user, "Maria", "Garcia", "USD", "12345678");
        Activity pay = payFirstBeneficiary("100.00");
        shown(pay, R.id.container, BeneficiaryPaymentQuoteFragment.class);

        pay.onBackPressed();
        shown(pay, R.id.container, NormalBeneficiaryPaymentFragment.class);
        // await returns the form only once a "reason" child exists, so the count below runs on a
        // built form.
        ViewGroup form = await(() -> pay.findViewById(FORM).findViewWithTag("reason") != null ? (ViewGroup) pay.findViewById(FORM) : null);
        int reasons = 0;
        for (int i = 0; i < form.getChildCount(); i++) {
            if ("reason".equals(form.getChildAt(i).getTag())) {
                reasons++;
            }
        }
        // Exactly one reason field means returning from the quote did not append the server's
        // fields a second time.
        assertEquals(1, reasons);
    }

    @Test
    public void anAmountAboveTheBalanceIsRefusedBeforeAnyQuote() {
        PaymentRoutes.addBankBeneficiary(app.backend, app.user, "Maria", "Garcia", "USD", "12345678");
        // 5000.00 is more than the wallet holds, so the refusal dialog names the USD wallet.
        payFirstBeneficiary("5000.00");

        assertTrue(dialogMessage().contains("USD"));
        // No quote record means the refusal happened before the quote request.
        assertTrue(app.user.list("payment_quotes").isEmpty());
    }

    @Test
    public void aLibertyPolicyIsAddedWithItsAllocationTypeAndPaidThroughItsOwnQuote() {
        Activity list = app.bankBeneficiaries();
        tap(() -> list.findViewById(R.id.beneficiary_add_beneficiary));
        sheetOption(list, "bottomSheet", R.id.beneficiary_add_liberty);
        Activity add = next(list);
        shown(add, R.id.screen_content, AddLibertyBeneficiaryFragment.class);
        typeInto(add, R.id.beneficiary_name, "My Liberty");
        typeInto(add, R.id.liberty_reference, "0012345678");
        // The spinner is filled asynchronously; this waits until it has more than one entry, then
        // picks index 1, which the assertion below shows is LUMP_SUM.
        await(() -> {
            Spinner types = add.findViewById(R.id.allocated_type_spinner);
            return types.getAdapter() != null && types.getAdapter().getCount() > 1 ? types : null;
        }).setSelection(1);
        tap(() -> add.findViewById(R.id.add_beneficiary));
        accept();
        assertEquals("LUMP_SUM", app.user.list("beneficiaries").get(0).getAsJsonObject("meta").get("allocation_type")
                .getAsString());

        Activity liberty = next(add);
        tap(() -> rows(liberty, R.id.beneficiary_list_my_beneficiaries, 1).getChildAt(0).findViewById(R.id.item_beneficiary));
        Activity pay = next(liberty);
        shown(pay, R.id.container, LibertyBeneficiaryPaymentFragment.class);
        // The policy number ends in 9 while the kept reference ends in 8, so the quote's reference
        // shows which one was sent.
        typeInto(pay, R.id.policy_number, "0012345679");
        typeInto(pay, R.id.beneficiary_liberty_send_amount_edit_text, "50.00");
        tap(() -> pay.findViewById(R.id.beneficiary_send_action_button));
        shown(pay, R.id.container, LibertyBeneficiaryPaymentQuoteFragment.class);
        // the quote carries the policy number as edited on the payment screen, not the one kept
        assertEquals("0012345679", app.user.list("payment_quotes").get(0).get("reference").getAsString());
        tap(() -> pay.findViewById(R.id.beneficiary_send_quote_action_button));

        // 50.00 plus the same 8.11 fee as the bank payment is 58.11, which brings the balance to
        // 941.89 from the starting balance that 108.11 brings to 891.89.
        until(() -> WalletRoutes.balance(app.user, "USD").compareTo(new BigDecimal("941.89")) == 0);
    }

    @Test
    public void aWebTraderAccountIsAddedInTheChosenCurrencyAndPaidThroughItsOwnForm() {
        Activity list = app.bankBeneficiaries();
        tap(() -> list.findViewById(R.id.beneficiary_add_beneficiary));
        sheetOption(list, "bottomSheet", R.id.beneficiary_add_web_trader);
        Activity add = next(list);
        shown(add, R.id.screen_content, AddWebTraderBeneficiaryFragment.class);
        typeInto(add, R.id.web_trader_reference, "WT998877");
        tap(() -> add.findViewById(R.id.beneficiary_add_next));
        accept();
        // The stored type tells this beneficiary apart from bank ones, and it decides which
        // payment form opens next.
        assertEquals("WEBTRADER", app.user.list("beneficiaries").get(0).get("type").getAsString());

        Activity traders = next(add);
        tap(() -> rows(traders, R.id.beneficiary_list_my_beneficiaries, 1).getChildAt(0).findViewById(R.id.item_beneficiary));
        Activity pay = next(traders);
        shown(pay, R.id.container, BeneficiaryPaymentFragment.class);
        typeInto(pay, R.id.beneficiary_send_amount_edit_text, "60.00");
        tap(() -> pay.findViewById(R.id.beneficiary_send_action_button));
        shown(pay, R.id.container, BeneficiaryPaymentQuoteFragment.class);
        tap(() -> pay.findViewById(R.id.beneficiary_send_quote_action_button));

        // 60.00 plus the 8.11 fee is 68.11, which leaves 931.89 from the same starting balance.
        until(() -> WalletRoutes.balance(app.user, "USD").compareTo(new BigDecimal("931.89")) == 0);
    }

    /**
     * Opens the bank beneficiary form from the list (international, someone else, USD, a US bank) and fills
     * in all but the account number.
     */
    private Activity bankDetailsForm() {
        // The add sheet opens a separate screen, so next picks up the newly started activity.
        Activity list = app.bankBeneficiaries();
        tap(() -> list.findViewById(R.id.beneficiary_add_beneficiary));
        sheetOption(list, "bottomSheet", R.id.beneficiary_add_international);
        Activity add = next(list);

        tap(() -> add.findViewById(R.id.beneficiary_individual_radio_button));
        ((Spinner) add.findViewById(R.id.sell_currency_spinner)).setSelection(3);
        // The click is repeated inside the wait because it only starts the search once the country
        // list has loaded; peek leaves the started intent in place.
        ScreenRule.await(() -> {
            // the tap opens the search once the country list is in (the record also holds ActB's own start)
            add.findViewById(R.id.beneficiary_country_of_bank_click_area).performClick();
            ShadowActivity.IntentForResult started = shadowOf(add).peekNextStartedActivityForResult();
            return started != null && started.intent.getComponent().getClassName().equals(CountrySearchActivity.class.getName());
        });
        // Taking the intent removes it from the shadow's queue and supplies the request for
        // receiveResult.
        Intent search = shadowOf(add).getNextStartedActivityForResult().intent;
        Country usa = new Country();
        usa.setValue("US");
        usa.setDisplayName("United States");
        // COUNTRY_SEARCH names which field the result is for, so the screen stores the country as
        // the bank's country.
        shadowOf(add).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("COUNTRY_SEARCH", "COUNTRY_OF_BANK").putExtra("COUNTRY_OF_BANK", usa));
        tap(() -> add.findViewById(R.id.beneficiary_add_next));

        // The next tap swaps in the server-driven details form, which must be shown before its
        // fields can be typed into.
        shown(add, R.id.screen_content, AddBeneficiaryFragment.class);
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
        Activity list = app.bankBeneficiaries();
        tap(() -> rows(list, R.id.beneficiary_list_my_beneficiaries, 1).getChildAt(0).findViewById(R.id.item_beneficiary));
        Activity pay = next(list);
        shown(pay, R.id.container, NormalBeneficiaryPaymentFragment.class);
        // The "reason" field appears only after the server's payment fields are built; typing
        // earlier could reach a form still being built.
        await(() -> pay.findViewById(R.id.add_beneficiary_details_linear_layout).findViewWithTag("reason"));
        typeInto(pay, R.id.beneficiary_send_amount_edit_text, amount);
        // The send button on this payment form has the same id as the add form's button.
        tap(() -> pay.findViewById(R.id.add_beneficiary_button));
        return pay;
    }
}
