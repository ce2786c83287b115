/*
 * Shows security settings with a biometric-login switch, a device-management link and a chat menu.
 * In onCreate the stored biometric flag is read from preferences. If the flag is true, the switch
 * is checked and the confirmation dialog that this opens is closed straight away. After that, a
 * tap on the row or a change of the switch opens a confirm/cancel dialog. Confirming removes three
 * preference keys and logs out. Cancelling sets the switch back to the stored flag.
 */
package za.co.melmevel.melmevel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import za.co.melmevel.melmevel.util.StringResolver;

public class SecurityPreferencesActivity extends BaseActivity {

    /**
     * Latest dialog from toggleBioAuthClick; it stays null until that method first runs.
     */
    private Dialog confirmDialog;
    /**
     * Set only in onCreate and never changed later in this class, so it always reflects the stored
     * flag, not the switch.
     */
    private boolean bioAuthEnabled = false;

    @BindView(R.id.preferences_bio_toggle_switch)
    Switch preferencesBioSwitch;

    @OnClick(R.id.device_management)
    public void manageDevicesClick() {
        startActivity(new Intent(this, ActIIIII.class));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A true result from setContentLayout ends onCreate before the toolbar or the bound switch
        // is touched.
        if (setContentLayout(R.layout.activity_security_preferences)) {
            return;
        }

        this.setToolbarTitle(getResources().getString(R.string.fragment_drawer_heading_security));

        // The stored string, or "false" when the key is absent, is passed through
        // StringResolver.resolveFirst; Boolean.parseBoolean turns any result other than "true" (in
        // any case) into false.
        this.bioAuthEnabled = Boolean.parseBoolean(StringResolver.resolveFirst(this.preferences.getString("aas.re.wd", String.valueOf(false)), this, this.crypto));

        if (this.bioAuthEnabled) {
            // Checking the switch fires toggleSwitchBioAuthClick, which shows the confirmation dialog
            this.preferencesBioSwitch.setChecked(true);
            // The nested call made by setChecked assigns confirmDialog before this line runs, so
            // it is not null here.
            this.confirmDialog.dismiss();
        }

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
                // Only the chat item has an action; the method returns false for every item.
                Intercom.client().displayMessenger();
        }
        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @OnClick(R.id.preferences_bio_toggle)
    public void toggleBioAuthClick() {

        DialogBuilder confirmDialogBuilder = DialogBuilder.create(this);
        confirmDialogBuilder.setAcceptText(getResources().getString(R.string.confirm));
        confirmDialogBuilder.setDismissText(getResources().getString(R.string.cancel));
        confirmDialogBuilder.setTitle(getResources().getString(R.string.are_you_sure));
        confirmDialogBuilder.setMessage(getResources().getString(R.string.bio_auth_warning_text));
        confirmDialogBuilder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onAccept() {
                if (!bioAuthEnabled) {
                    // Both states remove the same three keys, including the flag read in onCreate,
                    // and then log out.
                    preferences.edit().remove("ty.re.s").remove("u.c.p.d").remove("aas.re.wd").apply();
                    logout();
                } else {
                    preferences.edit().remove("ty.re.s").remove("u.c.p.d").remove("aas.re.wd").apply();
                    logout();
                }
            }

            @Override
            public void onDismiss() {
                // Setting the switch back to the stored flag undoes a user toggle that was not
                // confirmed.
                preferencesBioSwitch.setChecked(bioAuthEnabled);
                confirmDialog.dismiss();
            }

            @Override
            public void onExtra() {

            }
        });

        confirmDialog = confirmDialogBuilder.show();
    }

    /**
     * Runs on every checked change, including the calls to setChecked in onCreate and onDismiss.
     */
    @OnCheckedChanged(R.id.preferences_bio_toggle_switch)
    public void toggleSwitchBioAuthClick() {
        toggleBioAuthClick();
    }

}
