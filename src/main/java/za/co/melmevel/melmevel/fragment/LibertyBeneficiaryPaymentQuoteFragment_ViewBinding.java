/*
 * Connects the quote fragment's fields to views in its inflated layout in a single constructor
 * pass, in the order written, and routes the action and cancel buttons to the fragment's methods.
 * If a lookup fails, binding stops at that view, and the fields after it are left unset.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds LibertyBeneficiaryPaymentQuoteFragment's payment quote screen: eleven text views, the action button, its layout, a
 * progress bar and a cancel handler. The fields must be at least package-private because they are
 * assigned directly.
 */
public class LibertyBeneficiaryPaymentQuoteFragment_ViewBinding implements Unbinder {
  public LibertyBeneficiaryPaymentQuoteFragment_ViewBinding(final LibertyBeneficiaryPaymentQuoteFragment target, View source) {

    // Each id here must exist in the layout and hold a TextView or a subclass of it. The quoted
    // description names the field in the exception message.
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_quote_amount_text_view, "field 'amountTextView'", TextView.class);
    target.transactionFeeTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_quote_transaction_fee_text_view, "field 'transactionFeeTextView'", TextView.class);
    target.referenceTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_quote_reference_text_view, "field 'referenceTextView'", TextView.class);
    target.allocationTypeTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_quote_reason_text_view, "field 'allocationTypeTextView'", TextView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_send_quote_total_text_view, "field 'totalTextView'", TextView.class);
    target.payWarningTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_warning, "field 'payWarningTextView'", TextView.class);
    target.beneficiaryName = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_name_TextView, "field 'beneficiaryName'", TextView.class);
    target.beneficiaryAccountNumber = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_account_textView, "field 'beneficiaryAccountNumber'", TextView.class);
    target.beneficiaryLastPaid = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_last_paid_textView, "field 'beneficiaryLastPaid'", TextView.class);
    target.beneficiaryLastPaidAmount = Utils.findRequiredViewAsType(source, R.id.beneficiary_pay_last_paid_amount_textView, "field 'beneficiaryLastPaidAmount'", TextView.class);
    target.beneficiary_initials = Utils.findRequiredViewAsType(source, R.id.beneficiary_initials, "field 'beneficiary_initials'", TextView.class);
    // The action button is looked up once and used twice: it is cast to Button for the field and
    // also given the click listener. The view at that id must therefore be a Button.
    View view;
    view = Utils.findRequiredView(source, R.id.beneficiary_send_quote_action_button, "field 'button' and method 'onActionButtonClick'");
    target.button = Utils.castView(view, R.id.beneficiary_send_quote_action_button, "field 'button'", Button.class);
    // Debouncing drops taps that follow the first one before it has been handled, so a double tap
    // fires onActionButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionButtonClick();
      }
    });
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.liberty_button_layout, "field 'buttonLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.payment_quote_progress_bar, "field 'progressBar'", ProgressBar.class);
    // The cancel view is looked up only to attach cancelPaymentConfirmation; the fragment keeps no
    // reference to it.
    view = Utils.findRequiredView(source, R.id.cancel_pay_beneficiary_button, "method 'cancelPaymentConfirmation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelPaymentConfirmation();
      }
    });
  }

  /**
   * Nothing is released here, so the bound fields and listeners remain after unbind.
   */
  @Override
  public void unbind() {

  }
}
