/*
 * Shows the ID proof choice: a smart ID card button, a green ID book button, and a seek bar that
 * only displays progress. Creating the view and tapping either button log analytics that carry a
 * uuid built from the user's registration id. Activity results with request code 258 go to the
 * book handler and those with code 259 go to the card handler. A successful result replaces the
 * screen content with the KYC personal details step, and a failure shows the returned reason in a
 * toast.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.util.AnalyticsTracker;

public class IdPickerFragment extends BaseFragment {

    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.smart_id)
    Button saSmartId;
    @BindView(R.id.green_book_id)
    Button greenBookId;

    /**
     * The registration id with its hyphens removed, used as the uuid value in every analytics
     * payload here. It is empty when the model has no user.
     */
    private String uuid;

    /**
     * Both result handlers behave the same. RESULT_OK moves to the next screen, and any other
     * code, including a cancel, goes to the failure toast.
     */
    private void handleCardResult(int i, Intent data) {
        if (i == Activity.RESULT_OK) {
            // Success
            openNextScreen();
        } else {
            showFailureToast(data);
        }
    }

    private void showFailureToast(Intent data) {
        // Without a result intent there is no reason to show, so no toast appears.
        if (data == null) return;
        String reason = data.getStringExtra("reason");
        Toast.makeText(getContext(), reason, Toast.LENGTH_LONG).show();
    }

    private void handleBookResult(int i, Intent data) {
        if (i == Activity.RESULT_OK) {
            // Success
            openNextScreen();
        } else {
            showFailureToast(data);
        }
    }

    /**
     * Replacing rather than adding keeps one screen in the content container, and the back stack
     * entry lets back return to this picker.
     */
    public void openNextScreen() {
        // Showing the next screen in the content container
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        trans.replace(R.id.screen_content, new KycPersonalDetailsFragment());
        trans.addToBackStack(null);
        trans.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes other than 258 and 259 are ignored.
        if (requestCode == 258) {
            handleBookResult(resultCode, data);
        } else if (requestCode == 259) {
            handleCardResult(resultCode, data);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_id_picker, container, false);
        ButterKnife.bind(this, view);

        // Consuming every touch stops the user from dragging the seek bar, so its progress can
        // only change from code.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        String uniqueID = "";
        // Example: a registration id of 12-ab-34 gives the uuid 12ab34.
        if (model.getUser() != null) uniqueID = model.getUser().getRegistrationId();
        uuid = uniqueID.replaceAll("-", "");

        // The screen-state payload holds only the uuid under the uuid widget key.
        HashMap<String, String> data = AnalyticsTracker.mapOfOne(getString(R.string.tagging_uuid_widget_name), uuid);
        Log.d("IdPickerFragment", "onResume: ikhom itagging " + getString(R.string.tagging_id_validation_proof_screen) + " UUID: TESTING_UUID");
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_id_validation_proof_screen), data);

        return view;
    }

    @OnClick(R.id.green_book_id)
    public void onGreenBookClicked() {
        Log.d("IdPickerFragment", "iEventTag: ikhom itagging " + getString(R.string.tagging_widget_interaction_dkyc_identity_activation_book_event) + " UUID: TESTING_UUID");

        // The book tap payload is built from the widget name and interaction strings plus the
        // uuid. The card tap below sends the same shape with the card interaction string instead.
        HashMap<String, String> data = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                getString(R.string.tagging_widget_name_dkyc_identity_activation_event), getString(R.string.tagging_widgetInteractionKey_event),
                getString(R.string.tagging_widget_interaction_dkyc_identity_activation_book_event), getString(R.string.tagging_uuid_widget_name), uuid);
        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), data);

    }

    @OnClick(R.id.smart_id)
    public void onSmartIdClicked() {
        Log.d("IdPickerFragment", "iEventTag: ikhom itagging " + getString(R.string.tagging_widget_interaction_dkyc_identity_activation_card_event) + " UUID: TESTING_UUID");

        HashMap<String, String> data = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),
                getString(R.string.tagging_widget_name_dkyc_identity_activation_event), getString(R.string.tagging_widgetInteractionKey_event),
                getString(R.string.tagging_widget_interaction_dkyc_identity_activation_card_event), getString(R.string.tagging_uuid_widget_name), uuid);
        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), data);
    }
}
