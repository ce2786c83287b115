/*
 * Shows one payment card's details and controls inside a swipeable pager of the user's cards of
 * the same kind and wallet currency. Card actions go through a service whose results come back as
 * EventBus events to the @Subscribe handlers. onCreate reads the wallet and card from the shared
 * model, requests the statement and wallets, and builds the pager once the card list is cached.
 * onResume fetches the selected card so GetVirtualCardHandler can fill in number, balance and
 * controls. Buttons either open other screens with the card in the intent or call the service and
 * show spinners that the matching handler hides; selectedCard, cardIndex, cardTransaction and
 * pendingRetire tie these steps together.
 */
package za.co.melmevel.melmevel.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.intercom.android.sdk.Intercom;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.CardViewTransactionAdapter;
import za.co.melmevel.melmevel.adapter.CardDetailPagerAdapter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.VirtualCardTransaction;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.fragment.VirtualCardBottomSheet;
import za.co.melmevel.melmevel.service.event.DeductFundsFromCardEvent;
import za.co.melmevel.melmevel.service.event.GetVirtualCardEvent;
import za.co.melmevel.melmevel.service.event.GetVirtualCardListEvent;
import za.co.melmevel.melmevel.service.event.GetVirtualCardStatementEvent;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;
import za.co.melmevel.melmevel.service.event.PauseCardEvent;
import za.co.melmevel.melmevel.service.event.ResumeCardEvent;
import za.co.melmevel.melmevel.service.event.RetireCardEvent;
import za.co.melmevel.melmevel.util.CurrencyFormatter;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;

/**
 * Also acts as the pager adapter's action listener, so onActionTaken is called back from the card
 * pages to flip between the two function panels.
 */
public class CardDetailActivity extends BaseActivity implements CardDetailPagerAdapter.OnCardActionListener {

    @BindView(R.id.card_functions)
    LinearLayout cardFunctions;

    @BindView(R.id.card_functions_swapped)
    LinearLayout cardFunctionsSwapped;

    @BindView(R.id.card_cvc_copy_text_view)
    TextView cardCvcCopyTextView;

    @BindView(R.id.card_expiry_date_copy_text_view)
    TextView cardExpiryDateCopyTextView;

    @BindView(R.id.card_number_copy_button)
    TextView cardNumberCopyButton;

    @BindView(R.id.card_expiry_copy_button)
    TextView cardExpiryCopyButton;

    @BindView(R.id.card_number_copy_text_view)
    TextView cardNumberCopyTextView;

    @BindView(R.id.card_cvc_copy_button)
    TextView cardCVCCopyButton;

    @BindView(R.id.card_transactions_list)
    LinearLayout cardTransactionsList;

    @BindView(R.id.card_move_moneyv_layout)
    LinearLayout cardMoveMoneyvLayout;

    @BindView(R.id.card_top_up_layout)
    LinearLayout cardTopUpLayout;

    @BindView(R.id.return_funds_to_wallet)
    LinearLayout returnFundsToWallet;

    @BindView(R.id.return_funds_to_wallet_text_view)
    TextView returnFundsToWalletTextView;

