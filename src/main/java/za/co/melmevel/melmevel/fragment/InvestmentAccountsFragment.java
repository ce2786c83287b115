/*
 * Lists a strategic partner's beneficiaries from the shared model. The user can open one for
 * payment, manage it in a sheet, delete it after confirming, or add one through
 * StrategicPartnerAccountsFragment. onCreateView reads the array from the model and onViewCreated
 * puts it in the adapter. After a successful delete, gwService is asked for a fresh list, and
 * getStrategicPartnersBeneficiariesHandler replaces the array and sets a new adapter over it.
 * Errors from either event show the activity's network error or a message dialog. Back press goes
 * to PaymentMenuActivity instead of popping this screen.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.StrategicPartnerPaymentDetailsActivity;
import za.co.melmevel.melmevel.activity.PaymentMenuActivity;
import za.co.melmevel.melmevel.adapter.StrategicPartnerBeneficiaryAdapter;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.StrategicPartnersGetBeneficiariesEvent;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.DeleteBeneficiaryEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class InvestmentAccountsFragment extends BaseFragment implements StrategicPartnerBeneficiaryAdapter.ItemClickListener, StrategicPartnerBeneficiaryAdapter.BeneficiaryActionListener {

    ConfirmDialogFragment deleteConfirmDialog;
    Wallet wallet;
    private RecyclerView.Adapter beneficiaryAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * onItemClick looks beneficiaries up by position. The array must stay the one the current
     * adapter shows, which is why the list handler replaces the array and the adapter together.
     */
    private Beneficiary[] beneficiaries;
    /**
     * Holds the last DialogBuilder dialog shown. The delete listener dismisses through this field,
     * so it is assigned from builder.show() before any button can be pressed.
     */
    private Dialog dialog;

    @BindView(R.id.btnAddbeneficiary)
    Button btnAddBeneficiary;

    @BindView(R.id.recycler_investment_accounts)
    RecyclerView recycler_investments;

    @BindView(R.id.txtListViewLabel)
    TextView txtListViewLabel;

    @BindView(R.id.txtInvestDescription)
    TextView txtNoInvestDescription;

    private void buildDeleteConfirmation() {
        deleteConfirmDialog = new ConfirmDialogFragment();
        deleteConfirmDialog.setTitleResId(R.string.beneficiary_list_delete);
        deleteConfirmDialog.setMessageResId(R.string.beneficiary_delete_confirmation);
        deleteConfirmDialog.setPositiveResId(R.string.proceed);
        deleteConfirmDialog.setNegativeResId(R.string.cancel);

    }

    @Override
    public void onItemClick(int position) {
        // The adapter position indexes straight into beneficiaries, so item order in the list must
        // match array order.
        Beneficiary beneficiary = beneficiaries[position];
        Intent intent = new Intent(getContext(),StrategicPartnerPaymentDetailsActivity.class);
        // The receiving activity must read the beneficiary under the same "clickedBeneficiary"
        // key.
        intent.putExtra("clickedBeneficiary",beneficiaries[position]);
        startActivity(intent);
    }

    @OnClick(R.id.btnAddbeneficiary)
    public void addBeneficiary() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // The add-partner fragment replaces whatever is in midSectionFrame. addToBackStack(null)
        // lets back return to this list.
        fragmentTransaction.replace(R.id.midSectionFrame, new StrategicPartnerAccountsFragment());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    @Subscribe
    public void deleteStrategicPartnerBeneficiaryHandler(DeleteBeneficiaryEvent event) {
        // The busy flag set in onDeleteClick is cleared first, because both outcomes end that
        // request.
        setActivityFlag(false);
        if (!event.isError()) {
            // On success the list for the current partner is fetched again. The reply comes back
            // as StrategicPartnersGetBeneficiariesEvent, which redraws the list.
            gwService.getStrategicPartnerBeneficiaries(model.getStrategicPartnersResult().getId());
        } else {
            // Network failures use the activity's shared handling. Any other failure gets a fixed
            // delete-error message.
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setMessage(R.string.error_beneficiary_delete);
                builder.setAcceptText(R.string.ok);
                dialog = builder.show();
            }
        }
    }

    @Override
    public void onManageClick(Beneficiary beneficiary) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_beneficiary", beneficiary);
        bundle.putSerializable("beneficiary_wallet", wallet);
        // The beneficiary is stored on the shared model as the transactional beneficiary before
        // the sheet opens, while the sheet itself gets the wallet and beneficiary directly.
        model.setTransactionalBeneficiary(beneficiary);

        BeneficiaryManagementSheet.newInstance(false, wallet, beneficiary).show(getFragmentManager(), "manager sheet");
    }

    @Subscribe
    public void getStrategicPartnersBeneficiariesHandler(StrategicPartnersGetBeneficiariesEvent event) {
        if (!event.isError()) {

            // The event data is cast to Beneficiary[]. Any other payload type throws
            // ClassCastException here.
            beneficiaries = (Beneficiary[]) event.getData();
            // A new adapter over the new array replaces the one set in onViewCreated, so
            // onItemClick and the visible rows stay in step.
            StrategicPartnerBeneficiaryAdapter beneficiaryAdapter = new StrategicPartnerBeneficiaryAdapter(getContext(), beneficiaries, this, this, false);
            recycler_investments.setAdapter(beneficiaryAdapter);
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                // For non-network errors the message text comes from the activity, built from the
                // event.
                String message = getBaseActivity().getErrorMessage(event);

                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setTitle(R.string.error_occurred);
                builder.setMessage(message);
                builder.setAcceptText(R.string.ok);
                // All three callbacks are empty, so closing the dialog only dismisses it and the
                // old list stays.
                builder.setListener(new DialogBuilder.ButtonListener() {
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
                builder.show();
            }
        }
    }

    @Override
    public void onDeleteClick(Beneficiary beneficiary) {


        // Asks for confirmation before deleting. Nothing is sent unless the user accepts.
        DialogBuilder builder = DialogBuilder.create(getContext());
        builder.setTitle(getResources().getString(R.string.beneficiary_list_delete));
        builder.setMessage(getResources().getString(R.string.beneficiary_delete_confirmation));
        builder.setAcceptText(getResources().getString(R.string.proceed));
        builder.setDismissText(getResources().getString(R.string.cancel));
        builder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onDismiss() {

                dialog.dismiss();
            }

            @Override
            public void onAccept() {
                // The busy flag stays on until deleteStrategicPartnerBeneficiaryHandler receives
                // the result.
                setActivityFlag(true);
                gwService.deleteBeneficiary(beneficiary);
                dialog.dismiss();
            }

            @Override
            public void onExtra() {

            }
        });
        // dialog is set here, and the listener above reads it when a button is pressed.
        dialog = builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back press always starts PaymentMenuActivity instead of popping. The callback is
        // registered with this fragment as lifecycle owner, so it only acts while the fragment is
        // at least started and is removed when the fragment is destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(getContext(), PaymentMenuActivity.class);
                startActivity(intent);
            }
        };

        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_list_investment_accounts, container, false);
        ButterKnife.bind(this, view);

        // The array is read here, before onViewCreated builds the first adapter over it. It may
        // still be the model's earlier list until a refetch arrives.
        beneficiaries = model.getStrategicPartnersBeneficiaryList();
        wallet = model.getTransactionalWallet();
        if (model.getStrategicPartnersResult() != null) {
            // The button label is the product name formatted into "Add %s", for example "Add
            // Savings" for product name "Savings". With no partner result the layout's own texts
            // stay.
            btnAddBeneficiary.setText(String.format("Add %s", model.getStrategicPartnersResult().getProduct_name()));
            txtNoInvestDescription.setText(model.getStrategicPartnersResult().getDescription());
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setHasFixedSize tells the RecyclerView that adapter changes do not change its own size,
        // so it can skip a full layout pass on updates.
        recycler_investments.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(view.getContext());
        beneficiaryAdapter = new StrategicPartnerBeneficiaryAdapter(getContext(), beneficiaries, this, this, false);
        recycler_investments.setLayoutManager(layoutManager);
        recycler_investments.setAdapter(beneficiaryAdapter);

        buildDeleteConfirmation();
    }
}
