/*
 * Moves money from one card to another active, non-physical card in the same currency. updateView
 * formats the source card's balance and fills a pager with eligible destination cards from the
 * model. The top-up button runs field validation, and on success the amount and the card on the
 * page shown go to gwService.transferToCard. The TransferToCardEvent reply updates the source
 * balance, redraws, requests a fresh card list and shows a success dialog that finishes the
 * activity. The card list reply is stored in the model and triggers another redraw, and both
 * handlers clear the activity flag that the transfer request sets.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.VirtualCardPagerAdapter;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.VirtualCardTransaction;
import za.co.melmevel.melmevel.service.event.GetVirtualCardListEvent;
import za.co.melmevel.melmevel.service.event.TransferToCardEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.CurrencyFormatter;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

public class VirtualCardTransferFragment extends BaseFragment implements Validator.ValidationListener {
    Validator validator;
    @BindView(R.id.virtual_card_transfer_amount)
    @NotEmpty
    public NumberFormattedEditText amountEditText;
    @BindView(R.id.virtual_card_wallet_balance)
    TextView cardCurrencyWalletBalance;
    @BindView(R.id.cards_pager)
    ViewPager cardsViewPager;
    @BindView(R.id.card_transfer_circle_page_indicator)
    CirclePageIndicatorWithoutTouch cardPagerIndicator;
    @BindView(R.id.transfer_amount_currency_symbol_text)
    TextView currencySymbolTextView;
    @BindView(R.id.virtual_card_transfer_amount_text)
    TextView amountTextView;
    @BindView(R.id.card_selector)
    LinearLayout transferToCardLayout;
    @BindView(R.id.card_transfer_to_balance)
    TextView transferToCardToBalance;
    @BindView(R.id.virtual_card_top_up_button)
    Button virtualTopUpButton;
    /**
     * The positive prefix of the source currency's format, or "" when formatting fails. It is
     * shown before the amount field and before each destination balance.
     */
    private String balancePrefix;
    List<String> currencyAbbreviations;
    VirtualCard virtualCard;
    /**
     * Rebuilt on each updateView for a non-physical source from same-currency cards that are not
     * archived, not stopped, not physical and not the source itself. It stays null if the source
     * is physical on the first call.
     */
    List<VirtualCard> destinationCards;
    List<VirtualCard> archivedCards;
    /**
     * Set from the page listener, and set again from the current pager page in
     * onValidationSucceeded before it is used.
     */
    VirtualCard destinationCard;

    /**
     * Runs at creation, after a card list arrives and after a transfer, reading virtualCard and
     * model.getVirtualCards() each time.
     */
    private void updateView() {
        String currency = virtualCard.getCurrency();
        balancePrefix = "";
        // These are fallbacks if the formatter throws, and the finally block writes whatever
        // values are set by then. Example: a throw on the third formatter call keeps the new
        // prefix but shows the raw String.valueOf balance.
        String balance = String.valueOf(virtualCard.getBalance());
        try {
            currency = CurrencyFormatter.getInstance().getFormatWithSymbol(virtualCard.getCurrency()).getCurrency().getCurrencyCode();
            balancePrefix = CurrencyFormatter.getInstance().getFormatWithSymbol(virtualCard.getCurrency()).getPositivePrefix();
            balance = CurrencyFormatter.getInstance().getFormatWithSymbol(currency).format(virtualCard.getBalance());
        } catch (Exception e) {
            Log.e("VirtualCardTransferAct", e.getMessage(), e);
        } finally {
            cardCurrencyWalletBalance.setText(getResources().getString(R.string.wallet_balance_colon, balance));
            currencySymbolTextView.setText(balancePrefix);
        }
        // A physical source card gets no destination selector at all.
        if (virtualCard.isPhysical()) {
            transferToCardLayout.setVisibility(View.GONE);
        } else {
            destinationCards = new ArrayList<>();
            archivedCards = new ArrayList<>();
            if (model.getVirtualCards() != null) {
                for (VirtualCard card : model.getVirtualCards()) {
                    // The currency match ignores case, so "usd" and "USD" count as the same
                    // currency.
                    if (card.getCurrency().toLowerCase().equals(virtualCard.getCurrency().toLowerCase())) {
                        if (card.isArchived()) {
                            archivedCards.add(card);
                        } else {
                            if (!virtualCard.equals(card) && !card.isStopped() && !card.isPhysical()) {
                                destinationCards.add(card);
                            }
                        }
                    }
                }
            }
            Log.d("VirtualCardTransferAct", "updateView: setting basic adapter ");
            // A new adapter is set on every call, so the pager is rebuilt from the fresh
            // destinationCards list.
            cardsViewPager.setAdapter(new VirtualCardPagerAdapter(getContext(), destinationCards));
            cardPagerIndicator.setViewPager(cardsViewPager);

            // A swipe keeps destinationCard and the destination's balance up to date; the transfer
            // takes the card of the page shown (onValidationSucceeded).
            cardsViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    Log.d("VirtualCardTransferAct", "onPageSelected: scrolled to page to Crad " + destinationCards.get(position).getLabel());
                    // position indexes destinationCards, which is the same list the adapter was
                    // built from.
                    destinationCard = destinationCards.get(position);
                    cardPagerIndicator.onPageSelected(position);
                    // The destination balance is appended in its plain string form after the
                    // prefix, unlike the source balance, which goes through the formatter.
                    transferToCardToBalance.setText(balancePrefix + destinationCards.get(position).getBalance());
                    Log.d("VirtualCardTransferAct", "onPageSelected: getting currency " + virtualCard.getLabel() + destinationCard
                            .getLabel());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            cardsViewPager.setCurrentItem(0);
            // Sets the first card's balance directly; an empty list leaves the text blank.
            transferToCardToBalance.setText(destinationCards.isEmpty() ? "" : balancePrefix + destinationCards.get(0).getBalance());

        }

        currencyAbbreviations.indexOf(currency.toUpperCase());

        if (destinationCards != null && !destinationCards.isEmpty() && destinationCards.get(0).equals(virtualCard)) {
            Log.d("VirtualCardTransferAct", "updateView: virtualCards");
        }
    }

    @OnClick(R.id.virtual_card_top_up_button)
    public void doTransfer() {
        validator.validate();
    }

    @Subscribe
    public void getVirtualCardListHandler(GetVirtualCardListEvent event) {
        if (!event.isError()) {
            // The event data is stored as the model's card list before updateView reads it.
            model.setVirtualCards((List<VirtualCard>) event.getData());
            updateView();
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                getBaseActivity().showErrorDialog(event, R.string.error_virtual_card_get_list);
            }
        }
        // The flag is cleared on success and on both kinds of error.
        setActivityFlag(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_virtual_card_transfer, container, false);
        ButterKnife.bind(this, view);
        Log.d("VirtualCardTransferAct", "onCreateView: Move Money {Start}");

        getBaseActivity().invalidateOptionsMenu();
        // The "EXTRA_VIRTUAL_CARD" argument is required, because its label and every later step
        // read it.
        virtualCard = (VirtualCard) getArguments().getSerializable("EXTRA_VIRTUAL_CARD");
        getBaseActivity().setToolbarTitle(virtualCard.getLabel());
        currencyAbbreviations = Arrays.asList(this.getResources().getStringArray(R.array.currency_abbreviations));

        validator = new Validator(VirtualCardTransferFragment.this);
        validator.setValidationListener(this);

        updateView();

        // 200 ms after the view is created, the amount field is focused and the soft keyboard
        // requested, through the same method a tap on the amount layout uses.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                onTopUpLayoutClick();
            }
        }, 200);
        TextWatcher amountFieldWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The button turns blue once the amount is non-empty; nothing shown here turns it
                // back.
                if (!amountEditText.getValue().toString().isEmpty()) {
                    virtualTopUpButton.setBackground(getResources().getDrawable(R.drawable.blue_background));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        };
        amountEditText.addTextChangedListener(amountFieldWatcher);
        return view;
    }

    @OnClick(R.id.transfer_amount_layout)
    public void onTopUpLayoutClick() {
        amountEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(amountEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error is attached to its own input view; any other view gets a long toast instead.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(getContext());

            // Display error messages ;)
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else if (view instanceof CheckBox) {
                ((CheckBox) view).setError(message);
            } else if (view instanceof RadioButton) {
                ((RadioButton) view).setError(message);
            } else {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // The card on the page shown, also when there is one other card or no swipe was made.
        destinationCard = destinationCards == null || destinationCards.isEmpty() ? null : destinationCards.get(cardsViewPager.getCurrentItem());
        // This is null when no eligible destination exists, including a physical source where
        // destinationCards is null.
        if (destinationCard == null) {
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setMessage(getString(R.string.please_select_a_destination_card));
            dialogBuilder.setAcceptText(R.string.ok);
            dialogBuilder.show();
            return;
        }
        // Only an amount above the balance is rejected. With a balance of 100, an amount of 100
        // passes and 100.01 is refused.
        if (amountEditText.getValue() > virtualCard.getBalance()) {
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setMessage(getString(R.string.virtual_card_to_virtual_card_correct_value));
            dialogBuilder.setAcceptText(R.string.ok);
            dialogBuilder.show();
            return;
        }

        VirtualCardTransaction virtualCardTransaction = new VirtualCardTransaction();
        // The amount and the destination card id are both sent as strings.
        virtualCardTransaction.setAmount(String.valueOf(amountEditText.getValue()));
        virtualCardTransaction.setToCard(String.valueOf(destinationCard.getId()));
        // Set before the request, and cleared in transferToCardHandler whatever the outcome.
        setActivityFlag(true);
        gwService.transferToCard(virtualCard, virtualCardTransaction);
    }

    @Subscribe
    public void transferToCardHandler(TransferToCardEvent event) {
        if (!event.isError()) {
            // Only the balance from the returned card is copied onto the source card before the
            // redraw.
            VirtualCard virtualCard = (VirtualCard) event.getData();
            this.virtualCard.setBalance(virtualCard.getBalance());
            updateView();
            // The refreshed list arrives in getVirtualCardListHandler, which redraws again with
            // the new destination balances.
            gwService.getVirtualCards();
            DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
            dialogBuilder.setMessage(R.string.virtual_card_transfer_success);
            dialogBuilder.setAcceptText(R.string.ok);
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    // Accepting the success dialog closes the activity; the error dialogs leave it
                    // open.
                    getBaseActivity().finish();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            dialogBuilder.show();
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                String message = getBaseActivity().getErrorMessage(event);
                DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
                dialogBuilder.setMessage(message);
                dialogBuilder.setAcceptText(R.string.ok);
                dialogBuilder.show();
            }
        }
        setActivityFlag(false);
    }
}
