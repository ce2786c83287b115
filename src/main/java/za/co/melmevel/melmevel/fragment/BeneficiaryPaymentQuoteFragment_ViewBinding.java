/*
 * Connects the views in a BeneficiaryPaymentQuoteFragment layout to that fragment's fields, wires
 * its two buttons, and undoes all of this on unbind. The constructor finds each required view by
 * id in the given root view and assigns it to the matching target field. The Utils lookups fail if
 * a view is missing or has the wrong type, and their error names the quoted field description. The
 * two button views are also stored in this object, so unbind can remove their click listeners.
 * unbind clears the target reference first, so a second call returns early.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class BeneficiaryPaymentQuoteFragment_ViewBinding implements Unbinder
{
        /**
         * Held until unbind and null afterwards, which turns any later unbind call into a no-op.
         */
        private BeneficiaryPaymentQuoteFragment target;

        /**
         * Kept so unbind can detach the action button's click listener.
         */
        private View view2;

        /**
         * Kept so unbind can detach the cancel button's click listener.
         */
        private View view3;

        public BeneficiaryPaymentQuoteFragment_ViewBinding(final BeneficiaryPaymentQuoteFragment target , View view) {
            this.target = target;
            target.reasonTextView = Utils.findRequiredViewAsType(view, R.id.beneficiary_send_quote_reason_text_view, "field 'reasonTextView'", TextView.class);
            target.amountTextView = Utils.findRequiredViewAsType(view, R.id.beneficiary_send_quote_amount_text_view, "field 'amountTextView'", TextView.class);
            target.transactionFeeTextView = Utils.findRequiredViewAsType(view, R.id.beneficiary_send_quote_transaction_fee_text_view, "field 'transactionFeeTextView'", TextView.class);
            target.referenceTextView = Utils.findRequiredViewAsType(view, R.id.beneficiary_send_quote_reference_text_view, "field 'referenceTextView'", TextView.class);
            target.emailNotification = Utils.findRequiredViewAsType(view, R.id.beneficiary_send_quote_notification_text_view, "field 'emailNotification'", TextView.class);
            target.totalTextView = Utils.findRequiredViewAsType(view, R.id.beneficiary_send_quote_total_text_view, "field 'totalTextView'", TextView.class);
            target.payWarningTextView = Utils.findRequiredViewAsType(view, R.id.beneficiary_pay_warning, "field 'payWarningTextView'", TextView.class);
            target.beneficiaryName = Utils.findRequiredViewAsType(view, R.id.beneficiary_pay_name_TextView, "field 'beneficiaryName'", TextView.class);
            target.beneficiaryAccountNumber = Utils.findRequiredViewAsType(view, R.id.beneficiary_pay_account_textView, "field 'beneficiaryAccountNumber'", TextView.class);
            target.beneficiaryLastPaid = Utils.findRequiredViewAsType(view, R.id.beneficiary_pay_last_paid_textView, "field 'beneficiaryLastPaid'", TextView.class);
            target.beneficiaryLastPaidAmount = Utils.findRequiredViewAsType(view, R.id.beneficiary_pay_last_paid_amount_textView, "field 'beneficiaryLastPaidAmount'", TextView.class);
            target.beneficiary_initials = Utils.findRequiredViewAsType(view, R.id.beneficiary_initials, "field 'beneficiary_initials'", TextView.class);
            target.beneficiary_type = Utils.findRequiredViewAsType(view, R.id.beneficiary_pay_type_textView, "field 'beneficiary_type'", TextView.class);
            // The description names both the field and the method, because this one view serves
            // both. The text appears in the error if the id is absent.
            View view2 = Utils.findRequiredView(view, R.id.beneficiary_send_quote_action_button, "field 'button' and method 'onActionButtonClick'");
            // The local variable shadows the field of the same name inside the constructor, so the
            // value is copied into the field explicitly.
            this.view2 = view2;
            target.button = Utils.castView(view2, R.id.beneficiary_send_quote_action_button, "field 'button'", Button.class);
            // DebouncingOnClickListener ignores further clicks until the current one has been
            // handled, so a quick double tap calls onActionButtonClick only once.
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(final View view) {
                    target.onActionButtonClick();
                }
            });
            View view3 = Utils.findRequiredView(view, R.id.cancel_pay_beneficiary_button, "field 'cancelButton' and method 'cancelPaymentConfirmation'");
            this.view3 = view3;
            target.cancelButton = Utils.castView(view3, R.id.cancel_pay_beneficiary_button, "field 'cancelButton'", Button.class);
            // The cancel button gets the same debouncing and calls cancelPaymentConfirmation.
            view3.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(final View view) {
                    target.cancelPaymentConfirmation();
                }
            });
            target.progressBar = Utils.findRequiredViewAsType(view, R.id.payment_quote_progress_bar, "field 'progressBar'", ProgressBar.class);
        }

    @Override
    public void unbind() {
        // A local copy lets the field be cleared while the target's fields are still reset through
        // the copy.
        BeneficiaryPaymentQuoteFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        // Every field set in the constructor is nulled, so the fragment holds no views after its
        // layout is gone.
        target.reasonTextView = null;
        target.amountTextView = null;
        target.transactionFeeTextView = null;
        target.referenceTextView = null;
        target.emailNotification = null;
        target.totalTextView = null;
        target.payWarningTextView = null;
        target.beneficiaryName = null;
        target.beneficiaryAccountNumber = null;
        target.beneficiaryLastPaid = null;
        target.beneficiaryLastPaidAmount = null;
        target.beneficiary_initials = null;
        target.beneficiary_type = null;
        target.button = null;
        target.cancelButton = null;
        target.progressBar = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the target. Here view2 and view3 refer to the fields, not to the constructor
        // locals.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
    }
}
