/*
 * Identity liveness step shown inside KycInAppActivity. The user's registration id is read once
 * with its hyphens removed and then sent with both analytics tags, so the screen tag and the
 * start-button event carry the same uuid. Tapping start locks the button behind a blocking
 * progress dialog while gwService.getKYCDetails runs. The ProgressDialog is one shared field,
 * shown by the click handler and dismissed by onResume and onDestroy through
 * dismissProgressDialog. Only activity results with request code 260 are acted on.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.KycInAppActivity;
import za.co.melmevel.melmevel.util.AnalyticsTracker;

/**
 * Liveness step. It tags analytics when created and when started, then requests KYC details. A
 * successful result for request 260 replaces this screen with KycAddressDetailsFragment.
 */
public class LivenessFragment extends BaseFragment {

    @BindView(R.id.start_liveness) Button startLiveness;
    @BindView(R.id.textView17) TextView textView;

    /**
     * Created in onCreateView with the host activity as its context and reused for every tap.
     */
    ProgressDialog progressDialog;
    private String registrationId;
    private KycInAppActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_liveness, container, false);
        ButterKnife.bind(this, rootView);
        progressDialog = new ProgressDialog(getActivity());
        // The host must be KycInAppActivity; any other host throws ClassCastException on this cast.
        activity = (KycInAppActivity) getActivity();
        activity.getIdentityKey();


        // With no user the id is "" rather than null, so replaceAll is still safe to call;
        // "ab-12-cd" becomes "ab12cd".
        registrationId = model.getUser() != null? model.getUser().getRegistrationId():"";
        registrationId = registrationId.replaceAll("-", "");
        // One key/value pair: the uuid widget key mapped to the hyphen-free registration id.
        HashMap<String, String> uuidData = AnalyticsTracker.mapOfOne(getString(R.string.tagging_uuid_widget_name), registrationId);
        Log.d("LivenessFragment", "onResume: ikhom itagging "+getString(R.string.tagging_id_validation_selfie_screen)+" UUID: TESTING_UUID");
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_id_validation_selfie_screen), uuidData);

        return rootView;
    }


    @OnClick(R.id.start_liveness)
    public void onStartLiveness() {
        Log.d("LivenessFragment", "iEventTag: ikhom itagging "+getString(R.string.tagging_widget_interaction_dkyc_identity_liveness_start_event)+" UUID: TESTING_UUID");
        // Three key/value pairs for the event: widget name, interaction name, and the same uuid
        // sent with the screen tag.
        HashMap<String, String> iEventTagData = AnalyticsTracker.mapOfThree(
                getString(R.string.tagging_widgetNameKey_event), getString(R.string.tagging_widget_name_dkyc_identity_liveness_event),
                getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_dkyc_identity_liveness_start_event),
                getString(R.string.tagging_uuid_widget_name), registrationId);
        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), iEventTagData);

        // The button is disabled and a non-cancelable dialog stays up until onResume re-enables the
        // button and dismisses the dialog, or onDestroy dismisses it.
        startLiveness.setClickable(false);
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();
        gwService.getKYCDetails();
    }

    /**
     * A RESULT_OK puts the address-details step into R.id.screen_content on the back stack, so
     * back returns here; any other result code only shows a toast, and data is not read.
     */
    private void handleLivenessResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.screen_content, new KycAddressDetailsFragment());
            fragmentTransaction.addToBackStack(null);
            // commitAllowingStateLoss lets the transaction go through even if the activity's state
            // was saved, since onActivityResult can arrive before onResume.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            Toast.makeText(getContext(), "Error with something", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks for null and isShowing so it can be called when the dialog was never shown or was
     * already dismissed.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is ignored here, and the superclass is not called.
        if (requestCode == 260) {
            handleLivenessResult(resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs when returning from another activity, so the screen is reset for
        // another attempt.
        dismissProgressDialog();
        startLiveness.setClickable(true);

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

}
