/*
 * Binds TopUpInformationFragment's text views for top-up banking details: reference number,
 * account name and number, bank name, branch code and address. It also binds a description, the
 * instructions, and the branch code row with its title. Each detail has a separate view whose
 * debounced clicks call a matching copy method on the fragment, and the payment FAQ link calls
 * navigatePaymentFaq. All lookups are required, so the layout must hold each id with the declared
 * type. unbind does nothing, so the fields and listeners stay set.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class TopUpInformationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment reference is used only inside the click handlers; it is not kept in a field, so
   * unbinding has no reference to clear.
   */
  public TopUpInformationFragment_ViewBinding(final TopUpInformationFragment target, View source) {
    target.shyftReferenceNumber = (android.widget.TextView) Utils.findRequiredViewAsType(source, R.id.top_up_shyft_reference_number, "field 'shyftReferenceNumber'", TextView.class);
    target.shyftAccountName = (android.widget.TextView) Utils.findRequiredViewAsType(source, R.id.top_up_shyft_account_name, "field 'shyftAccountName'", TextView.class);
    target.shyftBranchCode = (android.widget.TextView) Utils.findRequiredViewAsType(source, R.id.top_up_shyft_branch_code, "field 'shyftBranchCode'", TextView.class);
    target.shyftBankName = (android.widget.TextView) Utils.findRequiredViewAsType(source, R.id.top_up_shyft_bank_name, "field 'shyftBankName'", TextView.class);
    target.shyftAccountNumber = (android.widget.TextView) Utils.findRequiredViewAsType(source, R.id.top_up_shyft_account_number, "field 'shyftAccountNumber'", TextView.class);
    target.topUpDescriptionTextView = (android.widget.TextView) Utils.findRequiredViewAsType(source, R.id.top_up_description_textview, "field 'topUpDescriptionTextView'", TextView.class);
    target.shyftAddress = (android.widget.TextView) Utils.findRequiredViewAsType(source, R.id.top_up_shyft_bank_address, "field 'shyftAddress'", TextView.class);
    target.instructions = (android.widget.TextView) Utils.findRequiredViewAsType(source, R.id.top_up_follow, "field 'instructions'", TextView.class);
    // The FAQ link is a TextView that is both a field and a click target, so it is looked up once
    // and then cast.
    View view = Utils.findRequiredView(source, R.id.payment_faq_link, "field 'paymentFAQ' and method 'navigatePaymentFaq'");
    target.paymentFAQ = Utils.castView(view, R.id.payment_faq_link, "field 'paymentFAQ'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigatePaymentFaq();
      }
    });
    // The branch code row and its title are bound as plain fields with no handler; the branch code
    // copy action hangs on a separate button id further down.
    target.branchCodeLinearLayout = (android.widget.LinearLayout) Utils.findRequiredViewAsType(source, R.id.branch_code_linearlayout, "field 'branchCodeLinearLayout'", LinearLayout.class);
    target.txtBranchCodeTitle = (android.widget.TextView) Utils.findRequiredViewAsType(source, R.id.top_up_shyft_branch_code_title, "field 'txtBranchCodeTitle'", TextView.class);
    // From here the view variable is reused for each copy button. Each button is bound only to a
    // method, so the fragment gets no field for any of them.
    view = Utils.findRequiredView(source, R.id.top_up_shyft_reference_number_button, "method 'copyShyftreferenceNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyShyftreferenceNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_up_account_number_button, "method 'copyShyftAccountNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyShyftAccountNumber();
      }
    });
    // The branch_name button id feeds the bank name copy method, so renaming either side means
    // checking this pairing.
    view = Utils.findRequiredView(source, R.id.top_up_branch_name_button, "method 'copyShyftBankName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyShyftBankName();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_up_branch_code_button, "method 'copyShyftBranchcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyShyftBranchcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_up_account_name_button, "method 'copyShyftAccountName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyShyftAccountName();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_up_bank_address_button, "method 'copyShyftAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.copyShyftAddress();
      }
    });
  }

    @Override
    public void unbind() {
    }
}
