package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.IdentifySdkActivity;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.NewPasswordReset;
import za.co.melmevel.melmevel.domain.SecurityChecksDetails;

/**
 * First step after a reset or device-link security check of type ENROLLMENT or NONE. It takes the
 * ID number and phone number into the pending request, then moves on to the new password, or for
 * a device-link enrollment straight to the identity check.
 */
public class SecurityEnrollmentFragment extends BaseFragment {

    /**
     * The request the later steps complete and send: the new password step adds the passwords, the
     * selfie steps send it or take the ID and phone number for the device link.
     */
    public static NewPasswordReset pendingPasswordReset;

    @BindView(R.id.security_enrollment_id_number)
    EditText idNumberEditText;
    @BindView(R.id.security_enrollment_phone_number)
    EditText phoneNumberEditText;

    SecurityChecksDetails securityChecksDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_security_enrollment, container, false);
        ButterKnife.bind(this, view);
        securityChecksDetails = (SecurityChecksDetails) getArguments().getSerializable("securityChecksDetails");
        return view;
    }

    @OnClick(R.id.security_enrollment_next)
    public void onNextClicked() {
        pendingPasswordReset = new NewPasswordReset();
        pendingPasswordReset.setId_number(idNumberEditText.getText().toString());
        pendingPasswordReset.setPhone_number(phoneNumberEditText.getText().toString());
        if (BaseActivity.emptyString.equals("linking") && securityChecksDetails.getTypeOfAuth().equals("ENROLLMENT")) {
            Intent intent = new Intent(getContext(), IdentifySdkActivity.class);
            intent.putExtra("securityChecksDetails", securityChecksDetails);
            startActivity(intent);
        } else {
            getBaseActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.base_container, new ForgotConfirmPasswordFragment())
                    .addToBackStack(null)
                    .commit();
        }
    }
}
