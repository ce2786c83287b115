/*
 * Lays out a read-only screen of labelled fields covering a person's name, birth date, id number,
 * residency, gender, street and postal addresses and contact number. Each field is a
 * LabeledReadOnlyTextInputView tied by @BindView to a kyc_ id in fragment_kycdetails. The only
 * work the fragment does itself is handing the inflated layout back for the fragment manager to
 * attach.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.LabeledReadOnlyTextInputView;

/**
 * Read-only display of KYC details. onCreateView only inflates fragment_kycdetails; none of the
 * bound fields are filled by the code shown here. The lifecycle overrides only delegate to the
 * superclass.
 */
public class KycDetailsFragment extends BaseFragment {
    @BindView(R.id.kyc_first_name)
    LabeledReadOnlyTextInputView firstNameEditText;
    @BindView(R.id.kyc_surname)
    LabeledReadOnlyTextInputView surnameEditText;
    @BindView(R.id.kyc_date_of_birth)
    LabeledReadOnlyTextInputView dateOfBirthEditText;
    @BindView(R.id.kyc_id_no)
    LabeledReadOnlyTextInputView idNumberEditText;
    /**
     * Residency is held in the same read-only text view type as the other fields, so it shows as
     * text, not as a toggle.
     */
    @BindView(R.id.kyc_is_sa_resident)
    LabeledReadOnlyTextInputView isSAResidentEditText;
    @BindView(R.id.kyc_gender)
    LabeledReadOnlyTextInputView genderEditText;
    @BindView(R.id.kyc_street_address_line_1)
    LabeledReadOnlyTextInputView streetAddressEditText;
    @BindView(R.id.kyc_street_suburb)
    LabeledReadOnlyTextInputView streetSuburbEditText;
    @BindView(R.id.kyc_street_city)
    LabeledReadOnlyTextInputView streetCityEditText;
    @BindView(R.id.kyc_street_province)
    LabeledReadOnlyTextInputView streetProvinceEditText;
    @BindView(R.id.kyc_street_country)
    LabeledReadOnlyTextInputView streetCountryEditText;
    @BindView(R.id.kyc_street_postal_code)
    LabeledReadOnlyTextInputView streetPostalCodeEditText;
    @BindView(R.id.kyc_postal_address_line_1)
    LabeledReadOnlyTextInputView postalAddressEditText;
    @BindView(R.id.kyc_postal_suburb)
    LabeledReadOnlyTextInputView postalSuburbEditText;
    @BindView(R.id.kyc_postal_city)
    LabeledReadOnlyTextInputView postalCityEditText;
    @BindView(R.id.kyc_postal_province)
    LabeledReadOnlyTextInputView postalProvinceEditText;
    @BindView(R.id.kyc_postal_country)
    LabeledReadOnlyTextInputView postalCountryEditText;
    @BindView(R.id.kyc_postal_code)
    LabeledReadOnlyTextInputView postalCodeEditText;
    @BindView(R.id.kyc_contact_number)
    LabeledReadOnlyTextInputView contactNumberEditText;

    /**
     * Fragment requires super in onAttach, onCreate and onDetach, and throws
     * SuperNotCalledException if it is skipped.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The container supplies layout params, and attachToRoot is false because the fragment
        // manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_kycdetails, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
