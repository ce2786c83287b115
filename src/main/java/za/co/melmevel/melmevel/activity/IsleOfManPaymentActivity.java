package za.co.melmevel.melmevel.activity;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity2;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.fragment.BeneficiaryManagementSheet;
import za.co.melmevel.melmevel.fragment.FragYYY;
import za.co.melmevel.melmevel.util.DialogBuilder;

/**
 * Hosts the Isle of Man / Jersey beneficiary list (FragYYY) and confirms deletions that the
 * management bottom sheet asks for.
 */
public class IsleOfManPaymentActivity extends BaseActivity2 implements BeneficiaryManagementSheet.BottomSheetManageListener {

    Dialog deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setContentLayout(R.layout.activity_isle_of_man)) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new FragYYY());
        transaction.commit();
    }

    @Override
    public void onDeleteBeneficiary(final Beneficiary beneficiary) {
        DialogBuilder builder = DialogBuilder.create(this);
        builder.setTitle(getResources().getString(R.string.beneficiary_list_delete));
        builder.setMessage(getResources().getString(R.string.beneficiary_delete_confirmation));
        builder.setAcceptText(getResources().getString(R.string.proceed));
        builder.setDismissText(getResources().getString(R.string.cancel));
        builder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onDismiss() {
                deleteDialog.dismiss();
            }

            @Override
            public void onAccept() {
                deleteDialog.dismiss();
                service.deleteBeneficiary(beneficiary);
                showLoading(true);
            }

            @Override
            public void onExtra() {

            }
        });
        deleteDialog = builder.show();
    }
}
