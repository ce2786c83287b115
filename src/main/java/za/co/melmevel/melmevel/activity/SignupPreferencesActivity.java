/*
 * Signup step where the user picks biometric and push notification options before moving on. The
 * notifications switch drives a confirm dialog: accepting sends the user to system notification
 * settings, and declining resets the switch. Next and Skip both lead to ActAAAAA, except that Next
 * with the biometrics switch on calls logout instead. The chat menu item opens the Intercom
 * messenger, and the layout, toolbar and logout helpers come from BaseActivity.
 */
package za.co.melmevel.melmevel.activity;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import io.intercom.android.sdk.Intercom;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class SignupPreferencesActivity extends BaseActivity {

    @BindView(R.id.preferences_bio_toggle_switch)
    Switch preferencesBioSwitch;

    @BindView(R.id.preferences_notifications_toggle_switch)
    Switch notificationsSwitch;

    /**
     * Holds the dialog from the last openPushNotificationSettings call so the dismiss handler can
     * close it.
     */
    public Dialog shownDialog;
    /**
     * Only this initializer sets it in this class, so declining the dialog always unchecks the
     * switch.
     */
    private boolean notificationsWereEnabled = false;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.chat_menu_item:
                Intercom.client().displayMessenger();
                break;

            default:
                break;
        }

        // Returns false even after opening the messenger, so the item is not reported as handled.
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Runs the back handling first, then lets the superclass do its own up navigation.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_message_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When setContentLayout reports true, setup stops before the toolbar title is set.
        if (setContentLayout(R.layout.activity_signup_preferences)) return;

        setToolbarTitle("Preferences");
    }

    @OnClick(R.id.skip)
    public void skipAction() {
        startActivity(new Intent(this, ActAAAAA.class));
    }

    @OnCheckedChanged(R.id.preferences_bio_toggle_switch)
    public void toggleBioAuthClick() {
    }

    @OnClick(R.id.next)
    public void gotoNext() {

        // With biometrics on, the flow leaves through logout instead of the activation screen.
        if (preferencesBioSwitch.isChecked()) {

            logout();

        } else {

            startActivity(new Intent(this, ActAAAAA.class));
        }
    }

    @OnCheckedChanged(R.id.preferences_notifications_toggle_switch)
    public void openPushNotificationSettings() {
        // The listener fires on every change, including the uncheck made by onDismiss; unchecking
        // exits here, so no second dialog opens.
        if (!notificationsSwitch.isChecked()) return;
        DialogBuilder dialog = DialogBuilder.create(this);
        dialog.setAcceptText("Yes, activate");
        dialog.setDismissText("Not now");
        dialog.setTitle("Push Notifications");
        dialog.setMessage("You will be taken out of the application to your settings to enable push notifications.");
        dialog.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onDismiss() {

                // Declining puts the switch back to notificationsWereEnabled. shownDialog is assigned
                // as soon as the dialog is shown, before any button can be tapped.
                notificationsSwitch.setChecked(notificationsWereEnabled);
                shownDialog.dismiss();
            }

            @Override
            public void onAccept() {
                // The test is strictly greater than O, so API 26 itself takes the generic settings
                // branch, while API 27 and up open this channel's own settings page.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {

                    CharSequence name = getString(R.string.default_notification_channel_name);
                    String description = getString(R.string.default_notification_channel_desc);
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;

                    // The channel is not registered with NotificationManager here; only its id
                    // reaches the settings intent.
                    NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id), name, importance);
                    channel.setDescription(description);
                    Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID,
                            channel.getId());
                    startActivity(intent);

                } else {

                    startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
                }
            }

            @Override
            public void onExtra() {

            }
        });
        shownDialog = dialog.show();
    }
}
