/*
 * Walks an Isle of Man beneficiary through the payment screens. From the payment menu, the empty
 * beneficiary list offers an add sheet. The add screen then moves through its radio choice, setup,
 * details and review fragments, and the stored beneficiary is checked in the backend. The new
 * entry is paid through the amount form and its quote, with the wait ending on the USD balance.
 * Finally, the history opened from the manage sheet must list a transaction.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static za.co.melmevel.melmevel.activity.PaymentScreens.accept;
import static za.co.melmevel.melmevel.activity.PaymentScreens.next;
import static za.co.melmevel.melmevel.activity.PaymentScreens.rows;
import static za.co.melmevel.melmevel.activity.PaymentScreens.sheetOption;
import static za.co.melmevel.melmevel.activity.PaymentScreens.shown;
import static za.co.melmevel.melmevel.activity.PaymentScreens.tap;
import static za.co.melmevel.melmevel.activity.PaymentScreens.typeInto;
import static za.co.melmevel.melmevel.activity.PaymentScreens.until;

import android.app.Activity;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import backend.WalletRoutes;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.fragment.BeneficiaryHistoryFragment;
import za.co.melmevel.melmevel.fragment.AddIOMJerseyBeneficiaryDetailsFragment;
import za.co.melmevel.melmevel.fragment.AddIOMJerseyBeneficiaryReviewFragment;
import za.co.melmevel.melmevel.fragment.AddIOMJerseyBeneficiarySetupFragment;
import za.co.melmevel.melmevel.fragment.BeneficiaryPaymentQuoteFragment;
import za.co.melmevel.melmevel.fragment.IsleOfManBeneficiaryPaymentFragment;

/** Isle of Man and Jersey beneficiaries: added in four steps, paid with a quote, their payments listed. */
@RunWith(RobolectricTestRunner.class)
public class IsleOfManPaymentActivityTest {
    @Rule
    public PaymentScreens app = new PaymentScreens();


    @Test
    public void anIsleOfManBeneficiaryIsAddedInFourStepsPaidAndItsPaymentListed() {
        // Each screen is taken with next from the one before it, so the order of taps decides
        // which activity each variable holds.
        Activity menu = app.paymentMenu();
        ScreenRule.click(menu, R.id.payment_menu_isle_of_man);
        Activity list = next(menu);
        tap(() -> list.findViewById(R.id.createBeneficiaryEmptyState));
        sheetOption(list, "iomsheetFragment", R.id.beneficiary_add_iom);

        Activity add = next(list);
        tap(() -> add.findViewById(R.id.beneficiary_individual_radio_button));
        tap(() -> add.findViewById(R.id.beneficiary_add_next));
        // Checking the fragment after each tap pins a failure to the step that did not advance,
        // not to a later missing view.
        shown(add, R.id.screen_content, AddIOMJerseyBeneficiarySetupFragment.class);
        ((Spinner) add.findViewById(R.id.iom_jersey_wallet)).setSelection(3);
        tap(() -> add.findViewById(R.id.beneficiary_add_next));
        shown(add, R.id.screen_content, AddIOMJerseyBeneficiaryDetailsFragment.class);
        typeInto(add, R.id.iom_jersey_acc_name, "Peter Quayle");
        typeInto(add, R.id.iom_jersey_acc_number, "20304050");
        typeInto(add, R.id.iom_jersey_reference, "Rent");
        tap(() -> add.findViewById(R.id.beneficiary_add_next));
        shown(add, R.id.screen_content, AddIOMJerseyBeneficiaryReviewFragment.class);
        tap(() -> add.findViewById(R.id.beneficiary_add_next));
        accept();
        // The backend list is read after accept. Its first entry must carry the IOM type and the
        // account number typed above.
        JsonObject kept = app.user.list("beneficiaries").get(0);
        assertEquals("IOM", kept.get("type").getAsString());
        assertEquals("20304050", kept.get("account_number").getAsString());

        Activity iom = next(add);
        // The row's item_beneficiary view is tapped, rather than the row itself, to open the
        // payment screen.
        tap(() -> rows(iom, R.id.beneficiary_list_my_beneficiaries, 1).getChildAt(0).findViewById(R.id.item_beneficiary));
        Activity pay = next(iom);
        shown(pay, R.id.container, IsleOfManBeneficiaryPaymentFragment.class);
        typeInto(pay, R.id.beneficiary_send_amount_edit_text, "70.00");
        typeInto(pay, R.id.beneficiary_send_reason_edit_text, "Rent");
        typeInto(pay, R.id.beneficiary_send_reference_edit_text, "May");
        tap(() -> pay.findViewById(R.id.beneficiary_send_action_button));
        shown(pay, R.id.container, BeneficiaryPaymentQuoteFragment.class);
        tap(() -> pay.findViewById(R.id.beneficiary_send_quote_action_button));
        // BigDecimal.compareTo ignores scale, so a balance held as 921.890 still ends the wait,
        // which equals would not.
        until(() -> WalletRoutes.balance(app.user, "USD").compareTo(new BigDecimal("921.89")) == 0);
        accept();

        Activity paid = next(pay);
        // On the paid screen, the same row's manage button is tapped instead, opening the manager
        // sheet.
        tap(() -> rows(paid, R.id.beneficiary_list_my_beneficiaries, 1).getChildAt(0).findViewById(R.id.manage_button));
        sheetOption(paid, "manager sheet", R.id.beneficiary_history);
        shown(paid, R.id.container, BeneficiaryHistoryFragment.class);
        // No assertion follows; the call on the history list is itself the check.
        rows(paid, R.id.beneficiary_all_history_transactions, 1);
    }
}
