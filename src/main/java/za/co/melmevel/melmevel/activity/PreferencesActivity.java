/*
 * Shows the preferences menu. Each row either starts another screen (marketing policy, data
 * policy, password reset, security settings) or opens the system notification settings. The
 * toolbar menu opens the Intercom chat. onCreate sets the layout and toolbar title.
 */
package za.co.melmevel.melmevel.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.OnClick;

import io.intercom.android.sdk.Intercom;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.StringResolver;

public class PreferencesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When setContentLayout reports true, returning early skips setting the toolbar title.
        if (setContentLayout(R.layout.activity_preference)) return;
        setToolbarTitle(getResources().getString(R.string.fragment_drawer_heading_prefs));

        Boolean.parseBoolean(StringResolver.resolveFirst(preferences.getString("aas.re.wd", String.valueOf(false)), this, crypto));

    }

    @OnClick(R.id.preferences_marketing_policy)
    public void marketingPolicyClick() {
        startActivity(new Intent(this, MarketingPolicyActivity.class));
    }

    @OnClick(R.id.preferences_data_policy)
    public void dataPolicyClick() {
        startActivity(new Intent(this, ActXXXX.class));
    }

    @OnClick(R.id.preferences_reset_password)
    public void resetPasswordClick() {
        startActivity(new Intent(this, PasswordResetActivity.class));
    }

    @OnClick(R.id.preferences_security)
    public void toggleBioAuthClick() {
        startActivity(new Intent(this, SecurityPreferencesActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_message_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for every item, even after the messenger opens, so this method never
        // reports the event as consumed.
        switch (item.getItemId()) {
            case R.id.chat_menu_item:
                Intercom.client().displayMessenger();
                break;
        }

        return false;
    }

    @OnClick(R.id.preferences_push_notifications)
    public void openPushNOtificationSettings() {
        // On API 26 and later, a NotificationChannel object is built locally only to supply its
        // id, and the system page for that channel of this package is opened. Older versions have
        // no channel settings, so the general settings screen is started with request code 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.default_notification_channel_name);
            String description = getString(R.string.default_notification_channel_desc);
            NotificationChannel chan = new NotificationChannel(getString(R.string.default_notification_channel_id), name, NotificationManager.IMPORTANCE_DEFAULT);
            chan.setDescription(description);

            Intent settingsIntent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            settingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            settingsIntent.putExtra(Settings.EXTRA_CHANNEL_ID, chan.getId());
            startActivity(settingsIntent);
        } else {
            Intent i = new Intent(Settings.ACTION_SETTINGS);
            startActivityForResult(i, 0);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Back handling runs first, and the superclass result is then returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
