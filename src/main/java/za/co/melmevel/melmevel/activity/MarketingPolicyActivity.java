/*
 * Lets the user grant or revoke marketing consent with a single switch. onResume requests the
 * stored preferences and shows a progress layout, and the result event sets the switch. Toggling
 * the switch sends a new preference object holding only the consent flag. It uses the accept call
 * while no consent has been stored and the update call once one has. Progress then shows until the
 * accept or update result arrives, and the switch is redrawn from the returned data.
 * marketingConsentSet carries the choice between the two calls.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import io.intercom.android.sdk.Intercom;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.UserKycPreferences;
import za.co.melmevel.melmevel.service.event.GetUserPreferencesEvent;
import za.co.melmevel.melmevel.service.event.UpdateUserPreferencesEvent;
import za.co.melmevel.melmevel.service.event.UserPreferencesEvent;

public class MarketingPolicyActivity extends BaseActivity {

    @BindView(R.id.progressRelativeLayout)
    RelativeLayout progressLayout;
    @BindView(R.id.dataRelativeLayout)
    RelativeLayout dataLayout;
    @BindView(R.id.preferences_marketing_toggle_switch)
    Switch marketingDataTypesSwitch;

    /**
     * Becomes true the first time a preferences object with a non-null consent is shown, and
     * nothing in this class clears it; it picks update over accept. Example: with no stored
     * consent, the user turns the switch off and revokeMarketingConsent sends accept with false.
     * The returned consent of false sets this flag, so the next toggle uses update.
     */
    private boolean marketingConsentSet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops before setting the toolbar title when setContentLayout returns true.
        if (setContentLayout(R.layout.activity_marketing_policy)) return;
        setToolbarTitle(getResources().getString(R.string.marketing_policy_title));
    }

    /*
    * Show user preferences; the switch defaults to on when no consent is stored
    * */
    private void showPreferences(UserKycPreferences userKycPreferences) {
        // Only a non-null consent counts as stored; a null object or a null flag leaves the flag
        // as it was.
        if (!(userKycPreferences == null || userKycPreferences.isMarketingConsent() == null)) {
            marketingConsentSet = true;
        }
        // The null checks guard the unboxing of the Boolean. With nothing stored the switch shows
        // on, although nothing is sent until the user toggles it.
        marketingDataTypesSwitch.setChecked(userKycPreferences != null && userKycPreferences.isMarketingConsent() != null ? userKycPreferences.isMarketingConsent() : true);
        dataLayout.setVisibility(View.VISIBLE);
        // model receives the preferences even when they are null.
        model.setUserKycPreferences(userKycPreferences);
    }
    /*
     *  Grant marketing-consent button event of user kyc preference
     * */
    private void grantMarketingConsent() {
        // A fresh object with only marketing consent set is sent, not the preferences held in
        // model.
        UserKycPreferences userKycPrefs = new UserKycPreferences();
        userKycPrefs.setMarketingConsent(true);

        if (marketingConsentSet) {
            service.updateUserAnalyticsPreferences(userKycPrefs);
        } else {
            service.acceptUserAnalyticsPreferences(userKycPrefs);
        }

        // The data layout stays hidden until the accept or update result arrives, so the switch
        // cannot be toggled again in the meantime.
        dataLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }
    /*
     * Revoke marketing-consent button event of user kyc preference
     * */
    private void revokeMarketingConsent() {
        // Same steps as grantMarketingConsent, with consent set to false.
        UserKycPreferences userKycPrefs = new UserKycPreferences();
        userKycPrefs.setMarketingConsent(false);

        if (marketingConsentSet) {
            service.updateUserAnalyticsPreferences(userKycPrefs);
        } else {
            service.acceptUserAnalyticsPreferences(userKycPrefs);
        }

        dataLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }
    /*
    * Get user kyc preferences done
    * */
    @Subscribe
    public void GetUserKYCPreferences(GetUserPreferencesEvent getUserPreferencesEvent) {
        // Handles the initial load. Success passes the data to showPreferences, which also makes
        // the data layout visible. Errors go to showNetworkError, or to showErrorDialog with the
        // generic text as fallback.
        progressLayout.setVisibility(View.GONE);
        if (!getUserPreferencesEvent.isError()) {
            showPreferences((UserKycPreferences) getUserPreferencesEvent.getData());
        } else if (getUserPreferencesEvent.getError().isNetworkError()) {
            showNetworkError(getUserPreferencesEvent);
        } else {
            showErrorDialog(getUserPreferencesEvent, getResources().getString(R.string.error_occurred));
        }
    }
    /*
     *  Accept user kyc preferences done
     * */
    @Subscribe
    public void SetUserKYCPreferences(UserPreferencesEvent userPreferencesEvent) {
        // Result of the accept call. The data layout is shown before the outcome is checked, so on
        // error the switch is visible again in the position the user left it.
        progressLayout.setVisibility(View.GONE);
        dataLayout.setVisibility(View.VISIBLE);
        if (!userPreferencesEvent.isError()) {
            showPreferences((UserKycPreferences) userPreferencesEvent.getData());
        } else if (userPreferencesEvent.getError().isNetworkError()) {
            showNetworkError(userPreferencesEvent);
        } else {
            showErrorDialog(userPreferencesEvent, getResources().getString(R.string.error_occurred));
        }
    }
    /*
     *  Update user kyc preferences done
     * */
    @Subscribe
    public void UpdateUserKYCPreferences(UpdateUserPreferencesEvent updateUserPreferencesEvent) {
        // Result of the update call, handled the same way as the accept result.
        progressLayout.setVisibility(View.GONE);
        dataLayout.setVisibility(View.VISIBLE);
        if (!updateUserPreferencesEvent.isError()) {
            showPreferences((UserKycPreferences) updateUserPreferencesEvent.getData());
        } else if (updateUserPreferencesEvent.getError().isNetworkError()) {
            showNetworkError(updateUserPreferencesEvent);
        } else {
            showErrorDialog(updateUserPreferencesEvent, getResources().getString(R.string.error_occurred));
        }
    }
    /*
    * Click on marketing switch to grant or revoke user consent
    * */
    @OnClick(R.id.preferences_marketing_toggle_switch)
    public void marketingCheckedDataType() {
        // The click arrives after the switch has toggled, so isChecked already holds the new
        // state: checked grants, unchecked revokes.
        if (marketingDataTypesSwitch.isChecked()) {
            grantMarketingConsent();
        } else {
            revokeMarketingConsent();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_message_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the Intercom messenger for the chat item. Returning false lets the framework carry
        // on with its normal handling of the item.
        if (item.getItemId() == R.id.chat_menu_item) {
            io.intercom.android.sdk.Intercom.client().displayMessenger();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //Service get(Retrieve) user preferences
        service.getUserAnalyticsPreferences();
        // Runs on every resume, so the switch is reloaded through service each time the screen
        // comes back.
        dataLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation runs onBackPressed first, then returns the superclass result.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
