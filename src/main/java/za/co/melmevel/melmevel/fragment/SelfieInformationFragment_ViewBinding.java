/*
 * Binds the selfie information screen. It finds the continue button and three linear layouts in
 * the inflated view and assigns them to the fragment. A debounced tap on the button calls next.
 * unbind does nothing.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class SelfieInformationFragment_ViewBinding implements Unbinder {
  public SelfieInformationFragment_ViewBinding(final SelfieInformationFragment target, View view) {
    // Fetched as a View first because the same instance becomes continueBtn and the click target
    // for next.
    View view2 = Utils.findRequiredView(view, R.id.selfie_information_confirm_continue, "field 'continueBtn' and method 'next'");
    target.continueBtn = Utils.castView(view2, R.id.selfie_information_confirm_continue, "field 'continueBtn'", Button.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    // These three layouts get no listeners, and a missing id throws during binding.
    target.southAfricanNationalLayout = Utils.findRequiredViewAsType(view, R.id.south_african_linear_layout, "field 'southAfricanNationalLayout'", LinearLayout.class);
    target.foreignNationalLayout = Utils.findRequiredViewAsType(view, R.id.foreign_national_linear_layout, "field 'foreignNationalLayout'", LinearLayout.class);
    target.nonSouthAfricanNationalLayout = Utils.findRequiredViewAsType(view, R.id.non_sa_national_linear_layout, "field 'nonSouthAfricanNationalLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
