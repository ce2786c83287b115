/*
 * Binds the OTP sheet's info icon to onTooltipClicked, with a debouncing listener that drops rapid
 * repeat taps. findRequiredView throws when the layout has no imgInfo view, and unbind leaves the
 * listener in place.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class OtpBottomSheetFragment_ViewBinding implements Unbinder {
  public OtpBottomSheetFragment_ViewBinding(final OtpBottomSheetFragment x, View view) {
    View view1 = Utils.findRequiredView(view, R.id.imgInfo, "method 'onTooltipClicked'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        x.onTooltipClicked();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
