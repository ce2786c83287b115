/*
 * Information screen in the DKYC journey that comes before identity capture. It shows one of three
 * explanatory layouts chosen from the global user status, and it logs analytics for the screen
 * load and for the continue click. onCreateView picks the layout, onViewCreated resets the toolbar
 * menu and logs the page state, and next() logs the click and then opens DkycIdentityFragment.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.util.AnalyticsTracker;

public class SelfieInformationFragment extends BaseFragment {
    @BindView(R.id.selfie_information_confirm_continue)
    Button continueBtn;
    @BindView(R.id.foreign_national_linear_layout)
    LinearLayout foreignNationalLayout;
    @BindView(R.id.non_sa_national_linear_layout)
    LinearLayout nonSouthAfricanNationalLayout;
    @BindView(R.id.south_african_linear_layout)
    LinearLayout southAfricanNationalLayout;

    /**
     * The selection and input widget entries are sent as null, and residency is an empty string
     * when there is no global user status.
     */
    private void trackScreenView() {
        HashMap<String, String> trackingEventData = new HashMap<>();
        trackingEventData.put("journey", "DKYC");
        trackingEventData.put("screen_name", "Information Screen");
        trackingEventData.put("event", "Screen Load");
        trackingEventData.put("selection_widget", null);
        trackingEventData.put("input_widget", null);
        trackingEventData.put("residency", model.getGlobalUserStatus() != null ? model.getGlobalUserStatus().getResidency() : "");
        AnalyticsTracker.logStateToAll(getString(R.string.tagging_id_validation_screen_tag), trackingEventData,
                AnalyticsTracker.EventType.PAGE, getContext());
    }

    /**
     * Returns false when either the model or its global user status is null.
     */
    public boolean isForeignNational() {
        return (this.model != null && this.model.getGlobalUserStatus() != null && this.model.getGlobalUserStatus().isForeignNational());
    }

    @OnClick(R.id.selfie_information_confirm_continue)
    public void next() {
        HashMap<String, String> trackingEventData = new HashMap<>();
        trackingEventData.put("journey", "DKYC");
        trackingEventData.put("screen_name", "Information Screen");
        trackingEventData.put("event", "Button Click");
        trackingEventData.put("selection_widget", "Get Started");
        trackingEventData.put("input_widget", null);
        trackingEventData.put("residency", this.model.getGlobalUserStatus() != null ? this.model.getGlobalUserStatus().getResidency() : "");
        AnalyticsTracker.logEventToAll(getString(R.string.tagging_widget_interaction_signup_required_info_event_tag),
                trackingEventData, AnalyticsTracker.EventType.USER_INTERACTION, getContext());
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Added rather than replaced, so this screen stays underneath and comes back when the back
        // stack entry is popped.
        fragmentTransaction.add(R.id.screen_content, new DkycIdentityFragment());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_selfie_information_dynamic_screen, container, false);

        ButterKnife.bind(this, rootView);
        // With no global user status none of the three layouts is made visible here, so each keeps
        // the visibility it has in the layout.
        if (this.model.getGlobalUserStatus() != null) {
            if (isForeignNational()) {
                foreignNationalLayout.setVisibility(View.VISIBLE);
            } else if (!this.model.getGlobalUserStatus().isRequiresDocumentCaptures()) {
                this.southAfricanNationalLayout.setVisibility(View.VISIBLE);
            } else {
                this.nonSouthAfricanNationalLayout.setVisibility(View.VISIBLE);
            }
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBaseActivity().setToolbarMenu(0);
        // The page-state event is logged each time the view is created, including when the
        // fragment returns from the back stack.
        trackScreenView();
    }
}
