/*
 * Fills ten text view fields on the payment confirmation fragment, then attaches the pay and
 * cancel handlers, all inside the constructor. Each lookup is required, so a missing id or a view
 * of the wrong type throws at once. When that happens, none of the later lookups in the
 * constructor run.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds the payment summary text views and the pay and cancel buttons. target is final for the
 * anonymous listeners.
 */
public class ShyftPaymentConfirmationFragment_ViewBinding implements Unbinder {

  /**
   * Each id is searched for within view, the inflated root. The quoted field name only labels the
   * error message when a lookup fails.
   */
  public ShyftPaymentConfirmationFragment_ViewBinding(final ShyftPaymentConfirmationFragment target, View view) {
    target.beneficiaryName = Utils.findRequiredViewAsType(view, R.id.beneficiary_pay_name_TextView, "field 'beneficiaryName'", TextView.class);

    target.beneficiaryAccountNumber = Utils.findRequiredViewAsType(view, R.id.beneficiary_pay_account_textView, "field 'beneficiaryAccountNumber'", TextView.class);

    target.beneficiaryLastPaid = Utils.findRequiredViewAsType(view, R.id.beneficiary_pay_last_paid_textView, "field 'beneficiaryLastPaid'", TextView.class);

    target.beneficiaryLastPaidAmount = Utils.findRequiredViewAsType(view, R.id.beneficiary_pay_last_paid_amount_textView, "field 'beneficiaryLastPaidAmount'", TextView.class);

    target.beneficiary_initials = Utils.findRequiredViewAsType(view, R.id.beneficiary_initials, "field 'beneficiary_initials'", TextView.class);

    // These five views are cast to TextView. A subclass such as EditText still casts, but any
    // other view type throws.
    target.beneficiaryNotificationTextView = Utils.findRequiredViewAsType(view, R.id.shyft_beneficiary_notification_text_view, "field 'beneficiaryNotificationTextView'", TextView.class);

    target.beneficiaryTotalTextView = Utils.findRequiredViewAsType(view, R.id.shyft_beneficiary_total_text_view, "field 'beneficiaryTotalTextView'", TextView.class);

    target.beneficiaryAmountTextView = Utils.findRequiredViewAsType(view, R.id.beneficiary_amount_text_view, "field 'beneficiaryAmountTextView'", TextView.class);

    target.beneficiaryFeeAmountTextView = Utils.findRequiredViewAsType(view, R.id.beneficiary_fee_text_view, "field 'beneficiaryFeeAmountTextView'", TextView.class);

    target.beneficiaryReasonTextView = Utils.findRequiredViewAsType(view, R.id.shyft_beneficiary_reason_text_view, "field 'beneficiaryReasonTextView'", TextView.class);

    View pendingView;
    // Both buttons must be in the layout. pendingView is reused, so each listener goes to the
    // button looked up just before it.
    pendingView = Utils.findRequiredView(view, R.id.pay_beneficiary_button, "method 'beginPayment'");
    // Debouncing keeps a double tap from calling beginPayment twice.
    pendingView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.beginPayment();
      }
    });
    // Reassigning pendingView drops the only local reference to the pay button, but its listener
    // stays attached to that button.
    pendingView = Utils.findRequiredView(view, R.id.cancel_pay_beneficiary_button, "method 'cancelPayment'");
    pendingView.setOnClickListener(new DebouncingOnClickListener() {
      // Cancel is debounced too, so rapid repeat taps on it are dropped in the same way.
      public void doClick(View v) {
        target.cancelPayment();
      }
    });
  }

  /**
   * Empty, so every bound field and both listeners stay in place after unbind.
   */
  @Override
  public void unbind() {
  }
}
