/*
 * Shows one card with its transactions and the sheet of actions for it. onCreateView takes the
 * card from the "EXTRA_VIRTUAL_CARD" argument and builds the sheet with a CardMenuClickListener.
 * Each onResume requests both the card and its statement from the gateway. Their event handlers
 * use three flags so the view is first drawn once both replies are back. Actions from the sheet,
 * the header adapter and the top-up button call the gateway or push another screen, and their
 * result events update the card and redraw through refreshCardView.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cocosw.bottomsheet.BottomSheet;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.VirtualCardActivity;
import za.co.melmevel.melmevel.activity.VirtualCardDetailActivity;
import za.co.melmevel.melmevel.adapter.VirtualCardHeaderAdapter;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.VirtualCardTransaction;
import za.co.melmevel.melmevel.service.event.DeductFundsFromCardEvent;
import za.co.melmevel.melmevel.service.event.GetVirtualCardEvent;
import za.co.melmevel.melmevel.service.event.GetVirtualCardStatementEvent;
import za.co.melmevel.melmevel.service.event.PauseCardEvent;
import za.co.melmevel.melmevel.service.event.ResumeCardEvent;
import za.co.melmevel.melmevel.service.event.RetireCardEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class VirtualCardDetailsFragment extends BaseFragment implements VirtualCardHeaderAdapter.CardActionListener {

    /**
     * These three flags sequence the first card and statement replies: whichever arrives first
     * only records itself, and initialLoadDone lets the second one draw.
     */
    public boolean cardReceived = false;
    public boolean statementReceived = false;
    public boolean initialLoadDone = false;
    @BindView(R.id.virtual_card_list_recycler_view) public RecyclerView virtualCardDetailsListRecyclerView;
    @BindView(R.id.virtual_card_top_up_button) Button topUpButton;
    /**
     * Replaced whenever a card reply arrives; also read directly by the menu listener and the
     * confirm callbacks.
     */
    public VirtualCard virtualCard;
    /**
     * May still be null when the view is drawn if the statement request failed.
     */
    ArrayList<VirtualCardTransaction> transactions;
    public BottomSheet bottomSheet;
    /**
     * Set by CardMenuClickListener when it shows the remaining-funds error.
     */
    Dialog dialog;

    /**
     * The cast requires the host to be a VirtualCardActivity.
     */
    private VirtualCardActivity getHostActivity() {
        return ((VirtualCardActivity) getBaseActivity());
    }

    /**
     * The first call creates the adapter; later calls push the new card and transactions into it
     * and notify it. virtualCard and bottomSheet must already be set.
     */
    private void refreshCardView() {
        if (virtualCardDetailsListRecyclerView.getAdapter() != null) {
            ((VirtualCardHeaderAdapter) virtualCardDetailsListRecyclerView.getAdapter()).setTransactions(transactions);
            ((VirtualCardHeaderAdapter) virtualCardDetailsListRecyclerView.getAdapter()).setCard(virtualCard);
            virtualCardDetailsListRecyclerView.getAdapter().notifyDataSetChanged();
        }
        else {
            virtualCardDetailsListRecyclerView.setAdapter(new VirtualCardHeaderAdapter(getBaseActivity(), virtualCard, transactions, this));
        }
        // Items are looked up in whichever menu was inflated. Only the transfer item is
        // null-checked below, so it is the one allowed to be absent.
        MenuItem enableDisableCardActionMenuItem = bottomSheet.getMenu().findItem(R.id.virtual_card_menu_enable_disable_card);
        MenuItem transferFundsMenuItem = bottomSheet.getMenu().findItem(R.id.virtual_card_menu_transfer_funds);
        MenuItem refundFundsMenuItem = bottomSheet.getMenu().findItem(R.id.virtual_card_menu_refund_funds);
        MenuItem pinMenuItem = bottomSheet.getMenu().findItem(R.id.virtual_card_menu_pin);
        MenuItem statementItem = bottomSheet.getMenu().findItem(R.id.virtual_card_menu_statement);
        // Hidden when the statement is known to be empty and shown when it has entries; a null
        // list leaves the item as it was.
        if (transactions != null) {
            statementItem.setVisible(transactions.size() > 0);
        }

        // An archived card gets every action disabled and no top-up, with titles left uncoloured.
        // A stopped card greys the titles and offers only re-enabling. Otherwise every action is
        // enabled with black titles and the toggle offers disabling.
        if (virtualCard.isArchived()) {
            enableDisableCardActionMenuItem.setEnabled(false);
            if (transferFundsMenuItem != null) transferFundsMenuItem.setEnabled(false);
            refundFundsMenuItem.setEnabled(false);
            pinMenuItem.setEnabled(false);
            topUpButton.setVisibility(View.GONE);
        }
        else if (virtualCard.isStopped()) {
            topUpButton.setVisibility(View.GONE);
            if (transferFundsMenuItem != null) {
                transferFundsMenuItem.setEnabled(false);
                CharSequence s = transferFundsMenuItem.getTitle();
                SpannableString spanString = new SpannableString(s);
                spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_light)), 0, s.length(), 0);
                transferFundsMenuItem.setTitle(spanString);
            }
            pinMenuItem.setEnabled(false);
            CharSequence s = pinMenuItem.getTitle();
            SpannableString spanString = new SpannableString(s);
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_light)), 0, s.length(), 0);
            pinMenuItem.setTitle(spanString);
            refundFundsMenuItem.setEnabled(false);
            CharSequence s2 = refundFundsMenuItem.getTitle();
            SpannableString spanString2 = new SpannableString(s2);
            spanString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_light)), 0, s2.length(), 0);
            refundFundsMenuItem.setTitle(spanString2);
            enableDisableCardActionMenuItem.setEnabled(true);
            enableDisableCardActionMenuItem.setTitle(R.string.virtual_card_enable_card);
            enableDisableCardActionMenuItem.setIcon(R.drawable.icn_success);
        }
        else {
            topUpButton.setVisibility(View.VISIBLE);
            if (transferFundsMenuItem != null) {
                transferFundsMenuItem.setEnabled(true);
                CharSequence s = transferFundsMenuItem.getTitle();
                SpannableString spanString = new SpannableString(s);
                spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, s.length(), 0);
                transferFundsMenuItem.setTitle(spanString);
            }
            pinMenuItem.setEnabled(true);
            CharSequence s = pinMenuItem.getTitle();
            SpannableString spanString = new SpannableString(s);
            spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, s.length(), 0);
            pinMenuItem.setTitle(spanString);
            refundFundsMenuItem.setEnabled(true);
            CharSequence s2 = refundFundsMenuItem.getTitle();
            SpannableString spanString2 = new SpannableString(s2);
            spanString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, s2.length(), 0);
            refundFundsMenuItem.setTitle(spanString2);
            enableDisableCardActionMenuItem.setEnabled(true);
            enableDisableCardActionMenuItem.setTitle(R.string.virtual_card_disable_card);
            enableDisableCardActionMenuItem.setIcon(R.drawable.icn_disable_card);
        }

        // Runs after the branches, so for a physical card this plain title replaces any coloured
        // one set above.
        if (virtualCard.isPhysical()) {
            pinMenuItem.setTitle(getResources().getString(R.string.set_pin));
        }
        // Clears the busy flag raised by the action or load that led here.
        setActivityFlag(false);
    }

    @Override
    public void onStopToggled() {
        // Same toggle as the sheet's enable/disable item, triggered from the header adapter.
        setActivityFlag(true);
        // A fresh empty transaction per toggle here, while the sheet path reuses the one made in
        // onCreateView.
        VirtualCardTransaction virtualCardTransaction = new VirtualCardTransaction();
        if (virtualCard.isStopped()) gwService.unstopCard(virtualCard, virtualCardTransaction);
        else gwService.stopCard(virtualCard, virtualCardTransaction);
    }

    @Override
    public void onDetailsRequested() {
        // Opens a separate activity with the card as a serializable extra.
        Intent intent = new Intent(getContext(), VirtualCardDetailActivity.class);
        intent.putExtra("EXTRA_VIRTUAL_CARD", virtualCard);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_virtual_card_display, container, false);
        ButterKnife.bind(this, view);
        // The card must be in the arguments; the toolbar title and the menu choice below read it
        // straight away.
        virtualCard = (VirtualCard) getArguments().getSerializable("EXTRA_VIRTUAL_CARD");

        getBaseActivity().setToolbarTitle(virtualCard.getLabel());
        getHostActivity().setCurrentFragment(this);
        getBaseActivity().invalidateOptionsMenu();
        virtualCardDetailsListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        setActivityFlag(true);
        // This empty transaction is shared by the menu listener for all its stop, unstop and
        // retire calls.
        VirtualCardTransaction virtualCardTransaction = new VirtualCardTransaction();
        BottomSheet.Builder bottomSheetBuilder = new BottomSheet.Builder(getBaseActivity());
        // Physical and virtual cards get different action menus.
        if (virtualCard.isPhysical()) bottomSheetBuilder.sheet(R.menu.physical_card_bottom_sheet_list_actions);
        else bottomSheetBuilder.sheet(R.menu.virtual_card_bottom_sheet_list_actions);
        bottomSheetBuilder.listener(new CardMenuClickListener(this, virtualCardTransaction));
        bottomSheet = bottomSheetBuilder.build();
        return view;
    }

    /**
     * Pushes the top-up screen with the card, on the back stack.
     */
    @OnClick(R.id.virtual_card_top_up_button) public void onVirtualCardTopUpClickHandler() {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_VIRTUAL_CARD", virtualCard);

        Fragment fragment = new CardTopUpFragment();
        fragment.setArguments(args);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.screen_content, fragment, "virtualcardtopup");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Subscribe
    public void onVirtualCardRetireEventHandler(RetireCardEvent event) {
        if ( ! event.isError()) {
            VirtualCard virtualCard = (VirtualCard) event.getData();
            // The retired flag takes the blocked state from the reply. It is set here and on the
            // model's matching card, found by id, so the model's list agrees.
            this.virtualCard.setIsRetired(virtualCard.isBlocked());
            for (VirtualCard card : model.getVirtualCards()) {
                if (card.getId().equals(virtualCard.getId())) card.setIsRetired(virtualCard.isBlocked());
            }
            // Success closes the host activity.
            getBaseActivity().finish();
        } else if (event.getError().isNetworkError()){
            getBaseActivity().handleNetworkError(event);
        } else {
            // Shows the card errors from the reply in a long toast.
            Toast.makeText(getContext(), "Errors(s): " + event.getError().getCardErrors(), Toast.LENGTH_LONG).show();
        }
        setActivityFlag(false);
    }

    @Subscribe
    public void onVirtualCardStopLinkEventHandler(PauseCardEvent event) {
        if (!event.isError()) {
            VirtualCard card = (VirtualCard) event.getData();
            virtualCard.setIsStopped(card.isStopped());
            // refreshCardView also clears the busy flag on success.
            refreshCardView();
        } else if (event.getError().isNetworkError()) {
            getBaseActivity().handleNetworkError(event);
        } else {
            Toast.makeText(getContext(), R.string.error_virtual_card_stop, Toast.LENGTH_LONG).show();
        }
        setActivityFlag(false);
    }

    @Subscribe
    public void onVirtualCardUnStopLinkEventHandler(ResumeCardEvent event) {
        if (!event.isError()) {
            VirtualCard virtualCard = (VirtualCard) event.getData();
            this.virtualCard.setIsStopped(virtualCard.isStopped());
            refreshCardView();
        } else if (event.getError().isNetworkError()) {
            getBaseActivity().handleNetworkError(event);
        } else {
            Toast.makeText(getContext(), R.string.error_virtual_card_unstop, Toast.LENGTH_LONG).show();
        }
        setActivityFlag(false);
    }

    @Subscribe
    public void onGetVirtualCardEvent(GetVirtualCardEvent event) {
        if ( ! event.isError()) {
            virtualCard = (VirtualCard) event.getData();
            // Suppose the card arrives first: cardReceived is set and initialLoadDone becomes
            // true, so the statement reply then finds cardReceived true and draws. After that,
            // every reply draws at once.
            if (! statementReceived && ! initialLoadDone) cardReceived = true;
            else refreshCardView();
        } else if (event.getError().isNetworkError()){
            getBaseActivity().handleNetworkError(event);
        } else {

            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setMessage(R.string.error_virtual_card_get);
            builder.setAcceptText(R.string.ok);
            builder.show();

            // After a failure the view is redrawn only if the other reply already arrived. If this
            // was the first reply, initialLoadDone is still set below, so the next reply draws.
            if (initialLoadDone) refreshCardView();
        }
        initialLoadDone = true;
    }

    @Subscribe
    public void onGetVirtualCardStatementEvent(GetVirtualCardStatementEvent e) {
        if ( ! e.isError()) {
            transactions = (ArrayList) e.getData();

            // Newest transactions first
            Collections.sort(transactions, new Comparator<VirtualCardTransaction>() {
                @Override
                public int compare(VirtualCardTransaction transaction, VirtualCardTransaction t1) {
                    // The difference stays a long and is reduced to -1, 0 or 1 instead of being
                    // cast to int, which could overflow. For times 2000 and 1000 it gives 1000,
                    // returns -1, and the later one sorts first.
                    long result = transaction.convertToDate().getTime() - t1.convertToDate().getTime();
                    if (result == 0) return 0;
                    if (result > 0) return -1;
                    return 1;
                }
            });

            if (! cardReceived && ! initialLoadDone) statementReceived = true;
            else refreshCardView();
        } else if (e.getError().isNetworkError()){
            getBaseActivity().handleNetworkError(e);
        } else {

            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setMessage(R.string.error_virtual_card_statement);
            builder.setAcceptText(R.string.ok);
            builder.show();

            if (initialLoadDone) refreshCardView();
        }
        initialLoadDone = true;
    }

    @Subscribe
    public void onDeductFundsFromCardEvent(DeductFundsFromCardEvent event) {
        // The busy flag is cleared first, in every branch.
        setActivityFlag(false);
        if ( ! event.isError() ) {
            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setMessage(getResources().getString(R.string.virtual_card_deduct_funds_success));
            builder.setAcceptText(R.string.ok);
            builder.show();
            // Refetching the card lets its reply, through onGetVirtualCardEvent, redraw with the
            // new balance.
            gwService.getVirtualCard(virtualCard);
        } else if (event.getError().isNetworkError()){
            getBaseActivity().handleNetworkError(event);
        } else {
            Toast.makeText(getContext(), R.string.error_virtual_card_deduct_funds, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The sheet exists only after onCreateView has run.
     */
    public void showBottomSheetList() {
        bottomSheet.show();
    }

    @Override
    public void onResume() {
        // Both requests go out on every resume, before the superclass call; their replies arrive
        // through the event handlers above.
        gwService.getVirtualCard(virtualCard);
        gwService.getVirtualCardStatement(virtualCard);
        super.onResume();
    }
}
