/*
 * Binds the beneficiary payment fragment to its layout. The constructor fills nine view fields of
 * the target by id and points the send and cancel buttons at onSendActionButtonClicked and
 * cancelPayment. The target and both clickable views are kept in fields so that unbind can later
 * null every bound field and detach both listeners. A second unbind call returns at once without
 * effect.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

public class BeneficiaryPaymentFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks that unbinding has already run.
   */
  private BeneficiaryPaymentFragment target;

  /**
   * Kept only so unbind can remove the send button's listener.
   */
  private View sendView;

  /**
   * Same role for the cancel button, which has no field on the target.
   */
  private View cancelView;

  public BeneficiaryPaymentFragment_ViewBinding(final BeneficiaryPaymentFragment target,
      View source) {
    this.target = target;

    View view;
    target.currencySymbolTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_currency_symbol_text, "field 'currencySymbolTextView'", TextView.class);
    target.walletBalanceTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_wallet_balance_text_view, "field 'walletBalanceTextView'", TextView.class);
    target.amountEditText = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_amount_edit_text, "field 'amountEditText'", NumberFormattedEditText.class);
    // One lookup serves both the sendActionButton field and the click listener; castView then
    // checks that it is a Button and throws otherwise.
    view = Utils.findRequiredView(source, R.id.beneficiary_send_action_button, "field 'sendActionButton' and method 'onSendActionButtonClicked'");
    target.sendActionButton = Utils.castView(view, R.id.beneficiary_send_action_button, "field 'sendActionButton'", Button.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendActionButtonClicked();
      }
    });
    target.beneficiaryName = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_name_TextView, "field 'beneficiaryName'", TextView.class);
    target.beneficiaryAccountNumber = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_account_textView, "field 'beneficiaryAccountNumber'", TextView.class);
    target.beneficiaryLastPaid = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_last_paid_textView, "field 'beneficiaryLastPaid'", TextView.class);
    target.beneficiaryLastPaidAmount = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_last_paid_amount_textView, "field 'beneficiaryLastPaidAmount'", TextView.class);
    target.beneficiary_initials = Utils.findRequiredViewAsType(source, R.id.beneficiary_initials, "field 'beneficiary_initials'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.add_beneficiary_details_linear_layout, "field 'linearLayout'", LinearLayout.class);
    // The cancel button is bound for its click only.
    view = Utils.findRequiredView(source, R.id.cancel_pay_beneficiary_button, "method 'cancelPayment'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelPayment();
      }
    });
  }

  @Override
  public void unbind() {
    BeneficiaryPaymentFragment target = this.target;
    // Return quietly if already unbound, instead of throwing.
    if (target == null) return;
    // Cleared first, so a later call sees null and stops at the check above.
    this.target = null;

    target.currencySymbolTextView = null;
    target.walletBalanceTextView = null;
    target.amountEditText = null;
    target.sendActionButton = null;
    target.beneficiaryName = null;
    target.beneficiaryAccountNumber = null;
    target.beneficiaryLastPaid = null;
    target.beneficiaryLastPaidAmount = null;
    target.beneficiary_initials = null;
    target.linearLayout = null;

    // Dropping the listeners stops the buttons from holding anonymous listeners that reference the
    // fragment.
    sendView.setOnClickListener(null);
    sendView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
