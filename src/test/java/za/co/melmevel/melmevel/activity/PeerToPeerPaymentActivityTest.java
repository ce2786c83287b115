/*
 * Tests Shyft-to-Shyft payments through PaymentScreens. setUp adds a second backend user, Sipho,
 * and accepts an invitation between him and the logged-in user, so he is the beneficiary listed.
 * Two tests walk from the menu to the list, the pay screen and the confirmation, then tap pay and
 * check the wallets or the closing dialog. The third test deletes the beneficiary and invites
 * someone new with a shared link. Each check waits on backend state with until, because the app's
 * requests are answered asynchronously.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static za.co.melmevel.melmevel.activity.PaymentScreens.await;
import static za.co.melmevel.melmevel.activity.PaymentScreens.dialogMessage;
import static za.co.melmevel.melmevel.activity.PaymentScreens.next;
import static za.co.melmevel.melmevel.activity.PaymentScreens.rows;
import static za.co.melmevel.melmevel.activity.PaymentScreens.shown;
import static za.co.melmevel.melmevel.activity.PaymentScreens.tap;
import static za.co.melmevel.melmevel.activity.PaymentScreens.typeInto;
import static za.co.melmevel.melmevel.activity.PaymentScreens.until;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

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
import za.co.melmevel.melmevel.fragment.ShyftPaymentConfirmationFragment;

/**
 * Shyft-to-Shyft: paying another app user moves the money from one wallet to the other; beneficiaries
 * are removed and new ones invited with a link.
 */
@RunWith(RobolectricTestRunner.class)
public class PeerToPeerPaymentActivityTest {
    @Rule
    public PaymentScreens app = new PaymentScreens();

    /**
     * The beneficiary that each test pays or deletes, created fresh in setUp.
     */
    private Backend.User sipho;

    @Before
    public void setUp() {
        sipho = app.backend.addUser("sipho@example.com", "Sunset-2024");
        sipho.profile.addProperty("first_name", "Sipho");
        sipho.profile.addProperty("last_name", "Dlamini");
        sipho.profile.addProperty("reference", "SIPHO123");
        // The accepted invitation links the two users; every test expects it to give the
        // beneficiary list exactly one row.
        PaymentRoutes.acceptInvitation(app.backend, sipho, app.user);
    }

    @Test
    public void payingAShyftBeneficiaryMovesTheAmountToTheirWallet() {
        Activity pay = confirmingLunchForSipho();
        // the confirmation speaks of dollars: the amount, the fee and the total
        assertEquals("$100.00 | $0.50 | $100.50", text(pay, R.id.beneficiary_amount_text_view) + " | "
                + text(pay, R.id.beneficiary_fee_text_view) + " | " + text(pay, R.id.shyft_beneficiary_total_text_view));
        // This second tap on the pay button, now on the confirmation, is the one that sends the
        // payment.
        tap(() -> pay.findViewById(R.id.pay_beneficiary_button));

        // Waits for any money to reach Sipho's wallet, then checks it is exactly 100.00; compareTo
        // ignores BigDecimal scale, so 100.0 would also match.
        until(() -> WalletRoutes.balance(sipho, "USD").signum() > 0);
        assertEquals(0, WalletRoutes.balance(sipho, "USD").compareTo(new BigDecimal("100.00")));
        // 100.00 and the fee: 0.5% (0.50), at least ZAR 5.00 at 18.50 a dollar (0.27)
        assertEquals(0, WalletRoutes.balance(app.user, "USD").compareTo(new BigDecimal("899.50")));
    }

    @Test
    public void aPaymentWhoseWalletReloadFailsIsStillConfirmedAsSent() {
        Activity pay = confirmingLunchForSipho();
        // the payment goes through, but the wallets asked for after it answer with a server error
        app.backend.route("GET", "/api/wallet/", request -> Backend.Reply.error(500, "non_field_errors", "Please try again later."));
        tap(() -> pay.findViewById(R.id.pay_beneficiary_button));
        // The transfer still lands, and waiting for it keeps the dialog check from running before
        // the payment has been answered.
        until(() -> WalletRoutes.balance(sipho, "USD").signum() > 0);
        // Even though the wallet reload failed with a 500, the success message must still show.
        assertEquals(pay.getString(R.string.shyft_pay_beneficiary_message), dialogMessage());
    }

    /** Pays Sipho 100.00 for lunch from the payment menu; returns the pay screen once it shows the confirmation. */
    private Activity confirmingLunchForSipho() {
        // The menu's Shyft option leads to the beneficiary list, and next builds that screen from
        // the started intent.
        Activity menu = app.paymentMenu();
        ScreenRule.click(menu, R.id.payment_menu_shfyt_to_shyft);
        Activity list = next(menu);
        // rows waits for exactly one beneficiary row, and tapping its item_beneficiary view opens
        // the pay screen.
        tap(() -> rows(list, R.id.beneficiary_list_my_beneficiaries, 1).getChildAt(0).findViewById(R.id.item_beneficiary));

        Activity pay = next(list);
        typeInto(pay, R.id.beneficiary_send_amount_edit_text, "100.00");
        typeInto(pay, R.id.beneficiary_send_reason_edit_text, "Lunch");
        // This first tap only moves on to the confirmation fragment; shown waits until it fills
        // the container, and the caller's own tap then pays.
        tap(() -> pay.findViewById(R.id.pay_beneficiary_button));
        shown(pay, R.id.container, ShyftPaymentConfirmationFragment.class);
        return pay;
    }

    /**
     * Reads a view's current text without waiting, so it is only called once the screen is already
     * shown.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void deletingAShyftBeneficiaryAndInvitingSomeoneNew() {
        Activity menu = app.paymentMenu();
        ScreenRule.click(menu, R.id.payment_menu_shfyt_to_shyft);
        Activity list = next(menu);
        // Deleting asks for confirmation: the list shows a dialog fragment tagged
        // confirm_delete_recent_bene, and its positive button confirms the delete.
        tap(() -> rows(list, R.id.beneficiary_list_my_beneficiaries, 1).getChildAt(0).findViewById(R.id.delete_button));
        DialogFragment confirm = await(() -> (DialogFragment) ((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentByTag("confirm_delete_recent_bene"));
        tap(() -> ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The delete is done when the user's shyft_beneficiaries list on the backend is empty.
        until(() -> app.user.list("shyft_beneficiaries").isEmpty());

        // With no beneficiaries left, the empty-state view is what starts an invitation.
        tap(() -> list.findViewById(R.id.createBeneficiaryEmptyState));
        until(() -> !app.backend.list("p2p_invitations").isEmpty());
        // The backend records each invitation with its link; the first one is the one just made.
        String link = app.backend.list("p2p_invitations").get(0).get("link").getAsString();
        // The app starts a chooser whose wrapped EXTRA_INTENT must carry share text that ends with
        // that link.
        Intent share = ScreenRule.started(list).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
    }
}
