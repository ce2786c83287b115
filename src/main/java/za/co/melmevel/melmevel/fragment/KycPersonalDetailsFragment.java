/*
 * Fills and checks the KYC personal-details form before moving on to LivenessFragment.
 * onCreateView loads the gender spinner, requests KYC details from gwService and sets the activity
 * flag. getKYCDetailsEvent fills the form from the result and clears the flag. The ID, contact and
 * email fields are made non-focusable, and the seek bar ignores touches. The next button runs the
 * Saripaar validator built in onViewCreated, and its success callback also requires a real gender
 * choice.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.KycInAppActivity;
import za.co.melmevel.melmevel.adapter.GenderSpinnerAdapter;
import za.co.melmevel.melmevel.domain.StandardBankKYCDetails;
import za.co.melmevel.melmevel.service.event.GetKYCDetailsEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

/**
 * Checks with sequence 1 run before those with sequence 2. The phone pattern accepts a "+27", "27"
 * or "0" prefix, then 2, 3 and 4 digits with optional hyphens, so "082-123-4567" and
 * "+27821234567" both pass.
 */
public class KycPersonalDetailsFragment extends BaseFragment implements Validator.ValidationListener {

    // Widgets.
    @BindView(R.id.any)
    @Length(min = 10, message = "Not a valid South African Number")
    @Pattern(regex = "^((?:\\+27|27)|0)(\\d{2})-?(\\d{3})-?(\\d{4})$", sequence = 2, messageResId = R.string.please_enter_a_valid_phone_number)
    @NotEmpty(sequence = 1)
    EditText kycContactNumber;

    @BindView(R.id.any4)
    @NotEmpty
    EditText kycName;

    @BindView(R.id.any5)
    @NotEmpty
    EditText kycLastName;

    /**
     * The first six digits must form a valid YYMMDD date, and 0229 only passes for
     * even-leap-pattern years. Seven more digits follow, either plain or split 4+3 by a space or
     * hyphen. For example, "8001015009087" passes as 800101 followed by 5009087.
     */
    @BindView(R.id.any6)
    @Pattern(regex = "(((\\d{2}((0[13578]|1[02])(0[1-9]|[12]\\d|3[01])|(0[13456789]|1[012])(0[1-9]|[12]\\d|30)|02(0[1-9]|1\\d|2[0-8])))|([02468][048]|[13579][26])0229))(( |-)(\\d{4})( |-)(\\d{3})|(\\d{7}))", sequence = 2, message = "It appears you have not entered a valid South African ID number")
    @NotEmpty(sequence = 1)
    EditText kycId;

    @BindView(R.id.any2)
    @NotEmpty(sequence = 1)
    @Email(sequence = 2)
    EditText kycEmail;

    @BindView(R.id.spinner_gender)
    Spinner genderSpinner;

    @BindView(R.id.seekBar)
    SeekBar seekBar;

    /**
     * Holds the last successful reply from getKYCDetailsEvent, or null before one arrives.
     */
    StandardBankKYCDetails kycDetails;

    // Validations.
    Validator validator;

    /**
     * Event bus reply.
     */
    @Subscribe
    public void getKYCDetailsEvent(GetKYCDetailsEvent event) {
        if (!event.isError()) {
            kycDetails = (StandardBankKYCDetails) event.getData();
            if (kycDetails != null) {
                kycId.setText(kycDetails.getIdNumber());
            }

            // Only the ID comes from the event data. Email and phone are taken from the user
            // model.
            if (model.getUser() != null) {
                kycEmail.setText(model.getUser().getEmail());
                kycContactNumber.setText(model.getUser().getPhoneNumber());
            }
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else if (getBaseActivity().getErrorMessage(event) != null) {
                DialogBuilder dialogBuilderKYCEdit = DialogBuilder.create(getContext());
                dialogBuilderKYCEdit.setMessage(getBaseActivity().getErrorMessage(event));
                dialogBuilderKYCEdit.setAcceptText(R.string.ok);
                dialogBuilderKYCEdit.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        // Accepting the error leaves this screen through the activity's back
                        // handling.
                        getBaseActivity().onBackPressed();
                    }

                    @Override
                    public void onExtra() {
                        // Not used.
                    }

                    @Override
                    public void onDismiss() {
                        // Not used.
                    }
                });
                dialogBuilderKYCEdit.show();
            }
        }

        // Reached on success and on every error path, which ends the busy state set in
        // onCreateView.
        setActivityFlag(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kyc_personal_details, container, false);
        ButterKnife.bind(this, view);

        KycInAppActivity activityToolBarTitleSet = (KycInAppActivity)getActivity();

        // Set field's adapter.
        ArrayList<String> items = new ArrayList<>();
        // Index 0 is a prompt. onValidationSucceeded rejects it by comparing the selected text
        // with "Gender".
        items.add("Gender");
        items.add("Male");
        items.add("Female");
        genderSpinner.setAdapter(new GenderSpinnerAdapter(getContext(), items));

        // The reply is delivered to getKYCDetailsEvent through the event bus.
        gwService.getKYCDetails();

        setActivityFlag(true);

        // Set locked fields.
        kycId.setFocusable(false);
        // These three fields are filled from the server and user model, so typing into them is
        // blocked.
        kycContactNumber.setFocusable(false);
        kycEmail.setFocusable(false);
        // The bar is fixed at 20 to show progress through the flow, and the touch listener keeps
        // it there.
        seekBar.setProgress(20);
        // Consume touches so the progress bar cannot be changed by the user.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        return view;
    }

    @OnClick(R.id.next_button)
    public void onKycUserClicked() {
        // Calls back either onValidationFailed or onValidationSucceeded, and needs the validator
        // from onViewCreated.
        validator.validate();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        getBaseActivity().showValidationErrors(errors);
    }

    @Override
    public void onValidationSucceeded() {

        // Validation passing does not cover the spinner, so the placeholder is caught here with a
        // toast.
        if(genderSpinner.getSelectedItem().equals("Gender")){
            Toast.makeText(getContext(), "Please select a Gender", Toast.LENGTH_SHORT).show();
        } else {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.screen_content, new LivenessFragment());
            transaction.addToBackStack(null);
            transaction.commit();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The validator reads the annotated fields of this fragment, so it must be built after
        // ButterKnife has bound them.
        validator = new Validator(this);
        validator.setValidationListener(this);
    }
}
