package za.co.melmevel.melmevel.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.fragment.LibertyOffshoreFragment;

/**
 * Shows LibertyOffshoreFragment (the Liberty offshore plan) in screen_content, unless setContentLayout returns
 * true, in which case nothing is added.
 */
public class ActCCC extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setContentLayout(R.layout.activity_offshore_account_request)) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.screen_content, new LibertyOffshoreFragment());
        transaction.commit();
    }
}
