/*
 * Hosts the web trader info screen; all of its content and behaviour come from
 * WebTraderInfoFragment. Because the fragment is added with replace and without a saved-state
 * check, recreation swaps a new instance in over the restored one instead of stacking a second
 * copy.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.fragment.WebTraderInfoFragment;

/**
 * Places a new WebTraderInfoFragment into screen_content. When setContentLayout returns true, nothing
 * is added.
 */
public class WebTraderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_web_trader_info)) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.screen_content, new WebTraderInfoFragment());
        fragmentTransaction.commit();
    }
}
