/*
 * Binds SignUpIntroActivity's radio group and next button after the base binding, and sends
 * debounced taps on the next button to onHaveSBAccountButtonHandler. Both views are required, so a
 * missing id throws.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class SignUpIntroActivity_ViewBinding extends CoreActivity_ViewBinding {
  public SignUpIntroActivity_ViewBinding(final SignUpIntroActivity target, View source) {
    super(target, source);

    View view;
    target.signUpTypeRadioGroup = Utils.findRequiredViewAsType(source, R.id.nationality_type_select, "field 'signUpTypeRadioGroup'", RadioGroup.class);
    // Looked up untyped because this view is both a field and the click source; the listener is
    // attached to it after the cast.
    view = Utils.findRequiredView(source, R.id.sign_up_next, "field 'signUpButton' and method 'onHaveSBAccountButtonHandler'");
    target.signUpButton = Utils.castView(view, R.id.sign_up_next, "field 'signUpButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHaveSBAccountButtonHandler();
      }
    });
  }
}
