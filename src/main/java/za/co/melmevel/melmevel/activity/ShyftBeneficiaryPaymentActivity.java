/*
 * Opens the screen for paying a SHYFT beneficiary by placing ShyftBeneficiaryPaymentFragment in
 * the layout's container. It passes along the BeneficiaryShyft that the launching intent carries.
 * The fragment receives it as a Serializable under the "beneficiary" argument key.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.intercom.android.sdk.Intercom;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.BeneficiaryShyft;
import za.co.melmevel.melmevel.fragment.ShyftBeneficiaryPaymentFragment;

/**
 * Activity to collect values for creating a SHYFT beneficiary and making payment
 */
public class ShyftBeneficiaryPaymentActivity
    extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // When the base class asks to stop, nothing else runs, so the fragment is never added.
    if (shouldAbortAfterLayout(R.layout.activity_shyft_beneficiary_payment)) {
        return;
    }
    // Hides Intercom in-app messages while this screen is open.
    Intercom.client().setInAppMessageVisibility(Intercom.GONE);

    BeneficiaryShyft beneficiary;

    // The beneficiary is read from "extra_beneficiary" whichever branch runs. The
    // "extra_add_and_pay" flag, which defaults to false, only chooses the branch.
    if (getIntent().getBooleanExtra("extra_add_and_pay",false)) {

        // Creating a beneficiary and making payment

        beneficiary = (BeneficiaryShyft)getIntent().getSerializableExtra("extra_beneficiary");

    } else {

        // Making a payment

        beneficiary = (BeneficiaryShyft)getIntent().getSerializableExtra("extra_beneficiary");
    }

    // A missing extra leaves beneficiary null, and null is still placed in the arguments.
    Bundle args = new Bundle();
    args.putSerializable("beneficiary",beneficiary);
    // edit existing and new SHYFT beneficiary
    Fragment fragment = new ShyftBeneficiaryPaymentFragment();
    fragment.setArguments(args);
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    // Replace, rather than add, leaves at most one fragment in the container.
    fragmentTransaction.replace(R.id.container,fragment);
    fragmentTransaction.commit();
  }
}
