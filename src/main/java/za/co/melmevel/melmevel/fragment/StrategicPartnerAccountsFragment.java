/*
 * Lists the plans of the strategic partner held in the model and opens the add-beneficiary screen
 * for a tapped plan. onCreateView binds the views and shows the busy flag. When the model has a
 * partner, it requests that partner's plans and shows the partner's description. The reply arrives
 * as a StrategicPartnersPlansEvent, whose handler keeps the plan array and builds the list adapter
 * from it. The callback registered in onCreate replaces the middle section on Back instead of
 * popping.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActNNNNN;
import za.co.melmevel.melmevel.activity.ActStrategicPartnerAddBeneficiaryDetails;
import za.co.melmevel.melmevel.adapter.StrategicPartnersAdapter;
import za.co.melmevel.melmevel.domain.StrategicPartnersPlansEvent;
import za.co.melmevel.melmevel.domain.StrategicPartnersPlansResult;

public class StrategicPartnerAccountsFragment extends BaseFragment implements StrategicPartnersAdapter.PartnerClickListener {

    @BindView(R.id.txtInvestDescription)
    TextView txtInvestHeaderDescription;
    @BindView(R.id.recyclerPartnerPlans)
    RecyclerView recyclerPartnerPlans;

    /**
     * The same array is given to the adapter, so list positions index into it directly; it stays
     * null until a successful reply arrives.
     */
    StrategicPartnersPlansResult[] partnerPlans;


    @Override
    public void onPartnerClicked(int position) {
        Intent intent = new Intent(getContext(), ActStrategicPartnerAddBeneficiaryDetails.class);

        // The tapped plan is handed to the next activity under the key clickedPartnerPlan.
        intent.putExtra("clickedPartnerPlan", partnerPlans[position]);

        startActivity(intent);
    }

    @Subscribe
    public void getStrategicPartnersPlansHandler(StrategicPartnersPlansEvent e) {

        // Cleared before the error check, so the busy indicator stops on both success and failure.
        setActivityFlag(false);

        if (!e.isError()) {

            StrategicPartnersPlansResult[] result = (StrategicPartnersPlansResult[]) e.getData();

            partnerPlans = result;

            // A null array on success installs no adapter, so the list stays empty and clicks
            // cannot occur.
            if (result != null) {
                StrategicPartnersAdapter adapter = new StrategicPartnersAdapter(result, getContext(), this);
                recyclerPartnerPlans.setHasFixedSize(true);
                recyclerPartnerPlans.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerPartnerPlans.setAdapter(adapter);
            }
        } else {
            // Network failures get their own message; any other error shows the generic
            // error_occurred text.
            if (e.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(e);
            } else {
                getBaseActivity().showError(e, R.string.error_occurred);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back does not return to the previous screen. It always replaces the middle section with
        // the partner screen's home fragment: the beneficiary list when ActNNNNN.hasBeneficiaries,
        // else the empty state.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                BaseFragment fragment;

                if (ActNNNNN.hasBeneficiaries)
                    fragment = new InvestmentAccountsFragment();
                else
                    fragment = new NoInvestmentAccountsFragment();

                // Uses the activity's fragment manager, because midSectionFrame belongs to the
                // activity rather than to this fragment.
                FragmentTransaction transactionB = getBaseActivity().getSupportFragmentManager().beginTransaction();
                transactionB.replace(
                        R.id.midSectionFrame,
                        fragment
                );
                transactionB.addToBackStack(null);
                transactionB.commit();
            }
        };
        // Activity associated with the fragment:
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_strategic_partner_accounts, container, false);

        ButterKnife.bind(this, v);

        setActivityFlag(true);

        // With no partner in the model, no plans are requested and no description is set, so the
        // handler never runs and the list stays empty.
        if (model.getStrategicPartnersResult() != null) {
            gwService.getStrategicPartnersPlans(model.getStrategicPartnersResult().getId());
            txtInvestHeaderDescription.setText(model.getStrategicPartnersResult().getDescription());
        }

        return v;
    }
}