    @BindView(R.id.card_balance)
    TextView cardBalance;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.img_no_transactions)
    ImageView imgNoTransactions;

    @BindView(R.id.txt_view_all)
    TextView txtViewAll;

    @BindView(R.id.txt_empty_text)
    TextView txtEmptyText;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.card_selections_progressbar)
    public ProgressBar screenProgressBar;

    @BindView(R.id.progress_holder)
    public RelativeLayout progress_holder;

    @BindView(R.id.txt_card_manage)
    TextView txtCardManage;

    @BindView(R.id.card_top_up_text_view)
    TextView cardTopUpTextView;

    @BindView(R.id.card_detail_change_pin)
    LinearLayout cardDetailChangePin;

    @BindView(R.id.card_detail_transactions_layout)
    LinearLayout cardDetailTransactionsLayout;

    @BindView(R.id.card_manage_layout)
    LinearLayout cardManageLayout;

    @BindView(R.id.card_details_transactions_text_view)
    TextView cardDetailsTransactionsTextView;

    @BindView(R.id.card_top_up_image_view)
    ImageView cardTopUpImageView;

    @BindView(R.id.card_move_money_text_view)
    TextView cardMoveMoneyTextView;

    @BindView(R.id.card_move_money_image_view)
    ImageView cardMoveMoneyImageView;

    @BindView(R.id.card_lock_image_view)
    ImageView cardLockImageView;

    @BindView(R.id.card_lock_text_view)
    TextView cardLockTextView;

    @BindView(R.id.currency_selector)
    TextView currencySelector;

    @BindView(R.id.recent_card_transactions_recycler)
    RecyclerView recentCardTransactionsRecycler;

    /**
     * Raw values of the card from the last successful card fetch; the three show/copy handlers put
     * these into the views when a value is revealed.
     */
    private String cvv, expiryDate, cardNumber;

    /**
     * The card the screen currently acts on. It is read from the model in onCreate or onResume,
     * replaced when the pager page changes, and replaced again by each successful card fetch.
     * Every action handler and intent uses it.
     */
    private VirtualCard selectedCard;

    /**
     * Starts empty in onCreate and is replaced by each successful statement event before
     * updateTransactionList runs.
     */
    ArrayList<VirtualCardTransaction> transactions;

    /**
     * Each show/copy handler sets exactly one of these three flags to true, and resetRevealState
     * marks the number as the revealed value.
     */
    private boolean numberShown;

    private boolean cvcShown;

    private boolean expiryShown;

    /**
     * An empty transaction object rebuilt by each updateCardControls call. It is passed to the
     * stop, resume and retire service calls and to the manage sheet.
     */
    private VirtualCardTransaction cardTransaction;

    /**
     * Set only when a card removal must first move its remaining balance off the card.
     * onDeductFundsFromCardEvent reads it to decide between retiring the card and showing the
     * plain refund success dialog, and clears it on both success and error.
     */
    private boolean pendingRetire = false;

    private Wallet wallet;

    /**
     * Pager position of the selected card. onCreate reads it from the intent, page swipes update
     * it, and it is passed on under "index" or "card_index" so other screens can return to the
     * same page.
     */
    private int cardIndex;

    /**
     * Labels of active virtual cards marked EXPIRED that still hold a positive balance, in any
     * currency; rebuilt on each setupCardPager call.
     */
    private List<String> expiredCardLabels;

    private String currencySymbol;

    /**
     * The most recent dialog shown. Button listeners close their dialog through this field, so it
     * must be assigned from show() before a user can press a button.
     */
    private Dialog shownDialog;

    String titleText;

    /**
     * Backing lists for the pager. Which list is in use is recorded by physicalMode, and a page
     * position indexes straight into that list.
     */
    private ArrayList<VirtualCard> activeCards;

    /**
     * True when the pager shows physicalCards rather than activeCards. The page listener uses it
     * to pick the list that matches the adapter.
     */
    private boolean physicalMode = false;

    private ArrayList<VirtualCard> matchingCards;

    private ArrayList<VirtualCard> physicalCards;

    /**
     * Obtained in updateCardControls, so copying works only after that method has run for at least
     * one card.
     */
    private ClipboardManager clipboard;

    /**
     * Tracks which function panel is showing, so onActionTaken can toggle between them.
     */
    private boolean functionsSwapped = false;

    /**
     * Default panel: the main functions and the recent transaction list are shown, and the swapped
     * panel is hidden.
     */
    private void showCardFunctions() {
        functionsSwapped = false;
        cardFunctionsSwapped.setVisibility(View.GONE);
        cardFunctions.setVisibility(View.VISIBLE);
        cardTransactionsList.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the swapped panel and hides the transaction list. The visibility of cardFunctions is
     * left as it was.
     */
    private void showSwappedFunctions() {
        functionsSwapped = true;
        cardFunctionsSwapped.setVisibility(View.VISIBLE);
        cardTransactionsList.setVisibility(View.GONE);
    }
    /**
     * Result of service.getVirtualCard, which is requested from onResume, from page swipes and
     * after a refund. Every path first hides the spinners that those callers showed.
     */
    @Subscribe
    public void GetVirtualCardHandler(GetVirtualCardEvent event) {
        showLoading(false);
        screenProgressBar.setVisibility(View.GONE);
        progress_holder.setVisibility(View.GONE);

        if (event.isError()) {
            // A network failure only shows a message. Any other failure zeroes the balance and
            // shows a dialog whose button returns to the dashboard.
            if (event.getError().isNetworkError()) {
                showErrorMessageResource(event, R.string.error_network_unavailable);
            } else {
                String errorMessage = event.getError().getMessage() != null ? event.getError().getMessage() : getResources().getString(R.string.error_occurred);
                progressBar.setVisibility(View.GONE);
                cardBalance.setText("0.00");
                DialogBuilder bd = DialogBuilder.create(CardDetailActivity.this);
                bd.setMessage(errorMessage);
                bd.setAcceptText(getResources().getString(R.string.dismiss_app));
                bd.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        shownDialog.dismiss();
                        Intent intent = new Intent(CardDetailActivity.this, DashboardActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing dashboard in the task and
                        // removes the screens above it, this one included, before finish() runs.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });
                shownDialog = bd.show();
                showErrorMessageResource(event, R.string.error_occurred);

            }
        } else {
            // On success the card number is shown grouped and the expiry and CVC stay masked.
            // resetRevealState sets the button labels to match this: number on "copy", the other
            // two on "show".
            VirtualCard cards = (VirtualCard) event.getData();

            try {
                selectedCard = cards;
                cardNumber = cards.getCardNumber();
                cvv = cards.getCvv2();
                expiryDate = cards.getExpiry_date();

                cardNumberCopyTextView.setText(formatCardNumber(cardNumber));
                cardExpiryDateCopyTextView.setText("••/••");
                cardCvcCopyTextView.setText("•••");

                resetRevealState();
                // The symbol stands beside the balance (currency_selector), so the amount drops it.
                cardBalance.setText(BaseActivity.formatCurrency(selectedCard.getCurrency(), selectedCard.getBalance()).substring(currencySymbolOf(selectedCard.getCurrency()).length()));
                // Stores the refreshed card in the model so that onCreate and onResume of later
                // screens read the up-to-date balance.
                model.setTransactionalCard(selectedCard);

            } catch (Exception e) {
                cardNumberCopyTextView.setText("xxxx  xxxx  xxxx  ----");
                cardCvcCopyTextView.setText("---");
                cardExpiryDateCopyTextView.setText("--/--");
                cardBalance.setText("0.00");
            }

            // Runs outside the try block, so the controls and the clipboard are set up even when
            // filling the details failed.
            updateCardControls(cards);
            cardBalance.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }
    /**
     * Removing a card is a two-step operation when it still holds money. The balance is deducted
     * first and pendingRetire is set, and the retire request is sent only after
     * onDeductFundsFromCardEvent reports success. An empty card is retired straight after
     * confirmation.
     */
    @OnClick(R.id.cancel_card)
    public void cancelCard() {
        if (selectedCard.getBalance() > 0) {
            DialogBuilder bd = DialogBuilder.create(CardDetailActivity.this);
            bd.setTitle(getString(R.string.funds_remaining_title));
            bd.setMessage(R.string.error_virtual_card_deduct_funds_funds_remaining_on_card);
            bd.setAcceptText(getString(R.string.cancel));
            // In this dialog the accept button only closes it, and the dismiss button carries the
            // "return and delete" action.
            bd.setDismissText(getString(R.string.return_and_delete_description));
            bd.setExtraText("");
            bd.setButtonOrientation(LinearLayout.VERTICAL);
            bd.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {

                    VirtualCardTransaction dedFunTran = new VirtualCardTransaction();
                    // The whole balance is moved, so a balance of 25.0 is sent as the amount
                    // "25.0".
                    dedFunTran.setAmount(String.valueOf(selectedCard.getBalance()));

                    service.deductFundsFromCard(selectedCard, dedFunTran);

                    screenProgressBar.setVisibility(View.VISIBLE);
                    pendingRetire = true;
                    progress_holder.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAccept() {
                    shownDialog.dismiss();
                }

                @Override
                public void onExtra() {

                }
            });
            shownDialog = bd.show();
        } else {

            DialogBuilder db = DialogBuilder.create(CardDetailActivity.this);

            db.setTitle(getResources().getString(R.string.virtual_card_block_card));
            db.setMessage(String.format(getResources().getString(R.string.virtual_card_block_card_message), selectedCard.getLabel()));
            db.setAcceptText(R.string.virtual_card_accept_cancellation_button);
            db.setDismissText(R.string.cancel);

            db.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {
                    shownDialog.dismiss();
                }

                @Override
                public void onAccept() {
                    // The result arrives in onVirtualCardRetireEventHandler. Here the generic
                    // loading view is used instead of the screen spinner.
                    service.retireCard(selectedCard, cardTransaction);
                    screenProgressBar.setVisibility(View.GONE);
                    progress_holder.setVisibility(View.GONE);
                    showLoading(true);

                }

                @Override
                public void onExtra() {

                }
            });
            shownDialog = db.show();
        }
    }
    /**
     * Each of the three show/copy buttons works in two taps. The first tap reveals its own value,
     * masks the other two and sets their buttons back to "show". A tap while its label already
     * reads "copy" also puts the revealed text on the clipboard. The label is compared before it
     * is set to "copy", which is why the first tap never copies.
     */
    @OnClick(R.id.card_cvc_copy_button)
    public void cardCvcCopyButton() {
        numberShown = false;
        cvcShown = true;
        expiryShown = false;

        cardExpiryCopyButton.setText(getResources().getString(R.string.show));
        cardNumberCopyButton.setText(getResources().getString(R.string.show));

        cardNumberCopyTextView.setText("••••••••••••••••");
        cardExpiryDateCopyTextView.setText("••/••");

        // The CVC is revealed before the clipboard check, so a copy takes the unmasked text from
        // the view.
        cardCvcCopyTextView.setText(cvv);

            if (cardCVCCopyButton.getText().equals(getResources().getString(R.string.copy))) {
                clipboard.setText(cardCvcCopyTextView.getText());
                Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_LONG).show();

            }

        cardCVCCopyButton.setText(getResources().getString(R.string.copy));
    }
    @OnClick(R.id.card_expiry_copy_button)
    public void cardExpiryCopyButton() {
        numberShown = false;
        cvcShown = false;
        expiryShown = true;

        cardNumberCopyButton.setText(getResources().getString(R.string.show));
        cardCVCCopyButton.setText(getResources().getString(R.string.show));

        cardNumberCopyTextView.setText("••••••••••••••••");
        cardCvcCopyTextView.setText("•••");

        // Shows expiryDate exactly as the card fetch returned it, with no formatting.
        cardExpiryDateCopyTextView.setText(expiryDate);

            if (cardExpiryCopyButton.getText().equals(getResources().getString(R.string.copy))) {
                clipboard.setText(cardExpiryDateCopyTextView.getText());
                Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_LONG).show();
            }

        cardExpiryCopyButton.setText(getResources().getString(R.string.copy));
    }
    @OnClick(R.id.card_number_copy_button)
    public void cardNumberCopyButton() {
        numberShown = true;
        cvcShown = false;
        expiryShown = false;

        cardExpiryCopyButton.setText(getResources().getString(R.string.show));
        cardCVCCopyButton.setText(getResources().getString(R.string.show));

        cardExpiryDateCopyTextView.setText("••/••");
        cardCvcCopyTextView.setText("•••");

        // The clipboard receives the grouped form with spaces, because the copy reads the view
        // text and not the raw cardNumber.
        cardNumberCopyTextView.setText(formatCardNumber(cardNumber));

            if (cardNumberCopyButton.getText().equals(getResources().getString(R.string.copy))) {
                clipboard.setText(cardNumberCopyTextView.getText());
                Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_LONG).show();

            }

        cardNumberCopyButton.setText(getResources().getString(R.string.copy));
    }
    /**
     * Both the transactions panel and the "view all" link open ActYYY with the card, the wallet
     * and the page index. The panel is disabled while the card is stopped.
     */
    @OnClick({R.id.card_detail_transactions_layout, R.id.txt_view_all})
    public void cardTransactions() {
        Intent i = new Intent(CardDetailActivity.this, ActYYY.class);

        i.putExtra("virtual_card", selectedCard);
        i.putExtra("wallet", wallet);
        i.putExtra("card_index", cardIndex);
        startActivity(i);
    }
    /**
     * Sends both the pager position ("card_count") and cardIndex ("index") so that the label
     * editor can bring the user back to the same page.
     */
    @OnClick(R.id.change_card_label)
    public void changeCardLabel() {
        Intent i = new Intent(CardDetailActivity.this, VirtualCardActivity.class);
        i.putExtra("EXTRA_VIRTUAL_CARD", selectedCard);
        i.putExtra("VIRTUAL_CARD_ACTION", "change_label");
        i.putExtra("card_count", viewPager.getCurrentItem());
        i.putExtra("index", cardIndex);
        startActivity(i);
    }
    @OnClick(R.id.card_detail_change_pin)
    public void changeCardPin() {
        Intent intent;

        intent = new Intent(CardDetailActivity.this, VirtualCardActivity.class);

        intent.putExtra("EXTRA_VIRTUAL_CARD", selectedCard);
        intent.putExtra("VIRTUAL_CARD_ACTION", "change_pin");
        intent.putExtra("card_count", viewPager.getCurrentItem());
        CardDetailActivity.this.startActivity(intent);
    }
    /**
     * Splits the cached card list into pager lists for the wallet's currency. Virtual cards are
     * kept only when active, and physical cards whatever their status. The currency comparison
     * ignores case, so "zar" and "ZAR" match. Nothing is added unless the model holds wallets. The
     * adapter is then chosen by the kind of the selected card, and the pager opens at cardIndex.
     */
    public void setupCardPager() {

        activeCards = new ArrayList<>();
        physicalCards = new ArrayList<>();
        matchingCards = new ArrayList<>();
        expiredCardLabels = new ArrayList<>();

        if (model.getWallets() != null) {
            for (VirtualCard visaCard : model.getVirtualCards()) {
                if (wallet.equals(visaCard.getCurrency().toLowerCase())) {
                    matchingCards.add(visaCard);
                } else {
                    if (!visaCard.isPhysical()) {
                        if (visaCard.getIs_active()) {
                            if (visaCard.getCurrency().toLowerCase().equals(wallet.getCurrency().toLowerCase())) {
                                activeCards.add(visaCard);
                            }
                            if (visaCard.getStatus().equals("EXPIRED") && visaCard.getBalance() > 0) {
                                expiredCardLabels.add(visaCard.getLabel());
                            }
                        }
                    } else {
                        if (visaCard.getCurrency().toLowerCase().equals(wallet.getCurrency().toLowerCase())) {
                            physicalCards.add(visaCard);
                        }
                    }
                }
            }
        }

        if (!selectedCard.isPhysical()) {
            viewPager.setAdapter(new CardDetailPagerAdapter(getSupportFragmentManager(), activeCards,this));
            physicalMode = false;
        } else {
            viewPager.setAdapter(new CardDetailPagerAdapter(getSupportFragmentManager(), physicalCards,this));
            physicalMode = true;
        }

        String balance;
        final CirclePageIndicatorWithoutTouch indicator = (CirclePageIndicatorWithoutTouch) findViewById(R.id.card_detail_circle_page_indicator);
        indicator.setViewPager(viewPager);

        try {
            balance = CurrencyFormatter.getInstance().getFormat(selectedCard.getCurrency()).format(selectedCard.getBalance());
        } catch (Exception e) {
            // Fallback when no formatter exists for the currency. A balance of 25.0 becomes
            // "R25.0", and the substring below turns it into "25.0".
            balance = "R" + selectedCard.getBalance();
        }

        // cardIndex must be a valid position in the chosen list. The indicator is told about the
        // page directly because it may not be notified when the pager is positioned from code.
        viewPager.setCurrentItem(cardIndex);
        indicator.onPageSelected(cardIndex);
        // Drops the leading currency symbol
        cardBalance.setText(balance.substring(1));

        // A swipe makes the new page's card the selected one and requests its full details. The
        // balance is hidden and spinners are shown until GetVirtualCardHandler replies.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (physicalMode) {
                    // The position comes from the adapter that setupCardPager built, so
                    // physicalMode must still match that adapter for the lookup to land on the
                    // card on screen.
                    selectedCard = physicalCards.get(position);
                } else {
                    selectedCard = activeCards.get(position);
                }
                indicator.onPageSelected(position);
                selectedCard.getLabel().contains("Card");
                String cardLabel = selectedCard.getLabel();
                setToolbarTitle(cardLabel);
                cardIndex = position;
                service.getVirtualCard(selectedCard);

                progressBar.setVisibility(View.VISIBLE);
                screenProgressBar.setVisibility(View.VISIBLE);
                progress_holder.setVisibility(View.VISIBLE);
                cardBalance.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Puts the reveal flags and button labels in the state that matches what the card handler just
     * drew: the number revealed with its button on "copy", and CVC and expiry masked on "show".
     */
    public void resetRevealState() {

        numberShown = true;
        cvcShown = false;
        expiryShown = false;

        cardNumberCopyButton.setText(getResources().getString(R.string.copy));
        cardCVCCopyButton.setText(getResources().getString(R.string.show));
        cardExpiryCopyButton.setText(getResources().getString(R.string.show));

    }
    /**
     * The empty-state views and the "view all" link are decided only when the adapter is first
     * attached. Later calls only tell the adapter already attached that its data changed.
     */
    public void updateTransactionList() {
        if (recentCardTransactionsRecycler.getAdapter() == null) {
            if (transactions.isEmpty()) {
                imgNoTransactions.setVisibility(View.VISIBLE);
                recentCardTransactionsRecycler.setVisibility(View.GONE);
                txtEmptyText.setVisibility(View.VISIBLE);
            } else {
                imgNoTransactions.setVisibility(View.GONE);
                recentCardTransactionsRecycler.setVisibility(View.VISIBLE);
                txtViewAll.setEnabled(true);
                txtViewAll.setTextColor(getResources().getColor(R.color.black));
                txtEmptyText.setVisibility(View.GONE);
            }
            recentCardTransactionsRecycler.setAdapter(new CardViewTransactionAdapter(this, transactions, selectedCard));
        } else {
            recentCardTransactionsRecycler.getAdapter().notifyDataSetChanged();
        }
        // The title starts as the raw balance text and is replaced by the formatted text when
        // parsing and formatting succeed. For example, a balance of "abc" makes parseDouble throw,
        // and the title shows "abc". The finally block sets the title in both cases.
        titleText = String.valueOf(wallet.getBalance());

        try {
            titleText = CurrencyFormatter.getInstance().getFormatWithSymbol(wallet.getCurrency()).format(Double.parseDouble(wallet.getBalance()));
        } catch (Exception e) {
            Log.e("CardDetailActivity", "Error formatting currency");
        } finally {
            setTitle(titleText);
        }
    }
    /**
     * Repaints every card action from the card's stopped flag. A stopped card gets grey text,
     * elevation 1 and disabled, non-clickable layouts, while an active card gets elevation 4. It
     * also creates a new cardTransaction, obtains the clipboard and sets the currency symbol
     * beside the balance.
     */
    public void updateCardControls(VirtualCard card) {

        cardLockImageView.setImageDrawable(card.isStopped() ? getResources().getDrawable(R.drawable.ic_card_disabled) : getResources().getDrawable(R.drawable.ic_cards_enabled));
        cardLockTextView.setText(card.isStopped() ? getResources().getString(R.string.card_detail_disabled) : getResources().getString(R.string.card_detail_enabled));

        cardMoveMoneyImageView.setImageDrawable(card.isStopped() ? getResources().getDrawable(R.drawable.ic_move_money_alt) : getResources().getDrawable(R.drawable.ic_move_money));
        cardMoveMoneyTextView.setTextColor(card.isStopped() ? getResources().getColor(android.R.color.darker_gray) : getResources().getColor(R.color.add_beneficiary_heading_color));
        cardMoveMoneyvLayout.setElevation(card.isStopped() ? 1f : 4f);
        cardMoveMoneyvLayout.setEnabled(!card.isStopped());
        cardMoveMoneyvLayout.setClickable(!card.isStopped());

        // The top-up icon is the same in both states; only its text colour, elevation and
        // clickability follow the stopped flag.
        cardTopUpImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_cards_topup));
        cardTopUpTextView.setTextColor(card.isStopped() ? getResources().getColor(android.R.color.darker_gray) : getResources().getColor(R.color.black));
        cardTopUpLayout.setElevation(card.isStopped() ? 1f : 4f);
        cardTopUpLayout.setEnabled(!card.isStopped());
        cardTopUpLayout.setClickable(!card.isStopped());

        returnFundsToWallet.setEnabled(!card.isStopped());
        returnFundsToWallet.setClickable(!card.isStopped());
        returnFundsToWallet.setElevation(card.isStopped() ? 1f : 4f);
        returnFundsToWalletTextView.setTextColor(card.isStopped() ? getResources().getColor(android.R.color.darker_gray) : getResources().getColor(R.color.dark_blue));
        cardManageLayout.setEnabled(!card.isStopped());
        cardManageLayout.setClickable(!card.isStopped());
        cardManageLayout.setElevation(card.isStopped() ? 1f : 4f);
        txtCardManage.setTextColor(card.isStopped() ? getResources().getColor(android.R.color.darker_gray) : getResources().getColor(R.color.dark_blue));
        cardDetailTransactionsLayout.setEnabled(!card.isStopped());
        cardDetailTransactionsLayout.setClickable(!card.isStopped());
        cardDetailTransactionsLayout.setElevation(!card.isStopped() ? 4f : 1f);
        cardDetailsTransactionsTextView.setTextColor(card.isStopped() ? getResources().getColor(android.R.color.darker_gray) : getResources().getColor(R.color.dark_blue));
        cardTransaction = new VirtualCardTransaction();

        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        currencySymbol = card != null ? currencySymbolOf(card.getCurrency()) : "";
        currencySelector.setText(currencySymbol);

    }
    /**
     * Sends the opposite of the card's current stopped flag. The reply arrives in
     * onVirtualCardStopLinkEventHandler or in onVirtualCardUnStopLinkEventHandler, and that
     * handler hides the spinners shown here.
     */
    @OnClick(R.id.card_lock_layout)
    public void lock_unlockCard() {
        if (selectedCard.isStopped()) {
            service.unstopCard(selectedCard, cardTransaction);
            screenProgressBar.setVisibility(View.VISIBLE);
            progress_holder.setVisibility(View.VISIBLE);
        } else {
            service.stopCard(selectedCard, cardTransaction);
            screenProgressBar.setVisibility(View.VISIBLE);
            progress_holder.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Opens the manage sheet with the card, the pager position, cardIndex and cardTransaction as
     * serializable arguments under fixed keys.
     */
    @OnClick(R.id.card_manage_layout)
    public void manageCard() {
        VirtualCardBottomSheet vcBottomSheet = new VirtualCardBottomSheet();
        Bundle b = new Bundle();
        b.putSerializable("currentVirtualCard", selectedCard);
        b.putSerializable("viewPagerItem",viewPager.getCurrentItem());
        b.putSerializable("index",cardIndex);
        b.putSerializable("virtualCardTransaction",cardTransaction);
        vcBottomSheet.setArguments(b);
        vcBottomSheet.show(getSupportFragmentManager(), "manageCardsBottomUp");
    }
    @OnClick(R.id.card_move_moneyv_layout)
    public void moveMoneyTransaction(){
        // Physical cards cannot receive moved money, so they get a blocking dialog. Virtual cards
        // open VirtualCardActivity with the "move_money" action.
        if (selectedCard.isPhysical()) {
            DialogBuilder bd = DialogBuilder.create(this);
            bd.setMessage("Unable to move money to a Physical Card");
            bd.setTitle("Stop!");
            bd.setAcceptText("Sorry");
            bd.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    shownDialog.dismiss();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            shownDialog = bd.show();
        } else {
            Intent i = new Intent(CardDetailActivity.this, VirtualCardActivity.class);
            i.putExtra("EXTRA_VIRTUAL_CARD", selectedCard);
            i.putExtra("VIRTUAL_CARD_ACTION", "move_money");
            startActivity(i);
        }

    }
    @Override
    public void onBackPressed() {
        // DashboardActivity is started before this screen finishes, so back always lands there.
        Intent i = new Intent(CardDetailActivity.this, DashboardActivity.class);
        startActivity(i);
        super.onBackPressed();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stops here when setContentLayout returns true, before any bound view is touched.
        if (setContentLayout(R.layout.card_detail_activity)) return;

        Intent intent = getIntent();

        transactions = new ArrayList<>();
        recentCardTransactionsRecycler.setLayoutManager(new LinearLayoutManager(CardDetailActivity.this));

        // The reply is handled in onGetWalletEventHandler, which stores the wallet whose currency
        // matches the selected card.
        service.getWallets();

        // Each launch mode names where the page index comes from: the transactions screen sends
        // "card_index" and every other mode sends "index", defaulting to page 0. A renamed card
        // also refetches the card list so that the pager shows the new label.
        if (intent.getBooleanExtra("from_widget", false)){
            intent.getStringExtra("VIRTUAL_CARD_ACTION");
            cardIndex = intent.getIntExtra("index", 0);
        }else if (intent.getBooleanExtra("renamed_card", false)){
            cardIndex = intent.getIntExtra("index", 0);
            service.getVirtualCards();
        }else if (intent.getBooleanExtra("view_transactions", false)){
             cardIndex = intent.getIntExtra("card_index", 0);

        }else if (intent.getBooleanExtra("top_up",false)){
            cardIndex = intent.getIntExtra("index", 0);
        }else {
            intent.getStringExtra("VIRTUAL_CARD_ACTION");
            cardIndex = intent.getIntExtra("index", 0);
        }

        // The wallet and the card come from the shared model rather than the intent, so the
        // launching screen must set them there first.
        wallet = model.getTransactionalWallet();
        selectedCard = model.getTransactionalCard();

        showCardFunctions();
        service.getVirtualCardStatement(selectedCard);
        setToolbarTitle(selectedCard != null ? selectedCard.getLabel() : "");

        if (selectedCard != null) {
            updateCardControls(selectedCard);
        }
        // Without a cached card list the pager cannot be built yet. It is built later in
        // onVirtualCardHandler, and the balance stays hidden until then.
        if (model.getVirtualCards() == null) {
            service.getVirtualCards();
            progressBar.setVisibility(View.VISIBLE);
            cardBalance.setVisibility(View.GONE);
        } else {
            setupCardPager();
        }


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_message_menu, menu);
        return true;
    }
    /**
     * Handles both a refund and the first step of a removal. On success, pendingRetire decides
     * between sending the retire request and showing a refund success dialog whose OK refetches
     * the card and the wallets.
     */
    @Subscribe
    public void onDeductFundsFromCardEvent(DeductFundsFromCardEvent event) {
        screenProgressBar.setVisibility(View.GONE);
        progress_holder.setVisibility(View.GONE);

        if (event.isError()) {
            pendingRetire = false;
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                Toast.makeText(CardDetailActivity.this, R.string.error_virtual_card_deduct_funds, Toast.LENGTH_LONG).show();
            }
        } else {
            if (pendingRetire) {
                service.retireCard(selectedCard, cardTransaction);
                screenProgressBar.setVisibility(View.GONE);
                progress_holder.setVisibility(View.GONE);
                pendingRetire = false;
            } else {
                DialogBuilder bd = DialogBuilder.create(CardDetailActivity.this);
                bd.setMessage(getResources().getString(R.string.virtual_card_deduct_funds_success));
                bd.setAcceptText(R.string.ok);
                bd.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        service.getVirtualCard(selectedCard);
                        service.getWallets();
                        screenProgressBar.setVisibility(View.VISIBLE);
                        progress_holder.setVisibility(View.VISIBLE);
                        shownDialog.dismiss();
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });
                shownDialog = bd.show();
            }
        }

    }
    /**
     * Loads the recent transactions list. Non-network errors show a dialog with no listener set.
     */
    @Subscribe
    public void onGetVirtualCardStatement(GetVirtualCardStatementEvent event) {
        showLoading(false);

        if (event.isError()) {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                DialogBuilder db = DialogBuilder.create(CardDetailActivity.this);
                db.setMessage(R.string.error_virtual_card_statement);
                db.setAcceptText(R.string.ok);
                shownDialog = db.show();
            }
        } else {
            transactions = (ArrayList<VirtualCardTransaction>) event.getData();

            // Newest transactions first
            Collections.sort(transactions, new Comparator<VirtualCardTransaction>() {
                @Override
                public int compare(VirtualCardTransaction obj1, VirtualCardTransaction obj2) {
                    // The order comes from the sign of the time difference. If obj1 is 5000 ms
                    // later than obj2, lng is 5000 and the method returns -1, so obj1 sorts first.
                    long lng = obj1.convertToDate().getTime() - obj2.convertToDate().getTime();
                    if(lng == 0)
                        return 0;
                    else if (lng > 0) {
                        return -1;
                    }
                    else {
                        return 1;
                    }
                }
            });

            updateTransactionList();
        }
    }
    /**
     * Stores the wallet whose currency code equals the card's currency exactly, case included.
     * When several match, the last one in the list wins. The activity's own wallet field is not
     * changed.
     */
    @Subscribe
    public void onGetWalletEventHandler(GetWalletEvent event) {
        if (event.isError()) {
            showNetworkError(event);
        } else {
            List<Wallet> wallets = (List<Wallet>) event.getData();

            for (Wallet w : wallets) {
                if (w.getCurrency().equals(selectedCard.getCurrency())) {
                    model.setTransactionalWallet(w);
                }
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The chat menu item opens the Intercom messenger; every other item falls through to the
        // default handling.
        if (item.getItemId() == R.id.chat_menu_item) {
            Intercom.client().displayMessenger();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Refetches the card on every resume, including the first one after onCreate. This fills in
     * the card details at launch and shows fresh balances after returning from a top-up or
     * move-money screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (selectedCard == null)
            selectedCard = model.getTransactionalCard();
        if (selectedCard != null) {
            service.getVirtualCard(selectedCard);
            screenProgressBar.setVisibility(View.VISIBLE);
            progress_holder.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        Intent i = new Intent(CardDetailActivity.this, DashboardActivity.class);
        startActivity(i);
        return super.onSupportNavigateUp();
    }

    /**
     * Strips everything but digits, then inserts a space every four digits counting back from the
     * end, so any short group comes first. For example, "0123456789" gets spaces at positions 6
     * and 2, giving "01 2345 6789". With fewer than 4 digits the method returns the text "Invalid
     * card number".
     */
    private String formatCardNumber(String cardNumber) {

        String cardNUM = cardNumber.replaceAll("[^0-9]", "");

        if (!cardNUM.isEmpty() && cardNUM.length() >= 4) {
            StringBuilder sb = new StringBuilder(cardNUM);

            // Groups digits in fours, counted from the end
            int index = cardNUM.length() - 4;
            while (index > 0) {
                sb.insert(index, ' ');
                index -= 4;
            }

            return sb.toString();
        }

        return "Invalid card number";
    }
    /**
     * Maps a currency code to one entry of the currency_symbols string array by fixed position.
     * Codes that are not listed give an empty string, and a null code makes the switch throw.
     */
    private String currencySymbolOf(String currency) {
        String[] currencySymbol = getResources().getStringArray(R.array.currency_symbols);

        switch (currency) {
            case "ZAR":
                return currencySymbol[4];
            case "USD":
                return currencySymbol[3];
            case "GBP":
                return currencySymbol[1];
            case "EUR":
                return currencySymbol[2];
            case "AUD":
                return currencySymbol[0];
            case "BWP":
                return currencySymbol[5];
            default:
                return "";
        }
    }
    /**
     * Result of getVirtualCards, requested by onCreate. It caches the list in the model and builds
     * the pager; any exception during setup becomes a log entry and a toast.
     */
    @Subscribe
    public void onVirtualCardHandler(GetVirtualCardListEvent event) {
        screenProgressBar.setVisibility(View.GONE);
        progress_holder.setVisibility(View.GONE);

        if (event.isError()) {
            if (event.getError().isNetworkError()) {
                showErrorDialog(event, getResources().getString(R.string.error_network_unavailable));
            } else {
                showErrorDialog(event, getResources().getString(R.string.error));
            }
        } else {
            try{
                model.setVirtualCards((ArrayList<VirtualCard>) event.getData());
                setupCardPager();
            } catch (Exception e) {
                Log.e("CardDetailActivity", "Error setting up card pager", e);
                Toast.makeText(CardDetailActivity.this, R.string.error_occurred, Toast.LENGTH_LONG).show();
            }

        }

    }
    @Subscribe
    public void onVirtualCardRetireEventHandler(RetireCardEvent event) {
        screenProgressBar.setVisibility(View.GONE);
        progress_holder.setVisibility(View.GONE);

        // Non-network errors show the card-specific error text, and its OK button closes the
        // screen.
        if (event.isError()) {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                String errorMessage = event.getError().getCardErrors();
                DialogBuilder bd = DialogBuilder.create(CardDetailActivity.this);
                bd.setMessage(errorMessage);
                bd.setAcceptText(R.string.ok_non_capped);
                bd.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        finish();
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });
                shownDialog = bd.show();
            }
        } else {
            VirtualCard blockedCard = (VirtualCard) event.getData();
            selectedCard.getLabel();
            // The retired flag is copied from the returned card's blocked flag, both on
            // selectedCard and on the cached entry with the same id. This lets other screens that
            // read the model see the change.
            selectedCard.setIsRetired(blockedCard.isBlocked());

            for (VirtualCard card : model.getVirtualCards()) {
                if (card != null && blockedCard != null) {
                    if (card.getId() != null && card.getId().equals(blockedCard.getId())) {
                        card.setIsRetired(blockedCard.isBlocked());
                    }
                }
            }

            DialogBuilder bd = DialogBuilder.create(CardDetailActivity.this);
            bd.setMessage(String.format(getString(R.string.deleted_card_modal_text), selectedCard.getLabel()));
            bd.setAcceptText(R.string.dismiss);
            bd.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    // Closing after a removal leaves no deleted card on screen.
                    finish();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            shownDialog = bd.show();
        }
    }
    @Subscribe
    public void onVirtualCardStopLinkEventHandler(PauseCardEvent event) {
        screenProgressBar.setVisibility(View.GONE);
        progress_holder.setVisibility(View.GONE);

        if (event.isError()) {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                Toast.makeText(CardDetailActivity.this, R.string.error_virtual_card_stop, Toast.LENGTH_LONG).show();
            }
        } else {
            // Sets the stopped flag on the selected card, then lets updateCardControls repaint
            // every control from the returned card's own stopped flag.
            VirtualCard stoppedCard = (VirtualCard) event.getData();

            selectedCard.setIsStopped(stoppedCard.isStopped());
            cardLockImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_card_disabled));
            cardLockTextView.setText(getResources().getString(R.string.card_detail_disabled));

            cardTopUpLayout.setElevation(1f);
            cardMoveMoneyvLayout.setElevation(1f);
            cardMoveMoneyvLayout.setEnabled(false);
            cardMoveMoneyvLayout.setClickable(false);
            cardTopUpLayout.setEnabled(false);
            cardTopUpLayout.setClickable(false);

            updateCardControls(stoppedCard);
        }
    }
    @Subscribe
    public void onVirtualCardUnStopLinkEventHandler(ResumeCardEvent event){
        screenProgressBar.setVisibility(View.GONE);
        progress_holder.setVisibility(View.GONE);

        if (event.isError()) {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                Toast.makeText(CardDetailActivity.this, R.string.error_virtual_card_unstop, Toast.LENGTH_LONG).show();
            }
        } else {
            // Mirror of the stop handler: the stopped flag is copied, and updateCardControls
            // repaints every control from the returned card.
            VirtualCard unStoppedCard = (VirtualCard) event.getData();
            selectedCard.setIsStopped(unStoppedCard.isStopped());
            cardLockImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_cards_enabled));
            cardLockTextView.setText(getResources().getString(R.string.card_detail_enabled));

            cardTopUpLayout.setElevation(4f);
            cardMoveMoneyvLayout.setElevation(4f);
            cardMoveMoneyvLayout.setEnabled(true);
            cardMoveMoneyvLayout.setClickable(true);
            cardTopUpLayout.setEnabled(true);
            cardTopUpLayout.setClickable(true);

            updateCardControls(unStoppedCard);
        }
    }
    /**
     * Moves the whole balance back to the wallet after confirmation. pendingRetire stays false, so
     * success shows the refund dialog instead of retiring the card. A zero or negative balance
     * only gets an information dialog.
     */
    @OnClick(R.id.return_funds_to_wallet)
    public void returnFundsToWallet() {
        if (selectedCard.getBalance() > 0) {

            DialogBuilder db = DialogBuilder.create(CardDetailActivity.this);

            db.setTitle(R.string.refund_card_to_wallet);
            db.setMessage(String.format(getResources().getString(R.string.confirm_refund_from_card_to_wallet_update), selectedCard.getLabel()));
            db.setAcceptText(getResources().getString(R.string.confirm));
            db.setDismissText(getResources().getString(R.string.cancel));

            db.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onDismiss() {
                    shownDialog.dismiss();
                }

                @Override
                public void onAccept() {

                    VirtualCardTransaction dedFunTran = new VirtualCardTransaction();
                    dedFunTran.setAmount(String.valueOf(selectedCard.getBalance()));

                    service.deductFundsFromCard(selectedCard, dedFunTran);

                    screenProgressBar.setVisibility(View.VISIBLE);
                    progress_holder.setVisibility(View.VISIBLE);

                }

                @Override
                public void onExtra() {

                }
            });

            shownDialog = db.show();
        } else {
            DialogBuilder bd = DialogBuilder.create(CardDetailActivity.this);
            bd.setMessage(String.format(getString(R.string.zero_balance_description), selectedCard.getLabel()));
            bd.setAcceptText(R.string.ok);
            bd.setListener(new DialogBuilder.ButtonListener() {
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
            shownDialog = bd.show();
        }

    }

    /**
     * Called by the pager's pages. Each call flips between the two function panels and records the
     * new state in functionsSwapped.
     */
    @Override
    public void onActionTaken() {

        if (!functionsSwapped) {
            showSwappedFunctions();
        } else {
            showCardFunctions();
        }
    }
    /**
     * Opens VirtualCardActivity with the "topup" action and cardIndex. The layout is not clickable
     * while the card is stopped.
     */
    @OnClick(R.id.card_top_up_layout)
    public void topUpCard(){
        Intent i = new Intent(CardDetailActivity.this, VirtualCardActivity.class);
        i.putExtra("EXTRA_VIRTUAL_CARD", selectedCard);
        i.putExtra("VIRTUAL_CARD_ACTION", "topup");
        i.putExtra("index", cardIndex);
        startActivity(i);
    }

    public void onActionSelected(String actionText) {

    }
}
