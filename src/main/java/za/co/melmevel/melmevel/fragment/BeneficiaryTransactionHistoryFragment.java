/*
 * Shows the payment history of one beneficiary. onCreateView inflates the layout, reads the
 * beneficiary passed in the arguments and binds the view fields. onViewCreated then prepares the
 * list, turns the activity flag on, titles the header with the beneficiary's name and asks
 * gwService for the details. The answer arrives later as a GetBeneficiaryDetailsEvent on the
 * EventBus subscriber, which fills the list or reports the error and then turns the flag off
 * again.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.BeneficiaryTransactionHistoryAdapter;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.BeneficiaryDetails;
import za.co.melmevel.melmevel.service.event.GetBeneficiaryDetailsEvent;

public class BeneficiaryTransactionHistoryFragment extends BaseFragment {
    @BindView(R.id.beneficiary_transaction_list)
    RecyclerView beneficiaryTransactionRecyclerView;
    @BindView(R.id.beneficiary_history_no_transactions)
    TextView noTransactionsTextView;
    Beneficiary beneficiary;
    BeneficiaryDetails beneficiaryDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_beneficiary_transaction_history, container, false);
        // The beneficiary must be read here, before onViewCreated uses its name and passes it to
        // the request. If "extra_beneficiary" is missing, the field stays null and the getName
        // call in onViewCreated throws.
        this.beneficiary = (Beneficiary) this.getArguments().getSerializable("extra_beneficiary");
        // Binding after inflation fills both @BindView fields, which onViewCreated and the event
        // handler both use.
        ButterKnife.bind(this, view);
        return view;
    }

    @org.greenrobot.eventbus.Subscribe
    public void onGetBeneficiaryDetailsEvent(GetBeneficiaryDetailsEvent event) {
        // The first successful response with payments creates an adapter, and later successes
        // replace it with one holding the new details. An empty payment list shows the empty text and
        // sets no adapter, so a later non-empty response can still create one.
        if (!event.isError()) {
            this.beneficiaryDetails = (BeneficiaryDetails) event.getData();
            if (this.beneficiaryTransactionRecyclerView.getAdapter() != null) {
                this.beneficiaryTransactionRecyclerView.setAdapter(new BeneficiaryTransactionHistoryAdapter(this.beneficiaryDetails));
            } else if (this.beneficiaryDetails.getPayments().isEmpty()) {
                this.noTransactionsTextView.setVisibility(View.VISIBLE);
            } else {
                this.noTransactionsTextView.setVisibility(View.GONE);
                this.beneficiaryTransactionRecyclerView.setAdapter(new BeneficiaryTransactionHistoryAdapter(this.beneficiaryDetails));
            }
        } else if (event.getError().isNetworkError()) {
            this.getBaseActivity().handleNetworkError(event);
        } else {
            Toast.makeText(this.getActivity(), "Error retrieving beneficiary details", Toast.LENGTH_LONG).show();
        }

        // Runs on every branch, so the flag that onViewCreated set to true before the request is
        // always cleared once a response arrives.
        this.setActivityFlag(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager is set before the request goes out, so an adapter set later by the
        // event handler can lay out its rows straight away.
        this.beneficiaryTransactionRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        this.setActivityFlag(true);
        this.getBaseActivity().setHeaderTitle(this.beneficiary.getName());
        this.gwService.getBeneficiary(this.beneficiary);
    }
}
