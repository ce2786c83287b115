package za.co.melmevel.melmevel.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.fragment.BeneficiaryManagementSheet;
import za.co.melmevel.melmevel.fragment.IsleOfManBeneficiaryListFragment;

/**
 * Hosts the Isle of Man / Jersey beneficiary list (IsleOfManBeneficiaryListFragment). A delete asked for from the
 * management bottom sheet goes to the list, which confirms it and reloads.
 */
public class IsleOfManPaymentActivity extends BaseActivity implements BeneficiaryManagementSheet.BottomSheetManageListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setContentLayout(R.layout.activity_isle_of_man)) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new IsleOfManBeneficiaryListFragment());
        transaction.commit();
    }

    @Override
    public void onDeleteBeneficiary(Beneficiary beneficiary) {
        ((IsleOfManBeneficiaryListFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onDeleteClicked(beneficiary);
    }
}
