/*
 * Shows the user's Shyft beneficiaries and handles adding, deleting, paying and sharing. Each
 * server call goes through gwService, and its result comes back as an event to one of the
 * @Subscribe handlers. Each handler hides the progress bar that the request showed. The list
 * handler stores the beneficiaries in the model and shows either the list or the empty state.
 * Deleting runs from onDelete to the confirm dialog, then the delete request, then
 * deleteBeneficiaryHandler, which removes the row and fetches the list again. Adding requests an
 * invitation and shares its link; sharing the reference shows a dialog and then a send chooser.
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
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.intercom.android.sdk.Intercom;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ShyftBeneficiaryPaymentActivity;
import za.co.melmevel.melmevel.adapter.ShyftBeneficiaryListAdapter;
import za.co.melmevel.melmevel.domain.BeneficiaryShyft;
import za.co.melmevel.melmevel.domain.P2pInvitation;
import za.co.melmevel.melmevel.service.GetShyftBeneficiariesEvent;
import za.co.melmevel.melmevel.service.event.DeleteShyftBeneficiaryEvent;
import za.co.melmevel.melmevel.service.event.P2pInvitationEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class ShyftBeneficiariesFragment extends BaseFragment implements ShyftBeneficiaryListAdapter.BeneficiaryActionListener {

    /**
     * Built once in setupConfirmDialog; onDelete sets a new listener on it each time a row's
     * delete is tapped.
     */
    private ConfirmDialogFragment confirmDialog;
    private ShyftBeneficiaryListAdapter beneficiaryAdapter;
    /**
     * Set by onDelete and read by deleteBeneficiaryHandler to find the row to remove once the
     * server confirms.
     */
    public BeneficiaryShyft selectedBeneficiary;
    @BindView(R.id.beneficiary_list_recently_paid_no_recents)
    public LinearLayout emptyLinearLayout;

    @BindView(R.id.beneficiary_list_my_beneficiaries)
    public RecyclerView beneficiaryRecyclerView;

    @BindView(R.id.search_hidden_fields)
    LinearLayout beneficaryListLayout;

    @BindView(R.id.shyftProgressBar)
    ProgressBar progressBar;

    private List<BeneficiaryShyft> beneficiaries = new ArrayList<>();

    /**
     * Holds whichever dialog was shown last, so the button listeners of the reference,
     * invitation-error and delete-error dialogs can dismiss it.
     */
    private Dialog dialog;
    private String fullName;
    /**
     * Set in shareMyReference and read later by shareReference when the user accepts the dialog.
     */
    private String referenceCode;
    private String walletId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beneficiaries_list_shyft_fragment, container, false);
        ButterKnife.bind(this, view);
        getBaseActivity().setToolbarTitle(getResources().getString(R.string.beneficiaries_shyft_to_shyft_title));
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // The request returns at once; getBeneficiariesHandler gets the result and hides the
        // progress bar shown next.
        gwService.getShyftBeneficiaries();
        progressBar.setVisibility(View.VISIBLE);

        // The dialog is built here, before any list arrives, so it already exists when the adapter
        // later calls onDelete.
        setupConfirmDialog();

        // The user's EFT reference code serves as the wallet id in every analytics map; it is the
        // empty string when the model has no user.
        walletId = model.getUser() != null ? model.getUser().getEftReferenceCode() : "";
    }

    private void setupConfirmDialog() {
        confirmDialog = new ConfirmDialogFragment();
        confirmDialog.setTitleResId(R.string.beneficiary_list_delete);
        confirmDialog.setMessageResId(R.string.beneficiary_delete_confirmation);
        confirmDialog.setPositiveResId(R.string.proceed);
        confirmDialog.setNegativeResId(R.string.cancel);
    }

    @OnClick(R.id.beneficiary_add_beneficiary)
    public void addBeneficiairy() {
        Log.d("ShyftBeneficiariesFragment", "iEventTag: ikhom itagging " + getString(R.string.tagging_widget_interaction_shyft_2_shyft_create_beneficiary_event)+" walletId: TESTING_UUID");

        // The six strings go in as key, value pairs: widget name, widget interaction and wallet
        // id.
        HashMap<String, String> dict = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event), getString(R.string.tagging_widget_name_shyft_2_shyft_create_event),
                getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_shyft_2_shyft_create_beneficiary_event),
                getString(R.string.tagging_wallet_widget_name),walletId);

        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event),dict);

        // The invitation comes back in onP2pInvitationEvent, which hides the progress bar and
        // shares the link.
        gwService.p2pShareInvitaiton();
        progressBar.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.createBeneficiaryEmptyState)
    public void addEmptyStateBeneficary(){
        // The empty-state button runs the same tagging and invitation flow as the list's add
        // button.
        addBeneficiairy();
    }

    @Subscribe
    public void deleteBeneficiaryHandler(DeleteShyftBeneficiaryEvent event) {
        progressBar.setVisibility(View.GONE);

        if (!event.isError()) {
            // The position is read before the remove call, because the object can no longer be
            // found in the list after it is removed.
            int index = model.getShyftBeneficiaries().indexOf(selectedBeneficiary);
            model.getShyftBeneficiaries().remove(selectedBeneficiary);
            beneficiaryRecyclerView.getAdapter().notifyItemRemoved(index);

            // A fresh fetch follows every successful delete, and its handler builds a new adapter
            // over the returned list.
            gwService.getShyftBeneficiaries();
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // Network failures go to the activity's network error; any other failure shows a fixed
            // delete-error dialog.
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

    @Subscribe
    public void getBeneficiariesHandler(GetShyftBeneficiariesEvent event) {
        if (!event.isError()) {
            // The event data is cast unchecked to a list of BeneficiaryShyft. A null result is
            // handled below as an empty list.
            model.setShyftBeneficiaries((List<BeneficiaryShyft>) event.getData());

            if (model.getShyftBeneficiaries() == null || model.getShyftBeneficiaries().isEmpty()) {
                beneficaryListLayout.setVisibility(View.GONE);
                emptyLinearLayout.setVisibility(View.VISIBLE);
                HashMap<String, String> dict = AnalyticsTracker.mapOfOne(getString(R.string.tagging_wallet_widget_name), walletId);

                Log.d("ShyftBeneficiariesFragment", "onResume: ikhom itagging " + getString(R.string.tagging_shyft_to_shyft_empty_screen)+" walletId: TESTING_UUID");

                AnalyticsTracker.logAdobeState(getString(R.string.tagging_shyft_to_shyft_empty_screen),dict);
            } else {
                emptyLinearLayout.setVisibility(View.GONE);
                beneficaryListLayout.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are set on each non-empty result, so the whole
                // list is rebuilt rather than patched.
                beneficiaryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                // The fragment is passed as the adapter's listener, so row taps reach onItemClick,
                // onDelete and onManage.
                beneficiaryAdapter = new ShyftBeneficiaryListAdapter(model.getShyftBeneficiaries(), this, getContext(), false);
                beneficiaryRecyclerView.setAdapter(beneficiaryAdapter);
                HashMap<String, String> dict = AnalyticsTracker.mapOfOne(getString(R.string.tagging_wallet_widget_name), walletId);

                Log.d("ShyftBeneficiariesFragment", "onResume: ikhom itagging " + getString(R.string.tagging_shyft_to_shyft_ben_screen)+" walletId: TESTING_UUID");

                AnalyticsTracker.logAdobeState(getString(R.string.tagging_shyft_to_shyft_ben_screen),dict);

            }
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                // A non-network error shows the empty-state layout, the same as an empty list.
                beneficaryListLayout.setVisibility(View.GONE);
                emptyLinearLayout.setVisibility(View.VISIBLE);
            }
        }

        // Resets the flag that onPositive sets to true before a delete request. This runs after
        // every list response, whether it succeeded or failed.
        setActivityFlag(false);

        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onManage(BeneficiaryShyft beneficiary) {
    }

    @Override
    public void onDelete(final BeneficiaryShyft beneficiary) {
        selectedBeneficiary = beneficiary;
        // The listener captures this call's beneficiary, so proceeding always deletes the one most
        // recently tapped.
        confirmDialog.setListener(new ConfirmDialogFragment.ConfirmListener() {
            @Override
            public void onPositive(DialogFragment dialog) {
                setActivityFlag(true);
                dialog.dismiss();
                // The result comes back in deleteBeneficiaryHandler.
                gwService.deleteShyftBeneficiary(beneficiary);
            }

            @Override
            public void onNegative(DialogFragment dialog) {
            }
        });

        confirmDialog.show(getFragmentManager(), "confirm_delete_recent_bene");
    }

    @OnClick({R.id.beneficiary_add_reference_number, R.id.beneficiary_add_reference_number_empty})
    public void shareMyReference() {
        // Nothing is shown when the model has no user.
        if (model.getUser() != null) {
            // The names are joined with a space, so "Ann" and "Lee" give "Ann Lee".
            fullName = model.getUser().getFirstName() + " " + model.getUser().getLastName();
            referenceCode = model.getUser().getEftReferenceCode();

            DialogBuilder b = DialogBuilder.create(getContext());
            b.setTitle(getResources().getString(R.string.shyft_share_reference_title));
            // The string resource receives the full name first and the reference code second.
            b.setMessage(String.format(getResources().getString(R.string.shyft_share_reference_modal_text), fullName, referenceCode));
            b.setAcceptText(getResources().getString(R.string.shyft_share_reference_modal_accept_text));
            b.setDismissText(getResources().getString(R.string.cancel));
            b.setListener(new DialogBuilder.ButtonListener() {

                @Override
                public void onDismiss() {
                    // By the time a button is pressed, the dialog field holds this dialog, since
                    // show() assigns it below.
                    dialog.dismiss();
                }

                @Override
                public void onAccept() {
                    // shareReference uses the referenceCode stored above, not a fresh read from
                    // the model.
                    shareReference();
                }

                @Override
                public void onExtra() {

                }
            });

            dialog = b.show();
        }
    }

    public void shareReference() {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // Only the reference code fills the shared message; the name is used just in the dialog.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, (String.format(getResources().getString(R.string.shyft_share_reference_message), referenceCode)));
        sharingIntent.setType("text/plain");
        // The chooser, titled with the app name string, lets the user pick which app sends the
        // text.
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.shyft)));
    }

    @Subscribe
    public void onP2pInvitationEvent(P2pInvitationEvent event) {
        progressBar.setVisibility(View.GONE);

        if (!event.isError()) {
            // On success the event data is cast to P2pInvitation, and only its link is used.
            P2pInvitation invite = (P2pInvitation) event.getData();
            shareInvitation(invite.getLink());
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showErrorMessage(event, getResources().getString(R.string.error_network_unavailable));
            } else {
                String message;
                // The first non-field error from the server is shown; if there are none, a generic
                // error message is used.
                if (event.getError().getNonFieldErrors() != null) {
                    message = event.getError().getNonFieldErrors().get(0);
                } else {
                    message = getResources().getString(R.string.error_occurred);
                }

                DialogBuilder b = DialogBuilder.create(getContext());
                b.setMessage(message);
                b.setAcceptText(getResources().getString(R.string.dismiss_app));
                b.setListener(new DialogBuilder.ButtonListener() {

                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onAccept() {
                        // Accepting closes the dialog, which show() assigns to the field below.
                        dialog.dismiss();
                    }

                    @Override
                    public void onExtra() {

                    }
                });

                dialog = b.show();
            }
        }
    }

    public void shareInvitation(String link) {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        // The link is appended to a fixed English sentence.
        shareIntent.putExtra(Intent.EXTRA_TEXT, ("I would like to add you as a Shyft beneficiary. Click this link to accept my invitation: " + link));

        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.shyft)));
    }

    @Override
    public void onItemClick(BeneficiaryShyft beneficiary) {
        Log.d("ShyftBeneficiariesFragment", "iEventTag: ikhom itagging "+getString(R.string.tagging_widget_interaction_shyft_2_shyft_beneficiary_event)+" walletId: TESTING_UUID");

        HashMap<String, String> dict = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event),getString(R.string.tagging_widget_name_shyft_2_shyft_event),
                getString(R.string.tagging_widgetInteractionKey_event),getString(R.string.tagging_widget_interaction_shyft_2_shyft_beneficiary_event),
                getString(R.string.tagging_wallet_widget_name),walletId);

        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event),dict);

        Intent intent = new Intent(getContext(), ShyftBeneficiaryPaymentActivity.class);
        // putExtra accepts the beneficiary object only because BeneficiaryShyft is Parcelable or
        // Serializable.
        intent.putExtra("extra_beneficiary", beneficiary);
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.chat_message_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.chat_menu_item:
                // The chat menu item opens the Intercom messenger.
                Intercom.client().displayMessenger();
                break;
        }

        // Returns false for every item, so the selection is never reported as consumed.
        return false;
    }

}
