/*
 * Connects the beneficiary payment screen's views to the fragment's fields and its user events to
 * the fragment's methods. The constructor finds each view in the inflated layout by id, casts it
 * and assigns it to the target. It then attaches a text watcher to the reason field and debounced
 * click listeners to the send and cancel buttons. All the wiring happens in the constructor, and
 * unbind clears nothing.
 */
package za.co.melmevel.melmevel.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

public class IsleOfManBeneficiaryPaymentFragment_ViewBinding implements Unbinder {
  /**
   * Kept in a field so that this binding holds a reference to the same watcher instance that is
   * registered on the reason field.
   */
  private TextWatcher reasonTextWatcher;

  public IsleOfManBeneficiaryPaymentFragment_ViewBinding(final IsleOfManBeneficiaryPaymentFragment target, View view) {
    // findRequiredViewAsType throws if the id is missing from the layout or names a view of
    // another class. The quoted string names the field in that error message.
    target.currencySymbolTextView = Utils.findRequiredViewAsType(view, R.id.beneficiary_send_currency_symbol_text, "field 'currencySymbolTextView'", TextView.class);
    target.walletBalanceTextView = Utils.findRequiredViewAsType(view, R.id.beneficiary_send_wallet_balance_text_view, "field 'walletBalanceTextView'", TextView.class);
    target.amountEditText = Utils.findRequiredViewAsType(view, R.id.beneficiary_send_amount_edit_text, "field 'amountEditText'", NumberFormattedEditText.class);
    // The reason view is fetched once as a plain View because it is used twice: it is cast into
    // the field and it receives the text listener below.
    View view2 = Utils.findRequiredView(view, R.id.beneficiary_send_reason_edit_text, "field 'reasonEditText' and method 'onReasonTextChanged'");
    target.reasonEditText = Utils.castView(view2, R.id.beneficiary_send_reason_edit_text, "field 'reasonEditText'", EditText.class);
    this.reasonTextWatcher = new TextWatcher() {
      // Runs on every edit to the reason text, so onReasonTextChanged is called once for each
      // character typed, deleted or pasted. The before and after callbacks do nothing.
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onReasonTextChanged();
      }

      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      public void afterTextChanged(Editable s) {

      }
    };
    ((TextView) view2).addTextChangedListener(this.reasonTextWatcher);
    target.referenceEditText = Utils.findRequiredViewAsType(view, R.id.beneficiary_send_reference_edit_text, "field 'referenceEditText'", EditText.class);
    View view3 = Utils.findRequiredView(view, R.id.beneficiary_send_action_button, "field 'sendActionButton' and method 'onSendActionButtonClicked'");
    target.sendActionButton = Utils.castView(view3, R.id.beneficiary_send_action_button, "field 'sendActionButton'", Button.class);
    // A debouncing listener drops a second click that arrives before the main thread re-enables
    // clicks. A quick double tap therefore calls onSendActionButtonClicked only once.
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendActionButtonClicked();
      }
    });
    target.beneficiaryName = Utils.findRequiredViewAsType(view, R.id.beneficiary_pay_name_TextView, "field 'beneficiaryName'", TextView.class);
    target.beneficiaryAccountNumber = Utils.findRequiredViewAsType(view, R.id.beneficiary_pay_account_textView, "field 'beneficiaryAccountNumber'", TextView.class);
    target.beneficiaryLastPaid = Utils.findRequiredViewAsType(view, R.id.beneficiary_pay_last_paid_textView, "field 'beneficiaryLastPaid'", TextView.class);
    target.beneficiaryLastPaidAmount = Utils.findRequiredViewAsType(view, R.id.beneficiary_pay_last_paid_amount_textView, "field 'beneficiaryLastPaidAmount'", TextView.class);
    target.beneficiaryPayTypeTextview = Utils.findRequiredViewAsType(view, R.id.beneficiary_pay_type_textView, "field 'beneficiaryPayTypeTextview'", TextView.class);
    target.beneficiary_initials = Utils.findRequiredViewAsType(view, R.id.beneficiary_initials, "field 'beneficiary_initials'", TextView.class);
    // The cancel button has no field, so the view is found and used inline only to attach its
    // click handler.
    Utils.findRequiredView(view, R.id.cancel_pay_beneficiary_button, "method 'cancelPayment'")
        .setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.cancelPayment();
          }
        });
  }

  @Override
  public void unbind() {
  }
}
