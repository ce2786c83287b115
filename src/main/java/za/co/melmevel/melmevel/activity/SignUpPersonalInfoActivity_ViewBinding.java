/*
 * Binds the personal-details sign-up form to SignUpPersonalInfoActivity. After the base binding,
 * the constructor finds each required view by id, casts it to the declared widget class and stores
 * it in an activity field. This runs top to bottom, so a missing id or wrong class throws there
 * and leaves the later fields unset. Four views also call activity methods: debounced clicks on
 * the date-of-birth field, the manage-data-policy text and the action button, and check changes on
 * the data-policy checkbox.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class SignUpPersonalInfoActivity_ViewBinding extends CoreActivity_ViewBinding {
  /**
   * target is final so the four listeners can capture it. view is the root that each id is
   * searched under.
   */
  public SignUpPersonalInfoActivity_ViewBinding(final SignUpPersonalInfoActivity target, View view) {
    super(target, view);

    // The id, email and phone inputs are plain EditText fields that get no listeners from this
    // binding.
    target.idTextInputEditText = Utils.findRequiredViewAsType(view, R.id.sign_up_non_sb_user_id, "field 'idTextInputEditText'", EditText.class);
    // The date-of-birth field is clickable and calls onStartClicked. Binding fails at once if
    // sign_non_sb_dob is missing from the layout.
    View dateOfBirth = Utils.findRequiredView(view, R.id.sign_non_sb_dob, "field 'dobEditText' and method 'onStartClicked'");
    target.dobEditText = Utils.castView(dateOfBirth, R.id.sign_non_sb_dob, "field 'dobEditText'", EditText.class);
    dateOfBirth.setOnClickListener(new DebouncingOnClickListener() {
      // Tapping the date-of-birth field calls onStartClicked through a debounced click listener,
      // not a focus or text listener.
      @Override public void doClick(View view) {
        target.onStartClicked();
      }
    });
    target.emailTextInputEditText = Utils.findRequiredViewAsType(view, R.id.sign_up_non_sb_user_email, "field 'emailTextInputEditText'", EditText.class);
    target.phoneNumberTextInputEditText = Utils.findRequiredViewAsType(view, R.id.sign_up_non_sb_user_phone_number, "field 'phoneNumberTextInputEditText'", EditText.class);
    target.errorTextView = Utils.findRequiredViewAsType(view, R.id.error_text, "field 'errorTextView'", TextView.class);
    // firstNameEditText and lastNameTextView are both bound as TextView, whatever their names
    // suggest.
    target.firstNameEditText = Utils.findRequiredViewAsType(view, R.id.sign_up_first_name, "field 'firstNameEditText'", TextView.class);
    target.lastNameTextView = Utils.findRequiredViewAsType(view, R.id.sign_up_last_name, "field 'lastNameTextView'", TextView.class);
    View dataPolicyCheckbox = Utils.findRequiredView(view, R.id.data_policy_checkbox, "field 'dataPolicyCheckBox' and method 'onDeclarationCheckedChanged'");
    target.dataPolicyCheckBox = Utils.castView(dataPolicyCheckbox, R.id.data_policy_checkbox, "field 'dataPolicyCheckBox'", CheckBox.class);
    ((CompoundButton) dataPolicyCheckbox).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // This fires on each change of the checked state, including changes made with setChecked.
      // isChecked is not passed on, so onDeclarationCheckedChanged gets no hint of the new state.
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onDeclarationCheckedChanged();
      }
    });
    // dataPolicyTextView is only stored. Unlike manageDataPolicyTextView, it gets no click
    // listener here.
    target.dataPolicyTextView = Utils.findRequiredViewAsType(view, R.id.data_policy_textview, "field 'dataPolicyTextView'", TextView.class);
    // manageDataPolicyTextView is both a stored field and a click target that calls
    // ManageDataPolicy. The view is therefore required.
    View manageDataPolicy = Utils.findRequiredView(view, R.id.manage_data_policy_textView, "field 'manageDataPolicyTextView' and method 'ManageDataPolicy'");
    target.manageDataPolicyTextView = Utils.castView(manageDataPolicy, R.id.manage_data_policy_textView, "field 'manageDataPolicyTextView'", TextView.class);
    manageDataPolicy.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.ManageDataPolicy();
      }
    });
    // The field is named nextButton though its id is sign_up_action_button. The one view is both
    // stored and clicked.
    View actionButton = Utils.findRequiredView(view, R.id.sign_up_action_button, "field 'nextButton' and method 'onActionButtonClickHandler'");
    target.nextButton = Utils.castView(actionButton, R.id.sign_up_action_button, "field 'nextButton'", Button.class);
    // Debounced, so a quick double tap on the action button calls onActionButtonClickHandler only
    // once.
    actionButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onActionButtonClickHandler();
      }
    });
  }
}
