/*
 * Opens the peer-to-peer beneficiary list by putting a new ShyftBeneficiariesFragment into the
 * container of the shared beneficiaries layout; the activity keeps no state of its own.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.fragment.ShyftBeneficiariesFragment;

/**
 * Hosts the Shyft-to-Shyft (peer-to-peer) beneficiary list.
 */
public class PeerToPeerPaymentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A true result ends onCreate before any fragment transaction runs.
        if (setContentLayout(R.layout.activity_beneficiaries)) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new ShyftBeneficiariesFragment());
        transaction.commit();
    }
}
