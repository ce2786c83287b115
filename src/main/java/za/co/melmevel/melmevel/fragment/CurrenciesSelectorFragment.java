/*
 * Shows a full-screen dialog listing five currency rows, each with an abbreviation, a balance and,
 * except ZAR, a ZAR rate from the shared model. onCreate injects the event bus, service and model
 * and loads the abbreviation array. onCreateView binds the views and calls refreshCards, which
 * sorts model.getWallets() into rows and fills each one. While resumed the fragment is registered
 * on the event bus, and successful wallet or virtual-card events refresh the rows again. Row
 * clicks set the model's sell currency, pass the row's wallet to the host listener and dismiss,
 * while buy clicks open the buy-forex or top-up screen.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.GWApplication;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.BuyForexActivity;
import za.co.melmevel.melmevel.activity.WalletTopUpsActivity;
import za.co.melmevel.melmevel.domain.Model;
import za.co.melmevel.melmevel.domain.Quote;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.GWService;
import za.co.melmevel.melmevel.service.event.GetVirtualCardListEvent;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class CurrenciesSelectorFragment extends VisibilityTrackingSheet {

  /**
   * The host activity, set in onAttach and cleared in onDetach; walletClickHandler only notifies
   * it while it is non-null.
   */
  private OnFragmentInteractionListener listener;

  /**
   * Each foreign row binds the same six views; the ZAR row below has no rate view but adds a tool
   * tip.
   */
  @BindView(R.id.currencies_selector_aud_image)
  ImageView audImageView;
  @BindView(R.id.currencies_selector_aud_abbrev)
  TextView audAbbrevTextView;
  @BindView(R.id.currencies_selector_aud_rate)
  TextView audRateTextView;
  @BindView(R.id.currencies_selector_aud_balance)
  TextView audBalanceTextView;
  @BindView(R.id.currencies_selector_aud_buy)
  Button audBuyButton;
  @BindView(R.id.currencies_selector_aud_wrapper)
  View audWrapperView;

  @BindView(R.id.currencies_selector_gbp_image)
  ImageView gbpImageView;
  @BindView(R.id.currencies_selector_gbp_abbrev)
  TextView gbpAbbrevTextView;
  @BindView(R.id.currencies_selector_gbp_rate)
  TextView gbpRateTextView;
  @BindView(R.id.currencies_selector_gbp_balance)
  TextView gbpBalanceTextView;
  @BindView(R.id.currencies_selector_gbp_buy)
  Button gbpBuyButton;
  @BindView(R.id.currencies_selector_gbp_wrapper)
  View gbpWrapperView;

  @BindView(R.id.currencies_selector_eur_image)
  ImageView eurImageView;
  @BindView(R.id.currencies_selector_eur_abbrev)
  TextView eurAbbrevTextView;
  @BindView(R.id.currencies_selector_eur_rate)
  TextView eurRateTextView;
  @BindView(R.id.currencies_selector_eur_balance)
  TextView eurBalanceTextView;
  @BindView(R.id.currencies_selector_eur_buy)
  Button eurBuyButton;
  @BindView(R.id.currencies_selector_eur_wrapper)
  View eurWrapperView;

  @BindView(R.id.currencies_selector_usd_image)
  ImageView usdImageView;
  @BindView(R.id.currencies_selector_usd_abbrev)
  TextView usdAbbrevTextView;
  @BindView(R.id.currencies_selector_usd_rate)
  TextView usdRateTextView;
  @BindView(R.id.currencies_selector_usd_balance)
  TextView usdBalanceTextView;
  @BindView(R.id.currencies_selector_usd_buy)
  Button usdBuyButton;
  @BindView(R.id.currencies_selector_usd_wrapper)
  View usdWrapperView;

  @BindView(R.id.currencies_selector_zar_image)
  ImageView zarImageView;
  @BindView(R.id.currencies_selector_zar_abbrev)
  TextView zarAbbrevTextView;
  @BindView(R.id.currencies_selector_zar_balance)
  TextView zarBalanceTextView;
  @BindView(R.id.currencies_selector_zar_buy)
  Button zarBuyButton;
  @BindView(R.id.currencies_selector_zar_wrapper)
  View zarWrapperView;

  @BindView(R.id.currencies_selector_zar_tool_tip)
  View zarToolTip;


  /**
   * Loaded in onCreate from R.array.currency_abbreviations. Indexes 0 to 4 feed the AUD, GBP, EUR,
   * USD and ZAR rows in that order, so the array needs at least five entries, and no row method
   * may run before onCreate.
   */
  String[]
          currencyAbbreviations;

  @Inject
  public EventBus eventBus;

  @Inject
  public GWService walletService;

  @Inject
  public Model model;
  /**
   * Lets register and unregister pair up even though both onPause and onDestroyView unregister; a
   * second unregister is skipped.
   */
  protected boolean registered = false;

  /**
   * Returns the wallet balance plus the balances of all virtual cards in the same currency.
   */
  private double getTotalBalance(Wallet wallet){
    // Worked example: a wallet balance of 100 with same-currency cards of 20 and 5 and a card of
    // 50 in another currency gives 125.
    double balance = Double.valueOf(wallet.getBalance());

    for (VirtualCard virtualCard:model.getVirtualCards()) {
      // Exact match, unlike refreshCards, which upper-cases; a card whose currency differs only in
      // case is not counted.
      if (virtualCard.getCurrency().equals(wallet.getCurrency())){
          balance += virtualCard.getBalance();
      }
    }

    return balance;
  }

  /**
   * A null wallet shows 0. The buy button tag is the abbreviation that buyClickHandler reads, and
   * the wrapper tag is the wallet, which may be null, that walletClickHandler hands to the
   * listener.
   */
  private void updateAudCard(Wallet newAudWallet, boolean custom) {
    audAbbrevTextView.setText(currencyAbbreviations[0]);
    audBalanceTextView.setText(
            CurrencyFormatter.getInstance().getAudFormatWithSymbol().format(
                    newAudWallet != null?getTotalBalance(newAudWallet):0)
    );
    // With no rates in the model, the rate text keeps whatever it showed before.
    if (model.getLatestRates() != null) {
      audRateTextView.setText(
              CurrencyFormatter.getInstance().getZarFormatWithSymbol().format(model.getLatestRates().get(currencyAbbreviations[0]))
      );
    }
    audBuyButton.setTag(currencyAbbreviations[0]);
    audWrapperView.setTag(newAudWallet);
  }

  /**
   * Same steps as the AUD row, using abbreviation index 2 and the EUR format.
   */
  private void updateEurCard(Wallet newEurWallet, boolean custom) {
    eurAbbrevTextView.setText(currencyAbbreviations[2]);
    eurBalanceTextView.setText(
            CurrencyFormatter.getInstance().getEurFormatWithSymbol().format(newEurWallet != null?getTotalBalance(newEurWallet):0)
    );
    if (model.getLatestRates() != null) {
      eurRateTextView.setText(
              CurrencyFormatter.getInstance().getZarFormatWithSymbol().format(model.getLatestRates().get(currencyAbbreviations[2]))
      );
    }
    eurBuyButton.setTag(currencyAbbreviations[2]);
    eurWrapperView.setTag(newEurWallet);
  }

  /**
   * Same steps as the AUD row, using abbreviation index 1 and the GBP format.
   */
  private void updateGbpCard(Wallet newGbpWallet, boolean custom) {
    gbpAbbrevTextView.setText(currencyAbbreviations[1]);
    gbpBalanceTextView.setText(
            CurrencyFormatter.getInstance().getGbpFormatWithSymbol().format(newGbpWallet != null?getTotalBalance(newGbpWallet):0)
    );
    if (model.getLatestRates() != null) {
      gbpRateTextView.setText(
              CurrencyFormatter.getInstance().getZarFormatWithSymbol().format(model.getLatestRates().get(currencyAbbreviations[1]))
      );
    }
    gbpBuyButton.setTag(currencyAbbreviations[1]);
    gbpWrapperView.setTag(newGbpWallet);
  }

  /**
   * Same steps as the AUD row, using abbreviation index 3 and the USD format.
   */
  private void updateUsdCard(Wallet newUsdWallet, boolean custom) {
    usdAbbrevTextView.setText(currencyAbbreviations[3]);
    usdBalanceTextView.setText(
            CurrencyFormatter.getInstance().getUsdFormatWithSymbol().format(newUsdWallet != null?getTotalBalance(newUsdWallet):0)
    );
    if (model.getLatestRates() != null) {
      usdRateTextView.setText(
              CurrencyFormatter.getInstance().getZarFormatWithSymbol().format(model.getLatestRates().get(currencyAbbreviations[3]))
      );
    }
    usdBuyButton.setTag(currencyAbbreviations[3]);
    usdWrapperView.setTag(newUsdWallet);
  }

  /**
   * Rebuilds every row from the model. It runs at view creation and again on each successful
   * wallet or virtual-card event.
   */
  private void refreshCards() {

    Wallet usdWallet = null;
    Wallet gbpWallet = null;
    Wallet eurWallet = null;
    Wallet audWallet = null;
    Wallet zarWallet = null;

    // Returning here leaves every row, and every buy-button tag, as it was; before the first full
    // refresh, the tags stay null, so buy clicks do nothing.
    if (model.getWallets() == null || model.getVirtualCards() == null) return;

    // Null entries are skipped. If two wallets share a currency, the later one in the list wins.
    // Wallets whose currency matches none of the five abbreviations are ignored.
    for (Wallet wallet: model.getWallets()) {
      if (wallet != null) {
        if (wallet.getCurrency().toUpperCase().equals(currencyAbbreviations[0])) {
          audWallet = wallet;
        } else if (wallet.getCurrency().toUpperCase().equals(currencyAbbreviations[1])) {
          gbpWallet = wallet;
        } else if (wallet.getCurrency().toUpperCase().equals(currencyAbbreviations[2])) {
          eurWallet = wallet;
        } else if (wallet.getCurrency().toUpperCase().equals(currencyAbbreviations[3])) {
          usdWallet = wallet;
        } else if (wallet.getCurrency().toUpperCase().equals(currencyAbbreviations[4])) {
          zarWallet = wallet;
        }
      }
    }
    // True only when a ZAR wallet exists and is temporary.
    updateUsdCard(usdWallet, zarWallet != null && zarWallet.isTemporary());
    updateGbpCard(gbpWallet, zarWallet != null && zarWallet.isTemporary());
    updateEurCard(eurWallet, zarWallet != null && zarWallet.isTemporary());
    updateAudCard(audWallet, zarWallet != null && zarWallet.isTemporary());
    // The ZAR row shows no rate and also drives the tool tip.
    updateZarCard(zarWallet);
  }

  private void updateZarCard(Wallet zarWallet){

    zarAbbrevTextView.setText(currencyAbbreviations[4]);
    zarBalanceTextView.setText(
            CurrencyFormatter.getInstance().getZarFormatWithSymbol().format(zarWallet != null?getTotalBalance(zarWallet):0)
    );

    // the tool tip shows unless there is a non-temporary ZAR wallet with a balance
    if(zarWallet == null){
      zarToolTip.setVisibility(View.VISIBLE);
    }
    else{
      if(zarWallet.isTemporary()) {
        zarToolTip.setVisibility(View.VISIBLE);
      }
      else{
        // Uses the wallet's own balance, not the card-inclusive total; a non-temporary ZAR wallet
        // whose balance is 0 still shows the tip.
        if(Double.valueOf(zarWallet.getBalance()) == 0){
          zarToolTip.setVisibility(View.VISIBLE);
        }
        else{
          zarToolTip.setVisibility(View.GONE);
        }
      }
    }


    // buyZarClickHandler only checks that this tag is non-null.
    zarBuyButton.setTag(currencyAbbreviations[4]);
    zarWrapperView.setTag(zarWallet);

  }

  /**
   * Called from onResume; the flag avoids registering twice.
   */
  protected void registerEventBus() {
    if (!registered) {
      eventBus.register(this);
      registered = true;
    }
  }

  /**
   * Called from both onPause and onDestroyView; the flag makes the second call a no-op.
   */
  protected void unregisterEventBus() {
    if (registered) {
      eventBus.unregister(this);
      registered = false;
    }
  }

  /**
   * Handles the four foreign buy buttons.
   */
  @OnClick({R.id.currencies_selector_aud_buy, R.id.currencies_selector_usd_buy, R.id.currencies_selector_gbp_buy, R.id.currencies_selector_eur_buy})
  public void buyClickHandler(View buyButtonClicked) {
    // The tag is null until refreshCards has run past its null check. Until then the click does
    // nothing, and this handler does not call dismiss.
    if (buyButtonClicked.getTag() != null) {
      Intent intent = new Intent(getContext(), BuyForexActivity.class);
      Quote quote = new Quote();
      // The chosen currency reaches BuyForexActivity through the shared model, not the intent, so
      // it is set before startActivity.
      quote.setBuyCurrency(String.valueOf(buyButtonClicked.getTag()));
      model.setOriginalQuote(quote);
      startActivity(intent);
      CurrenciesSelectorFragment.this.dismiss();
    }
  }

  /**
   * Handles the ZAR buy button. The tag only acts as a readiness check, and the top-up screen gets
   * no currency data.
   */
  @OnClick(R.id.currencies_selector_zar_buy)
  public void buyZarClickHandler(View buyButtonClicked) {
      if (buyButtonClicked.getTag() != null) {
        Intent intent = new Intent(getContext(), WalletTopUpsActivity.class);

        startActivity(intent);
        CurrenciesSelectorFragment.this.dismiss();
      }
  }

  /**
   * A tap on the outer wrapper closes the sheet.
   */
  @OnClick(R.id.currencies_selector_wrapper)
  public void clickHandler(){
    dismiss();
  }

  /**
   * Only delivered between onResume and onPause. Error events leave the rows unchanged.
   */
  @Subscribe
  public void getVirtualCardHandler(GetVirtualCardListEvent event){
    if (!event.isError()){//get updated virtual card balances
      refreshCards();
    }
  }

  @Subscribe
  public void getWalletHandler(GetWalletEvent event){
    if (!event.isError()){//get updated wallet balances
      refreshCards();
    }
  }

  /**
   * Fails fast with a RuntimeException if the host activity cannot receive wallet selections.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnFragmentInteractionListener) {
      listener = (OnFragmentInteractionListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((GWApplication) getActivity().getApplication()).getAppComponent().inject(this);

    setStyle(0, R.style.currencySelectorDialog);
    currencyAbbreviations = getResources().getStringArray(R.array.currency_abbreviations);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_currencies_selector, container, true);
    ButterKnife.bind(this, rootView);
    // Shows the model data present now; later changes arrive through the event handlers.
    refreshCards();

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unregisterEventBus();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onPause() {
    super.onPause();
    unregisterEventBus();
  }

  @Override
  public void onResume() {
    super.onResume();
    registerEventBus();
  }

  @Override
  public void onStart() {
    super.onStart();

    // A transparent window background lets the layout draw its own backdrop, and a touch outside
    // cancels the dialog.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getDialog().setCanceledOnTouchOutside(true);
    //make the dialog full screen, anchored to the top
    WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
    attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
    attributes.gravity = Gravity.TOP;
    getDialog().getWindow().setAttributes(attributes);
    getView().invalidate();
  }

  /**
   * Maps each row to a sell currency by view id, using literal codes rather than the abbreviation
   * array.
   */
  @OnClick({R.id.currencies_selector_aud_wrapper, R.id.currencies_selector_usd_wrapper, R.id.currencies_selector_gbp_wrapper, R.id.currencies_selector_eur_wrapper, R.id.currencies_selector_zar_wrapper})
  public void walletClickHandler(View clickedView) {
    if (listener != null) {
      switch (clickedView.getId()){
        case R.id.currencies_selector_aud_wrapper:
          model.setForexSellCurrency("AUD");
          break;
        case R.id.currencies_selector_eur_wrapper:
          model.setForexSellCurrency("EUR");
          break;
        case R.id.currencies_selector_gbp_wrapper:
          model.setForexSellCurrency("GBP");
          break;
        case R.id.currencies_selector_usd_wrapper:
          model.setForexSellCurrency("USD");
          break;
        case R.id.currencies_selector_zar_wrapper:
          model.setForexSellCurrency("ZAR");
          break;
      }

      // The tag may be null if that row had no wallet or refreshCards has not yet filled the rows.
      listener.onWalletSelected((Wallet) clickedView.getTag());
    }
    // Dismisses whether or not a listener was attached.
    CurrenciesSelectorFragment.this.dismiss();
  }

  /**
   * Implemented by the host activity, which receives the wallet of the tapped row, possibly null.
   */
  public interface OnFragmentInteractionListener {
    void onWalletSelected(Wallet wallet);
  }
}
