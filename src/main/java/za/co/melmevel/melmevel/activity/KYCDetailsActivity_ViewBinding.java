/*
 * Binds the KYC details screen's views into the fields of a KYCDetailsActivity and routes its
 * button clicks to the activity's handlers, after the base binding has bound the shared views.
 * Nineteen read-only inputs cover the personal details and the street and postal addresses, and an
 * agreement checkbox is bound as a plain field. The confirm button, the changes-required button
 * and the terms link are each stored in a field and also get a debounced click listener. Every
 * lookup is required, so Butter Knife throws when an id is missing from the layout or has the
 * wrong view type.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;
import za.co.melmevel.melmevel.view.LabeledReadOnlyTextInputView;

public class KYCDetailsActivity_ViewBinding extends CoreActivity_ViewBinding {
  public KYCDetailsActivity_ViewBinding(final KYCDetailsActivity target, View source) {
    // The base constructor runs first, so the views shared through CoreActivity_ViewBinding are
    // bound before this screen's own views.
    super(target, source);

    // The quoted description only appears in the exception message when the id is absent or is not
    // a LabeledReadOnlyTextInputView.
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.kyc_first_name, "field 'firstNameEditText'", LabeledReadOnlyTextInputView.class);
    target.surnameEditText = Utils.findRequiredViewAsType(source, R.id.kyc_surname, "field 'surnameEditText'", LabeledReadOnlyTextInputView.class);
    target.contactNumberEditText = Utils.findRequiredViewAsType(source, R.id.kyc_contact_number, "field 'contactNumberEditText'", LabeledReadOnlyTextInputView.class);
    target.idNumberEditText = Utils.findRequiredViewAsType(source, R.id.kyc_id_no, "field 'idNumberEditText'", LabeledReadOnlyTextInputView.class);
    target.genderEditText = Utils.findRequiredViewAsType(source, R.id.kyc_gender, "field 'genderEditText'", LabeledReadOnlyTextInputView.class);
    target.dateOfBirthEditText = Utils.findRequiredViewAsType(source, R.id.kyc_date_of_birth, "field 'dateOfBirthEditText'", LabeledReadOnlyTextInputView.class);
    target.isSAResidentEditText = Utils.findRequiredViewAsType(source, R.id.kyc_is_sa_resident, "field 'isSAResidentEditText'", LabeledReadOnlyTextInputView.class);
    target.streetCityEditText = Utils.findRequiredViewAsType(source, R.id.kyc_street_city, "field 'streetCityEditText'", LabeledReadOnlyTextInputView.class);
    target.streetProvinceEditText = Utils.findRequiredViewAsType(source, R.id.kyc_street_province, "field 'streetProvinceEditText'", LabeledReadOnlyTextInputView.class);
    target.streetAddressEditText = Utils.findRequiredViewAsType(source, R.id.kyc_street_address_line_1, "field 'streetAddressEditText'", LabeledReadOnlyTextInputView.class);
    target.streetPostalCodeEditText = Utils.findRequiredViewAsType(source, R.id.kyc_street_postal_code, "field 'streetPostalCodeEditText'", LabeledReadOnlyTextInputView.class);
    target.streetSuburbEditText = Utils.findRequiredViewAsType(source, R.id.kyc_street_suburb, "field 'streetSuburbEditText'", LabeledReadOnlyTextInputView.class);
    target.streetCountryEditText = Utils.findRequiredViewAsType(source, R.id.kyc_street_country, "field 'streetCountryEditText'", LabeledReadOnlyTextInputView.class);
    target.postalCityEditText = Utils.findRequiredViewAsType(source, R.id.kyc_postal_city, "field 'postalCityEditText'", LabeledReadOnlyTextInputView.class);
    target.postalProvinceEditText = Utils.findRequiredViewAsType(source, R.id.kyc_postal_province, "field 'postalProvinceEditText'", LabeledReadOnlyTextInputView.class);
    target.postalAddressEditText = Utils.findRequiredViewAsType(source, R.id.kyc_postal_address_line_1, "field 'postalAddressEditText'", LabeledReadOnlyTextInputView.class);
    target.postalCodeEditText = Utils.findRequiredViewAsType(source, R.id.kyc_postal_code, "field 'postalCodeEditText'", LabeledReadOnlyTextInputView.class);
    target.postalSuburbEditText = Utils.findRequiredViewAsType(source, R.id.kyc_postal_suburb, "field 'postalSuburbEditText'", LabeledReadOnlyTextInputView.class);
    target.postalCountryEditText = Utils.findRequiredViewAsType(source, R.id.kyc_postal_country, "field 'postalCountryEditText'", LabeledReadOnlyTextInputView.class);
    View view;
    // A single lookup serves both the field and the click handler, and castView then checks that
    // the found view really is a Button.
    view = Utils.findRequiredView(source, R.id.kyc_detail_confirm, "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = Utils.castView(view, R.id.kyc_detail_confirm, "field 'confirmButton'", Button.class);
    // Butter Knife's debouncing listener ignores a click that arrives right after another, so a
    // double tap reaches onConfirmClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
    // The view with the changes-required id is stored as cancelButton and calls onCancelClick.
    view = Utils.findRequiredView(source, R.id.kyc_detail_changes_required, "field 'cancelButton' and method 'onCancelClick'");
    target.cancelButton = Utils.castView(view, R.id.kyc_detail_changes_required, "field 'cancelButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    // No listener is attached to the agreement checkbox here; only the field reference is set.
    target.kycAgreementCheckBox = Utils.findRequiredViewAsType(source, R.id.kyc_details_agreement, "field 'kycAgreementCheckBox'", CheckBox.class);
    // The terms text is kept as a field and is also clickable, so it is found once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.terms_and_conditions, "field 'termsAndConditions' and method 'onTermsAndConditionsClicked'");
    target.termsAndConditions = Utils.castView(view, R.id.terms_and_conditions, "field 'termsAndConditions'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTermsAndConditionsClicked();
      }
    });
  }
}
