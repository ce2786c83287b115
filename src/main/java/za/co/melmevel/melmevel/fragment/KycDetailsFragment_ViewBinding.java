/*
 * Fills nineteen read-only labelled fields of KycDetailsFragment from an inflated view: name,
 * surname, contact number, ID number, gender, date of birth and residency flag. It also fills a
 * street address and a postal address, each split into line, suburb, city, province, postal code
 * and country. No listeners are set and the binder holds no reference, so the fields stay assigned
 * after unbind.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.LabeledReadOnlyTextInputView;

public class KycDetailsFragment_ViewBinding implements Unbinder {
    public KycDetailsFragment_ViewBinding(KycDetailsFragment target, View source) {
        // Each lookup throws if its id is missing or the view found there is not a
        // LabeledReadOnlyTextInputView, and the quoted field name goes into that error message.
        // Lookups run top to bottom, so if kyc_gender were missing, the four fields above would
        // already be set and the rest left unassigned.
        target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.kyc_first_name, "field 'firstNameEditText'", LabeledReadOnlyTextInputView.class);
        target.surnameEditText = Utils.findRequiredViewAsType(source, R.id.kyc_surname, "field 'surnameEditText'", LabeledReadOnlyTextInputView.class);
        target.contactNumberEditText = Utils.findRequiredViewAsType(source, R.id.kyc_contact_number, "field 'contactNumberEditText'", LabeledReadOnlyTextInputView.class);
        target.idNumberEditText = Utils.findRequiredViewAsType(source, R.id.kyc_id_no, "field 'idNumberEditText'", LabeledReadOnlyTextInputView.class);
        target.genderEditText = Utils.findRequiredViewAsType(source, R.id.kyc_gender, "field 'genderEditText'", LabeledReadOnlyTextInputView.class);
        target.dateOfBirthEditText = Utils.findRequiredViewAsType(source, R.id.kyc_date_of_birth, "field 'dateOfBirthEditText'", LabeledReadOnlyTextInputView.class);
        target.isSAResidentEditText = Utils.findRequiredViewAsType(source, R.id.kyc_is_sa_resident, "field 'isSAResidentEditText'", LabeledReadOnlyTextInputView.class);
        target.streetCityEditText = Utils.findRequiredViewAsType(source, R.id.kyc_street_city, "field 'streetCityEditText'", LabeledReadOnlyTextInputView.class);
        target.streetProvinceEditText = Utils.findRequiredViewAsType(source, R.id.kyc_street_province, "field 'streetProvinceEditText'", LabeledReadOnlyTextInputView.class);
        // Only the first address line is bound, from the id ending in line_1.
        target.streetAddressEditText = Utils.findRequiredViewAsType(source, R.id.kyc_street_address_line_1, "field 'streetAddressEditText'", LabeledReadOnlyTextInputView.class);
        target.streetPostalCodeEditText = Utils.findRequiredViewAsType(source, R.id.kyc_street_postal_code, "field 'streetPostalCodeEditText'", LabeledReadOnlyTextInputView.class);
        target.streetSuburbEditText = Utils.findRequiredViewAsType(source, R.id.kyc_street_suburb, "field 'streetSuburbEditText'", LabeledReadOnlyTextInputView.class);
        target.streetCountryEditText = Utils.findRequiredViewAsType(source, R.id.kyc_street_country, "field 'streetCountryEditText'", LabeledReadOnlyTextInputView.class);
        // The postal fields have the same six parts as the street fields above but come from
        // kyc_postal ids, so the two addresses can hold different values.
        target.postalCityEditText = Utils.findRequiredViewAsType(source, R.id.kyc_postal_city, "field 'postalCityEditText'", LabeledReadOnlyTextInputView.class);
        target.postalProvinceEditText = Utils.findRequiredViewAsType(source, R.id.kyc_postal_province, "field 'postalProvinceEditText'", LabeledReadOnlyTextInputView.class);
        target.postalAddressEditText = Utils.findRequiredViewAsType(source, R.id.kyc_postal_address_line_1, "field 'postalAddressEditText'", LabeledReadOnlyTextInputView.class);
        target.postalCodeEditText = Utils.findRequiredViewAsType(source, R.id.kyc_postal_code, "field 'postalCodeEditText'", LabeledReadOnlyTextInputView.class);
        target.postalSuburbEditText = Utils.findRequiredViewAsType(source, R.id.kyc_postal_suburb, "field 'postalSuburbEditText'", LabeledReadOnlyTextInputView.class);
        target.postalCountryEditText = Utils.findRequiredViewAsType(source, R.id.kyc_postal_country, "field 'postalCountryEditText'", LabeledReadOnlyTextInputView.class);
    }

    @Override
    public void unbind() {
        // Nothing is released.
    }
}
