package za.co.melmevel.melmevel.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.fragment.OffshoreAccountInfoFragment;

/**
 * Hosts OffshoreAccountInfoFragment inside screen_content of the offshore account request layout.
 */
public class ActZ extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When setContentLayout returns true, no fragment is added.
        if (setContentLayout(R.layout.activity_offshore_account_request)) return;
        if (savedInstanceState != null) return;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fresh OffshoreAccountInfoFragment is created only on first creation; a restored one is kept.
        fragmentTransaction.replace(R.id.screen_content, new OffshoreAccountInfoFragment());
        fragmentTransaction.commit();
    }
}
