/*
 * Shows a "get started" card with a second "learn more" link. The get-started click first logs an
 * analytics event carrying the widget name, the interaction and the user's saved UUID. It then
 * routes by the model's global user status: "UNVERIFIED" users go to OtpVerificationActivity and
 * everyone else goes to ActAAAAA. The learn-more click hands a URL from string resources to the
 * system. Views and click handlers are wired by ButterKnife when the view is created.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActAAAAA;
import za.co.melmevel.melmevel.activity.OtpVerificationActivity;
import za.co.melmevel.melmevel.util.AnalyticsTracker;

public class GlobalViewMapCtaFragment extends BaseFragment {

    @BindView(R.id.globalview_get_started)
    LinearLayout globalViewCTALayoutButton;
    @BindView(R.id.globalview_message)
    TextView globalViewDescriptionTextView;
    @BindView(R.id.globalview_image)
    ImageView globalViewLogoImageView;
    @BindView(R.id.globalview_heading)
    TextView globalViewHeadingTextView;
    @BindView(R.id.globalview_welcome_state)
    CardView globalViewWelcomeCardView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_global_view_map_cta, container, false);
        // Binding fills the @BindView fields and attaches the @OnClick methods to their view ids,
        // so neither click handler fires before this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.globalview_get_started)
    public void getStartedClick(){

        String VALUE_WIDGET_NAME = getString(R.string.tagging_widget_name_dkyc_globalview_event);
        String VALUE_WIDGET_NAME_INTERACTION = getString(R.string.tagging_widget_interaction_dkyc_globalview_event);
        String ACTION_NAME = getString(R.string.tagging_actionName_event);
        // The map holds three key/value pairs whose keys all come from string resources; the third
        // value is the user's saved UUID from the model.
        HashMap<String, String> analyticsparams = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event), VALUE_WIDGET_NAME,getString(R.string.tagging_widgetInteractionKey_event), VALUE_WIDGET_NAME_INTERACTION,  getString(R.string.tagging_uuid_widget_name), model.getUserSavedUUID());
        AnalyticsTracker.logAdobeEvent(ACTION_NAME, analyticsparams);

        // When the model or its global status is null, the click only logs the event and no screen
        // is opened.
        if (model != null && model.getGlobalUserStatus() != null) {
            // Any other status, including a null status string, takes the else branch, since
            // equals on a null argument returns false.
            if ("UNVERIFIED".equals(model.getGlobalUserStatus().getStatus())) {
                Intent intent = new Intent(getContext(), OtpVerificationActivity.class);
                intent.putExtra("initiator", getString(R.string.flow_type_in_app));
                startActivity(intent);
            } else {

                Bundle arguments = new Bundle();
                // The flag comes from the user's KYC requires-digital-identity value and is stored
                // under the key exactly as spelled here.
                arguments.putBoolean("dkyc_initaited", model.getUser().getKyc().isRequiresDigitalIdentity());

                Intent intent = new Intent(getContext(), ActAAAAA.class);

                intent.putExtras(arguments);
                startActivity(intent);
            }
        }

    }

    @OnClick(R.id.global_view_learn_message)
    public void learnMoreClick(){
        // ACTION_VIEW with a parsed URI lets the system choose an app that can display the link.
        Intent goToBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.learnMoreUrl)));
        this.startActivity(goToBrowser);
    }
}
