/*
 * Shows one wallet's details in a scrolling list and routes taps on it to other screens. On resume
 * it asks the gateway service either for transactions (ZAR wallet) or for card eligibility and the
 * virtual card list (other currencies). The EventBus handlers store each reply in the model or a
 * field and call refreshCards. refreshCards sorts the model's cards for this wallet's currency
 * into archived, active virtual and physical lists and pushes them into the adapter. The adapter
 * is built in onCreateView, so that must run before refreshCards or onResume, and the wallet
 * should be set before then.
 */
package za.co.melmevel.melmevel.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActBB;
import za.co.melmevel.melmevel.activity.CardTypeSelectionActivity;
import za.co.melmevel.melmevel.activity.RequestRefundActivity;
import za.co.melmevel.melmevel.activity.BuyForexActivity;
import za.co.melmevel.melmevel.activity.WalletStatementActivity;
import za.co.melmevel.melmevel.activity.WalletTopUpsActivity;
import za.co.melmevel.melmevel.activity.VirtualCardActivity;
import za.co.melmevel.melmevel.activity.VirtualCardArchivedListActivity;
import za.co.melmevel.melmevel.adapter.WalletDetailsAdapter;
import za.co.melmevel.melmevel.domain.CardFee;
import za.co.melmevel.melmevel.domain.RequestPhysicalCardResponse;
import za.co.melmevel.melmevel.domain.Transaction;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.HideVirtualCardResponse;
import za.co.melmevel.melmevel.service.event.CanRequestPhysicalCardEvent;
import za.co.melmevel.melmevel.service.event.GetCardOrderFeeEvent;
import za.co.melmevel.melmevel.service.event.GetTransactionsEvent;
import za.co.melmevel.melmevel.service.event.GetVirtualCardListEvent;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.view.AnimatedPopup;

public class WalletDetailsFragment extends BaseFragment implements ObservableScrollViewCallbacks, WalletDetailsAdapter.ViewHolder.ViewHolderListener {

    @BindView(R.id.wallet_details_background) FrameLayout backgroundFrameLayout;
    @BindView(R.id.wallet_details_recycler_view) ObservableRecyclerView recyclerView;

    /**
     * Created in onCreateView; null before that, so refreshCards and onResume depend on the view
     * already existing.
     */
    WalletDetailsAdapter adapter;
    Wallet wallet;
    /**
     * Rebuilt from scratch on every refreshCards with a non-null wallet; still null when the
     * adapter is first constructed.
     */
    List<VirtualCard> activeCards, physicalCards, archivedCards;
    List<Transaction> transactions;
    /**
     * Labels of active virtual cards that are EXPIRED but still hold a positive balance; a
     * non-empty list blocks hiding cards in onExpiredCardsToggled.
     */
    List<String> expiredCardLabels;

    public Wallet getWallet() {
        return wallet;
    }

    @Override
    public void onLinkPhysicalClicked() {
        startActivity(new Intent(getContext(), ActBB.class));
    }

