/*
 * Lists a user's beneficiaries and routes taps on them. onViewCreated asks gwService for the list.
 * The subscribed getBeneficiariesHandler stores the result in the model, filters and sorts it, and
 * either fills the RecyclerView or shows an empty state. Row actions arrive through adapter
 * callbacks: select opens a payment screen, edit opens a management sheet, and delete confirms
 * with a dialog before calling the service, whose result reaches deleteBeneficiaryHandler.
 * selectedBeneficiary and activeDialog are shared between the delete dialog and that handler, and
 * setActivityFlag is raised around each request and lowered when its event arrives.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActB;
import za.co.melmevel.melmevel.activity.ActDDD;
import za.co.melmevel.melmevel.activity.ActE;
import za.co.melmevel.melmevel.adapter.BeneficiaryListAdapter;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.BeneficiaryStatusComparator;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.DeleteBeneficiaryEvent;
import za.co.melmevel.melmevel.service.event.GetBeneficiariesEvent;

public class BeneficiaryListFragment extends BaseFragment implements MenuItem.OnMenuItemClickListener, BeneficiaryListAdapter.BeneficiaryActionListener {
    /**
     * The dialog most recently shown; the delete dialog's buttons and deleteBeneficiaryHandler
     * both dismiss through this field, and every new dialog overwrites it.
     */
    Dialog activeDialog;
    /**
     * The user's EFT reference code, or an empty string when the model has no user; set in
     * onViewCreated and passed to analytics and BankTransferSheet.
     */
    private String eftReference;
    /**
     * Taken from the model in onCreateView; onAddBeneficiaryClick reads its currency, so it must
     * be non-null before that runs.
     */
    Wallet wallet;
    @BindView(R.id.search_hidden_fields)
    LinearLayout beneficaryListLayout;
    /**
     * Set in onDeleteClicked; on success deleteBeneficiaryHandler removes this object from the
     * model, so it must still point at the deleted row when the event arrives.
     */
    public Beneficiary selectedBeneficiary;
    LinearLayout listLayout;
    @BindView(R.id.beneficiary_list_my_beneficiaries)
    public RecyclerView beneficiaryRecyclerView;
    @BindView(R.id.beneficiary_list_recently_paid_no_recents)
    public LinearLayout emptyLinearLayout;
    ConfirmDialogFragment confirmDialog;
    private Bundle typeBundle;
    private Intent intent;

    /**
     * Only sets resource ids for the title, message and buttons on a new ConfirmDialogFragment;
     * nothing is shown here.
     */
    private void setUpConfirmDialog() {
        this.confirmDialog = new ConfirmDialogFragment();
        this.confirmDialog.setTitleResId(R.string.beneficiary_list_delete);
        this.confirmDialog.setMessageResId(R.string.beneficiary_delete_confirmation);
        this.confirmDialog.setPositiveResId(R.string.proceed);
        this.confirmDialog.setNegativeResId(R.string.cancel);
    }

    /**
     * Starts ActB with the wallet and a nested Bundle under "beneficiary_type" whose "type" key
     * holds the given string, e.g. "liberty" from onMenuItemClick.
     */
    public void openBeneficiaryAdd(String type) {
        this.typeBundle = new Bundle();
        this.typeBundle.putString("type", type);
        this.intent = new Intent(getActivity(), ActB.class);
        this.intent.putExtra("EXTRA_WALLET", this.wallet);
        this.intent.putExtra("beneficiary_type", this.typeBundle);
        startActivity(this.intent);
    }

    /**
     * The model's transactional beneficiary is set before any branch, even when no screen opens.
     */
    public void onBeneficiarySelected(Beneficiary beneficiary) {
        this.model.setTransactionalBeneficiary(beneficiary);
        // A PENDING status only shows an information dialog whose listener methods are empty.
        if (beneficiary.getStatus().equals("PENDING")) {
            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setTitle(R.string.beneficiary_processing);
            builder.setMessage(R.string.beneficiary_add_processing);
            builder.setAcceptText(R.string.ok_non_capped);
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onExtra() {
                }

                @Override
                public void onAccept() {
                }

                @Override
                public void onDismiss() {
                }
            });
            this.activeDialog = builder.show();
        } else if (!this.model.getBeneficiaries().isEmpty()) {
            // The type is compared with a string resource, so it must equal that text exactly. A
            // match goes to ActDDD with its allocation type, and all other types go to ActE in
            // pay-only mode.
            if (beneficiary.getType().equals(getString(R.string.liberty_invest))) {
                Intent intent = new Intent(getActivity(), ActDDD.class);
                intent.putExtra("allocation_type", beneficiary.getMeta().getAllocation_type());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), ActE.class);
                intent.putExtra("pay_only", true);
                startActivity(intent);
            }
        }
    }

    /**
     * The empty-state create button runs the same flow as the main add button.
     */
    @OnClick(R.id.createBeneficiaryEmptyState)
    public void addEmptyStateBeneficary() {
        onAddBeneficiaryClick();
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, so one must exist.
     */
    public BeneficiaryListFragment() {
        new ArrayList<>();
    }

    @Subscribe
    public void deleteBeneficiaryHandler(DeleteBeneficiaryEvent deleteBeneficiaryEvent) {
        // Lowered first so the busy state ends on every outcome of the delete call.
        setActivityFlag(false);
        if (!deleteBeneficiaryEvent.isError()) {
            // Removal targets selectedBeneficiary, not a beneficiary carried by the event. The
            // adapter holds its own filtered, sorted list, so it is refreshed as a whole.
            this.model.getBeneficiaries().remove(this.selectedBeneficiary);
            this.beneficiaryRecyclerView.getAdapter().notifyDataSetChanged();
            // Requests a fresh list from gwService; getBeneficiariesHandler is the method here
            // that receives GetBeneficiariesEvent and builds a new adapter from it.
            this.gwService.getBeneficiaries();
            this.activeDialog.dismiss();
            Toast.makeText(getContext(), "Tester", Toast.LENGTH_LONG).show();
            return;
        }
        // Network failures go to the activity's shared network error display; any other failure
        // shows a generic delete error dialog.
        if (deleteBeneficiaryEvent.getError().isNetworkError()) {
            getBaseActivity().showNetworkError(deleteBeneficiaryEvent);
            return;
        }
        DialogBuilder builder = DialogBuilder.create(getContext());
        builder.setMessage(R.string.error_beneficiary_delete);
        builder.setAcceptText(R.string.ok);
        this.activeDialog = builder.show();
    }

    @Override
    public void onEditClicked(Beneficiary beneficiary) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_beneficiary", beneficiary);
        bundle.putSerializable("beneficiary_wallet", wallet);
        // The transactional beneficiary is set before the sheet opens, as in
        // onBeneficiarySelected.
        this.model.setTransactionalBeneficiary(beneficiary);
        BeneficiaryManagementSheet.newInstance(false, wallet, beneficiary).show(getFragmentManager(), "manager sheet");
    }

    @Subscribe
    public void getBeneficiariesHandler(GetBeneficiariesEvent getBeneficiariesEvent) {
        if (!getBeneficiariesEvent.isError()) {
            // The event data is cast to a raw List and stored in the model as is; the loop below
            // reads its elements as Beneficiary, so any other element type throws
            // ClassCastException there.
            List list = (List) getBeneficiariesEvent.getData();
            this.model.setBeneficiaries(list);
            // A null or empty result shows the empty state.
            if (this.model.getBeneficiaries() == null || this.model.getBeneficiaries().isEmpty()) {
                this.beneficaryListLayout.setVisibility(View.GONE);
                this.emptyLinearLayout.setVisibility(View.VISIBLE);
            } else {
                this.emptyLinearLayout.setVisibility(View.GONE);
                this.beneficaryListLayout.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are set on every successful result, so each
                // refresh replaces the previous adapter.
                this.beneficiaryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                ArrayList filteredBeneficiaries = new ArrayList();
                // IOM-backed and partner beneficiaries are left out of this list
                for (Beneficiary beneficiary : this.model.getBeneficiaries()) {
                    // Example: of three beneficiaries with backend "IOM", type "PARTNER" and
                    // neither, only the third is listed. If every entry is filtered out, the list
                    // layout still shows with an empty adapter and the empty state stays hidden.
                    if (!beneficiary.getBackend().equals("IOM") && !beneficiary.getType().equals("PARTNER")) {
                        filteredBeneficiaries.add(beneficiary);
                    }
                }
                BeneficiaryListAdapter adapter = new BeneficiaryListAdapter(filteredBeneficiaries, this, getContext(), true);
                this.beneficiaryRecyclerView.setAdapter(adapter);
                // Sorting with BeneficiaryStatusComparator and then reversing leaves the
                // comparator's order descending; both calls change filteredBeneficiaries in place
                // after it was handed to the adapter.
                Collections.sort(filteredBeneficiaries, new BeneficiaryStatusComparator());
                Collections.reverse(filteredBeneficiaries);
            }
        } else if (getBeneficiariesEvent.getError().isNetworkError()) {
            getBaseActivity().showNetworkError(getBeneficiariesEvent);
        } else {
            // Any non-network failure falls back to the empty state.
            Log.e("BeneficiaryListFragment", "Failed to get user beneficiary list");
            this.beneficaryListLayout.setVisibility(View.GONE);
            this.emptyLinearLayout.setVisibility(View.VISIBLE);
        }
        // Runs on every branch, so the busy state raised in onViewCreated ends whether the call
        // succeeded or failed.
        setActivityFlag(false);
    }

    @Override
    public void onDeleteClicked(final Beneficiary beneficiary) {
        // Stored so deleteBeneficiaryHandler knows which object to remove; the service call below
        // uses the same captured beneficiary.
        this.selectedBeneficiary = beneficiary;
        DialogBuilder builder = DialogBuilder.create(getContext());
        builder.setTitle(getResources().getString(R.string.beneficiary_list_delete));
        builder.setMessage(getResources().getString(R.string.beneficiary_delete_confirmation));
        builder.setAcceptText(getResources().getString(R.string.proceed));
        builder.setDismissText(getResources().getString(R.string.cancel));
        builder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onDismiss() {
                // Cancel only closes the dialog; nothing is deleted and selectedBeneficiary keeps
                // its value.
                BeneficiaryListFragment.this.activeDialog.dismiss();
            }

            @Override
            public void onAccept() {
                // The request is sent before the busy flag is raised and the dialog closed; its
                // result arrives later as a DeleteBeneficiaryEvent.
                BeneficiaryListFragment.this.gwService.deleteBeneficiary(beneficiary);
                BeneficiaryListFragment.this.setActivityFlag(true);
                BeneficiaryListFragment.this.activeDialog.dismiss();
            }

            @Override
            public void onExtra() {
            }
        });
        this.activeDialog = builder.show();
    }

    @Override
    public void onBeneficiaryClicked(Beneficiary beneficiary) {
        onBeneficiarySelected(beneficiary);
    }

    @OnClick(R.id.beneficiary_add_beneficiary)
    public void onAddBeneficiaryClick() {
        Log.d("BeneficiaryListFragment", "iEventTag: jdoe itagging " + getString(R.string.tagging_widget_interaction_international_beneficiary_create_beneficiary_event) + " walletId: TESTING_UUID");
        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event), getString(R.string.tagging_widget_name_international_beneficiary_create_event), getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_international_beneficiary_create_beneficiary_event), getString(R.string.tagging_wallet_widget_name), this.eftReference));
        if (!this.wallet.getCurrency().equals("USD")) {
            BankTransferSheet.newInstance(false, this.wallet, this.eftReference).show(getFragmentManager(), "bottomSheet");
        } else {
            BankTransferSheet.newInstance(true, this.wallet, this.eftReference).show(getFragmentManager(), "bottomSheet");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflates the chat menu; its chat item is handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.chat_message_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_beneficiaries_list_fragment, viewGroup, false);
        ButterKnife.bind(this, view);
        this.wallet = this.model.getTransactionalWallet();
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        String type;
        int itemId = menuItem.getItemId();
        if (itemId != R.id.beneficiary_add_international) {
            if (itemId != R.id.beneficiary_add_liberty) {
                if (itemId != R.id.beneficiary_add_web_trader) {
                    return false;
                }
                type = "web_trader";
            } else {
                type = "liberty";
            }
        } else {
            type = "bankcc";
        }
        openBeneficiaryAdd(type);
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.chat_menu_item) {
            return false;
        }
        Intercom.client().displayMessenger();
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().setToolbarTitle(getString(R.string.beneficiaries));
        // listLayout has no @BindView and may be null; it is shown again only when it is GONE.
        if (this.listLayout != null && this.listLayout.getVisibility() == View.GONE) {
            this.listLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        HashMap<String, String> mapOfOne;
        super.onViewCreated(view, bundle);
        getBaseActivity().setToolbarTitle(getString(R.string.beneficiaries_bank_transfer_title));
        setActivityFlag(true);
        this.gwService.getBeneficiaries();
        setUpConfirmDialog();
        // With no user in the model the reference becomes an empty string, so analytics and
        // BankTransferSheet still receive a non-null value.
        if (this.model.getUser() != null) {
            this.eftReference = this.model.getUser().getEftReferenceCode();
        } else {
            this.eftReference = "";
        }
        mapOfOne = AnalyticsTracker.mapOfOne(getString(R.string.tagging_wallet_widget_name), this.eftReference);
        Log.d("BeneficiaryListFragment", "onResume: jdoe itagging " + getString(R.string.tagging_international_transfer_screen) + " walletId: TESTING_UUID");
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_international_transfer_screen), mapOfOne);
    }
}
