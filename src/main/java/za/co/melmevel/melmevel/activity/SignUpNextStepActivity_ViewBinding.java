/*
 * Binds the two password fields, the two show-password icons, the error text and the registration
 * control of SignUpNextStepActivity. Clicks on the three clickable views go to the target's
 * handler methods. Each lookup throws IllegalStateException if its id is missing or the view has
 * the wrong type, so the layout must hold all of them.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class SignUpNextStepActivity_ViewBinding extends CoreActivity_ViewBinding {

  public SignUpNextStepActivity_ViewBinding(final SignUpNextStepActivity target, View source) {
    super(target, source);

    target.passwordTextInputEditText = Utils.findRequiredViewAsType(source, R.id.sign_up_non_sb_user_password, "field 'passwordTextInputEditText'", EditText.class);
    target.confirmPasswordTextInputEditText = Utils.findRequiredViewAsType(source, R.id.sign_up_non_sb_user_confirm_password, "field 'confirmPasswordTextInputEditText'", EditText.class);
    View view;
    // The view is found once and used for both the field cast and the listener, so the icon and
    // its handler share one view.
    view = Utils.findRequiredView(source, R.id.login_show_password, "field 'showPassword' and method 'onShowPasswordClicked'");
    target.showPassword = Utils.castView(view, R.id.login_show_password, "field 'showPassword'", ImageView.class);
    // The debouncing listener drops a second click that arrives before the first one's frame
    // finishes, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onShowPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_show_password, "field 'showConfirmPassword' and method 'onShowConfirmPasswordClicked'");
    target.showConfirmPassword = Utils.castView(view, R.id.confirm_show_password, "field 'showConfirmPassword'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onShowConfirmPasswordClicked();
      }
    });
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
    // Only a handler is bound here and the view is not stored on the target, so any View type is
    // accepted.
    view = Utils.findRequiredView(source, R.id.complete_registration, "method 'onCompleteRegistrationClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCompleteRegistrationClicked();
      }
    });
  }
}