    public void setWallet(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public void onOrderPhysicalClicked() {
        // The ZAR balance arrives as a string and is parsed here; a non-numeric value makes
        // parseDouble throw.
        Double zar_funds = Double.parseDouble(model.getWalletByCurrency("ZAR").getBalance());
        // With no fee known yet, the funds check is skipped and the user goes to card type
        // selection, the same as when funds suffice.
        if (model.getCardFee() != null) {
            // Example: balance 150.0 and fee 200.0 shows the top-up dialog; a balance of exactly
            // 200.0 is not less than the fee, so it proceeds.
            if (zar_funds < model.getCardFee().getFee()) {
                final ConfirmDialogFragment cdf = new ConfirmDialogFragment();
                cdf.setMessage(getString(R.string.not_enough_zar_funds, model.getCardFee().getFee().toString()));
                cdf.setTitleResId(R.string.error);
                cdf.setPositiveResId(R.string.top_up);
                cdf.setNegativeResId(R.string.cancel);
                cdf.setListener(new ConfirmDialogFragment.ConfirmListener() {
                    @Override
                    public void onNegative(androidx.fragment.app.DialogFragment dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositive(androidx.fragment.app.DialogFragment dialog) {
                        startActivity(new Intent(getActivity(), WalletTopUpsActivity.class));
                    }
                });
                cdf.show(getActivity().getSupportFragmentManager(), "ZAR_funds_required");
            } else {
                Intent intent = new Intent(getContext(), CardTypeSelectionActivity.class);
                intent.putExtra("extra_selected_wallet", wallet);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(getContext(), CardTypeSelectionActivity.class);
            intent.putExtra("extra_selected_wallet", wallet);
            startActivity(intent);
        }
    }

    /**
     * Splits the model's cards into the three card lists, then hands them, the transactions, the
     * wallet and the orderable flag to the adapter and redraws; does nothing while wallet is null.
     */
    public void refreshCards() {
        if (wallet != null) {
            activeCards = new ArrayList<>();
            physicalCards = new ArrayList<>();
            archivedCards = new ArrayList<>();
            expiredCardLabels = new ArrayList<>();
            // Transactions survive across refreshes and are only defaulted to an empty list so the
            // adapter never receives null.
            if (transactions == null) {
                transactions = new ArrayList<>();
            }

            if (model.getVirtualCards() != null) {
                for (VirtualCard card : model.getVirtualCards()) {
                    // Both currencies are lowercased, so a "usd" card matches a "USD" wallet.
                    if (wallet.getCurrency().toLowerCase().equals(card.getCurrency().toLowerCase())){
                        // Archived wins over every other flag; physical cards are kept whether
                        // active or not; inactive non-physical cards land in no list.
                        if (card.isArchived()) {
                            archivedCards.add(card);
                        } else if (!card.isPhysical()){
                            if (card.getIs_active()) {
                                activeCards.add(card);
                                // An expired card with a zero balance is still shown as active but
                                // is not listed as blocking.
                                if (card.getStatus().equals("EXPIRED") && card.getBalance() > 0.0) {
                                    expiredCardLabels.add(card.getLabel());
                                }
                            }
                        } else {
                            physicalCards.add(card);
                        }
                    }
                }
            }

            adapter.setArchivedCards(archivedCards);
            adapter.setVirtualCards(activeCards);
            adapter.setPhysicalCards(physicalCards);
            adapter.setTransactions(transactions);
            adapter.setWallet(wallet);
            // Uses the allow-requests value stored by onCanLinkPhysicalCard, so the order option
            // updates once that reply arrives.
            adapter.setPhysicalCardsOrderable(model.getAllowRequests());
            adapter.notifyDataSetChanged();
            Log.d("WalletDetailsFragment", "This is model: " + model.getAllowRequests());
        }
    }

    @Override
    public void onPhysicalCardAction(int section) {
        // The section number is used directly as an index into activeCards.
        VirtualCard card = activeCards.get(section);

        Intent intent = new Intent(getContext(), VirtualCardActivity.class);
        intent.putExtra("EXTRA_VIRTUAL_CARD", card);
        intent.putExtra("VIRTUAL_CARD_ACTION", "display");
        startActivity(intent);
    }

    @Override
    public void onRefundZarClicked() {
        startActivity(new Intent(getActivity(), RequestRefundActivity.class));
    }

    @Override
    public void onExpiredCardsToggled() {
        // The two leading newlines separate the label list from the surrounding resource text.
        StringBuilder messageBuilder = new StringBuilder("\n\n");
        if (expiredCardLabels != null && expiredCardLabels.size() > 0) {
            // List at most five expired card labels
            for (int i = 0; i < expiredCardLabels.size(); i++) {
                messageBuilder.append(expiredCardLabels.get(i));
                messageBuilder.append("\n");
                // Breaking after index 4 caps the list at five; with seven labels the first five
                // are shown, then "And more".
                if (i == 4) {
                    break;
                }
            }
            if (expiredCardLabels.size() > 5) {
                messageBuilder.append("And more");
                messageBuilder.append("\n");
            }

            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setMessage(getString(R.string.expired_cards_cant_hide_message, messageBuilder));
            builder.setAcceptText("ok");
            builder.show();
        } else {
            // Nothing changes locally here; the card lists update only when later service events
            // trigger refreshCards.
            gwService.getVirtualCardsHide(new HideVirtualCardResponse());
        }
    }

    @Override
    public void onVirtualCardCreateClicked() {
        Intent intent = new Intent(getContext(), VirtualCardActivity.class);
        intent.putExtra("EXTRA_SELECTED_WALLET", wallet);
        intent.putExtra("VIRTUAL_CARD_ACTION", "add");
        startActivity(intent);
    }

    @Override
    public void onItemClicked(int sectionIndex, int itemIndex) {
        // Section 0 opens buying forex and section 5 the archived card list; other sections are
        // ignored.
        switch (sectionIndex) {
            case 0:{
                Intent intent = new Intent(getContext(), BuyForexActivity.class);
                intent.putExtra("extra_selected_wallet", wallet);
                startActivity(intent);
            } break;
            case 5: {
                // archivedCards comes from the last refreshCards, so an empty archive shows a
                // toast instead of opening the list.
                if (!archivedCards.isEmpty()) {
                Intent intent = new Intent(getContext(), VirtualCardArchivedListActivity.class);
                intent.putExtra("extra_selected_wallet", wallet);
                startActivity(intent);
                } else {
                    Toast.makeText(getContext(), R.string.wallet_details_no_archived_cards, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Subscribe
    public void getCardFeeHandler(GetCardOrderFeeEvent event) {
        if (!event.isError()) {
            // Storing the fee lets onOrderPhysicalClicked run its funds check.
            model.setCardFee((CardFee) event.getData());
            refreshCards();
        }
    }

    @Subscribe
    public void getHideVirtualCardResponse(GetVirtualCardListEvent event) {
        if (!event.isError())         {
            refreshCards();
        }
    }

    @Subscribe
    public void getTransactionHistoryHandler(GetTransactionsEvent event) {
        if (!event.isError()) {
            // The event data is cast unchecked to a transaction list; errors leave the previous
            // transactions in place.
            transactions = (List<Transaction>) event.getData();
            refreshCards();
        }
    }

    @Subscribe
    public void getVirtualCardListHandler(GetVirtualCardListEvent event) {
        if (!event.isError()) {
            // On error the model gets an empty list, replacing any earlier cards, so the screen
            // shows none.
            model.setVirtualCards((List<VirtualCard>) event.getData());
        } else {
            model.setVirtualCards(new ArrayList<VirtualCard>());
        }
        // Swaps this.wallet for the model's wallet of the same currency so the screen uses the
        // latest copy; if none matches, the old object stays. Requires wallet to be non-null.
        for (Wallet w : model.getWallets()) {
            if (w.getCurrency().equals(this.wallet.getCurrency())) {
                this.wallet = w;
                break;
            }
        }
        // Pairs with showCardProgress, called in onResume before the card list request.
        adapter.showCardLists();
        refreshCards();
    }

    @Subscribe
    public void getWalletHandler(GetWalletEvent event) {
        if (!event.isError()) {
            refreshCards();
        }
    }

    @Override
    public void onCardAction(int sectionIndex, int cardIndex) {
        try {
            // A card index outside physicalCards is caught and the tap is ignored apart from the
            // printed stack trace.
            VirtualCard card = physicalCards.get(cardIndex);

            Intent intent = new Intent(getContext(), VirtualCardActivity.class);
            intent.putExtra("EXTRA_VIRTUAL_CARD", card);
            intent.putExtra("VIRTUAL_CARD_ACTION", "topup");
            startActivity(intent);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTopUpZarClicked() {
        Intent intent = new Intent(getActivity(), WalletTopUpsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onTopUpItemClicked(int sectionIndex, int cardIndex) {
        // cardIndex indexes activeCards with no bounds check, unlike the physical card callbacks.
        VirtualCard card = activeCards.get(cardIndex);

        Intent intent = new Intent(getContext(), VirtualCardActivity.class);
        intent.putExtra("EXTRA_VIRTUAL_CARD", card);
        intent.putExtra("VIRTUAL_CARD_ACTION", "topup");
        startActivity(intent);
    }

    @Override
    public void onCardRemoved(int sectionIndex) {
        try {
            // The section number indexes physicalCards here; an out-of-range value is caught and
            // the tap ignored.
            VirtualCard card = physicalCards.get(sectionIndex);

            Intent intent = new Intent(getContext(), VirtualCardActivity.class);
            intent.putExtra("EXTRA_VIRTUAL_CARD", card);
            intent.putExtra("VIRTUAL_CARD_ACTION", "display");
            startActivity(intent);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onCanLinkPhysicalCard(CanRequestPhysicalCardEvent event) {
        if (!event.isError()) {
            // Both flags come from the same response object before the redraw.
            model.setCanRequestPhysicalCard(((RequestPhysicalCardResponse) event.getData()).canRequestCard());
            model.setAllowRequests(((RequestPhysicalCardResponse) event.getData()).getAllowRequests());
            refreshCards();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_wallet_details, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setScrollViewCallbacks(this);
        // Built with whatever lists exist now, possibly null, and the current allow-requests
        // value; refreshCards below replaces them.
        adapter = new WalletDetailsAdapter(getContext(), wallet, activeCards, physicalCards, archivedCards, transactions, 0, this, model.getAllowRequests(), getActivity());
        recyclerView.setAdapter(adapter);

        // Show the popup hint once, for the wallet currently shown in the pager
        if (!sharedPreferences.getBoolean("o.t.h.e.r", false)) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override @SuppressLint("RestrictedApi")
                public void onGlobalLayout() {
                    // The anchor is found by tag after each layout pass; the listener keeps firing
                    // until the popup has been shown.
                    Button menuAnchor = (Button) recyclerView.findViewWithTag("POPUP_ANCHOR");

                    BaseFragment frag;

                    try {
                        // Takes the last fragment in the activity's manager; any exception, such
                        // as an empty list giving index -1, leaves frag null and skips the popup.
                        frag = (BaseFragment) getBaseActivity().getSupportFragmentManager().getFragments().get(getBaseActivity().getSupportFragmentManager().getFragments().size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        frag = null;
                    }

                    // Several wallet fragments can register this listener, so only the one whose
                    // currency matches the pager's current page shows the popup; the preference is
                    // read again because another listener may already have set it.
                    if (menuAnchor != null && wallet != null && frag != null && frag instanceof WalletPagerFragment &&
                            wallet.getCurrency().equals(
                                    ((WalletPagerFragment) frag).pagerAdapter.getWallets().get(((WalletPagerFragment)frag).viewPager.getCurrentItem()).getCurrency())
                            && !sharedPreferences.getBoolean("o.t.h.e.r", false)) {
                        // Setting the flag before showing makes every other pending listener fail
                        // the check above.
                        sharedPreferences.edit().putBoolean("o.t.h.e.r", true).apply();
                        AnimatedPopup popup = new AnimatedPopup(getContext());
                        popup.showAt(menuAnchor);
                        // The listener is removed only after a popup was shown; older platforms
                        // use the earlier method name.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
            });
        }

        // Fills the adapter from the model's current data at once, before any network reply
        // arrives.
        refreshCards();

        return view;
    }

    @Override
    public void onResume() {
        // A ZAR wallet only loads transactions; other currencies load physical card eligibility
        // and the card list, showing card progress meanwhile.
        if (wallet != null && wallet.getCurrency().equals("ZAR")) {
            gwService.getTransactions(wallet.getCurrency());
        } else {
            gwService.canRequestPhysicalCard();
            adapter.showCardProgress();
            gwService.getVirtualCards();
        }
        backgroundFrameLayout.setBackgroundResource(R.color.background_dark);
        super.onResume();
    }

    @Override
    public void onStatementClicked() {
        startActivity(new Intent(getContext(), WalletStatementActivity.class));
    }

    /**
     * The scroll callbacks are required by ObservableScrollViewCallbacks but take no action.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }
}
