/*
 * Wires the disclaimer's get-started and cancel buttons to onValidateClicked and
 * cancelInitiateKycProcess through debouncing listeners, so a quick double tap makes one call.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class KycDisclaimerFragment_ViewBinding implements Unbinder {
  public KycDisclaimerFragment_ViewBinding(final KycDisclaimerFragment target, View source) {
    // One local is reused for both lookups, and each listener holds target rather than the view.
    View view;
    view = Utils.findRequiredView(source, R.id.kyc_get_started, "method 'onValidateClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onValidateClicked();
      }
    });
    // A layout missing either id makes findRequiredView throw while the binding is built.
    view = Utils.findRequiredView(source, R.id.kyc_cancel_button, "method 'cancelInitiateKycProcess'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelInitiateKycProcess();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
