/*
 * Assigns the password screen's two input layouts, their EditTexts and the error text, then
 * attaches the action button and the agreement text to their handlers. All of the lookups run
 * once, in the constructor, and unbind does nothing.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import za.co.melmevel.melmevel.R;

/**
 * Wires SignUpAccountHolderPasswordFragment's views and click handlers from its inflated layout. The fields it assigns must
 * not be private, because this class writes them directly.
 */
public class SignUpAccountHolderPasswordFragment_ViewBinding implements Unbinder {
  public SignUpAccountHolderPasswordFragment_ViewBinding(final SignUpAccountHolderPasswordFragment target, View source) {

    // Each required lookup throws if the id is absent or the view has another type, and any fields
    // after it are left unset.
    target.passwordEditTextContainer = Utils.findRequiredViewAsType(source, R.id.sign_up_password_container, "field 'passwordEditTextContainer'", TextInputLayout.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.sign_up_password, "field 'passwordEditText'", EditText.class);
    target.confirmPasswordEditTextContainer = Utils.findRequiredViewAsType(source, R.id.sign_up_confirm_password_container, "field 'confirmPasswordEditTextContainer'", TextInputLayout.class);
    target.confirmPasswordEditText = Utils.findRequiredViewAsType(source, R.id.sign_up_confirm_password, "field 'confirmPasswordEditText'", EditText.class);
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);

    View view;
    // The action button is both a field and a click source, so a single lookup feeds both the cast
    // and the listener. A tap calls signUpSbAccountHolder through the debouncing wrapper.
    view = Utils.findRequiredView(source, R.id.sign_up_action_button, "field 'actionButton' and method 'signUpSbAccountHolder'");
    target.actionButton = Utils.castView(view, R.id.sign_up_action_button, "field 'actionButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signUpSbAccountHolder();
      }
    });
    // The agreement view is cast to TextView, so a CheckBox or any other TextView subclass at that
    // id passes. Taps call privacyPolicyAgreement.
    view = Utils.findRequiredView(source, R.id.sign_up_details_agreement, "field 'termsAndConditionsCheckBox' and method 'privacyPolicyAgreement'");
    target.termsAndConditionsCheckBox = Utils.castView(view, R.id.sign_up_details_agreement, "field 'termsAndConditionsCheckBox'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.privacyPolicyAgreement();
      }
    });
  }

  @Override
  public void unbind() {

  }
}
