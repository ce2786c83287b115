/*
 * Hosts SignUpAccountHolderDetailsFragment, forwarding the FOREIGN_OR_SOUTH_AFRICAN intent extra
 * to it under the key status and setting the toolbar title.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.Calendar;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.fragment.SignUpAccountHolderDetailsFragment;

public class SignUpWithAccountActivity extends BaseActivity {

    String foreignOrSouthAfricanStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Calendar.getInstance();
        // Set before super.onCreate, so the base class already sees timeouts switched off while it
        // initialises.
        timeoutEnabled = false;
        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_sign_up_with_sb_account)) { return; }

        // Null when the caller omitted the extra; the fragment then receives a null status.
        foreignOrSouthAfricanStatus = getIntent().getStringExtra("FOREIGN_OR_SOUTH_AFRICAN");

        Bundle args = new Bundle();
        args.putString("status", foreignOrSouthAfricanStatus);

        Fragment fragment = new SignUpAccountHolderDetailsFragment();
        fragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replace drops anything already in the container.
        ft.replace(R.id.container, fragment);
        ft.commit();
        setToolbarTitle(getString(R.string.signup));

    }
}
