/*
 * Binds views from a payment layout into fields of a NormalBeneficiaryPaymentFragment and attaches
 * two debounced click handlers. The constructor does all of the work as soon as it is called. The
 * send button is looked up once and used for both a field and a handler. The cancel view gets only
 * a handler. The fields are assigned straight onto the target, so the fragment must declare them
 * as non-private.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

/**
 * Binds the NormalBeneficiaryPaymentFragment payment layout to its fields and click handlers.
 */
public class NormalBeneficiaryPaymentFragment_ViewBinding implements Unbinder {
    /**
     * Lookups run in order. The first missing id or wrong view type throws, and every field after
     * it stays unassigned, so a partly bound fragment should not be reused.
     */
    public NormalBeneficiaryPaymentFragment_ViewBinding(NormalBeneficiaryPaymentFragment target, View source) {
        // The add_beneficiary_button view is stored in nextButton and also triggers
        // onSendActionButtonClicked. This description appears in the exception if the id is
        // missing.
        View view = Utils.findRequiredView(source, R.id.add_beneficiary_button, "field 'nextButton' and method 'onSendActionButtonClicked'");
        // castView reuses the view already found instead of searching again. The Button type check
        // happens here, so a different widget at this id fails with the 'nextButton' description.
        target.nextButton = Utils.castView(view, R.id.add_beneficiary_button, "field 'nextButton'", Button.class);
        // Debounced, so a quick double tap sends only one onSendActionButtonClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener keeps a reference to target, so a tap calls the fragment directly
                // without any null check.
                target.onSendActionButtonClicked();
            }
        });
        // The view at this id must be a NumberFormattedEditText. A plain EditText there fails the
        // type check.
        target.amountEditText = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_amount_edit_text, "field 'amountEditText'", NumberFormattedEditText.class);
        target.currencySymbolTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_currency_symbol_text, "field 'currencySymbolTextView'", TextView.class);
        target.walletBalanceTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_wallet_balance_text_view, "field 'walletBalanceTextView'", TextView.class);
        target.beneficiaryName = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_name_TextView, "field 'beneficiaryName'", TextView.class);
        target.beneficiaryAccountNumber = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_account_textView, "field 'beneficiaryAccountNumber'", TextView.class);
        target.beneficiaryLastPaid = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_last_paid_textView, "field 'beneficiaryLastPaid'", TextView.class);
        target.beneficiaryLastPaidAmount = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_last_paid_amount_textView, "field 'beneficiaryLastPaidAmount'", TextView.class);
        target.beneficiary_initials = Utils.findRequiredViewAsType(source, R.id.beneficiary_initials, "field 'beneficiary_initials'", TextView.class);
        target.emailAddressEdittext = Utils.findRequiredViewAsType(source, R.id.payment_notification_email_edittext, "field 'emailAddressEdittext'", TextInputEditText.class);
        target.notificationCheckbox = Utils.findRequiredViewAsType(source, R.id.notification_checkbox, "field 'notificationCheckbox'", CheckBox.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.add_beneficiary_details_linear_layout, "field 'linearLayout'", LinearLayout.class);
        // pay_cancel has only a handler and no field, but the view must still exist in the layout
        // or binding throws.
        Utils.findRequiredView(source, R.id.pay_cancel, "method 'onCancelPayButton'").setOnClickListener(new
                DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onCancelPayButton();
                    }
                });
    }

    /**
     * The body is empty, so after unbinding the fields and both click listeners stay in place and
     * still point at the fragment.
     */
    @Override
    public void unbind() {
    }
}
