/*
 * Binds the text views of the top-up receive-payment fragment: reference number, account name,
 * bank name, account number, address, branch code and instructions. It wires the FAQ link to
 * navigatePaymentFaq and the share-details button to shareDetails through debounced listeners. All
 * lookups run once in the constructor and throw on a missing or mistyped id.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class TopUpReceivePaymentFragment_ViewBinding implements Unbinder {
  public TopUpReceivePaymentFragment_ViewBinding(final TopUpReceivePaymentFragment target, View source) {
    View view;
    target.shyftReferenceNumber = Utils.findRequiredViewAsType(source, R.id.receive_payment_shyft_reference_number, "field 'shyftReferenceNumber'", TextView.class);
    target.shyftAccountName = Utils.findRequiredViewAsType(source, R.id.receive_payment_shyft_account_name, "field 'shyftAccountName'", TextView.class);
    // The bank-name field is bound to the id ending in bank_name2.
    target.shyftBankName = Utils.findRequiredViewAsType(source, R.id.receive_payment_shyft_bank_name2, "field 'shyftBankName'", TextView.class);
    target.shyftAccountNumber = Utils.findRequiredViewAsType(source, R.id.receive_payment_shyft_account_number, "field 'shyftAccountNumber'", TextView.class);
    target.topUpDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.top_up_description_textview, "field 'topUpDescriptionTextView'", TextView.class);
    target.shyftAddress = Utils.findRequiredViewAsType(source, R.id.receive_payment_shyft_bank_address, "field 'shyftAddress'", TextView.class);
    target.instructions = Utils.findRequiredViewAsType(source, R.id.receive_payment_follow, "field 'instructions'", TextView.class);
    // The FAQ link is a TextView with its own click listener, so it responds to taps like a
    // button.
    view = Utils.findRequiredView(source, R.id.receive_payment_faq_link, "field 'paymentFAQ' and method 'navigatePaymentFaq'");
    target.paymentFAQ = Utils.castView(view, R.id.receive_payment_faq_link, "field 'paymentFAQ'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigatePaymentFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_details, "field 'btnShareDetails' and method 'shareDetails'");
    target.btnShareDetails = Utils.castView(view, R.id.btn_share_details, "field 'btnShareDetails'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareDetails();
      }
    });
    target.txtBranchCodeTitle = Utils.findRequiredViewAsType(source, R.id.receive_payment_shyft_branch_code_title, "field 'txtBranchCodeTitle'", TextView.class);
    target.txtReceivePaymentBranchCode = Utils.findRequiredViewAsType(source, R.id.receive_payment_shyft_branch_code, "field 'txtReceivePaymentBranchCode'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
