/*
 * Hosts the EFT transfer screen. After the layout is set and the toolbar is titled, it places a
 * new TransferRandsViaEftFragment in the container. Each onCreate replaces whatever fragment is
 * already there, including one restored after recreation.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.fragment.TransferRandsViaEftFragment;

public class TransferRandsActivity extends BaseActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_transfer_rands)) {
            return;
        }

        setToolbarTitle(getString(R.string.transfer_eft_login_header));

        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, new TransferRandsViaEftFragment());
        fragmentTransaction.commit();
    }


}
