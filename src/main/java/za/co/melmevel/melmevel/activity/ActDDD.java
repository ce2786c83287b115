/*
 * Builds the payment screen for a single beneficiary in one pass of onCreate, with no event
 * handling of its own.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.fragment.LibertyBeneficiaryPaymentFragment;

/**
 * Passes the beneficiary, the model's transactional wallet and the allocation type to LibertyBeneficiaryPaymentFragment
 * under the same keys.
 */
public class ActDDD extends BaseActivity {
    Beneficiary beneficiary;
    String allocationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The extras are read before setContentLayout, so both fields are set even when onCreate
        // returns early; a missing extra leaves null, which is forwarded unchanged.
        Intent intent = getIntent();
        beneficiary = (Beneficiary) intent.getSerializableExtra("extra_beneficiary");
        allocationType = intent.getStringExtra("allocation_type");

        if (setContentLayout(R.layout.activity_beneficiaries_send)){
            return;
        }

        Wallet selectedWallet = model.getTransactionalWallet();

        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_beneficiary", beneficiary);
        // The wallet goes under "beneficiary_wallet", unlike the "extra_wallet" key that ActE
        // uses, so the receiving fragment must read this key.
        bundle.putSerializable("beneficiary_wallet", selectedWallet);
        bundle.putString("allocation_type", allocationType);

        Fragment fragment = new LibertyBeneficiaryPaymentFragment();
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment the container already holds before adding this one.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

}
