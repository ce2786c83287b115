/*
 * Binds the target's action button after the parent binding runs, and forwards debounced taps to
 * onActionButtonClickHandler. The lookup is required, so a layout without action_button fails
 * during binding.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class SignUpCompleteNonSbActivity_ViewBinding extends CoreActivity_ViewBinding {
  public SignUpCompleteNonSbActivity_ViewBinding(final SignUpCompleteNonSbActivity target, View source) {
    super(target, source);

    Utils.findRequiredView(source, R.id.action_button, "method 'onActionButtonClickHandler'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionButtonClickHandler();
      }
    });
  }
}
