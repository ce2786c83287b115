/*
 * Shows the KYC disclaimer, logs analytics and drives two chained backend requests before moving
 * on. onCreateView works out a registration id from the model's user with hyphens removed and logs
 * a screen state with it. Validate logs a start event, requests an identity key from gwService and
 * shows the activity flag; the key reply passes its id to the host KycInAppActivity and requests
 * KYC details, and that reply replaces the screen with IdPickerFragment. An error reply at either
 * step shows a generic error message instead. Cancel logs a cancel event and finishes the host
 * activity.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.KycInAppActivity;
import za.co.melmevel.melmevel.domain.OneIdentityIdKey;
import za.co.melmevel.melmevel.domain.StandardBankKYCDetails;
import za.co.melmevel.melmevel.service.event.GetKYCDetailsEvent;
import za.co.melmevel.melmevel.service.event.OneIdentityIdKeyEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;

/**
 * KYC disclaimer screen. It logs analytics, then on the identity key event it requests KYC details
 * and moves on to IdPickerFragment.
 */
public class KycDisclaimerFragment extends BaseFragment {
    /**
     * Holds the last identity key received in oneIdentityIdKey.
     */
    OneIdentityIdKey identityKey;
    KycInAppActivity activity;
    /**
     * Set in onCreateView and reused by both click handlers, so each analytics call sends the same
     * id.
     */
    private String registrationId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_kyc_disclaimer, container, false);
        ButterKnife.bind(this, contentView);


        // The host must be an KycInAppActivity, because any other activity makes this cast throw.
        activity = (KycInAppActivity) getActivity();

        // A missing user gives an empty id; otherwise hyphens are stripped, for example "ab-12-cd"
        // becomes "ab12cd", and a null id from the user also becomes empty.
        registrationId = model.getUser() != null ? model.getUser().getRegistrationId() : "";
        if (registrationId != null) {
            registrationId = registrationId != "" ? registrationId.replaceAll("-", "") : registrationId;
        } else {
            registrationId = "";
        }

        // A single-entry map pairs the UUID widget name with the registration id for the screen
        // state log.
        HashMap<String, String> data = AnalyticsTracker.mapOfOne(getString(R.string.tagging_uuid_widget_name), registrationId);
        Log.d("KycDisclaimerFragment", "onResume: ikhom itagging " + getString(R.string.tagging_id_validation_screen) + " UUID: TESTING_UUID");
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_id_validation_screen), data);

        return contentView;
    }

    @OnClick(R.id.validate_button)
    public void onValidateClicked() {
        Log.d("KycDisclaimerFragment", "iEventTag: ikhom itagging " + getString(R.string.tagging_widget_interaction_dkyc_identity_start_event) + " UUID: TESTING_UUID");
        HashMap<String, String> data = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event), getString(R.string.tagging_widget_name_dkyc_identity_event), getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_dkyc_identity_start_event), getString(R.string.tagging_uuid_widget_name), registrationId);
        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), data);

        // The flag set here is cleared at the start of both event handlers below; the identity key
        // asked for here answers in oneIdentityIdKey.
        gwService.requestOneIdentity(new OneIdentityIdKey());
        setActivityFlag(true);
    }

    @Subscribe
    public void oneIdentityIdKey(OneIdentityIdKeyEvent event) {
        setActivityFlag(false);
        if (!event.isError()) {
            identityKey = (OneIdentityIdKey) event.getData();
            // The host activity keeps the key's id for later steps.
            activity.setIdentityKey(identityKey.getId());
            String id = identityKey.getBackend_id() != null ? identityKey.getBackend_id() : identityKey.getId();

            // Starts the second request; the flag set next stays on until onGetKYCDetailsEvent
            // clears it.
            gwService.getKYCDetails();
            setActivityFlag(true);
        } else {
            // On error the chain stops here and no KYC details are requested.
            getBaseActivity().showEventError(event, R.string.error_occurred);
        }
    }

    @Subscribe
    public void onGetKYCDetailsEvent(GetKYCDetailsEvent event) {
        setActivityFlag(false);
        if (!event.isError()) {
            StandardBankKYCDetails KYCDetails = (StandardBankKYCDetails) event.getData();

            // Back from IdPickerFragment returns to this disclaimer because the transaction is
            // added to the back stack.
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.screen_content, new IdPickerFragment());
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();


        } else {
            getBaseActivity().showEventError(event, R.string.error_occurred);
        }
    }

    @OnClick(R.id.cancel_button)
    public void cancelInitiateKycProcess() {

        Log.d("KycDisclaimerFragment", "iEventTag: ikhom itagging " + getString(R.string.tagging_widget_interaction_dkyc_identity_cancel_event) + " UUID: TESTING_UUID");
        HashMap<String, String> data = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event), getString(R.string.tagging_widget_name_dkyc_identity_event), getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_dkyc_identity_cancel_event), getString(R.string.tagging_uuid_widget_name), registrationId);
        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), data);

        // Finishing the host closes the whole KYC flow rather than popping just this fragment.
        getBaseActivity().finish();
    }
}
