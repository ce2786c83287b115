/*
 * Sets the toolbar title and places ProfileFragment in the container, then offers help through the
 * options menu. The menu reuses wallet_details_menu; its help item opens the Intercom messenger,
 * or a support email on SDK levels below 15.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.intercom.android.sdk.Intercom;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.fragment.ProfileFragment;

/**
 * Profile screen: ProfileFragment in the container plus a help menu item.
 */
public class ActEE extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A true result skips the title and fragment setup.
        if (setContentLayout(R.layout.activity_profile)) {
            return;
        }

        setToolbarTitle(getString(R.string.nav_profile));

        Fragment fragment = new ProfileFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wallet_details_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.wallet_details_menu_help:
                // Devices at SDK 15 or above get the messenger; older ones get an email with the
                // configured address and subject.
                if (Build.VERSION.SDK_INT >= 15) {
                    Intercom.client().displayMessenger();
                } else {
                    sendSupportEmail(new String[]{getString(R.string.config_intercom_support_email_address)}, getString(R.string.config_intercom_support_email_subject));
                }
                break;
        }
        // Every item, help included, is also passed to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }
}
