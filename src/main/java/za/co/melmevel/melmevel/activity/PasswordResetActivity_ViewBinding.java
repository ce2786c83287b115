/*
 * Binds the password reset screen: it finds the new, confirm and old password fields, the
 * show-password check box and the error text, and wires debounced click handlers from the save
 * button and the contact-us footer to the activity's handlers.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class PasswordResetActivity_ViewBinding extends CoreActivity_ViewBinding {
  public PasswordResetActivity_ViewBinding(final PasswordResetActivity target, View source) {
    super(target, source);

    View view;
    target.firstPasswordEditText = Utils.findRequiredViewAsType(source, R.id.reset_password_first_field, "field 'firstPasswordEditText'", EditText.class);
    target.secondPasswordEditText = Utils.findRequiredViewAsType(source, R.id.reset_password_second_field, "field 'secondPasswordEditText'", EditText.class);
    target.oldPasswordEditText = Utils.findRequiredViewAsType(source, R.id.reset_password_old_password_field, "field 'oldPasswordEditText'", EditText.class);
    target.showPasswordCheckBox = Utils.findRequiredViewAsType(source, R.id.reset_password_show, "field 'showPasswordCheckBox'", CheckBox.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
    // The security questions layout is looked up as optional, so a layout without it leaves the
    // field null, and the activity must allow for that before using it. Every other view here is
    // required, and a missing one throws during binding.
    target.securityQuestionsLinearLayout = Utils.findOptionalViewAsType(source, R.id.reset_password_security_questions, "field 'securityQuestionsLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.reset_password_save, "method 'onResetPasswordSaveClickHandler'");
    // DebouncingOnClickListener ignores further taps until the first one has been handled, so a
    // quick double tap on save calls onResetPasswordSaveClickHandler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPasswordSaveClickHandler();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_us_footer, "method 'onContactUsClickHandler'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactUsClickHandler();
      }
    });
  }
}
