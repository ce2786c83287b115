/*
 * Connects the setup fragment's two spinners and two currency text views to the inflated layout,
 * and routes taps on the next button to onNextClick. unbind later releases these references.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class AddIOMJerseyBeneficiarySetupFragment_ViewBinding implements Unbinder {
  private AddIOMJerseyBeneficiarySetupFragment target;

  private View nextView;

  /**
   * Each lookup throws if the layout lacks the id or the view has another type, so the fragment's
   * fields are never left null after construction.
   */
  public AddIOMJerseyBeneficiarySetupFragment_ViewBinding(final AddIOMJerseyBeneficiarySetupFragment target, View source) {
    this.target = target;

    View view;
    target.bankSpinner = Utils.findRequiredViewAsType(source, R.id.iom_jersey_bank, "field 'bankSpinner'", Spinner.class);
    target.beneficiaryCurrency = Utils.findRequiredViewAsType(source, R.id.selected_currency_textView, "field 'beneficiaryCurrency'", TextView.class);
    target.beneficiaryCurrencyBalance = Utils.findRequiredViewAsType(source, R.id.selected_currency_value_textView, "field 'beneficiaryCurrencyBalance'", TextView.class);
    target.currencySpinner = Utils.findRequiredViewAsType(source, R.id.iom_jersey_wallet, "field 'currencySpinner'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.beneficiary_add_next, "method 'onNextClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    // Kept so that unbind can remove the click listener it set.
    nextView = view;
  }

  @Override
  public void unbind() {
    AddIOMJerseyBeneficiarySetupFragment target = this.target;
    // After the first call target is null, so a second unbind returns here and does nothing.
    if (target == null) return;
    this.target = null;

    target.bankSpinner = null;
    target.beneficiaryCurrency = null;
    target.beneficiaryCurrencyBalance = null;
    target.currencySpinner = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
