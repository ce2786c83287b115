/*
 * Shows a beneficiary list and, when the management sheet reports a delete request, asks for
 * confirmation before passing that beneficiary to the service. onCreate places a new
 * BeneficiaryListFragment into the container. onDeleteBeneficiary builds a two-button dialog and
 * keeps its handle in deleteDialog, so both button callbacks can close it. Back navigation
 * restarts the payment menu as a fresh task.
 */
package za.co.melmevel.melmevel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.intercom.android.sdk.Intercom;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.fragment.BeneficiaryListFragment;
import za.co.melmevel.melmevel.fragment.BeneficiaryManagementSheet;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class BeneficiaryManagementActivity extends BaseActivity implements BeneficiaryManagementSheet.BottomSheetManageListener {

    /**
     * Holds the latest confirmation dialog. It is assigned only after builder.show() returns, so
     * the listener callbacks read it at click time, not at build time.
     */
    Dialog deleteDialog;
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, PaymentMenuActivity.class);
        // CLEAR_TASK combined with NEW_TASK discards the current back stack, so
        // PaymentMenuActivity becomes the only activity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When setContentLayout returns true, none of the setup below runs.
        if (setContentLayout(R.layout.activity_isle_of_man)) {
            return;
        }

        // Hides Intercom in-app messages while this screen is shown.
        Intercom.client().setInAppMessageVisibility(Intercom.GONE);
        BeneficiaryListFragment beneficiaryList = new BeneficiaryListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, beneficiaryList);
        fragmentTransaction.commit();
    }

    @Override
    public void onDeleteBeneficiary(final Beneficiary tmpBeneficiary) {
        DialogBuilder builder = DialogBuilder.create(this);
        builder.setTitle(getResources().getString(R.string.beneficiary_list_delete));
        builder.setMessage(getResources().getString(R.string.beneficiary_delete_confirmation));
        builder.setPositiveButton(getResources().getString(R.string.proceed));
        builder.setNegativeButton(getResources().getString(R.string.cancel));

        builder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onNegativeClick() {

                deleteDialog.dismiss();
            }

            @Override
            public void onPositiveClick() {
                // Only the delete request is issued here; the loading indicator is switched on
                // without waiting for a result in this class.
                service.deleteBeneficiary(tmpBeneficiary);
                showLoading(true);

                deleteDialog.dismiss();
            }

            @Override
            public void onNeutralClick() {

            }
        });

        deleteDialog = builder.show();

    }
}
