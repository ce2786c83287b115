/*
 * Copies the payment screen's views into the fragment's fields and attaches debounced click
 * listeners to the send and cancel buttons. The constructor fills everything, and unbind undoes
 * it. The binding keeps the fragment and both button views so that unbind can null the fields and
 * detach the listeners.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

/**
 * Binds the payment screen views. The two buttons get only click handlers and no field, so the
 * fragment cannot reach them through a field.
 */
public class LibertyBeneficiaryPaymentFragment_ViewBinding implements Unbinder {
  /**
   * Kept only for unbind. It is nulled there, and a null value means this binding has already been
   * undone.
   */
  private LibertyBeneficiaryPaymentFragment target;

  /**
   * The button views are held only so unbind can remove their listeners.
   */
  private View viewSend;

  private View viewCancel;

  /**
   * Each lookup searches source. A missing id or a view of the wrong type throws, and the message
   * names the field or method it was meant for.
   */
  public LibertyBeneficiaryPaymentFragment_ViewBinding(final LibertyBeneficiaryPaymentFragment target, View source) {
    this.target = target;
    target.policy = Utils.findRequiredViewAsType(source, R.id.policy_number, "field 'policy'", EditText.class);
    target.currentBalance = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_wallet_balance_text_view, "field 'currentBalance'", TextView.class);
    target.allocationType = Utils.findRequiredViewAsType(source, R.id.beneficiary_allocation_type, "field 'allocationType'", TextView.class);
    target.numberFormatter = Utils.findRequiredViewAsType(source, R.id.beneficiary_liberty_send_amount_edit_text, "field 'numberFormatter'", NumberFormattedEditText.class);
    target.beneficiaryName = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_name_TextView, "field 'beneficiaryName'", TextView.class);
    target.beneficiaryAccountNumber = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_account_textView, "field 'beneficiaryAccountNumber'", TextView.class);
    target.beneficiaryLastPaid = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_last_paid_textView, "field 'beneficiaryLastPaid'", TextView.class);
    target.beneficiaryLastPaidAmount = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_last_paid_amount_textView, "field 'beneficiaryLastPaidAmount'", TextView.class);
    target.beneficiary_initials = Utils.findRequiredViewAsType(source, R.id.beneficiary_initials, "field 'beneficiary_initials'", TextView.class);
    View view;
    // Listener-only lookup. The layout must still contain this id, or binding throws.
    view = Utils.findRequiredView(source, R.id.beneficiary_send_action_button, "method 'onBeneficiaryClicked'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // This calls the final constructor parameter, not the field. Because unbind removes the
        // listener, no tap reaches the fragment after unbinding.
        target.onBeneficiaryClicked();
      }
    });
    // Cancel is debounced like send, so a rapid double tap calls cancelPayment once.
    view = Utils.findRequiredView(source, R.id.cancel_pay_beneficiary_button, "method 'cancelPayment'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cancelPayment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LibertyBeneficiaryPaymentFragment target = this.target;
    // A second call returns here, so the views are not touched again after being nulled.
    if (target == null) return;
    this.target = null;

    // The fragment's code that reads these fields after unbind will see null.
    target.policy = null;
    target.currentBalance = null;
    target.allocationType = null;
    target.numberFormatter = null;
    target.beneficiaryName = null;
    target.beneficiaryAccountNumber = null;
    target.beneficiaryLastPaid = null;
    target.beneficiaryLastPaidAmount = null;
    target.beneficiary_initials = null;

    // Both views are always set by the constructor, so neither is null on the first unbind.
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
