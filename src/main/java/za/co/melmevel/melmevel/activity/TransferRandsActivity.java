package za.co.melmevel.melmevel.activity;

import android.os.Bundle;

import androidx.fragment.app.c0;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseSimpleActivity;
import za.co.melmevel.melmevel.fragment.FragMM;

/**
 * Hosts EftLoginFragment in R.id.container. Setup stops early when setContentLayout reports true.
 */
public class TransferRandsActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_transfer_rands)) {
            return;
        }

        setToolbarTitle(getString(R.string.transfer_eft_login_header));

        final c0 fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, new FragMM());
        fragmentTransaction.commit();
    }


}
