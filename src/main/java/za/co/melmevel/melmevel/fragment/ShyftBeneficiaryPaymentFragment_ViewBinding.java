/*
 * Binds ShyftBeneficiaryPaymentFragment's payment form: amount entry, currency symbol, wallet
 * balance, beneficiary name, account, last payment, last amount and initials, reason text,
 * currency spinner, notification email and checkbox. Clicks on the input area, pay button and
 * cancel button go to onInputClicked, payShyftBeneficiary and cancelShyftBeneficiaryPayment. The
 * three clickable views are kept only in the binder, not on the fragment, so that unbind can
 * detach their listeners after nulling the twelve fields.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

public class ShyftBeneficiaryPaymentFragment_ViewBinding implements Unbinder {
    private ShyftBeneficiaryPaymentFragment target;

    /**
     * These saved views are the only route to their listeners at unbind, since the fragment has no
     * field for them.
     */
    private View inputComponentView;

    private View payButtonView;

    private View cancelButtonView;
    public ShyftBeneficiaryPaymentFragment_ViewBinding(final ShyftBeneficiaryPaymentFragment target, View source) {
        this.target = target;
        // The amount view must be a NumberFormattedEditText, so a plain EditText at this id
        // throws. A failure at any lookup stops the constructor and leaves later fields and all
        // three listeners unset.
        target.amountEditText = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_amount_edit_text, "field 'amountEditText'", NumberFormattedEditText.class);
        target.currencySymbolTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_currency_symbol_text, "field 'currencySymbolTextView'", TextView.class);
        target.walletBalanceTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_wallet_balance_text_view, "field 'walletBalanceTextView'", TextView.class);
        target.beneficiaryName = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_name_TextView, "field 'beneficiaryName'", TextView.class);
        target.beneficiaryAccountNumber = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_account_textView, "field 'beneficiaryAccountNumber'", TextView.class);
        target.beneficiaryLastPaid = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_last_paid_textView, "field 'beneficiaryLastPaid'", TextView.class);
        target.beneficiaryLastPaidAmount = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_last_paid_amount_textView, "field 'beneficiaryLastPaidAmount'", TextView.class);
        target.beneficiary_initials = Utils.findRequiredViewAsType(source, R.id.beneficiary_initials, "field 'beneficiary_initials'", TextView.class);
        target.reasonEditText = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_reason_edit_text, "field 'reasonEditText'", EditText.class);
        target.currencySpinner = Utils.findRequiredViewAsType(source, R.id.sell_currency_spinner, "field 'currencySpinner'", Spinner.class);
        // The email field must be a Material TextInputEditText; any other class at this id fails
        // the type check.
        target.emailAddressEdittext = Utils.findRequiredViewAsType(source, R.id.payment_notification_email_edittext, "field 'emailAddressEdittext'", TextInputEditText.class);
        target.notificationCheckbox = Utils.findRequiredViewAsType(source, R.id.notification_checkbox, "field 'notificationCheckbox'", CheckBox.class);
        // Stored straight into the binder field, before its listener is set, so that unbind can
        // detach it.
        inputComponentView = Utils.findRequiredView(source, R.id.beneficiary_send_input_component, "method 'onInputClicked'");
        inputComponentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInputClicked();
            }
        });
        // The debouncing listener ignores a second tap that comes before the main thread
        // re-enables clicks, so a quick double tap on pay calls payShyftBeneficiary once.
        payButtonView = Utils.findRequiredView(source, R.id.pay_beneficiary_button, "method 'payShyftBeneficiary'");
        payButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.payShyftBeneficiary();
            }
        });
        cancelButtonView = Utils.findRequiredView(source, R.id.cancel_pay_beneficiary_button, "method 'cancelShyftBeneficiaryPayment'");
        cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelShyftBeneficiaryPayment();
            }
        });
    }

    @Override
    public void unbind() {
        // Clears the bound fields and click listeners so the destroyed views can be released.
        ShyftBeneficiaryPaymentFragment target = this.target;
        // After the first unbind the target is null, so later calls return before touching the
        // view fields below, which are already null.
        if (target == null) return;
        this.target = null;

        target.amountEditText = null;
        target.currencySymbolTextView = null;
        target.walletBalanceTextView = null;
        target.beneficiaryName = null;
        target.beneficiaryAccountNumber = null;
        target.beneficiaryLastPaid = null;
        target.beneficiaryLastPaidAmount = null;
        target.beneficiary_initials = null;
        target.reasonEditText = null;
        target.currencySpinner = null;
        target.emailAddressEdittext = null;
        target.notificationCheckbox = null;

        // Detaching each listener drops the anonymous class's captured reference to the fragment.
        // The saved views are then nulled, so the binder holds no views.
        inputComponentView.setOnClickListener(null);
        inputComponentView = null;
        payButtonView.setOnClickListener(null);
        payButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
