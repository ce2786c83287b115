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
public class FragAA extends BaseFragment {
    @BindView
    LabeledReadOnlyTextInputView firstNameEditText;
    @BindView
    LabeledReadOnlyTextInputView surnameEditText;
    @BindView
    LabeledReadOnlyTextInputView dateOfBirthEditText;
    @BindView
    LabeledReadOnlyTextInputView idNumberEditText;
    @BindView
    LabeledReadOnlyTextInputView isSAResidentEditText;
    @BindView
    LabeledReadOnlyTextInputView genderEditText;
    @BindView
    LabeledReadOnlyTextInputView streetAddressEditText;
    @BindView
    LabeledReadOnlyTextInputView streetSuburbEditText;
    @BindView
    LabeledReadOnlyTextInputView streetCityEditText;
    @BindView
    LabeledReadOnlyTextInputView streetProvinceEditText;
    @BindView
    LabeledReadOnlyTextInputView streetCountryEditText;
    @BindView
    LabeledReadOnlyTextInputView streetPostalCodeEditText;
    @BindView
    LabeledReadOnlyTextInputView postalAddressEditText;
    @BindView
    LabeledReadOnlyTextInputView postalSuburbEditText;
    @BindView
    LabeledReadOnlyTextInputView postalCityEditText;
    @BindView
    LabeledReadOnlyTextInputView postalProvinceEditText;
    @BindView
    LabeledReadOnlyTextInputView postalCountryEditText;
    @BindView
    LabeledReadOnlyTextInputView postalCodeEditText;
    @BindView
    LabeledReadOnlyTextInputView contactNumberEditText;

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
        View layoutView = inflater.inflate(R.layout.fragment_kycdetails, container, false);
        return layoutView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
