/*
 * Drives a logged-in user through a ZAR refund from start to finish. The wallets tab opens a
 * dialog of actions, and its refund button opens the refund screen. The test enters the banking
 * details and the amount, then feeds back the identity step-up result by hand. The WalletsSession
 * rule owns the backend user, so the stored refund and the wallet balance are read back there
 * rather than from the screen.
 */
package za.co.melmevel.melmevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import backend.WalletRoutes;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.WalletsSession;

@RunWith(RobolectricTestRunner.class)
public class RequestRefundActivityTest {
    @Rule
    public final WalletsSession session = new WalletsSession();

    /**
     * Wallets tab, ZAR wallet, more options, refund: the bank account is captured, then R100 is refunded to it for
     * the stand-in's R50 fee once the step-up check has passed.
     */
    @Test
    public void aRefundGoesToTheCapturedAccountLessTheFee() {
        // Funds the wallet with 1500.00 before login, so the dashboard loads with a balance that
        // the refund and the fee can come out of.
        session.deposit("ZAR", "1500.00");
        Activity dashboard = session.logIn();
        dashboard.findViewById(R.id.navigation_wallets).performClick();
        WalletsSession.tapWhenShown(dashboard, R.id.more_options_btn);
        // The actions sheet is a DialogFragment held in the child fragment manager of a top-level
        // fragment, so both levels are searched; a null return means the sheet is not shown yet.
        DialogFragment actions = (DialogFragment) WalletsSession.await(() -> {
            for (Fragment shown : ((FragmentActivity) dashboard).getSupportFragmentManager().getFragments()) {
                for (Fragment inner : shown.getChildFragmentManager().getFragments()) {
                    if (inner instanceof DialogFragment) {
                        return inner;
                    }
                }
            }
            return null;
        });
        // getDialog stays null until the sheet has been shown, so the lookup yields null instead
        // of throwing while the sheet opens.
        WalletsSession.<View>await(() -> actions.getDialog() == null ? null
                : actions.getDialog().findViewById(R.id.dashboard_sheet_zar_refund_button)).performClick();

        Activity refund = WalletsSession.next(dashboard);
        WalletsSession.await(() -> refund.findViewById(R.id.capture_banking_details_refund_account_holder));
        WalletsSession.type(refund, R.id.capture_banking_details_refund_account_holder, "T Mokoena");
        WalletsSession.type(refund, R.id.capture_banking_details_refund_account_number, "1234567890");
        WalletsSession.type(refund, R.id.capture_banking_details_refund_branch_name, "Sandton");
        WalletsSession.type(refund, R.id.capture_banking_details_refund_branch_code, "051001");
        WalletsSession.type(refund, R.id.capture_banking_details_refund_bank_name, "Harbour Bank");
        WalletsSession.click(refund, R.id.capture_banking_details_refund_action_button);

        // The fee line only appears after the banking details are sent; its text must mention 50,
        // and the assertion message carries the text that was read.
        TextView fee = WalletsSession.await(() -> refund.findViewById(R.id.zar_refund_fee));
        assertTrue(WalletsSession.text(fee, ""), fee.getText().toString().contains("50"));
        // With 1500.00 deposited, the 1350.00 expected below is 1500.00 less 100.00 less the 50.00
        // fee, so this entry must come to R100.
        WalletsSession.type(refund, R.id.refund_amount_edit_text, "10000");
        WalletsSession.click(refund, R.id.request_refund);
        WalletsSession.accept();

        // the step-up check (the sign-up part's identity verification with the identity SDK) passes
        Intent stepUp = WalletsSession.started(refund);
        // The extra tells the identity screen which flow it is verifying; here that flow is a
        // withdrawal.
        assertEquals("WITHDRAWAL", stepUp.getStringExtra("identity_manager"));
        // Returning RESULT_OK for the same intent is what lets the refund go on to the backend.
        shadowOf(refund).receiveResult(stepUp, Activity.RESULT_OK, new Intent());

        // The refund reaches the backend on another thread, so the test waits until the user's
        // refunds list is no longer empty.
        WalletsSession.await(() -> session.user.list("refunds").isEmpty() ? null : true);
        assertEquals("1234567890", session.user.list("refunds").get(0).get("account_number").getAsString());
        assertEquals(new BigDecimal("1350.00"), WalletRoutes.balance(session.user, "ZAR"));
    }
}
