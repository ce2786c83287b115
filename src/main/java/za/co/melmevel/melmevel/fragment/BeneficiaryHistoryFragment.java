/*
 * Shows a beneficiary's payment history in a list, or a "no transactions" text when there is
 * nothing to show. onCreateView reads the transactional beneficiary from the shared model.
 * onViewCreated then resets both lists, turns the busy flag on and asks the gateway service for
 * that beneficiary's details. The reply arrives in the @Subscribe handler for
 * GetBeneficiaryDetailsEvent, whose payments fill the RecyclerView through a
 * BeneficiaryTransactionAdapter. A second handler appends GetAllBeneficiaryTransactionsEvent data
 * to a separate transactions list. Failures end in the activity's network-error handling, a toast,
 * or a dialog whose accept button finishes the host activity.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.BeneficiaryTransactionAdapter;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.BeneficiaryDetails;
import za.co.melmevel.melmevel.domain.Payment;
import za.co.melmevel.melmevel.domain.Transaction;
import za.co.melmevel.melmevel.service.event.GetAllBeneficiaryTransactionsEvent;
import za.co.melmevel.melmevel.service.event.GetBeneficiaryDetailsEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class BeneficiaryHistoryFragment extends BaseFragment {
    /**
     * Collects transactions from GetAllBeneficiaryTransactionsEvent. It is created in
     * onViewCreated, so that handler relies on onViewCreated having run first.
     */
    ArrayList<Transaction> transactions;
    @BindView(R.id.beneficiary_all_history_no_transactions)
    TextView noTransactionsTextView;
    @BindView(R.id.beneficiary_all_history_transactions)
    public RecyclerView transactionsRecyclerView;
    /**
     * Set in onCreateView and used as the request key in onViewCreated, so onCreateView must run
     * before onViewCreated, as the normal fragment lifecycle ensures.
     */
    private Beneficiary beneficiary;
    /**
     * Holds the payments from the latest details event. Each event replaces the whole list rather
     * than adding to it.
     */
    private ArrayList<Payment> payments;

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_beneficiaries_history_fragment, viewGroup, false);
        ButterKnife.bind(this, view);
        this.beneficiary = this.model.getTransactionalBeneficiary();
        return view;
    }

    @Subscribe
    public void onGetAllBeneficiaryTransactionsEvent(final GetAllBeneficiaryTransactionsEvent getAllBeneficiaryTransactionsEvent) {
        if (!getAllBeneficiaryTransactionsEvent.isError()) {
            // Appends rather than replaces, so a second event adds its items after the first. The
            // raw ArrayList cast assumes the event data holds Transaction items.
            this.transactions.addAll((ArrayList)getAllBeneficiaryTransactionsEvent.getData());
            // An empty result hides the RecyclerView and shows the no-transactions text. Nothing
            // in this class switches those views back.
            if (this.transactions.isEmpty()) {
                this.noTransactionsTextView.setVisibility(View.VISIBLE);
                this.transactionsRecyclerView.setVisibility(View.GONE);
            }
            else {
                this.transactionsRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
            }
        }
        else if (getAllBeneficiaryTransactionsEvent.getError().isNetworkError()) {
            this.getBaseActivity().handleNetworkError(getAllBeneficiaryTransactionsEvent);
        }
        else {
            Toast.makeText(this.getContext(), "Error occurred retrieving data", Toast.LENGTH_SHORT).show();
        }
        // The busy flag is cleared on every outcome, success or failure.
        this.setActivityFlag(false);
    }

    @Subscribe
    public void onGetBeneficaryEvent(final GetBeneficiaryDetailsEvent getBeneficiaryDetailsEvent) {
        // Cleared before branching, so every outcome below, including the dialogs, runs with the
        // busy state off.
        this.setActivityFlag(false);
        if (!getBeneficiaryDetailsEvent.isError()) {
            final BeneficiaryDetails beneficiaryDetails = (BeneficiaryDetails) getBeneficiaryDetailsEvent.getData();
            Log.d("BeneficiaryAllHistory", "onGetBeneficaryEvent: Beneficary " + beneficiaryDetails.getPayments());
            // Replaces the empty list that onViewCreated created with the payments from the
            // details.
            this.payments = beneficiaryDetails.getPayments();
            if (this.payments.isEmpty()) {
                this.noTransactionsTextView.setVisibility(View.VISIBLE);
                this.transactionsRecyclerView.setVisibility(View.GONE);
            }
            else {
                this.transactionsRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
                // The adapter receives the payments together with the currency taken from the same
                // details object.
                this.transactionsRecyclerView.setAdapter(new BeneficiaryTransactionAdapter(this.getContext(), this.payments, beneficiaryDetails.getCurrency()));
                this.transactionsRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        else if (getBeneficiaryDetailsEvent.getError().isNetworkError()) {
            // On a network failure, the dialog shows the network-unavailable message. Accept
            // finishes the host activity; dismiss and extra do nothing.
            final DialogBuilder builder = DialogBuilder.create(this.getContext());
            builder.setMessage(this.getResources().getString(R.string.error_network_unavailable));
            builder.setAcceptText(this.getResources().getString(R.string.dismiss_app));
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {
                }
                
                @Override
                public void onAccept() {
                    BeneficiaryHistoryFragment.this.getBaseActivity().finish();
                }
                
                @Override
                public void onExtra() {
                }
            });
            builder.show();
        }
        else {
            // Any other error shows the generic error string, with the same finish-on-accept
            // behaviour.
            Log.d("BeneficiaryAllHistory", "onGetBeneficaryEvent: errror other thank network ");
            final DialogBuilder builder = DialogBuilder.create(this.getContext());
            builder.setMessage(this.getResources().getString(R.string.error));
            builder.setAcceptText(this.getResources().getString(R.string.dismiss_app));
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {
                }
                
                @Override
                public void onAccept() {
                    BeneficiaryHistoryFragment.this.getBaseActivity().finish();
                }
                
                @Override
                public void onExtra() {
                }
            });
            builder.show();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.getBaseActivity().setToolbarTitle(this.getResources().getString(R.string.transaction_history));
        // The busy flag goes on before the request; onGetBeneficaryEvent turns it off again.
        this.setActivityFlag(true);
        // Both lists are created here, after the view exists, so the event handlers always have
        // lists to work with.
        this.transactions = new ArrayList<>();
        this.payments = new ArrayList<>();
        // The reply comes back as a GetBeneficiaryDetailsEvent and is handled by
        // onGetBeneficaryEvent.
        this.gwService.getBeneficiary(this.beneficiary);
        this.setActivityFlag(true);
    }
}
