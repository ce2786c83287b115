/*
 * Shows a live exchange quote and lets the user trade on it. onCreate takes the requested quote
 * from the model and asks the service for a quote. The result arrives on createQuoteHandler
 * through the event bus, which fills in the rate, amounts and flags and starts a countdown. When
 * the countdown ends, the same request is sent again, so the quote keeps refreshing until the user
 * buys or cancels. Buy now sends a trade for the current quote id and stops the timer.
 * createTradeHandler then either opens the bought wallet or shows an error and requests a fresh
 * quote.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.GWApplication;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.CurrencyFormatter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.QuoteExpiryHelper;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.domain.Quote;
import za.co.melmevel.melmevel.domain.Trade;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.fragment.ConfirmDialogFragment;
import za.co.melmevel.melmevel.service.event.CreateQuoteEvent;
import za.co.melmevel.melmevel.service.event.CreateTradeEvent;

public class ExchangeQuoteActivity extends BaseActivity {

  @BindView(R.id.exchange_quote_buy_now)
  Button buyNowButton;
  @BindView(R.id.exchange_quote_cancel)
  Button cancelButton;
  @BindView(R.id.exchange_quote_counter_image)
  ImageView counterImageView;
  @BindView(R.id.exchange_quote_counter_text_view)
  TextView counterTextView;
  @BindView(R.id.exchange_quote_from_amount)
  TextView fromAmountTextView;
  @BindView(R.id.exchange_quote_from_currency)
  TextView fromCurrencyTextView;
  @BindView(R.id.exchange_quote_from_flag)
  ImageView fromFlagImageView;
  @BindView(R.id.exchange_quote_rate_description)
  TextView rateDescriptionTextView;
  @BindView(R.id.exchange_quote_progress)
  ProgressBar rateProgressBar;
  @BindView(R.id.exchange_quote_timeout_text)
  LinearLayout timerTextLinearLayout;
  @BindView(R.id.exchange_quote_to_amount)
  TextView toAmountTextView;
  @BindView(R.id.exchange_quote_to_currency)
  TextView toCurrencyTextView;
  @BindView(R.id.exchange_quote_to_flag)
  ImageView toFlagImageView;
  /**
   * Set true once showQuote starts a timer, and cleared by buy, cancel and destroy. Guarding the
   * timer cancels with it keeps quoteTimer from being touched before the first quote creates it.
   */
  private boolean quoteActive = false;
  /**
   * Countdown display state passed to QuoteExpiryHelper on each tick and replaced by what it
   * returns, so the state carries from one tick to the next.
   */
  private boolean quoteCounterVisible = false;
  /**
   * Read in step with walletFlagImages: a currency's flag is the image at the index where its
   * abbreviation matches.
   */
  String[] currencyAbbreviations;
  Quote currentQuote;
  DecimalFormat rateFormat;
  /**
   * The request read from the model in onCreate. It is sent again on every refresh and retry,
   * while currentQuote holds the latest answer, whose id is the one traded.
   */
  Quote requestedQuote;
  CountDownTimer quoteTimer;

  /**
   * The progress bar shown here is hidden again in createQuoteHandler, whether the quote succeeded
   * or failed.
   */
  private void requestQuote() {
    timerTextLinearLayout.setVisibility(View.INVISIBLE);
    rateProgressBar.setVisibility(View.VISIBLE);
    service.createQuote(requestedQuote);
  }

  private void showQuote(Quote quote) {
    cancelButton.setVisibility(View.VISIBLE);
    buyNowButton.setVisibility(View.VISIBLE);
    // The rate must contain a dot and at least four decimal digits, or the substrings below throw.
    // For example, with "18.73456" decimalIndex is 2, so the two parts are "18.73" and "45",
    // passed as separate arguments for the message.
    int decimalIndex = quote.getRate().indexOf(".");
    rateDescriptionTextView.setText(Html.fromHtml(
            getResources().getString(R.string.exchange_quote_exchanged_message,
                    quote.getBuyCurrency(),
                    "1",
                    quote.getSellCurrency(),
                    quote.getRate().substring(0, decimalIndex + 3),
                    quote.getRate().substring(decimalIndex + 3, decimalIndex + 5),
                    String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.grey_dark))),
                    String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.grey))),
                    String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.blue))),
                    String.format("#%06X", (0xFFFFFF & getResources().getColor(R.color.grey_light)))
            )));
    fromCurrencyTextView.setText(quote.getSellCurrency());
    // If no abbreviation matches, the loop finds nothing and whatever flag the view already shows
    // stays.
    for (int i = 0; i < currencyAbbreviations.length; i++) {
      if (currencyAbbreviations[i].equals(quote.getSellCurrency())) {
        fromFlagImageView.setImageDrawable(getResources().getDrawable(walletFlagImages[i]));
        break;
      }
    }
    // The raw amount string is the fallback: if parsing or formatting throws, the unformatted text
    // is shown and the error only logged.
    String fromAmount = quote.getSellAmount();
    try {
      fromAmount = CurrencyFormatter.getInstance().getFormatWithSymbol(quote.getSellCurrency()).format(Double.parseDouble(quote.getSellAmount()));
    } catch (Exception e) {
      Log.e("ExchangeQuoteActivity",e.getMessage(),e);
    }
    fromAmountTextView.setText(fromAmount);
    toCurrencyTextView.setText(quote.getBuyCurrency());
    for (int i = 0; i < currencyAbbreviations.length; i++) {
      if (currencyAbbreviations[i].equals(quote.getBuyCurrency())) {
        toFlagImageView.setImageDrawable(getResources().getDrawable(walletFlagImages[i]));
        break;
      }
    }
    String toAmount = quote.getBuyAmount();
    try {
      toAmount = CurrencyFormatter.getInstance().getFormatWithSymbol(quote.getBuyCurrency()).format(Double.parseDouble(quote.getBuyAmount()));
    } catch (Exception e) {
      Log.e("ExchangeQuoteActivity",e.getMessage(),e);
    }
    toAmountTextView.setText(toAmount);
    // The timer ticks once a second; for example, 30 seconds gives 30000 ms. onFinish hides both
    // buttons and requests a new quote, whose arrival starts a new timer.
    long timeMilliseconds = quote.getTimeInSeconds() * 1000;
    quoteTimer = new CountDownTimer(timeMilliseconds, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        quoteCounterVisible = QuoteExpiryHelper.updateQuoteCountdown(ExchangeQuoteActivity.this, millisUntilFinished, timerTextLinearLayout, quoteCounterVisible, counterImageView, counterTextView);
      }

      @Override
      public void onFinish() {
        cancelButton.setVisibility(View.INVISIBLE);
        buyNowButton.setVisibility(View.INVISIBLE);
        requestQuote();
      }
    };
    quoteTimer.start();
    quoteActive = true;
  }

  @Subscribe
  public void createQuoteHandler(CreateQuoteEvent event) {
    // On success the event data is taken as a Quote. Network errors go to the shared network error
    // display; any other error offers retry or cancel, with cancel leaving the screen through
    // onCancelClick.
    if (!event.isError()) {
      currentQuote = (Quote) event.getData();
      showQuote(currentQuote);
    } else {
      if (event.getError().isNetworkError()) {
        showNetworkError(event);
      } else {
        String message = getErrorMessage(event);
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.setTitleResId(R.string.error_occurred);
        if (message != null) {
          dialog.setMessage(message);
        } else {
          dialog.setMessage(getString(R.string.error_buy_quote_error));
        }
        dialog.setPositiveResId(R.string.retry);
        dialog.setNegativeResId(R.string.cancel);
        dialog.setListener(new ConfirmDialogFragment.ConfirmListener() {
          @Override
          public void onNegative(DialogFragment dialogFragment) {
            onCancelClick();
          }

          @Override
          public void onPositive(DialogFragment dialogFragment) {
            // Retry sends the same request again and shows the loading state instead of the
            // progress bar.
            service.createQuote(requestedQuote);
            timerTextLinearLayout.setVisibility(View.INVISIBLE);
            showLoading(true);
          }
        });
        dialog.show(getSupportFragmentManager(), "quote_retry");
      }
    }
    // Runs for every outcome, so progress and loading are cleared even while the retry dialog is
    // open; choosing retry turns loading back on.
    rateProgressBar.setVisibility(View.GONE);
    showLoading(false);
  }

  /**
   * On success the dialog reports the bought amount; buy stays "-" if that amount cannot be
   * formatted.
   */
  @Subscribe
  public void createTradeHandler(CreateTradeEvent event) {
    if (!event.isError()) {
      String buy = "-";
      try {
        buy = CurrencyFormatter.getInstance().getFormatWithSymbol(currentQuote.getBuyCurrency()).format(Double.parseDouble(currentQuote.getBuyAmount()));
      } catch (Exception e) {
        Log.e("ExchangeQuoteActivity",e.getMessage(),e);
      }
      DialogBuilder dialogBuilder = DialogBuilder.create(this);
      dialogBuilder.setMessage(getResources().getString(R.string.exchange_quote_success,
              currentQuote.getBuyCurrency(),
              buy,
              currentQuote.getBuyCurrency(),
              currentQuote.getSellCurrency()));
      dialogBuilder.setAcceptText(R.string.ok);
      dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
        @Override
        public void onAccept() {
          // Accept opens BuyForexActivity for the wallet of the bought currency in a new task that
          // clears the existing one. Before leaving, it stores under "b.v.f" the value
          // StringResolver returns for that currency.
          Wallet mWallet = model.getWalletByCurrency(currentQuote.getBuyCurrency());
          Intent intent = new Intent(ExchangeQuoteActivity.this, BuyForexActivity.class);
          intent.putExtra("extra_selected_wallet", mWallet);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          preferences.edit().putString("b.v.f", StringResolver.resolveSecond(currentQuote.getBuyCurrency(),ExchangeQuoteActivity.this,crypto)).apply();
          startActivity(intent);
        }

        @Override
        public void onExtra() {

        }

        @Override
        public void onDismiss() {

        }
      });
      dialogBuilder.show();
    } else {
      // Every trade failure leads to a fresh quote request, since onBuyNowClick already stopped
      // the timer on the old one.
      if (event.getError().isNetworkError()) {
        showNetworkError(event);
        requestQuote();
      } else {
        String message = getErrorMessage(event);
        DialogBuilder dialogBuilder = DialogBuilder.create(this);
        if (message != null) {
          dialogBuilder.setMessage(message);
        } else {
          dialogBuilder.setMessage(getString(R.string.error_transaction));
        }
        dialogBuilder.setAcceptText(R.string.ok);
        dialogBuilder.show();
        requestQuote();
      }
    }
    showLoading(false);
  }

  @OnClick(R.id.exchange_quote_buy_now)
  protected void onBuyNowClick() {
    // Only acts while a quote is active, so a second tap after the trade request is ignored. The
    // timer is cancelled so the quote is not refreshed while the trade is pending.
    if (quoteActive) {
      showLoading(true);
      Trade trade = new Trade();
      trade.setQuoteId(currentQuote.getId());
      service.createTrade(trade);
      // sent trade request
      quoteActive = false;
      quoteTimer.cancel();
    }
  }

  @OnClick(R.id.exchange_quote_cancel)
  protected void onCancelClick() {
    if (quoteActive) {
      quoteTimer.cancel();
    }
    quoteActive = false;
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((GWApplication) getApplication()).getAppComponent().inject(this);
    // A true result from setContentLayout ends onCreate before any state is set up or a quote is
    // requested.
    if (setContentLayout(R.layout.activity_exchange_quote)) {
      return;
    }
    setToolbarTitle(getString(R.string.exchange_currency));
    requestedQuote = model.getOriginalQuote();
    rateFormat = new DecimalFormat("#.###");
    rateFormat.setRoundingMode(RoundingMode.HALF_UP);
    currencyAbbreviations = getResources().getStringArray(R.array.currency_abbreviations);
    loadWalletFlagImages();
    // Loading and the progress bar both stay on until createQuoteHandler clears them.
    showLoading(true);
    requestQuote();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling here stops a running timer from reaching onFinish and requesting quotes after the
    // activity is destroyed.
    if (quoteActive) {
      quoteTimer.cancel();
    }
    quoteActive = false;
    finish();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The toolbar home button behaves the same as the cancel button.
    if (id != android.R.id.home) {
      return super.onOptionsItemSelected(item);
    }
    onCancelClick();
    return true;
  }
}
