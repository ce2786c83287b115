/*
 * Shows the beneficiary list, chooses which wallet BeneficiaryListFragment receives, and confirms
 * deletions that the management sheet requests. onCreate starts from the model's transactional
 * wallet. When the model already holds a wallet list, it swaps in a listed wallet; when the list
 * is missing, it shows loading and asks the service for wallets. getWalletsHandler receives that
 * reply over EventBus and only stores the list in the model, because the fragment has already
 * received its arguments.
 */
package za.co.melmevel.melmevel.activity;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.intercom.android.sdk.Intercom;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.fragment.BeneficiaryManagementSheet;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.fragment.BeneficiaryListFragment;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;

/**
 * Hosts BeneficiaryListFragment for the beneficiary list. When the sheet asks to delete a
 * beneficiary, a confirmation dialog appears before the service is called.
 */
public class ActD extends BaseActivity implements BeneficiaryManagementSheet.BottomSheetManageListener {

    /**
     * Set from builder.show(); the listener callbacks read it, which works because they can only
     * fire after show has returned.
     */
    Dialog deleteDialog;
    Wallet selectedWallet;

    @Subscribe
    public void getWalletsHandler(GetWalletEvent event) {
        if (!event.isError()) {
            showLoading(false);
            // The raw List cast accepts whatever the event holds; once stored, the next onCreate
            // of this screen can do the currency lookup without a request.
            model.setWallets((List) event.getData());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A true result ends onCreate before the Intercom, wallet or fragment setup runs.
        if (setContentLayout(R.layout.activity_beneficiaries)){
            return;
        }
        Intercom.client().setInAppMessageVisibility(Intercom.GONE);

        // Swap the transactional wallet for the loaded wallet of the same currency
        selectedWallet = model.getTransactionalWallet();
        if (selectedWallet != null) {
            if (model.getWallets() != null) {
                String currency = selectedWallet.getCurrency();
                for (Wallet wallet : model.getWallets()) {
                    // The match ignores case and the loop never breaks, so the last matching
                    // wallet wins; e.g. transactional "ZAR" with list ["zar" A, "ZAR" B] ends on
                    // B, and no match keeps the transactional wallet.
                    if (wallet.getCurrency().toLowerCase().equals(currency.toLowerCase())) {
                        selectedWallet = wallet;
                    }
                }
            } else {
                showLoading(true);
                service.getWallets();
            }
        }

        Bundle bundle = new Bundle();
        // May be null when there is no transactional wallet; BeneficiaryListFragment gets the key
        // either way.
        bundle.putSerializable("selected_currency", selectedWallet);

        Fragment fragment = new BeneficiaryListFragment();
        fragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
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
