/*
 * Lets the user move money from a wallet onto a card of the same currency. onCreateView takes the
 * card and wallet from the model, asks gwService for a fresh copy of the card, fills a pager with
 * matching cards and sets up a validator. Swiping the pager or the fresh-card event replaces
 * selectedCard and redraws the balances through updateCardDetails. The top-up button opens a
 * dialog whose accept runs validation; success checks the wallet balance and calls
 * loadFundsOntoCard, and the resulting event either opens CardDetailActivity or reports an error.
 * selectedCard, currencyCode and currencyPrefix are shared by all these steps.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import io.intercom.android.sdk.Intercom;

import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.CardDetailActivity;
import za.co.melmevel.melmevel.adapter.VirtualCardPagerAdapter;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.VirtualCardTransaction;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.GetVirtualCardEvent;
import za.co.melmevel.melmevel.service.event.LoadFundsOntoCardEvent;
import za.co.melmevel.melmevel.util.CurrencyFormatter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.validation.MinAmountRule;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

public class CardTopUpFragment extends BaseFragment implements Validator.ValidationListener {
	/**
	 * The card the screen acts on; it is replaced by pager swipes and by the GetVirtualCardEvent
	 * result, and it is the target of the final load call.
	 */
	VirtualCard selectedCard;

	@BindView(R.id.virtual_card_top_up_amount)
	@NotEmpty
	public NumberFormattedEditText virtualCardTopUpAmountEditText;
	@BindView(R.id.progress_holder)
	RelativeLayout progress_holder;
	@BindView(R.id.top_up_amount_currency_symbol_text)
	TextView currencySymbolTextView;
	@BindView(R.id.currency_balance)
	TextView cardCurrencyBalance;
	@BindView(R.id.card_balance_display)
	TextView cardBalanceDisplay;
	@BindView(R.id.card_selections_progressbar)
	ProgressBar screenProgressBar;
	@BindView(R.id.card_top_up_circle_page_indicator)
	CirclePageIndicatorWithoutTouch indicatorWithoutTouch;
	@BindView(R.id.card_topup_pager)
	ViewPager viewPager;

	/**
	 * Value of the "index" argument, sent on to CardDetailActivity after a successful top-up
	 * unless cardPosition is used instead.
	 */
	private int cardIndex;
	/**
	 * Position of selectedCard in the pager list; countCardsBeforeSelected adds to it rather than
	 * resetting it, so it is only correct when it starts at 0.
	 */
	private int cardPosition = 0;
	/**
	 * Set when the arguments bundle, "index" or "created_card" is missing, so that
	 * topUpVirtualCardHandler falls back to cardPosition.
	 */
	private boolean noIndexArgument = false;
	private boolean createdCard = false;

	Wallet wallet;

	public String currencyCode;
	String currencyPrefix;
	public String formattedWalletBalance;

	private ArrayList<VirtualCard> physicalCards;
	private ArrayList<VirtualCard> nonPhysicalCards;

	Validator validator;

	/**
	 * Counts the cards ahead of selectedCard by id: for [A, B, C] with B selected, cardPosition
	 * grows by 1; with no match it grows by the list size.
	 */
	private void countCardsBeforeSelected(List<VirtualCard> cards) {
		for (VirtualCard card : cards) {
			if (card.getId().equals(selectedCard.getId())) {
				break;
			}
			cardPosition++;
		}
	}

	private void updateCardDetails() {
		//The card's currency string is resolved through the currency formatter
		//to a currency code and prefix

		currencyCode = selectedCard.getCurrency();
		// Reset so that a failed formatter lookup below leaves no prefix from a previously shown
		// card; currencyCode then stays the card's raw currency string.
		currencyPrefix = "";

		try {
			// currencyCode is later used by onValidationSucceeded to look up the wallet to check
			// the balance against.
			currencyCode = CurrencyFormatter.getInstance().getFormatWithSymbol(selectedCard.getCurrency()).getCurrency().getCurrencyCode();
			currencyPrefix = CurrencyFormatter.getInstance().getFormatWithSymbol(selectedCard.getCurrency()).getPositivePrefix();
			formattedWalletBalance = CurrencyFormatter.getInstance().getFormat(wallet.getCurrency()).format(Double.parseDouble(wallet.getBalance()));
			String formattedCardBalance = CurrencyFormatter.getInstance().getFormat(selectedCard.getCurrency()).format(selectedCard.getBalance());
		}catch (Exception e){
			Log.e("VirtualCardTopUp", e.getMessage(), e);
		}finally {
			// Done in finally so the symbol follows the new card even when a formatter lookup
			// throws.
			currencySymbolTextView.setText(getCurrencySymbol2(selectedCard.getCurrency()));
		}

		cardBalanceDisplay.setText(formatCurrency(selectedCard.getCurrency(), selectedCard.getBalance()));
		SpannableString spannableString = new SpannableString("Available " + currencyPrefix + formattedWalletBalance);
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey)), 0, 9, 0);
		cardCurrencyBalance.setText(formatCurrency(selectedCard.getCurrency(), Double.parseDouble(wallet.getBalance())));//the wallet balance, shown in the card's currency
		// Hides the progress views and clears the flag that onValidationSucceeded sets while a
		// load is pending.
		screenProgressBar.setVisibility(View.GONE);
		progress_holder.setVisibility(View.GONE);
		setActivityFlag(false);
	}

	/**
	 * Keeps only cards whose currency matches the selected card ignoring case and that are neither
	 * archived nor stopped, then shows just the physical or just the non-physical ones, matching
	 * the selected card. Example: selected virtual USD card, model holds a physical USD, a virtual
	 * usd and a virtual EUR card, so the pager shows one card.
	 */
	public void setupCardPager() {
		List<VirtualCard> cardArray = model.getVirtualCards();
		physicalCards = new ArrayList<>();
		nonPhysicalCards = new ArrayList<>();

		for (VirtualCard card : cardArray) {
			if (card.getCurrency().toLowerCase().equals(selectedCard.getCurrency().toLowerCase())) {
				if (!card.isArchived()) {
					if (!card.isStopped()) {
						if (!card.isPhysical()) {
							nonPhysicalCards.add(card);
						} else {
							physicalCards.add(card);
						}
					}

				}
			}
		}

		if (selectedCard.isPhysical()) {
			VirtualCardPagerAdapter adapter = new VirtualCardPagerAdapter(getActivity(), physicalCards);
			viewPager.setAdapter(adapter);
			countCardsBeforeSelected(physicalCards);
		} else {
			VirtualCardPagerAdapter adapter = new VirtualCardPagerAdapter(getActivity(), nonPhysicalCards);
			viewPager.setAdapter(adapter);
			countCardsBeforeSelected(nonPhysicalCards);
		}

		indicatorWithoutTouch.setViewPager(viewPager);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i2) {

			}

			@Override
			public void onPageSelected(int i) {
				// The pager holds only one kind of card, so choosing the list by selectedCard's
				// kind stays correct after each swipe.
				if (!selectedCard.isPhysical()) {
					selectedCard = nonPhysicalCards.get(i);
					updateCardDetails();
				} else {
					selectedCard = physicalCards.get(i);
					updateCardDetails();
				}
				indicatorWithoutTouch.onPageSelected(i);
			}

			@Override
			public void onPageScrollStateChanged(int i) {
			}
		});

		// Opens the pager on the selected card, using the position counted above.
		viewPager.setCurrentItem(cardPosition);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Adds the chat item, which onOptionsItemSelected answers by opening the Intercom
		// messenger.
		inflater.inflate(R.menu.chat_message_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_virtual_card_top_up, container, false);
		// Binding must come first, since everything below touches the bound views.
		ButterKnife.bind(this, v);
		this.getBaseActivity().invalidateOptionsMenu(); //Refresh the options menu
		this.getBaseActivity().setToolbarTitle(getString(R.string.top_up_your_card));
		selectedCard = model.getTransactionalCard();
		wallet = model.getTransactionalWallet();

		// A null bundle, or a missing "index" or "created_card" value, throws NullPointerException
		// on the cast or unboxing; if only "created_card" is missing, the index just read is
		// replaced by cardPosition.
		try {
			cardIndex = (Integer) getArguments().getSerializable("index");
			createdCard = (Boolean) getArguments().getSerializable("created_card");
		} catch (NullPointerException npe) {
			cardIndex = cardPosition;
			noIndexArgument = true;
		}

		// The result arrives in onGetVirtualCardEvent, which swaps in the fresh card and refreshes
		// the balances.
		gwService.getVirtualCard(selectedCard);
		setHasOptionsMenu(true);
		setupCardPager();

		// The validator reports to onValidationFailed or onValidationSucceeded each time
		// validate() runs.
		validator = new Validator(this);
		validator.setValidationListener(this);

		this.getBaseActivity().loadWalletFlagImages();

		new SimpleDateFormat("MM / yy");
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onTopUpLayoutClick();
			}
		}, 200);

		validator.put(virtualCardTopUpAmountEditText, new MinAmountRule(1.0)); //the minimum amount that can be added.

		return v;
	}

	@Subscribe
	public void onGetVirtualCardEvent(GetVirtualCardEvent event) {
		screenProgressBar.setVisibility(View.GONE);
		progress_holder.setVisibility(View.GONE);
		String errorMessage;
		DialogBuilder dialog;

		if (!event.isError()) {
			selectedCard = (VirtualCard) event.getData();
			updateCardDetails();
		} else {
			if (event.getError().isNetworkError()) {
				this.getBaseActivity().showNetworkError(event);
			} else {
				errorMessage = this.getBaseActivity().getErrorMessage(event);
				dialog = DialogBuilder.create(this.getContext());
				dialog.setMessage(errorMessage == null ? this.getResources().getString(R.string.error_virtual_card_get) : errorMessage);
				dialog.setAcceptText(R.string.dismiss_app);
				dialog.show();
			}

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.chat_menu_item:
				Intercom.client().displayMessenger();
				return true;

			default:
				return false;
		}
	}

	@OnClick(R.id.top_up_amount_layout)
	public void onTopUpLayoutClick() {
	}

	@OnClick(R.id.virtual_card_top_up_button)
	public void onTopUpCard() {
		progress_holder.setVisibility(View.GONE);
		screenProgressBar.setVisibility(View.GONE);
		String message;

		getBaseActivity().hideKeyboard();

		// Only an exact 0.0 takes this branch; the message shows it as "0.0". A value such as 0.5
		// goes to confirmation and is left to the minimum-amount rule.
		if (virtualCardTopUpAmountEditText.getValue() == 0.0){
			message = "Unable to  top up " + currencyPrefix + virtualCardTopUpAmountEditText.getValue() + " Please enter a valid amount.";
			DialogBuilder dialog = DialogBuilder.create(getActivity());
			dialog.setMessage(message);
			dialog.setAcceptText( getResources().getString(R.string.dismiss_app));
			dialog.setListener(new DialogBuilder.ButtonListener() {
				@Override
				public void onAccept() {
					validator.validate();
				}

				@Override
				public void onDismiss() {

				}

				@Override
				public void onExtra() {

				}
			});

			dialog.show();
		} else {
			message = "Please confirm that you want to top up your \"" + selectedCard.getLabel() + "\" card with " + formatCurrency(selectedCard.getCurrency(), virtualCardTopUpAmountEditText.getValue());
			DialogBuilder dialog = DialogBuilder.create(getActivity());
			dialog.setMessage(message);
			dialog.setAcceptText(getResources().getString(R.string.confirm));
			dialog.setDismissText("Cancel");
			dialog.setListener(new DialogBuilder.ButtonListener() {
				@Override
				public void onAccept() {
					validator.validate();
				}

				@Override
				public void onDismiss() {

				}

				@Override
				public void onExtra() {

				}
			});

			dialog.show();
		}
	}

	@Override
	public void onValidationFailed(List<ValidationError> errors) {
		this.getBaseActivity().showValidationErrors(errors);
	}

	@Override
	public void onValidationSucceeded() {

		Double cardHoldersWalletBalance = Double.parseDouble(model.getWalletByCurrency(currencyCode).getBalance());
		if (virtualCardTopUpAmountEditText.getValue() > cardHoldersWalletBalance){
			DialogBuilder dialog = DialogBuilder.create(getContext());
			dialog.setMessage(R.string.error_virtual_card_low_wallet_balance);
			dialog.setAcceptText(R.string.ok);
			dialog.show();

		} else {

			VirtualCardTransaction virtualCardTransaction = new VirtualCardTransaction();
			virtualCardTransaction.setAmount(String.valueOf(virtualCardTopUpAmountEditText.getValue()));
			gwService.loadFundsOntoCard(selectedCard, virtualCardTransaction);
			screenProgressBar.setVisibility(View.VISIBLE);
			progress_holder.setVisibility(View.VISIBLE);
			// Stays set until updateCardDetails or the top-up error handler clears it.
			setActivityFlag(true);

		}
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Subscribe
	public void topUpVirtualCardHandler(LoadFundsOntoCardEvent loadFundsOntoCardEvent){
		screenProgressBar.setVisibility(View.GONE);
		progress_holder.setVisibility(View.GONE);
		String errorMessage;
		DialogBuilder dialog;
		Intent intent;

		if (!loadFundsOntoCardEvent.isError()) {
			// Net effect: a created card or a missing index argument sends cardPosition; otherwise
			// the passed index is kept, so index 3 with created_card false sends 3.
			cardIndex = noIndexArgument ? cardPosition : cardIndex;

			if (!createdCard) {
				cardIndex = noIndexArgument ? cardPosition : cardIndex;
			} else {
				cardIndex = cardPosition;
			}

			intent = new Intent(getActivity(), CardDetailActivity.class);
			intent.putExtra("EXTRA_VIRTUAL_CARD", selectedCard);
			intent.putExtra("card_wallet", selectedCard.getCurrency());
			intent.putExtra("index", cardIndex);
			intent.putExtra("top_up", true);
			// CLEAR_TOP removes activities above an existing CardDetailActivity in the task, so the card
			// screen is shown fresh with the top-up extras.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else {
			if (loadFundsOntoCardEvent.getError().isNetworkError()) {
				this.getBaseActivity().showNetworkError(loadFundsOntoCardEvent);
			} else {
				errorMessage = this.getBaseActivity().getErrorMessage(loadFundsOntoCardEvent);
				dialog = DialogBuilder.create(this.getContext());
				dialog.setMessage(errorMessage == null ? this.getResources().getString(R.string.error_virtual_card_topping_up) : errorMessage);
				dialog.setAcceptText(R.string.ok);
				dialog.show();
				// Clears the pending-load flag so that the user can try again.
				setActivityFlag(false);
			}
		}
	}

}
