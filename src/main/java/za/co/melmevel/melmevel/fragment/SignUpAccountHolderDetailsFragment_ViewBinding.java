/*
 * Connects the sign-up account holder form's views to the SignUpAccountHolderDetailsFragment
 * fields and sends its interactions to the fragment's handlers. The constructor runs in order
 * through required lookups, each checked against its widget type. Most text inputs are bound as a
 * pair: the TextInputLayout container and the EditText inside it. Three views get debounced click
 * listeners: the date-of-birth field, the action button and the data policy management text. The
 * data policy checkbox reports every change in its checked state. A layout missing any of these
 * ids makes construction fail. The binding stores nothing itself.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class SignUpAccountHolderDetailsFragment_ViewBinding implements Unbinder {
  public SignUpAccountHolderDetailsFragment_ViewBinding(final SignUpAccountHolderDetailsFragment target, View source) {
    // Container and field are bound separately, so the fragment can set error text on the
    // container while reading text from the field.
    target.accNumberEditTextContainer = Utils.findRequiredViewAsType(source, R.id.sign_up_standard_bank_acc_num_containter, "field 'accNumberEditTextContainer'", TextInputLayout.class);
    target.accNumberEditText = Utils.findRequiredViewAsType(source, R.id.sign_up_standard_bank_acc_num, "field 'accNumberEditText'", EditText.class);
    target.idNumberEditTextContainer = Utils.findRequiredViewAsType(source, R.id.sign_up_id_number_containter, "field 'idNumberEditTextContainer'", TextInputLayout.class);
    target.idNumberEditText = Utils.findRequiredViewAsType(source, R.id.sign_up_id_number, "field 'idNumberEditText'", EditText.class);
    target.dobEditTextContainer = Utils.findRequiredViewAsType(source, R.id.sign_up_dob_container, "field 'dobEditTextContainer'", TextInputLayout.class);
    View view;
    // The date-of-birth field is both a field and a click target; a tap calls onStartClicked.
    view = Utils.findRequiredView(source, R.id.sign_up_dob, "field 'dobEditText' and method 'onStartClicked'");
    target.dobEditText = Utils.castView(view, R.id.sign_up_dob, "field 'dobEditText'", EditText.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onStartClicked();
      }
    });
    target.contactNumberEditTextContainer = Utils.findRequiredViewAsType(source, R.id.sign_up_contact_number_container, "field 'contactNumberEditTextContainer'", TextInputLayout.class);
    target.contactNumberEditText = Utils.findRequiredViewAsType(source, R.id.sign_up_contact_number, "field 'contactNumberEditText'", EditText.class);
    target.emailEditTextContainer = Utils.findRequiredViewAsType(source, R.id.sign_up_email_container, "field 'emailEditTextContainer'", TextInputLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.sign_up_email, "field 'emailEditText'", EditText.class);
    // The view must be an ActivatableEditText, not just any EditText, or the type check fails.
    target.grossIncomeEditText = Utils.findRequiredViewAsType(source, R.id.sign_up_gross_income_amount, "field 'grossIncomeEditText'", ActivatableEditText.class);
    target.sourceOfIncome = Utils.findRequiredViewAsType(source, R.id.sign_up_spinner_source_income, "field 'sourceOfIncome'", Spinner.class);
    target.employeeType = Utils.findRequiredViewAsType(source, R.id.sign_up_employee_type, "field 'employeeType'", Spinner.class);
    // The field name is bound exactly as the fragment declares it.
    target.empoyeeTypeHeading = Utils.findRequiredViewAsType(source, R.id.employee_type_heading, "field 'empoyeeTypeHeading'", TextView.class);
    // A shared error text view, bound so the fragment can show messages outside any single input.
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
    // The action button's taps are debounced before reaching actionButtonHandler, so a quick
    // double tap does not start it twice.
    view = Utils.findRequiredView(source, R.id.sign_up_action_button, "field 'actionButton' and method 'actionButtonHandler'");
    target.actionButton = Utils.castView(view, R.id.sign_up_action_button, "field 'actionButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.actionButtonHandler();
      }
    });
    // The checkbox uses a checked-change listener, not a click listener, so it is not debounced.
    view = Utils.findRequiredView(source, R.id.data_policy_checkbox, "field 'dataPolicyCheckBox' and method 'onDeclarationCheckedChanged'");
    target.dataPolicyCheckBox = Utils.castView(view, R.id.data_policy_checkbox, "field 'dataPolicyCheckBox'", CheckBox.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onDeclarationCheckedChanged();
      }
    });
    target.dataPolicyTextView = Utils.findRequiredViewAsType(source, R.id.data_policy_textview, "field 'dataPolicyTextView'", TextView.class);
    // Taps on this text view go to ManageDataPolicy, with the same debouncing as the other clicks.
    view = Utils.findRequiredView(source, R.id.manage_data_policy_textView, "field 'manageDataPolicyTextView' and method 'ManageDataPolicy'");
    target.manageDataPolicyTextView = Utils.castView(view, R.id.manage_data_policy_textView, "field 'manageDataPolicyTextView'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.ManageDataPolicy();
      }
    });
  }

  /**
   * The constructor kept no references of its own, so there is nothing to release here.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
