/*
 * Routes taps on a list of transaction options to other screens, letting a user go on only when
 * their KYC status is exactly "FULL" and otherwise showing a KYC status dialog. onCreateView binds
 * the list with an adapter built with false as its physical-card flag and asks gwService whether a
 * physical card can be requested. The CanRequestPhysicalCardEvent reply stores that answer in the
 * shared model and rebuilds the adapter with it. Option 4 also compares the ZAR wallet balance
 * with the card fee before going to card-type selection, and offers a top-up when the balance is
 * too low.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.OrderCardActivity;
import za.co.melmevel.melmevel.activity.ActD;
import za.co.melmevel.melmevel.activity.BuyForexActivity;
import za.co.melmevel.melmevel.activity.CardTypeSelectionActivity;
import za.co.melmevel.melmevel.activity.DashboardActivity;
import za.co.melmevel.melmevel.activity.ActL;
import za.co.melmevel.melmevel.activity.WalletTopUpsActivity;
import za.co.melmevel.melmevel.adapter.TransactionOptionsAdapter;
import za.co.melmevel.melmevel.domain.Quote;
import za.co.melmevel.melmevel.domain.RequestPhysicalCardResponse;
import za.co.melmevel.melmevel.service.event.CanRequestPhysicalCardEvent;
import za.co.melmevel.melmevel.util.KycDialog;

public class TransactionOptionsFragment extends BaseFragment implements TransactionOptionsAdapter.TransactionOptionClickListener {

    /**
     * Host activity, assigned in onCreateView; showStatusDialog reads its shiftyBar, so it must be
     * set before any option is tapped.
     */
    DashboardActivity activity;
    @BindView(R.id.trans_options)
    RecyclerView transactionOptionsRecycler;

    @Override
    public void onOptionClick(int position) {
        // Only positions 0 to 4 are handled; any other value, such as -1 or 5, shows the "Position
        // unknown selected" toast.
        if (position < 5 && position > -1) {
            switch (position) {
                case 0:
                    startIfKycFull(WalletTopUpsActivity.class);
                    break;
                case 1:
                    startIfKycFull(BuyForexActivity.class);
                    break;
                case 2:
                    startIfKycFull(ActD.class);
                    break;
                case 3:
                    // A fresh quote whose sell currency is the first wallet's currency becomes the
                    // model's original quote before ActL opens; get(0) needs at least one wallet
                    // in the list.
                    Quote quote = new Quote();
                    quote.setSellCurrency(model.getWallets().get(0).getCurrency());
                    model.setOriginalQuote(quote);
                    startIfKycFull(ActL.class);
                    break;
                case 4:
                    // KYC is checked before the balance, so a user without full KYC sees the
                    // status dialog and not a funds prompt.
                    if (model.getUser().getKyc_status().equals("FULL")) {
                        // The balance is held as a string and parsed here, so this step needs a
                        // ZAR wallet whose balance is numeric text.
                        Double zarBal = Double.parseDouble(model.getWalletByCurrency("ZAR").getBalance());
                        // With no card fee loaded, the check is skipped and ordering goes ahead.
                        // Example: balance "50.00" and fee 100 opens the top-up prompt; balance
                        // "150.00" goes on to ordering.
                        if (model.getCardFee() != null && zarBal < model.getCardFee().getFee()) {
                            ConfirmDialogFragment confirmDialog = new ConfirmDialogFragment();
                            confirmDialog.setMessage(getString(R.string.not_enough_zar_funds, model.getCardFee().getFee().toString()));
                            confirmDialog.setTitleResId(R.string.error);
                            confirmDialog.setPositiveResId(R.string.top_up);
                            confirmDialog.setNegativeResId(R.string.cancel);
                            confirmDialog.setListener(new ConfirmDialogFragment.ConfirmListener() {
                                @Override
                                public void onNegative(androidx.fragment.app.DialogFragment dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onPositive(androidx.fragment.app.DialogFragment dialog) {
                                    startActivity(new Intent(getActivity(), WalletTopUpsActivity.class));
                                }
                            });
                            confirmDialog.show(getActivity().getSupportFragmentManager(), "ZAR_funds_required");
                        } else {
                            // OrderCardActivity is redirected by startIfKycFull to card-type
                            // selection with the ZAR wallet attached.
                            startIfKycFull(OrderCardActivity.class);
                        }
                    } else {
                        showStatusDialog();
                    }
                    break;

            }
        } else {
            Toast.makeText(getContext(), "Position unknown selected", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares the KYC status with "FULL" using case-sensitive equals, so a status such as "full"
     * counts as not full.
     */
    private void startIfKycFull(Class c) {
        if (model.getUser().getKyc_status().equals("FULL")) {
            // OrderCardActivity is never started directly from here; a request for it opens CardTypeSelectionActivity instead.
            if (c.equals(OrderCardActivity.class)) {
                startActivity(new Intent(getContext(), CardTypeSelectionActivity.class)
                        .putExtra("extra_selected_wallet", model.getWalletByCurrency("ZAR")));
            } else {
                startActivity(new Intent(getContext(), c));
            }
        } else {
            showStatusDialog();
        }
    }

    public void showStatusDialog() {
        // An expanded dashboard bar is collapsed, and its next animation skipped, before the KYC
        // dialog is built.
        if (activity.shiftyBar.expanded) {
            activity.shiftyBar.animateBar(false);
            activity.shiftyBar.setSkipAnimation(true);
        }

        // The dialog is built from the global user status, not from the KYC status string that
        // callers test.
        KycDialog dialog = new KycDialog(getActivity(), model.getGlobalUserStatus().getStatus());
    }

    @Subscribe
    public void onCanLinkPhysicalCard(CanRequestPhysicalCardEvent event) {
        // On error the stored flag keeps its earlier value, yet the adapter below is still rebuilt
        // from it.
        if (!event.isError()) {
            RequestPhysicalCardResponse data = (RequestPhysicalCardResponse) event.getData();
            model.setCanRequestPhysicalCard(data.canRequestCard());
        }

        // Every reply replaces the adapter, so the list matches the model's current physical-card
        // flag.
        transactionOptionsRecycler.setAdapter(new TransactionOptionsAdapter(this, model.canRequestPhysicalCard()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_transaction_options, container, false);
        ButterKnife.bind(this, root);

        // The host must be DashboardActivity; showStatusDialog reads its shiftyBar.
        activity = (DashboardActivity) getActivity();
        getBaseActivity().setToolbarTitle(getString(R.string.transactions_options));
        transactionOptionsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list first shows with the flag false, until onCanLinkPhysicalCard receives the
        // reply.
        transactionOptionsRecycler.setAdapter(new TransactionOptionsAdapter(this, false));
        // The answer is handled later by the CanRequestPhysicalCardEvent subscriber, not returned
        // here.
        gwService.canRequestPhysicalCard();

        return root;
    }


}
