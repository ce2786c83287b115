/*
 * Opens the payment screen for the model's transactional beneficiary, picking one of three payment
 * fragments from the beneficiary's type and backend. Every choice receives the same bundle, which
 * holds the transactional wallet under "extra_wallet" and the beneficiary under
 * "extra_beneficiary". The chosen fragment replaces the container's content.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.intercom.android.sdk.Intercom;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.fragment.NormalBeneficiaryPaymentFragment;
import za.co.melmevel.melmevel.fragment.BeneficiaryPaymentFragment;
import za.co.melmevel.melmevel.fragment.IsleOfManBeneficiaryPaymentFragment;

public class ActE extends BaseActivity {

    Beneficiary beneficiary;
    Wallet wallet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setContentLayout(R.layout.activity_beneficiaries_send)) {
            return;
        }

        Intercom.client().setInAppMessageVisibility(Intercom.GONE);

        getIntent().getBooleanExtra("extra_add_and_pay", false);
        getIntent().getBooleanExtra("pay_only", false);
        getIntent().getBooleanExtra("pay_isle", false);

        wallet = model.getTransactionalWallet();
        // Both the wallet and the beneficiary come from the model, not from the intent.
        beneficiary = model.getTransactionalBeneficiary();

        // Built once before the branch, so each fragment gets identical arguments.
        Bundle bundle = new Bundle();
        Fragment fragment;
        bundle.putSerializable("extra_wallet", wallet);
        bundle.putSerializable("extra_beneficiary", beneficiary);

        // "NORMAL" goes to NormalBeneficiaryPaymentFragment, an "IOM" backend to IsleOfManBeneficiaryPaymentFragment, and anything else, including a
        // null type, to BeneficiaryPaymentFragment.
        if (beneficiary.getType() != null && beneficiary.getType().equals("NORMAL")) {
            fragment = new NormalBeneficiaryPaymentFragment();
            fragment.setArguments(bundle);

            // Each branch runs its own replace and commit, so exactly one fragment is added.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        } else if (beneficiary.getType() != null && "IOM".equals(beneficiary.getBackend())) {
            fragment = new IsleOfManBeneficiaryPaymentFragment();
            fragment.setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        } else {
            fragment = new BeneficiaryPaymentFragment();
            fragment.setArguments(bundle);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
    }
}
