/*
 * Connects GlobalSignUpActivity's sign-up form to its fields and handlers. Most taps go through
 * debounced click listeners, while the two consent checkboxes report through checked-change
 * listeners that are not debounced. Views are resolved in statement order against the given root,
 * and any missing or mistyped view throws, leaving later fields unset. Every handler takes no
 * arguments, so the activity reads any state it needs, such as whether a box is checked, from the
 * bound fields.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;
import za.co.melmevel.melmevel.view.ActivatableEditText;

/**
 * ButterKnife view binding for GlobalSignUpActivity. It assigns each view field and forwards clicks and
 * checkbox changes to the target's handler methods.
 */
public class GlobalSignUpActivity_ViewBinding extends CoreActivity_ViewBinding {
  /**
   * target is final because each anonymous listener keeps it and calls back into it after
   * construction.
   */
  public GlobalSignUpActivity_ViewBinding(final GlobalSignUpActivity target, View source) {
    // The base binding runs first, so fields declared on the base activity are set before these.
    super(target, source);

    // Reused for every view that is both a field and an event source. Each one is looked up once,
    // then cast and given its listener.
    View view;
    // Throws when the id is missing or the view is not a TextView; the quoted text names the field
    // in that error.
    target.dataPolicyTexTView = Utils.findRequiredViewAsType(source, R.id.data_policy_textview, "field 'dataPolicyTexTView'", TextView.class);
    // The three inputs must be ActivatableEditText or a subclass; a plain EditText at these ids
    // fails the type check.
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_editttext, "field 'emailEditText'", ActivatableEditText.class);
    target.confirmEmailEditText = Utils.findRequiredViewAsType(source, R.id.confirm_email_editttext, "field 'confirmEmailEditText'", ActivatableEditText.class);
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phone_editttext, "field 'phoneNumberEditText'", ActivatableEditText.class);
    target.emailImageView = Utils.findRequiredViewAsType(source, R.id.email_icon_imageview, "field 'emailImageView'", ImageView.class);
    target.confirmEmailImageView = Utils.findRequiredViewAsType(source, R.id.confirm_email_icon_imageview, "field 'confirmEmailImageView'", ImageView.class);
    target.phoneIconImageView = Utils.findRequiredViewAsType(source, R.id.phone_icon_imageview, "field 'phoneIconImageView'", ImageView.class);
    target.phoneCountryCodeImageView = Utils.findRequiredViewAsType(source, R.id.phone_code_icon_imageview, "field 'phoneCountryCodeImageView'", ImageView.class);
    target.phoneCountryCodeTextView = Utils.findRequiredViewAsType(source, R.id.phone_code_number_textview, "field 'phoneCountryCodeTextView'", TextView.class);
    // phoneCodeSelection is triggered from the whole phone_code_layout view; the code text and
    // icon bound above have no listeners of their own here.
    view = Utils.findRequiredView(source, R.id.phone_code_layout, "field 'phoneCodeLayout' and method 'phoneCodeSelection'");
    target.phoneCodeLayout = Utils.castView(view, R.id.phone_code_layout, "field 'phoneCodeLayout'", LinearLayout.class);
    // Debounced listener: repeated clicks in quick succession are ignored, so the handler runs
    // once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.phoneCodeSelection();
      }
    });
    // Residency keeps a name text and two images as plain fields, plus a RelativeLayout whose tap
    // calls the dropdown handler.
    target.countryOfResidencyNameTextView = Utils.findRequiredViewAsType(source, R.id.countryResidencyNameTextView, "field 'countryOfResidencyNameTextView'", TextView.class);
    target.countryOfResidencyImageView = Utils.findRequiredViewAsType(source, R.id.countryResidencyImageView, "field 'countryOfResidencyImageView'", ImageView.class);
    target.countryOfResidencyDropdownImageView = Utils.findRequiredViewAsType(source, R.id.countryResidencyDropDownImageView, "field 'countryOfResidencyDropdownImageView'", ImageView.class);
    // The view must be a RelativeLayout for castView to pass; the id and the field share the name
    // countryResidencyLayout.
    view = Utils.findRequiredView(source, R.id.countryResidencyLayout, "field 'countryResidencyLayout' and method 'countryOfResidencyDropdownClick'");
    target.countryResidencyLayout = Utils.castView(view, R.id.countryResidencyLayout, "field 'countryResidencyLayout'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.countryOfResidencyDropdownClick();
      }
    });
    // The nationality views mirror residency with their own ids and handler, so changing one
    // picker's ids leaves the other untouched.
    target.nationalityNameTextView = Utils.findRequiredViewAsType(source, R.id.nationalityNameTextView, "field 'nationalityNameTextView'", TextView.class);
    target.nationalityImageView = Utils.findRequiredViewAsType(source, R.id.nationalityImageView, "field 'nationalityImageView'", ImageView.class);
    target.nationalityDropdownImageView = Utils.findRequiredViewAsType(source, R.id.nationalityDropDownImageView, "field 'nationalityDropdownImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nationalityLayout, "field 'nationalityLayout' and method 'nationalityDropdownClick'");
    target.nationalityLayout = Utils.castView(view, R.id.nationalityLayout, "field 'nationalityLayout'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nationalityDropdownClick();
      }
    });
    // castView confirms a CheckBox before the CompoundButton cast below, so that cast cannot fail
    // at runtime.
    view = Utils.findRequiredView(source, R.id.data_policy_checkbox, "field 'dataPolicyCheckbox' and method 'checkboxClicked'");
    target.dataPolicyCheckbox = Utils.castView(view, R.id.data_policy_checkbox, "field 'dataPolicyCheckbox'", CheckBox.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // isChecked is dropped, so checkboxClicked must read dataPolicyCheckbox for the new state.
        // CompoundButton fires this listener on setChecked from code as well as on taps, but only
        // when the state actually changes.
        target.checkboxClicked();
      }
    });
    // Same pattern as the data policy checkbox, with its own handler so each box calls a different
    // method.
    view = Utils.findRequiredView(source, R.id.marketing_consent_checkbox, "field 'marketingConsentCheckbox' and method 'marketingCheckboxClicked'");
    target.marketingConsentCheckbox = Utils.castView(view, R.id.marketing_consent_checkbox, "field 'marketingConsentCheckbox'", CheckBox.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.marketingCheckboxClicked();
      }
    });
    // The sign-up button is kept as a field as well as a click source for signupButtonClick.
    view = Utils.findRequiredView(source, R.id.sign_up_next, "field 'signUpButton' and method 'signupButtonClick'");
    target.signUpButton = Utils.castView(view, R.id.sign_up_next, "field 'signUpButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signupButtonClick();
      }
    });
    // The handler ManageDataPolicy is used as it stands; the string and the call must both match
    // the activity's method name.
    view = Utils.findRequiredView(source, R.id.manage_data_policy_textView, "field 'manageDataPolicyTextView' and method 'ManageDataPolicy'");
    target.manageDataPolicyTextView = Utils.castView(view, R.id.manage_data_policy_textView, "field 'manageDataPolicyTextView'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ManageDataPolicy();
      }
    });
    // Bound as a field only, with no handler.
    target.permanentResidentLayout = Utils.findRequiredViewAsType(source, R.id.permanent_resident_radio_button_layout, "field 'permanentResidentLayout'", RelativeLayout.class);
    // The tooltip is a LinearLayout; its tap calls permanentResidentTooltopClick, named here as in
    // the activity.
    view = Utils.findRequiredView(source, R.id.permanent_resident_tooltip, "field 'permanentResidentTooltip' and method 'permanentResidentTooltopClick'");
    target.permanentResidentTooltip = Utils.castView(view, R.id.permanent_resident_tooltip, "field 'permanentResidentTooltip'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.permanentResidentTooltopClick();
      }
    });
    // The RadioGroup is bound as a field only, with no listener of its own; the two radio buttons
    // below carry the handlers.
    target.permanentResidentRadioGroup = Utils.findRequiredViewAsType(source, R.id.permanent_resident_select, "field 'permanentResidentRadioGroup'", RadioGroup.class);
    // The radio buttons use click listeners, so selecting one in code through the RadioGroup or
    // setChecked does not call selectedYesPermanentResident or selectedNoPermanentResident.
    view = Utils.findRequiredView(source, R.id.permanent_resident_select_yes_radio, "field 'permanentResidentRadioYesButton' and method 'selectedYesPermanentResident'");
    target.permanentResidentRadioYesButton = Utils.castView(view, R.id.permanent_resident_select_yes_radio, "field 'permanentResidentRadioYesButton'", RadioButton.class);
    // A tap on an already checked Yes button still reaches selectedYesPermanentResident, because a
    // click listener fires on every accepted tap, not only on a change of state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectedYesPermanentResident();
      }
    });
    view = Utils.findRequiredView(source, R.id.permanent_resident_select_no_radio, "field 'permanentResidentRadioNoButton' and method 'selectedNoPermanentResident'");
    target.permanentResidentRadioNoButton = Utils.castView(view, R.id.permanent_resident_select_no_radio, "field 'permanentResidentRadioNoButton'", RadioButton.class);
    // Mirrors the Yes button with its own handler, so the activity learns the choice from which
    // method runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectedNoPermanentResident();
      }
    });
  }
}
