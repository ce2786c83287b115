/*
 * Collects the address step of the in-app KYC flow: the two address lines are typed here, while
 * suburb and postal code are picked on PostalAddressSelectorFragment and read back from the
 * activity's KYC user model each time this screen resumes. Submit runs Saripaar validation over
 * the @NotEmpty fields; on success it logs an analytics event, stores the address lines on that
 * same model and replaces the content with UploadDocumentsFragment. Skip goes to the same screen
 * without validating or saving. The host must be a KycInAppActivity, since it is cast on view
 * creation and then used as the holder of the shared model.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.HashMap;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.KycInAppActivity;
import za.co.melmevel.melmevel.util.AnalyticsTracker;

public class KycAddressDetailsFragment extends BaseFragment implements Validator.ValidationListener {

    /**
     * Created in onViewCreated with this fragment as both the source of the annotated fields and
     * the listener; onSubmitClicked needs that to have happened.
     */
    Validator validator;

    // Activity
    KycInAppActivity activity;

    /**
     * Registration id with every hyphen removed, sent as the UUID value in both the screen-state
     * and the next-button analytics data; it stays empty when the model has no user.
     */
    private String registrationId;

    @BindView(R.id.kyc_address_line_1)
    @NotEmpty
    EditText addressLine1;

    @BindView(R.id.kyc_address_line_2)  @NotEmpty EditText addressLine2;

    @BindView(R.id.kyc_suburb) @NotEmpty  EditText suburb;

    @BindView(R.id.kyc_postal) @NotEmpty EditText postal;

    @BindView(R.id.seek_bar) SeekBar seekBar;

    /**
     * Added to the back stack so pressing back returns to this address screen; shared by skip and
     * by a successful submit.
     */
    public void goToNextScreen() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.screen_content, new UploadDocumentsFragment());
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kyc_address_details, container, false);
        ButterKnife.bind(this, view);

        // The cast fails for any other host activity; onResume and onValidationSucceeded both read
        // the KYC model through this reference.
        activity = (KycInAppActivity) getActivity();

        // RegistrationId/UUID
        registrationId = "";
        if (model.getUser() != null) {
            registrationId = model.getUser().getRegistrationId();
        }
        // For example "ab-12-cd" becomes "ab12cd".
        registrationId = registrationId.replaceAll("-", "");

        HashMap<String, String> data =
                        AnalyticsTracker.mapOfOne(getString(R.string.tagging_uuid_widget_name),
                                        registrationId);
        Log.d("KycAddressDetailsFragment", "onResume: ikhom itagging " + getString(R.string.tagging_dkyc_address_capture) + " UUID: TESTING_UUID");
        // Records the address-capture screen state with the UUID map built just above.
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_dkyc_address_capture), data);


        return view;
    }

    @OnClick(R.id.kyc_postal)
    public void onPostalClicked() {
        // The generated binding routes taps on both the suburb and the postal field here; the
        // values chosen there come back through the KYC user model, read in onResume.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.screen_content, new PostalAddressSelectorFragment());
        ft.addToBackStack(null);
        ft.commit();

    }

    // restore suburb and postal code from the KYC user model
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return from the selector, so the fields mirror the model; a null or empty
        // value clears the field rather than keeping earlier text.
        if (activity.getKycModelUser().getSuburb() != null && !TextUtils.isEmpty(activity.getKycModelUser().getSuburb())) {
            suburb.setText(activity.getKycModelUser().getSuburb());
        } else {
            suburb.setText("");
        }

        if (activity.getKycModelUser().getPostal_code() != null && !TextUtils.isEmpty(activity.getKycModelUser().getPostal_code())) {
            postal.setText(activity.getKycModelUser().getPostal_code());
        } else {
            postal.setText("");
        }
    }

    @OnClick(R.id.address_skip) public void onSkipClicked() {
        goToNextScreen();
    }

    @OnClick(R.id.address_submit) public void onSubmitClicked() {
        // The outcome arrives through onValidationFailed or onValidationSucceeded below.
        validator.validate();
    }


    @Override public void onValidationFailed(List<ValidationError> errors) {
        getBaseActivity().showValidationErrors(errors);
    }

    @Override public void onValidationSucceeded() {
        Log.d("KycAddressDetailsFragment", "iEventTag: ikhom itagging " + getString(R.string.tagging_widget_interaction_dkyc_identity_address_next_event) + " UUID: TESTING_UUID");
        // Arguments are key and value pairs in order: widget name, widget interaction and UUID.
        HashMap<String, String> data =
                AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                        getString(R.string.tagging_widget_name_dkyc_identity_address_event),
                        getString(R.string.tagging_widgetInteractionKey_event),
                        getString(R.string.tagging_widget_interaction_dkyc_identity_address_next_event),
                        getString(R.string.tagging_uuid_widget_name),
                        registrationId);
        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), data);


        //saving the userdetails
        activity.getKycModelUser().setAddress_line_1(addressLine1.getText().toString());
        // Suburb and postal code are not written here, since those fields only display what the
        // model already holds.
        activity.getKycModelUser().setAddress_line_2(addressLine2.getText().toString());
        goToNextScreen();
    }

    @Override public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        validator = new Validator(this);
        validator.setValidationListener(this);

        // disable touch for the seekbar
        seekBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the seek bar shows progress through the
                // flow but cannot be dragged.
                return true;
            }
        });
    }
}
