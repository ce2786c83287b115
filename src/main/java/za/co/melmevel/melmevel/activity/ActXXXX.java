/*
 * Screen where the user views and changes consent for analytical data collection. onCreate binds
 * the layout, draws two bullet-point texts and asks the service for the stored preferences while a
 * progress panel hides the content. The three subscriber methods receive results from the event
 * bus, hide the progress panel and, on success, push the returned preferences into the switches
 * and the shared model. Flipping either switch mirrors its state onto the other, sets the Adobe
 * privacy status, and sends the new consent back through the service. The hasAnalyticsPreferences
 * flag decides whether that send is an update or an accept.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.BulletSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.MobilePrivacyStatus;

import io.intercom.android.sdk.Intercom;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity;
import za.co.melmevel.melmevel.domain.UserKycPreferences;
import za.co.melmevel.melmevel.service.event.GetUserPreferencesEvent;
import za.co.melmevel.melmevel.service.event.UpdateUserPreferencesEvent;
import za.co.melmevel.melmevel.service.event.UserPreferencesEvent;

public class ActXXXX extends CoreActivity {
    /**
     * Set once any loaded or returned preferences carry a non-null consent value, and never
     * cleared afterwards. It decides whether a toggle calls updateUserAnalyticsPreferences or
     * acceptUserAnalyticsPreferences.
     */
    private boolean hasAnalyticsPreferences = false;

    @BindView(R.id.view_policy)
    RelativeLayout viewPolicyLayout;

    @BindView(R.id.all_data_types_toggle_switch)
    Switch allDataTypesSwitch;

    @BindView(R.id.analytical_data_types_toggle_switch)
    Switch analyticalDataTypesSwitch;

    @BindView(R.id.bullet_point_one)
    TextView bulletOne;

    @BindView(R.id.bullet_point_two)
    TextView bulletTwo;

    @BindView(R.id.progressRelativeLayout)
    RelativeLayout progressBar;

    @BindView(R.id.dataRelativeLayout)
    RelativeLayout dataLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When setContentLayout returns true, onCreate stops here, before any bound view or the
        // service is touched.
        if (setContentLayout(R.layout.activity_data_policy_manager)) {
            return;
        }

        setToolbarTitle(getResources().getString(R.string.data_policy_title));

        SpannableString bulletOneSS = new SpannableString(getResources().getString(R.string.modal_analytics_bullet_one));
        // The span covers only the first character, so each string must be at least one character
        // long. BulletSpan draws a blue bullet with a 12 pixel gap at the start of the paragraph.
        bulletOneSS.setSpan(new BulletSpan(12, getResources().getColor(R.color.blue)), 0, 1, 33);
        bulletOne.setText(bulletOneSS);

        SpannableString bulletTwoSS = new SpannableString(getResources().getString(R.string.modal_analytics_bullet_two));
        bulletTwoSS.setSpan(new BulletSpan(12, getResources().getColor(R.color.blue)), 0, 1, 33);
        bulletTwo.setText(bulletTwoSS);

        // Requests the stored analytics preferences of the user.
        service.getUserAnalyticsPreferences();

        // Content stays hidden until a result arrives. On success, applyUserPreferences makes it
        // visible again. On an error result the layout is left hidden.
        dataLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_message_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.chat_menu_item:
                Intercom.client().displayMessenger();
                break;
            default:
                break;
        }
        // Returns false for every item, including the chat item after opening the messenger.
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation is handled as a back press, and then the base class handles it as well.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @OnClick(R.id.view_policy)
    public void viewPolicy() {
        Intent intent = new Intent(this, DataPolicyActivity.class);
        startActivity(intent);
    }

    // Receives the result of loading the user preferences through Event Bus
    @Subscribe
    public void GetUserKYCPreferences(GetUserPreferencesEvent event) {
        // Only the progress panel is hidden here. The data layout becomes visible only through
        // applyUserPreferences on success.
        progressBar.setVisibility(View.GONE);

        if (!event.isError()) {
            applyUserPreferences((UserKycPreferences) event.getData());
        } else if (event.getError().isNetworkError()) {
            // display network error
            showNetworkError(event);
        } else {
            showErrorDialog(event, getResources().getString(R.string.error_occurred));
        }
    }

    // Receives the result of accepting the user preferences through Event Bus
    @Subscribe
    public void SetUserKYCPreferences(UserPreferencesEvent event) {
        progressBar.setVisibility(View.GONE);
        // Unlike the load handler, this shows the content even when the result is an error, so the
        // switches are usable again after a failed save.
        dataLayout.setVisibility(View.VISIBLE);

        if (!event.isError()) {
            applyUserPreferences((UserKycPreferences) event.getData());
        } else if (event.getError().isNetworkError()) {
            // display network error
            showNetworkError(event);
        } else {
            showErrorDialog(event, getResources().getString(R.string.error_occurred));
        }
    }

    // Receives the result of updating the user preferences through Event Bus
    @Subscribe
    public void UpdateUserKYCPreferences(UpdateUserPreferencesEvent event) {
        progressBar.setVisibility(View.GONE);
        dataLayout.setVisibility(View.VISIBLE);

        if (!event.isError()) {
            applyUserPreferences((UserKycPreferences) event.getData());
        } else if (event.getError().isNetworkError()) {
            // display network error
            showNetworkError(event);
        } else {
            showErrorDialog(event, getResources().getString(R.string.error_occurred));
        }
    }

    //Data Types
    @OnClick(R.id.all_data_types_toggle_switch)
    public void allCheckedDataType() {
        // setChecked on the other switch does not fire its click listener, so mirroring the state
        // here does not trigger a second consent request.
        if (allDataTypesSwitch.isChecked()) {
            analyticalDataTypesSwitch.setChecked(true);
            acceptAnalyticsConsent();
        } else {
            analyticalDataTypesSwitch.setChecked(false);
            declineAnalyticsConsent();
        }
    }

    @OnClick(R.id.analytical_data_types_toggle_switch)
    public void analyticalCheckedDataType() {
        if (analyticalDataTypesSwitch.isChecked()) {
            allDataTypesSwitch.setChecked(true);
            acceptAnalyticsConsent();
        } else {
            allDataTypesSwitch.setChecked(false);
            declineAnalyticsConsent();
        }
    }

    /**
     * Maps the stored preferences onto the switches. A null object or a null consent value turns
     * analytics on by default. For example, consent FALSE sets hasAnalyticsPreferences, turns the
     * analytical switch off, and leaves the all-types switch as it was.
     */
    private void applyUserPreferences(UserKycPreferences userKycPreferences) {
        if (userKycPreferences != null && userKycPreferences.isAnalyticsConsent() != null) {
            hasAnalyticsPreferences = true;
        }

        analyticalDataTypesSwitch.setChecked(userKycPreferences != null && userKycPreferences.isAnalyticsConsent() != null ? userKycPreferences.isAnalyticsConsent() : true);
        // The all-types switch is only ever turned on here, never off.
        if (analyticalDataTypesSwitch.isChecked()) {
            allDataTypesSwitch.setChecked(true);
        }

        dataLayout.setVisibility(View.VISIBLE);

        // Stores the object as received, including null, so other screens sharing the model see
        // the same preferences.
        model.setUserKycPreferences(userKycPreferences);
    }

    private void acceptAnalyticsConsent() {
        // Adobe collection is opted in on the device before the server call, whatever that call
        // later returns.
        MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_IN);
        UserKycPreferences preferences = new UserKycPreferences();
        preferences.setAnalyticsConsent(true);
        // Once a stored consent has been seen, the new value is sent as an update, otherwise as a
        // first acceptance. The result is expected back through one of the subscriber methods.
        if (hasAnalyticsPreferences) {
            service.updateUserAnalyticsPreferences(preferences);
        } else {
            service.acceptUserAnalyticsPreferences(preferences);
        }

        // Content is hidden until the bus delivers the result, which blocks further toggling while
        // the request is in flight.
        dataLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void declineAnalyticsConsent() {
        // Declining sets the Adobe status to UNKNOWN rather than OPT_OUT, then sends a false
        // consent by the same accept-or-update rule.
        MobileCore.setPrivacyStatus(MobilePrivacyStatus.UNKNOWN);
        UserKycPreferences preferences = new UserKycPreferences();
        preferences.setAnalyticsConsent(false);
        if (hasAnalyticsPreferences) {
            service.updateUserAnalyticsPreferences(preferences);
        } else {
            service.acceptUserAnalyticsPreferences(preferences);
        }

        dataLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }
}
