/*
 * Shows an exchange quote passed in as the "initial_quote" argument, counts down how long it stays
 * valid, and lets the user trade on it or cancel. onViewCreated hands the quote to showQuote,
 * which fills the rate, sell and buy rows and starts a CountDownTimer. When the timer finishes,
 * refreshQuote asks gwService for a new quote, and createQuoteHandler redraws the screen with it
 * and keeps it in updatedQuote. Buy now stops the timer, and submitTrade sends a Trade for
 * whichever quote is current; createTradeHandler then shows a success or error dialog and moves on
 * to another screen. Service results arrive as event-bus events, and the quoteActive flag tracks
 * whether quoteTimer is running.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.intercom.android.sdk.Intercom;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import za.co.melmevel.melmevel.GWApplication;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.BuySharesActivity;
import za.co.melmevel.melmevel.activity.DashboardActivity;
import za.co.melmevel.melmevel.activity.BuyForexActivity;
import za.co.melmevel.melmevel.domain.Quote;
import za.co.melmevel.melmevel.domain.Trade;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.CreateQuoteEvent;
import za.co.melmevel.melmevel.service.event.CreateTradeEvent;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;
import za.co.melmevel.melmevel.service.event.TransferFundsToZARWalletEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.CurrencyFormatter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.QuoteExpiryHelper;
import za.co.melmevel.melmevel.util.StringResolver;

public class BuyQuoteFragment extends BaseFragment {

    //region injected fields
    @BindView(R.id.screen_content)
    RelativeLayout screenContent;
    @BindView(R.id.buy_quote_timeout_text)
    LinearLayout timerTextLinearLayout;
    @BindView(R.id.buy_quote_counter_image)
    ImageView counterImageView;
    @BindView(R.id.buy_quote_counter_text_view)
    TextView counterTextView;
    @BindView(R.id.progress_bar_layout)
    RelativeLayout progressLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.buy_quote_progress)
    ProgressBar rateProgressBar;
    @BindView(R.id.buy_quote_from_amount)
    TextView fromAmountTextView;
    @BindView(R.id.buy_quote_to_amount)
    TextView toAmountTextView;
    @BindView(R.id.buy_quote_to_flag)
    ImageView toFlag;
    @BindView(R.id.buy_quote_rate_description)
    TextView rateDescriptionTextView;
    @BindView(R.id.buy_quote_from_currency)
    TextView fromCurrencyTextView;
    @BindView(R.id.buy_quote_to_currency)
    TextView toCurrencyTextView;
    @BindView(R.id.buy_quote_buy_now)
    Button buyNowButton;
    @BindView(R.id.buy_quote_cancel)
    Button cancelButton;
    @BindView(R.id.buy_quote_from_currency_image)
    ImageView fromCurrencyImageView;
    //endregion

    DecimalFormat amountFormat;

    /**
     * initialQuote is read once from the fragment arguments. updatedQuote stays null until a
     * refresh succeeds, and every place that picks a quote prefers updatedQuote when it is set.
     */
    Quote initialQuote;
    Quote updatedQuote;

    /**
     * A new timer is created on each showQuote call, so it is null until the first quote is shown;
     * startQuoteTimer and the cancel calls depend on showQuote having run first.
     */
    CountDownTimer quoteTimer;

    /**
     * Passed into QuoteExpiryHelper.updateQuoteCountdown on every tick and replaced by its return
     * value, so the helper's state carries from one tick to the next.
     */
    private boolean counterWarning = false;
    /**
     * True only while quoteTimer is counting down; buy, cancel and onDestroy check it before
     * acting on the timer.
     */
    private boolean quoteActive = false;
    /**
     * Empty when the model has no user; sent as the value of the wallet widget attribute in every
     * analytics call here.
     */
    private String eftReferenceCode;
    /**
     * Index i in this array matches index i in the activity's walletFlagImages, which is how
     * showQuote picks a flag for a currency code.
     */
    String[] currencyAbbreviations;
    private Wallet buyWallet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_buy_quote, container, false);
        // Views must be bound before onViewCreated touches any of the @BindView fields.
        ButterKnife.bind(this, v);
        getBaseActivity().invalidateOptionsMenu();
        ((GWApplication) getActivity().getApplication()).getAppComponent().inject(this);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true);

        return v;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before showQuote, which reads walletFlagImages by index to set the flag images.
        getBaseActivity().loadWalletFlagImages();

        getBaseActivity().screenContentView = screenContent;

        // If the argument is missing, nothing is drawn and no timer starts, so Buy now does
        // nothing until a quote arrives.
        initialQuote = (Quote) getArguments().getSerializable("initial_quote");
        amountFormat = new DecimalFormat("#.###");
        amountFormat.setRoundingMode(RoundingMode.HALF_UP);

        currencyAbbreviations = getResources().getStringArray(R.array.currency_abbreviations);
        getResources().getStringArray(R.array.currency_symbols);

        getBaseActivity().setToolbarTitle(getString(R.string.trade));

        if (initialQuote != null) {
            showInitialQuote();
        }

        // With no logged-in user, analytics receive an empty reference instead of failing on null.
        eftReferenceCode = model.getUser() != null ? model.getUser().getEftReferenceCode() : "";
        Log.d("BuyQuoteFragment", "onResume: jdoe itagging" + " " + getString(R.string.tagging_buy_usd_confirm_screen) + " walletId: TESTING_UUID");

        HashMap<String, String> hashMap = AnalyticsTracker.mapOfOne(getString(R.string.tagging_wallet_widget_name), eftReferenceCode);
        AnalyticsTracker.logAdobeState(getString(R.string.tagging_buy_usd_confirm_screen), hashMap);

    }

    /**
     * Uses updatedQuote's id when a refresh has succeeded, otherwise initialQuote's. The outcome
     * comes back later through createTradeHandler, which hides the progress layout again.
     */
    private void submitTrade() {

        progressLayout.setVisibility(View.VISIBLE);
        Trade trade = new Trade();
        trade.setQuoteId(updatedQuote == null ? initialQuote.getId() : updatedQuote.getId());
        gwService.createTrade(trade);
        progressLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Linear scan for the wallet whose currency equals the initial quote's buy currency. If
     * several match, the last one wins; if none match, both the field and the return value are
     * null, and callers then fail when they call getCurrency on it.
     */
    private Wallet findBuyWallet() {

        buyWallet = null;
        ArrayList<Wallet> wallets = (ArrayList<Wallet>) getBaseActivity().model.getWallets();
        for (Wallet wallet : wallets)
            if (wallet.getCurrency().equals(initialQuote.getBuyCurrency()))
                buyWallet = wallet;

        return buyWallet;
    }

    private void showInitialQuote() {

        progressLayout.setVisibility(View.GONE);
        timerTextLinearLayout.setVisibility(View.INVISIBLE);
        showQuote(initialQuote);

    }

    /**
     * The request is built from model.getOriginalQuote(), not from the quote on screen. The rate
     * spinner stays visible until createQuoteHandler hides it on either outcome.
     */
    private void refreshQuote() {

        progressLayout.setVisibility(View.GONE);
        timerTextLinearLayout.setVisibility(View.INVISIBLE);

        rateProgressBar.setVisibility(View.VISIBLE);
        Quote quote = model.getOriginalQuote();
        gwService.createQuote(quote);

    }

    /**
     * CountDownTimer.start restarts from the full duration given when the timer was built, so
     * after an error the user gets a whole new countdown, not the time that was left.
     */
    private void startQuoteTimer() {

        quoteTimer.start();
        quoteActive = true;

    }

    private void showQuote(Quote quote) {

        // Both buttons are shown again because the timer's onFinish hides them when a quote
        // expires.
        cancelButton.setVisibility(View.VISIBLE);
        buyNowButton.setVisibility(View.VISIBLE);

        // Expects a pair such as "USD/ZAR"; a pair with no "/" would throw when index 1 is read.
        String[] currencyPair = quote.getCurrencyPair().split("/");

        // For pair "USD/ZAR" and rate 18.5 this gives "1 USD = ZAR 18.500000". Locale.US fixes the
        // decimal point whatever the device locale is.
        String rateText = "1 " + currencyPair[0] + " = " + currencyPair[1] + " " + String.format(Locale.US, "%.6f", quote.getCurrencyPairRate());
        SpannableString ss1 = new SpannableString(rateText);
        // With three-letter codes, characters 0 to 12 cover "1 USD = ZAR " (the leading part up to
        // the rate), which turns grey and leaves the number in the default colour.
        ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grey_dark)), 0, 12, 0);
        rateDescriptionTextView.setText(ss1);

        fromCurrencyTextView.setText(quote.getSellCurrency());

        // Any failure here, such as an unparsable sell amount, is logged and leaves the sell flag
        // as it was instead of ending the method.
        try {
            CurrencyFormatter.getInstance().getFormat(quote.getSellCurrency()).format(Double.parseDouble(quote.getSellAmount()));

            for (int i = 0; i < currencyAbbreviations.length; i++)
                if (currencyAbbreviations[i].equals(quote.getSellCurrency())) {
                    fromCurrencyImageView.setImageDrawable(getResources().getDrawable(getBaseActivity().walletFlagImages[i]));
                    break;
                }

        } catch (Exception e) {
            Log.e("BuyQuoteFragment", e.getMessage(), e);
        }

        SpannableString ss2 = new SpannableString(formatCurrency(quote.getSellCurrency(), Double.parseDouble(quote.getSellAmount())));
        // Only the first character of the formatted amount is coloured blue.
        ss2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fromAmountTextView.setText(ss2);

        toCurrencyTextView.setText(quote.getBuyCurrency());

        try {

            double toAmount = model.getShortFall();

            DecimalFormat decimalFormat = CurrencyFormatter.getInstance().getFormatWithSymbol(quote.getBuyCurrency());

            if (decimalFormat != null) {
                decimalFormat.format(toAmount);

                // Picks the buy flag the same way as the sell flag, by the matching index into
                // walletFlagImages; an unknown currency leaves the flag unchanged.
                for (int i = 0; i < currencyAbbreviations.length; i++)
                    if (currencyAbbreviations[i].equals(quote.getBuyCurrency())) {

                        toFlag.setImageDrawable(getResources().getDrawable(getBaseActivity().walletFlagImages[i]));
                        break;

                    }


            } else {
                // Logged only; the buy amount below is still formatted and shown.
                Log.e("BuyQuoteFragment", "DecimalFormat instance is null for currency: " + quote.getBuyCurrency());
            }

        } catch (Exception e) {
            Log.e("BuyQuoteFragment", "Error updating view: " + e.getMessage(), e);
        }

        SpannableString ss3 = new SpannableString(formatCurrency(quote.getBuyCurrency(), Double.parseDouble(quote.getBuyAmount())));
        ss3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        toAmountTextView.setText(ss3);

        // Seconds become milliseconds for the timer: a 30 second quote gives 30000 ms, ticking
        // once a second, about 30 times.
        int timeout = quote.getTimeInSeconds() * 1000;

        quoteTimer = new CountDownTimer(timeout, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                counterWarning = QuoteExpiryHelper.updateQuoteCountdown(getContext(),millisUntilFinished, timerTextLinearLayout,counterWarning,counterImageView,counterTextView);
            }

            @Override
            public void onFinish() {
                // Hiding both buttons keeps the user from trading on an expired quote while
                // refreshQuote fetches a new one.
                cancelButton.setVisibility(View.INVISIBLE);
                buyNowButton.setVisibility(View.INVISIBLE);
                refreshQuote();
            }
        }.start();
        // Set as soon as the timer starts, so Buy now is live for the whole countdown.
        quoteActive = true;
    }

    /**
     * On success the new quote becomes updatedQuote, so later trades and redraws use it. On a
     * non-network error, a dialog shows the server's message, or a generic one when there is none.
     */
    @org.greenrobot.eventbus.Subscribe
    public void createQuoteHandler(CreateQuoteEvent event) {

        if (!event.isError()) {
            Quote quote = (Quote) event.getData();
            updatedQuote = quote;
            showQuote(quote);

        } else {

            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {

                int errorMessageResource = R.string.error_buy_quote_error;
                String errorMessage = getBaseActivity().getErrorMessage(event);
                String message;
                if (errorMessage != null)
                    message = getBaseActivity().getErrorMessage(event);
                else
                    message = getString(errorMessageResource);

                DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
                dialogBuilder.setMessage(message);
                dialogBuilder.setAcceptText(getResources().getString(R.string.retry));
                dialogBuilder.setDismissText(getResources().getString(R.string.cancel));
                dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                            @Override
                            public void onDismiss() {
                                onCancelClick();
                            }

                            // Accepting requests a fresh quote. Dismissing runs the same path as
                            // the Cancel button.
                            @Override
                            public void onAccept() {
                                timerTextLinearLayout.setVisibility(View.INVISIBLE);
                                // The activity flag is set here and cleared again at the end of
                                // createQuoteHandler when the new quote arrives.
                                setActivityFlag(true);
                                refreshQuote();
                            }

                            @Override
                            public void onExtra() {

                            }
                        });
                dialogBuilder.show();
            }
        }
        // Runs on both the success and error paths, so the spinner and the activity flag are
        // always reset once a quote response arrives.
        setActivityFlag(false);
        rateProgressBar.setVisibility(View.GONE);
    }

    /**
     * Hides the trade progress and shows the activity's error text only when the trade failed.
     * Success shows a confirmation dialog and records a preference. A non-network failure shows an
     * error dialog and redraws the current quote.
     */
    @org.greenrobot.eventbus.Subscribe
    public void createTradeHandler(CreateTradeEvent event) {

        progressLayout.setVisibility(View.GONE);

        if (getBaseActivity().errorTextView != null)
            getBaseActivity().errorTextView.setVisibility(event.isError() ? View.VISIBLE : View.GONE);

        if (!event.isError()) { // successfully traded

            String pattern;
            try {
                // Picks the quote the same way submitTrade did, so the message names the currency
                // and amount that were traded.
                Quote quote = updatedQuote == null ? initialQuote : updatedQuote;
                String currency = quote.getBuyCurrency();
                String amount = quote.getBuyAmount();

                // Any exception while building the message, such as an unparsable buy amount,
                // falls back to a message with no amount.
                pattern = getResources().getString(R.string.buy_quote_success, formatCurrency(currency, Double.parseDouble(amount)), currency);
            } catch (Exception e) {
                Log.e("BuyQuoteFragment", e.getMessage(), e);
                pattern = getResources().getString(R.string.buy_quote_success_fallback);
            }

            DialogBuilder successDialog = DialogBuilder.create(getContext());
            successDialog.setMessage(pattern);
            successDialog.setAcceptText(R.string.dismiss_app);
            successDialog.setListener(new DialogBuilder.ButtonListener() {
                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onAccept() {
                            // A remaining shortfall means the bought currency is still needed
                            // elsewhere: it becomes the forex sell currency and the share purchase
                            // flow opens. Otherwise the user goes to the dashboard's wallet view.
                            if (model.getShortFall() > 0) {
                                model.setForexSellCurrency(updatedQuote != null ? updatedQuote.getBuyCurrency() : initialQuote.getBuyCurrency());
                                startActivity(new Intent(getContext(), BuySharesActivity.class));

                            } else {
                                Wallet selectedWallet = model.getWalletByCurrency(updatedQuote != null ? updatedQuote.getBuyCurrency() : initialQuote.getBuyCurrency());

                                Bundle bundle = new Bundle();
                                bundle.putString("buy_forex", getString(R.string.forex_bought_counter, updatedQuote == null ? initialQuote.getBuyCurrency() : updatedQuote.getBuyCurrency()));
                                getBaseActivity().analytics.logEvent("buy_forex_counter", bundle);

                                model.setNavigationalDirection("wallets");
                                Intent intent = new Intent(getActivity(), DashboardActivity.class);
                                // NEW_TASK with CLEAR_TASK empties the back stack, so the
                                // dashboard becomes the only screen, and the host activity is then
                                // finished.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("extra_selected_wallet", selectedWallet);
                                // Both values pass through StringResolver.resolveSecond before
                                // they are written to shared preferences under their short keys.
                                sharedPreferences.edit().putString("b.v.f", StringResolver.resolveSecond(updatedQuote != null ? updatedQuote.getBuyCurrency() : initialQuote.getBuyCurrency(), getContext(),appComponent)).apply();

                                sharedPreferences.edit().putString("n.a.v.i", StringResolver.resolveSecond(String.valueOf(false), getContext(),appComponent)).apply();

                                startActivity(intent);

                                getBaseActivity().finish();
                            }

                        }

                        @Override
                        public void onExtra() {

                        }
                    });
            successDialog.show();

            // Written as soon as the success dialog appears, before the user presses its button.
            sharedPreferences.edit().putString("b.v.d", StringResolver.resolveSecond(String.valueOf(true), getContext(),appComponent)).apply();

        } else {

            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {

                String errorMessage = getBaseActivity().getErrorMessage(event);
                if (errorMessage == null) {
                    errorMessage = getString(R.string.error_transaction);
                }

                DialogBuilder errorDialog = DialogBuilder.create(getContext());
                errorDialog.setMessage(errorMessage);
                errorDialog.setAcceptText(R.string.dismiss_app);
                errorDialog.setListener(new DialogBuilder.ButtonListener() {
                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public void onAccept() {

                                // Requires a model wallet in the quote's buy currency; with none,
                                // the getCurrency call below throws.
                                Wallet initialQuoteWallet = findBuyWallet();

                                Intent intent = new Intent(getContext(), BuyForexActivity.class);
                                intent.putExtra("EXTRA_SELECTED_WALLET", initialQuoteWallet);
                                intent.putExtra("specific", true);
                                intent.putExtra("selected_currency", initialQuoteWallet.getCurrency());
                                // CLEAR_TOP brings back an existing BuyForexActivity in this task,
                                // closing the screens above it, instead of stacking a new copy.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }

                            @Override
                            public void onExtra() {

                            }
                        });
                errorDialog.show();

                // Redraws the quote that the next trade would submit.
                if (updatedQuote == null)
                    showInitialQuote();
                else
                    showQuote(updatedQuote);
            }
        }

        // Clears the activity flag set in onBuyNowClick, whatever the trade outcome.
        setActivityFlag(false);

    }

    /**
     * quoteActive is cleared first, so a second tap or a tap after the quote expired does nothing.
     * The timer is stopped so the quote cannot refresh while the trade is pending.
     */
    @OnClick(R.id.buy_quote_buy_now)
    protected void onBuyNowClick() {
        if (quoteActive) {
            quoteActive = false;
            quoteTimer.cancel();
            Log.d("BuyQuoteFragment", "iEventTag: jdoe tagging "+getString(R.string.tagging_widget_interaction_buy_event) + " currency " + String.format(getString(R.string.tagging_widget_name_buy_event), initialQuote.getBuyCurrency()) + " walletId: TESTING_UUID");
            HashMap<String, String> attributes = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event), String.format(getString(R.string.tagging_widget_name_live_rate_event), initialQuote.getBuyCurrency()), getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_buy_event), getString(R.string.tagging_wallet_widget_name), eftReferenceCode);
            AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), attributes);
            submitTrade();
            progressLayout.setVisibility(View.VISIBLE);
            setActivityFlag(true);

        }
    }



    /**
     * Cancels the timer only when one is running, then returns to BuyForexActivity for the buy
     * wallet. A buy wallet must exist in the model, because its currency is read without a null
     * check.
     */
    @OnClick(R.id.buy_quote_cancel)
    public void onCancelClick() {
        if (quoteActive) {
            quoteTimer.cancel();
        }
        quoteActive = false;

        buyWallet = findBuyWallet();
        Log.d("BuyQuoteFragment", "iEventTag: jdoe tagging "+getString(R.string.tagging_widget_interaction_cancel_event) + " currency " + String.format(getString(R.string.tagging_widget_name_live_rate_event), buyWallet.getCurrency()) + " walletId: TESTING_UUID");
        HashMap<String, String> attributes = AnalyticsTracker.mapOfThree(getString(R.string.tagging_widgetNameKey_event), String.format(getString(R.string.tagging_widget_name_live_rate_event), buyWallet.getCurrency()), getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_cancel_event), getString(R.string.tagging_wallet_widget_name), eftReferenceCode);
        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), attributes);

        Intent cancel = new Intent(getContext(), BuyForexActivity.class);
        cancel.putExtra("EXTRA_SELECTED_WALLET", buyWallet);
        cancel.putExtra("specific", true);
        cancel.putExtra("selected_currency", buyWallet.getCurrency());
        cancel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(cancel);

    }

    /**
     * On success the wallets are only stored in the model. On a non-network error, the message is
     * shown and the quote countdown restarts from full length.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onGetWalletEventHandler(GetWalletEvent event) {
        Log.d("BuyQuoteFragment", "onGetWalletEventHandler: jdoe getting wallets on this screen");
        // hide the progress
        progressLayout.setVisibility(View.GONE);
        if (!event.isError()) {

            ArrayList<Wallet> wallets = (ArrayList<Wallet>) event.getData();
            model.setWallets(wallets);

        } else {

            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {

                getBaseActivity().showErrorMessage(event, getResources().getString(R.string.error));
                startQuoteTimer();
            }
        }
    }

    /**
     * A successful transfer leads straight to submitTrade. On a non-network error, an error dialog
     * is shown whose accept button finishes the host activity, and the quote timer restarts behind
     * it.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onTransferFundsToZARWalletEventHandler(TransferFundsToZARWalletEvent event) {

        if (!event.isError()) {

            submitTrade();

        } else {

            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {

                // fall back to a generic message when the server gives none
                String errorMessage = getBaseActivity().getErrorMessage(event);
                if (errorMessage == null || errorMessage.isEmpty()) {
                    errorMessage = getResources().getString(R.string.error_virtual_card_transfer);
                }

                DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
                dialogBuilder.setTitle(R.string.error);
                dialogBuilder.setMessage(errorMessage);
                dialogBuilder.setAcceptText(R.string.dismiss_app);
                dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                            @Override
                            public void onAccept() {
                                getActivity().finish();
                            }

                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public void onExtra() {

                            }
                        });
                dialogBuilder.show();

                startQuoteTimer();
            }
        }
    }

    /**
     * The chat item opens the Intercom messenger. Returning false in every case lets normal menu
     * processing carry on for the selection.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.chat_menu_item:
                Intercom.client().displayMessenger();
                break;
            default:
                break;
        }

        return false;


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.chat_message_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Whenever this fragment is destroyed, a running timer is stopped so its callbacks do not
     * touch views that are gone, and the host activity is finished as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (quoteActive) {
            quoteTimer.cancel();
        }
        quoteActive = false;
        getActivity().finish();
    }
}
