/*
 * Shows a list of currency codes for a strategic-partner beneficiary and turns a tapped row into a
 * beneficiary-creation request to the gateway service. The reply comes back as an EventBus event.
 * On success it offers a dialog: Done returns to the dashboard, and Pay now fetches the new
 * beneficiary by id. That second reply opens the payment details screen. Each request sets the
 * activity flag and its reply handler clears it. The currencies and details travel in the fragment
 * arguments and are read back in onCreateView, so the fields hold the bundle's values once the
 * view exists.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.StrategicPartnerPaymentDetailsActivity;
import za.co.melmevel.melmevel.activity.ActStrategicPartnerAddBeneficiaryDetails;
import za.co.melmevel.melmevel.activity.DashboardActivity;
import za.co.melmevel.melmevel.adapter.BeneficiaryAdapter;
import za.co.melmevel.melmevel.domain.BeneficiaryDetails;
import za.co.melmevel.melmevel.domain.StrategicPartnersBeneficiaryDetails;
import za.co.melmevel.melmevel.domain.StrategicPartnersBeneficiaryEvent;
import za.co.melmevel.melmevel.domain.StrategicPartnersBeneficiaryResult;
import za.co.melmevel.melmevel.domain.StrategicPartnersPlansResult;
import za.co.melmevel.melmevel.service.event.GetBeneficiaryDetailsEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class GlacierCurrenciesFragment extends BaseFragment implements BeneficiaryAdapter.OnBeneficiaryClickListener {

    /**
     * Bound by ButterKnife.bind in onCreateView; it is null before the view is inflated.
     */
    @BindView(R.id.recyclerGlacierDeposits)
    RecyclerView recyclerGlacierDeposits;

    /**
     * Row position in the adapter indexes straight into this array, so the two must hold the same
     * order.
     */
    String[] currencies;
    /**
     * Shared request object: onBeneficiaryClicked writes the chosen currency into it and sends it.
     * A later tap overwrites the earlier currency on the same object.
     */
    StrategicPartnersBeneficiaryDetails beneficiaryDetails;

    /**
     * The framework recreates the fragment through this constructor after a rotation or a process
     * restore; onCreateView then reads the currencies and details from the arguments.
     */
    public GlacierCurrenciesFragment() {
    }

    /**
     * Puts both values into the arguments bundle as well as the fields, so a recreated instance
     * can recover them in onCreateView.
     */
    public GlacierCurrenciesFragment(String[] currencies, StrategicPartnersBeneficiaryDetails beneficiaryDetails, StrategicPartnersPlansResult plansResult) {
        this.currencies = currencies;
        this.beneficiaryDetails = beneficiaryDetails;
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreateView.
        args.putStringArray("currencies", currencies);
        args.putSerializable("beneficiaryDetails", beneficiaryDetails);
        setArguments(args);
    }

    /**
     * Host activity, assigned in onCreateView; its Next button is hidden there.
     */
    ActStrategicPartnerAddBeneficiaryDetails depositActivity;

    @Override
    public void onBeneficiaryClicked(int position) {
        // Example: with currencies {"USD","EUR"}, tapping row 1 sets the currency to "EUR" before
        // the request is sent.
        beneficiaryDetails.setCcy(currencies[position]);

        // The flag stays set until createStrategicBeneficiaryHandler clears it.
        setActivityFlag(true);
        gwService.createStrategicPartnerBeneficiary(beneficiaryDetails);
    }

    /**
     * Receives the reply to createStrategicPartnerBeneficiary. The flag is cleared first, so both
     * the success and error paths end the busy state.
     */
    @Subscribe
    public void createStrategicBeneficiaryHandler(final StrategicPartnersBeneficiaryEvent event) {
        setActivityFlag(false);

        if (!event.isError()) {
            // Kept final so the Pay now listener can read the beneficiary id after the dialog is
            // shown.
            final StrategicPartnersBeneficiaryResult result = (StrategicPartnersBeneficiaryResult) event.getData();

            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setMessage(getString(R.string.added_investment_account));
            dialogBuilder.setAcceptText(getResources().getString(R.string.pay_now));
            dialogBuilder.setDismissText(getString(R.string.done));

            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {
                    startActivity(new Intent(getContext(), DashboardActivity.class));

                }

                @Override
                public void onAccept() {
                    // Set again for the fetch; getStrategicBeneficiaryHandler clears it.
                    setActivityFlag(true);
                    gwService.getStrategicPartnerBeneficiary(result.getBeneficiaryId());
                }

                @Override
                public void onExtra() {

                }
            });
            dialogBuilder.show();

        } else {
            // Network errors go to the activity's own handler. Other errors show the activity's
            // message in a dialog whose OK button does nothing more.
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                String errorMessage = getBaseActivity().getErrorMessage(event);

                DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
                dialogBuilder.setTitle(R.string.error_occurred);
                dialogBuilder.setMessage(errorMessage);
                dialogBuilder.setAcceptText(R.string.ok);
                dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onAccept() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });
                dialogBuilder.show();
            }
        }
    }
    /**
     * Receives the reply to the fetch started by Pay now, and on success forwards the details to
     * the payment screen.
     */
    @Subscribe
    public void getStrategicBeneficiaryHandler(final GetBeneficiaryDetailsEvent event) {
        setActivityFlag(false);

        if (!event.isError()) {
            // The event data is cast to BeneficiaryDetails, not to the strategic-partner type sent
            // earlier.
            BeneficiaryDetails beneficiaryDetails = (BeneficiaryDetails) event.getData();
            Intent intent = new Intent(getContext(), StrategicPartnerPaymentDetailsActivity.class);
            // StrategicPartnerPaymentDetailsActivity is handed the details under this key.
            intent.putExtra("clickedBeneficiaryDetails", beneficiaryDetails);
            startActivity(intent);


        } else {
            // Same error split as the creation handler: network errors go to the activity, and
            // other errors show a message dialog.
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                String errorMessage = getBaseActivity().getErrorMessage(event);

                DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
                dialogBuilder.setTitle(R.string.error_occurred);
                dialogBuilder.setMessage(errorMessage);
                dialogBuilder.setAcceptText(R.string.ok);
                dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onAccept() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });
                dialogBuilder.show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_glacier_currencies, container, false);
        ButterKnife.bind(this, view);

        getBaseActivity().setToolbarTitle(getString(R.string.deposits));
        // The cast requires the host to be an ActStrategicPartnerAddBeneficiaryDetails; any other host throws
        // ClassCastException. The Next button is hidden because tapping a row moves on directly.
        depositActivity = (ActStrategicPartnerAddBeneficiaryDetails) getActivity();
        depositActivity.btnNext.setVisibility(View.GONE);
        // Reading from the arguments here restores both fields when the fragment was built through
        // the empty constructor.
        currencies = getArguments().getStringArray("currencies");
        beneficiaryDetails = (StrategicPartnersBeneficiaryDetails) getArguments().getSerializable("beneficiaryDetails");

        // Clicks come back through this method reference with the row position.
        BeneficiaryAdapter adapter = new BeneficiaryAdapter(currencies, getContext(), this::onBeneficiaryClicked);
        // The currency array does not change after this point, so the list size stays fixed.
        recyclerGlacierDeposits.setHasFixedSize(true);
        recyclerGlacierDeposits.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerGlacierDeposits.setAdapter(adapter);

        return view;

    }
}
