/*
 * Binds FingerprintAuthActivity's yes and no buttons to onYesHandler and onNoHandler on top of the
 * base binding; each tap passes through a debouncing listener, so a quick double tap yields one
 * call.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class FingerprintAuthActivity_ViewBinding extends CoreActivity_ViewBinding {
  public FingerprintAuthActivity_ViewBinding(final FingerprintAuthActivity target, View view) {
    super(target, view);

    // Throws if the layout lacks this id; the text names the handler in that error.
    View button = Utils.findRequiredView(view, R.id.fingerprint_auth_no_btn, "method 'onNoHandler'");
    button.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onNoHandler();
      }
    });
    button = Utils.findRequiredView(view, R.id.fingerprint_auth_yes_btn, "method 'onYesHandler'");
    button.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onYesHandler();
      }
    });
  }
}
