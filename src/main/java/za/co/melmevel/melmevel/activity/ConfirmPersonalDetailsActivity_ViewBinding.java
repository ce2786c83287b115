/*
 * Connects ConfirmPersonalDetailsActivity's fields and handlers to the views of its layout after
 * the base binding has run. Each field is looked up by id and type. A required view that is absent
 * or of the wrong type makes the lookup fail, with the quoted field description in the error
 * message. The checkbox forwards every checked change to onDeclarationCheckedChanged, and the
 * accept and cancel buttons reach onAcceptClick and onCancelClick through debouncing click
 * listeners.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;
import za.co.melmevel.melmevel.view.ActivatableEditText;

public class ConfirmPersonalDetailsActivity_ViewBinding extends CoreActivity_ViewBinding {

  public ConfirmPersonalDetailsActivity_ViewBinding(final ConfirmPersonalDetailsActivity target, View source) {
    super(target, source);

    // Reused for each view that needs both a field and a listener, so it holds each view only
    // until the next lookup.
    View view;
    target.nameEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_name, "field 'nameEdittext'", ActivatableEditText.class);
    target.surnameEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_surname, "field 'surnameEdittext'", ActivatableEditText.class);
    target.idNumberEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_id_number, "field 'idNumberEdittext'", ActivatableEditText.class);
    target.dobEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_dob, "field 'dobEdittext'", ActivatableEditText.class);
    target.emailAddressEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_email_address, "field 'emailAddressEdittext'", ActivatableEditText.class);
    target.mobileNumberEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_mobile_number, "field 'mobileNumberEdittext'", ActivatableEditText.class);
    target.genderEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_gender, "field 'genderEdittext'", ActivatableEditText.class);
    target.saResidentEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_sa_resident, "field 'saResidentEdittext'", ActivatableEditText.class);
    target.streetEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_street, "field 'streetEdittext'", ActivatableEditText.class);
    target.suburbEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_suburb, "field 'suburbEdittext'", ActivatableEditText.class);
    target.cityEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_city, "field 'cityEdittext'", ActivatableEditText.class);
    target.postalEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_postal, "field 'postalEdittext'", ActivatableEditText.class);
    target.countryEdittext = Utils.findRequiredViewAsType(source, R.id.personal_profile_country_address, "field 'countryEdittext'", ActivatableEditText.class);
    target.termsAndConditionTextView = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions_textview, "field 'termsAndConditionTextView'", TextView.class);
    // The checkbox is fetched once as a plain View so that the same reference can be cast into the
    // field and also given the checked-change listener.
    view = Utils.findRequiredView(source, R.id.accept_declaration_checkbox, "field 'checkBox' and method 'onDeclarationCheckedChanged'");
    target.checkBox = Utils.castView(view, R.id.accept_declaration_checkbox, "field 'checkBox'", CheckBox.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onDeclarationCheckedChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_forex_bop_accept, "field 'acceptButton' and method 'onAcceptClick'");
    target.acceptButton = Utils.castView(view, R.id.buy_forex_bop_accept, "field 'acceptButton'", Button.class);
    // DebouncingOnClickListener drops rapid repeat clicks, which limits duplicate terms-acceptance
    // requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAcceptClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.profile_progress, "field 'progressBar'", RelativeLayout.class);
    // The cancel button has a click handler but no field, so it is looked up only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.buy_forex_bop_cancel, "method 'onCancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClick();
      }
    });
  }
}
