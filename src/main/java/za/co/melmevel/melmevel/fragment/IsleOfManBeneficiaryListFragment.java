/*
 * Loads the user's beneficiaries, keeps only those whose backend is "IOM", and shows them in a
 * RecyclerView, or shows an empty state when none are left. onCreateView binds the views and reads
 * the wallet from the model, and onViewCreated requests the list and shows the progress bar. The
 * reply arrives as a GetBeneficiariesEvent in getBeneficiariesHandler, which hides the bar and
 * builds a new adapter. A delete starts in onDeleteClicked, which stores selectedBeneficiary and
 * asks for confirmation; the DeleteBeneficiaryEvent handler then removes that entry from the model
 * and fetches the list again.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActB;
import za.co.melmevel.melmevel.activity.ActE;
import za.co.melmevel.melmevel.adapter.BeneficiaryListAdapter;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.DeleteBeneficiaryEvent;
import za.co.melmevel.melmevel.service.event.GetBeneficiariesEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class IsleOfManBeneficiaryListFragment extends BaseFragment implements BeneficiaryListAdapter.BeneficiaryActionListener, MenuItem.OnMenuItemClickListener {
    /**
     * Transactional wallet read from the model in onCreateView; it is passed to the transfer
     * screen, the add sheet and the edit sheet, so it is null until the view has been created.
     */
    Wallet wallet;
    /**
     * These are the views that are bound from the layout file.
     */
    @BindView(R.id.beneficiary_list_my_beneficiaries)
    public RecyclerView beneficiaryRecyclerView;
    @BindView(R.id.loading_progress)
    ProgressBar progressBar;
    @BindView(R.id.beneficiary_list_recently_paid_no_recents)
    public LinearLayout emptyLinearLayout;
    @BindView(R.id.search_hidden_fields)
    LinearLayout beneficaryListLayout;
    /**
     * Set in onDeleteClicked; deleteBeneficiaryHandler removes this object from the model's list,
     * so it must still hold the same beneficiary when the delete result arrives.
     */
    public Beneficiary selectedBeneficiary;
    /**
     * Most recent dialog shown here; the delete confirmation's buttons dismiss whatever this holds
     * at the moment they are tapped.
     */
    Dialog dialog;

    ConfirmDialogFragment deleteDialog;
    /**
     * Replaces deleteDialog with a new ConfirmDialogFragment carrying the delete title, the
     * confirmation message and the proceed and cancel strings; it only sets resource ids and shows
     * nothing.
     */
    private void createDeleteDialog() {
        deleteDialog = new ConfirmDialogFragment();
        deleteDialog.setTitleResId(R.string.beneficiary_list_delete);
        deleteDialog.setMessageResId(R.string.beneficiary_delete_confirmation);
        deleteDialog.setPositiveResId(R.string.proceed);
        deleteDialog.setNegativeResId(R.string.cancel);
    }

    /**
     * Starts ActB for the current wallet, with the key stored as "type" inside a nested Bundle
     * sent as "extra_bundle" and "isle_of_man" always true; onMenuItemClick passes the key
     * "jersey".
     */
    public void openTransferScreen(String key) {
        Bundle bundle = new Bundle();
        bundle.putString("type", key);
        Intent intent = new Intent(getActivity(), ActB.class);
        intent.putExtra("EXTRA_WALLET", wallet);
        intent.putExtra("extra_bundle", bundle);
        intent.putExtra("isle_of_man", true);
        startActivity(intent);
    }

    @OnClick(R.id.createBeneficiaryEmptyState)
    public void addEmptyStateBeneficary() {
        // The empty-state button opens the same sheet as the beneficiary_add_iom button.
        addIOMBeneficiary();
    }

    @OnClick(R.id.beneficiary_add_iom)
    public void addIOMBeneficiary() {
        // Shows IomSheet for the current wallet under the tag "iomsheetFragment".
        IomSheet.newInstance(wallet).show(getFragmentManager(), "iomsheetFragment");
    }

    /**
     * This gets called when the result of deleteBeneficiary(Beneficiary beneficiary) has returned
     *
     * @param event wraps the returned data
     */
    @Subscribe
    public void deleteBeneficiaryHandler(DeleteBeneficiaryEvent event) {
        // Hidden on both paths, because onAccept showed it when the delete request was sent.
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            // The adapter holds its own filtered list, so it is refreshed as a whole.
            model.getBeneficiaries().remove(selectedBeneficiary);
            beneficiaryRecyclerView.getAdapter().notifyDataSetChanged();
            // Refetches so that getBeneficiariesHandler rebuilds the filtered adapter from the
            // server's list.
            gwService.getBeneficiaries();
            setActivityFlag(true);
        } else {
            // Network errors go to the activity's shared handler; any other error shows a
            // one-button message, and nothing is removed from the model.
            if (event.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(event);
            } else {
                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setMessage(R.string.error_beneficiary_delete);
                builder.setAcceptText(R.string.ok);
                dialog = builder.show();
            }
        }
    }

    @Override
    public void onEditClicked(Beneficiary beneficiary) {
        // The beneficiary is stored as the model's transactional one before
        // BeneficiaryManagementSheet opens with false, the wallet and the beneficiary.
        model.setTransactionalBeneficiary(beneficiary);
        BeneficiaryManagementSheet.newInstance(false, wallet, beneficiary).show(getFragmentManager(), "manager sheet");
    }

    /**
     * This gets called when the result of getBeneficiaries() has returned
     *
     * @param event wraps the returned data
     */
    @Subscribe
    public void getBeneficiariesHandler(GetBeneficiariesEvent event) {
        progressBar.setVisibility(View.GONE);
        // A non-network error is shown as the empty state, the same as an empty list.
        if (event.isError()) {
            if (event.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(event);
            } else {
                    beneficaryListLayout.setVisibility(View.GONE);
                    emptyLinearLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // the event contains a list of beneficiaries
            model.setBeneficiaries((List<Beneficiary>) event.getData());

            // check if the beneficiaries are empty
            if (model.getBeneficiaries() != null && !model.getBeneficiaries().isEmpty()) {
                // there are beneficiaries; keep only the IOM backend ones
                beneficiaryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // The model keeps the full unfiltered list and the adapter gets a separate
                // filtered copy, so later edits to the model list do not reach the adapter.
                List<Beneficiary> beneficiaries = model.getBeneficiaries();
                List<Beneficiary> finalList = new ArrayList<>();
                // Keeps a beneficiary only if its backend is "IOM" and its type is "JERSEY", "IOM"
                // or "NORMAL", in the original order; for example, type "IOM" with backend "SA" is
                // dropped, and type "JERSEY" with backend "IOM" is kept.
                for (Beneficiary beneficiary : beneficiaries) {
                    if(beneficiary.getType().equals("JERSEY") && beneficiary.getBackend().equals("IOM")){
                        finalList.add(beneficiary);
                    }else if(beneficiary.getType().equals("IOM") && beneficiary.getBackend().equals("IOM")){
                        finalList.add(beneficiary);
                    }else if(beneficiary.getType().equals("NORMAL") && beneficiary.getBackend().equals("IOM")){
                        finalList.add(beneficiary);
                    }
                }

                // show the list, or the empty state if nothing is left
                if(!finalList.isEmpty()){
                    emptyLinearLayout.setVisibility(View.GONE);
                    beneficaryListLayout.setVisibility(View.VISIBLE);
                }else{
                    beneficaryListLayout.setVisibility(View.GONE);
                    emptyLinearLayout.setVisibility(View.VISIBLE);
                }

                // Every successful fetch, including the refetch after a delete, replaces the
                // adapter with a new one over finalList, even when finalList is empty.
                BeneficiaryListAdapter adapter = new BeneficiaryListAdapter(finalList, this, getContext(), true);
                beneficiaryRecyclerView.setAdapter(adapter);
            } else {
                // no beneficiaries, show the empty state
                beneficaryListLayout.setVisibility(View.GONE);
                emptyLinearLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDeleteClicked(final Beneficiary beneficiary) {
        // Saved before the dialog opens so that deleteBeneficiaryHandler knows which entry to
        // remove once the result comes back.
        selectedBeneficiary = beneficiary;
        // Use the on click handler to call out a delete dialog
        final DialogBuilder builder = DialogBuilder.create(getContext());
        builder.setTitle(getResources().getString(R.string.beneficiary_list_delete));
        builder.setMessage(getResources().getString(R.string.beneficiary_delete_confirmation));
        builder.setAcceptText(getResources().getString(R.string.proceed));
        builder.setDismissText(getResources().getString(R.string.cancel));

        // Handlers for the dialog buttons
        builder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onDismiss() {
                // Dismiss the dialog
                dialog.dismiss();
            }

            // Sends the delete request and shows the progress bar; the outcome arrives later as a
            // DeleteBeneficiaryEvent. The dialog field is already set, because builder.show()
            // assigns it before any button can be tapped.
            @Override
            public void onAccept() {
                // Do  beneficiary delete
                gwService.deleteBeneficiary(beneficiary);
                progressBar.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }

            @Override
            public void onExtra() {

            }
        });

        // Show the dialog
        dialog = builder.show();
    }

    @Override
    public void onBeneficiaryClicked(Beneficiary beneficiary) {
        // The model's transactional beneficiary is set first, then ActE starts with "pay_isle" set
        // to true.
        model.setTransactionalBeneficiary(beneficiary);
        Intent intent = new Intent(getContext(), ActE.class);
        intent.putExtra("pay_isle", true);
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is only offered because onCreateView calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.chat_message_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beneficiary_list_iom_fragment, container, false);
        ButterKnife.bind(this, view);
        getBaseActivity().setToolbarTitle(getString(R.string.payment_menu_heading_iom_new));
        // Must run before any click handler that passes the wallet on.
        wallet = model.getTransactionalWallet();
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Only beneficiary_add_jersey is acted on; returning false lets normal menu handling
        // continue.
        if(id == R.id.beneficiary_add_jersey){
            openTransferScreen("jersey");
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.chat_menu_item) {
            // false is returned even after the chat messenger opens.
            Intercom.client().displayMessenger();
        }

        return false;
    }

    /**
     * Called once the view has been created; starts loading the beneficiaries.
     *
     * @param savedInstanceState The saved state bundle
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // get the beneficiaries
        gwService.getBeneficiaries();
        // Stays visible until getBeneficiariesHandler hides it when the GetBeneficiariesEvent
        // arrives.
        progressBar.setVisibility(View.VISIBLE);
        // Runs on each view creation, so deleteDialog is rebuilt each time.
        createDeleteDialog();
    }
}
