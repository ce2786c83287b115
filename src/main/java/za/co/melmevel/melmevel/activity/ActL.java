/*
 * Lets the user pick a currency to sell in the "from" spinner and one to buy in the "to" spinner,
 * enter an amount, and use a two-entry spinner to say whether that amount is the sell side or the
 * buy side. setupViews runs on every create and resume. It reloads the quote from
 * model.getOriginalQuote, restores the last chosen buy currency from preferences, and copies the
 * quote's currencies and amounts into the views. Selection listeners keep balances, flags, the
 * prompt, the currency symbol and the two-entry spinner in step. Typing re-runs one validator that
 * shows or hides the action button. The button runs a second validator whose success writes the
 * choice into the quote and opens ExchangeQuoteActivity.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import za.co.melmevel.melmevel.GWApplication;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.CurrencySpinnerAdapter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.validation.MinAmountRule;
import za.co.melmevel.melmevel.domain.Quote;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

/**
 * exchange
 */
public class ActL extends BaseActivity implements Validator.ValidationListener {

    @BindView(R.id.exchange_amount_edit_text)
    @NotEmpty
    NumberFormattedEditText amountEditText;

    /**
     * Runs only from the action button; its listener is this activity, whose onValidationSucceeded
     * writes the quote and starts the quote screen.
     */
    Validator exchangeValidator;
    /**
     * Runs after every edit of the amount; its listener only shows the action button on success
     * and hides it on failure.
     */
    Validator amountValidator;

    @BindView(R.id.exchange_amount_action_button)
    Button exchangeAmountButton;

    @BindView(R.id.exchange_amount_from_flag)
    ImageView fromFlagImageView;
    @BindView(R.id.exchange_amount_to_flag)
    ImageView toFlagImageView;

    /**
     * Spinner positions index this array together with currencySymbols, currencyNames,
     * currency_display_names and walletFlagImages, so those arrays must keep the same order as
     * currencyCodes.
     */
    String[] currencyCodes;
    String[] currencySymbols;
    String[] currencyNames;

    /**
     * Loaded from the same resources as currencyCodes and currencyNames, so a position in the "to"
     * spinner maps to the same index in currencyCodes and currencySymbols.
     */
    String[] toCurrencyCodes;
    String[] toCurrencyNames;

    @BindView(R.id.exchange_amount_from_to_description)
    TextView fromToDescriptionTextView;

    @BindView(R.id.exchange_from_amount_currency_spinner)
    Spinner fromCurrencySpinner;
    @BindView(R.id.exchange_to_amount_currency_spinner)
    Spinner toCurrencySpinner;

    /**
     * Two-entry list behind filteredCurrencySpinner: index 0 holds the buy ("to") code and index 1
     * the sell ("from") code; updateSelectedCurrencies replaces the array, so the adapter must be
     * handed the new one each time.
     */
    String[] selectedCurrencies;
    String[] selectedCurrencyNames;

    Quote quote;
    @BindView(R.id.buy_amount_currency_source)
    Spinner filteredCurrencySpinner;
    /**
     * Guards the TextWatcher, since setupViews runs from both onCreate and onResume and a second
     * watcher would validate twice per edit.
     */
    Boolean listenersAttached = false;

    @BindView(R.id.exchange_amount_currency_symbol_text)
    TextView currencySymbolTextView;

    private CurrencySpinnerAdapter currencyAdapter;
    @BindView(R.id.exchange_from_amount_wallet_balance_text_view)
    TextView walletFromBalanceTextView;
    @BindView(R.id.exchange_to_amount_wallet_balance_text_view)
    TextView walletToBalanceTextView;

    /**
     * Last positions picked in the "to" and "from" spinners; updateCurrencySymbol reads them to
     * pick the symbol.
     */
    int toPosition;
    int fromPosition;

    /**
     * True when entry 1 (the sell currency) is chosen in filteredCurrencySpinner, meaning the
     * typed amount is the sell amount; false means it is the buy amount.
     */
    Boolean fromSelected = false;

    @OnClick(R.id.exchange_amount_layout)
    public void exchangeAmountLayoutClick() {
        amountEditText.requestFocus();
        // Focus is requested first because showSoftInput acts on the focused view.
        InputMethodManager imgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.showSoftInput(amountEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    @OnClick(R.id.exchange_amount_action_button)
    public void onActionButtonClick() {
        exchangeValidator.validate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((GWApplication) getApplication())
                .getAppComponent()
                .inject(this);

        // When setContentLayout returns true, onCreate stops before any validator or currency
        // array is set up.
        if (setContentLayout(za.co.melmevel.melmevel.R.layout.activity_exchange_amount)) {
            return;
        }

        exchangeValidator = new Validator(this);
        amountValidator = new Validator(this);
        exchangeValidator.setValidationListener(this);

        // Both validators apply the same minimum of 1.0, so the amount that shows the button is
        // held to that minimum again on click.
        amountValidator.put(amountEditText, new MinAmountRule(1.0));
        exchangeValidator.put(amountEditText, new MinAmountRule(1.0));


        currencyCodes = getResources().getStringArray(R.array.currency_abbreviations_purchasable);
        currencySymbols = getResources().getStringArray(R.array.currency_symbols);
        currencyNames = getResources().getStringArray(R.array.currency_display_names_purchasable);

        toCurrencyCodes = getResources().getStringArray(R.array.currency_abbreviations_purchasable);
        toCurrencyNames = getResources().getStringArray(R.array.currency_display_names_purchasable);


        // Stays as the shown amount unless setupViews finds a non-zero amount in the quote.
        amountEditText.setText("0.00");

        loadWalletFlagImages();
        setupViews();

    }

    private String getWalletBalance(String currency) {
        // A currency with no wallet shows a balance of "0" so the balance text can still be
        // formatted.
        Wallet wallet = model.getWalletByCurrency(currency);
        return (null != wallet ? wallet.getBalance() : "0");
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupViews();
    }

    private void setupViews() {
        // Re-read on each call, so a quote changed in the model elsewhere shows up on resume; a
        // fresh Quote stands in when the model has none.
        quote = model.getOriginalQuote();
        if (null == quote) {
            quote = new Quote();
        }

        // New adapters on each call reset the lists; the selections are reapplied further down
        // from the quote.
        fromCurrencySpinner.setAdapter(new CurrencySpinnerAdapter(currencyCodes, currencyNames));
        //The "To:" Currency Spinner
        toCurrencySpinner.setAdapter(new CurrencySpinnerAdapter(toCurrencyCodes, toCurrencyNames));

        fromCurrencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fromPosition = position;

                // Index 1 is the sell side; updateSelectedCurrencies then rebuilds the array from
                // both spinners' current selections.
                selectedCurrencies[1] = currencyCodes[position];
                walletFromBalanceTextView.setText(getResources().getString(R.string.buy_amount_wallet_balance, currencySymbols[position], getWalletBalance(currencyCodes[position])));
                // The prompt uses currency_display_names, a different array from currencyNames, at
                // the same position.
                fromToDescriptionTextView.setText(getResources().getString(R.string.exchange_amount_how_many_would_you_like, getResources().getStringArray(R.array.currency_display_names)[position]));
                fromFlagImageView.setImageDrawable(getResources().getDrawable(walletFlagImages[position]));
                updateCurrencySymbol();
                updateSelectedCurrencies();
                // The adapter holds the array it was given, so the newly built arrays are passed
                // in before notifyDataSetChanged redraws the two entries.
                currencyAdapter.setItems(selectedCurrencies);
                currencyAdapter.setDropDownItems(selectedCurrencyNames);
                currencyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        toCurrencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                toPosition = position;

                selectedCurrencies[0] = currencyCodes[position];
                walletToBalanceTextView.setText(getResources().getString(R.string.buy_amount_wallet_balance, currencySymbols[position], getWalletBalance(currencyCodes[position])));
                fromToDescriptionTextView.setText(getResources().getString(R.string.exchange_amount_how_many_would_you_like, getResources().getStringArray(R.array.currency_display_names)[position]));
                toFlagImageView.setImageDrawable(getResources().getDrawable(walletFlagImages[position]));
                updateCurrencySymbol();
                updateSelectedCurrencies();
                currencyAdapter.setItems(selectedCurrencies);
                currencyAdapter.setDropDownItems(selectedCurrencyNames);
                currencyAdapter.notifyDataSetChanged();
                // Stores the chosen buy currency after passing it through
                // StringResolver.resolveSecond with crypto; restoreLastBuyCurrency reads it back
                // with resolveFirst on the next setupViews.
                SharedPreferences.Editor prefs = preferences.edit();
                prefs.putString("a.o.l", StringResolver.resolveSecond(currencyCodes[position], ActL.this, crypto)).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Must run before the selection loop below, since it sets the quote's buy currency and
        // keeps it different from the sell currency.
        restoreLastBuyCurrency();
        updateSelectedCurrencies();
        // Built after updateSelectedCurrencies so it starts with the current spinner selections;
        // the listeners above use whichever adapter this field holds when they fire.
        currencyAdapter = new CurrencySpinnerAdapter(selectedCurrencies, selectedCurrencyNames);
        filteredCurrencySpinner.setAdapter(currencyAdapter);
        filteredCurrencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the buy currency and position 1 the sell currency, matching the
                // order in selectedCurrencies.
                fromSelected = position == 0 ? false : true;
                updateCurrencySymbol();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        amountValidator.setValidationListener(new Validator.ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                exchangeAmountButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onValidationFailed(List<ValidationError> failedRules) {
                exchangeAmountButton.setVisibility(View.GONE);
            }
        });

        if (!listenersAttached) {
            amountEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    amountValidator.validate();
                }
            });
            listenersAttached = true;
        }

        // Order matters: a new quote has both amounts null, so selection goes to 1, then 0, and
        // the two "0" checks below repeat that, leaving entry 0. A quote with buy "150" and sell
        // "0" also ends at entry 0, while buy "0" and sell "150" ends at entry 1.
        if (null == quote.getBuyAmount()) {
            quote.setBuyAmount("0");
            filteredCurrencySpinner.setSelection(1);
        }

        if (null == quote.getSellAmount()) {
            quote.setSellAmount("0");
            filteredCurrencySpinner.setSelection(0);

        }

        if (quote.getBuyAmount().equals("0")) {
            filteredCurrencySpinner.setSelection(1);
        }

        if (quote.getSellAmount().equals("0")) {
            filteredCurrencySpinner.setSelection(0);

        }

        // One pass sets both spinners: a code equal to the sell currency goes to the "from"
        // spinner, otherwise a code equal to the buy currency goes to the "to" spinner, each with
        // its wallet balance.
        for (int i = 0; i < currencyCodes.length; i++) {
            if (currencyCodes[i].equals(quote.getSellCurrency())) {
                fromCurrencySpinner.setSelection(i);
                selectedCurrencies[1] = currencyCodes[i];
                walletFromBalanceTextView.setText(getResources().getString(R.string.buy_amount_wallet_balance, currencySymbols[i], getWalletBalance(String.valueOf(currencyCodes[i]))));
            } else if (currencyCodes[i].equals(quote.getBuyCurrency())) {
                toCurrencySpinner.setSelection(i);
                selectedCurrencies[0] = currencyCodes[i];
                walletToBalanceTextView.setText(getResources().getString(R.string.buy_amount_wallet_balance, currencySymbols[i], getWalletBalance(String.valueOf(currencyCodes[i]))));
            }
        }

        // When both amounts are non-zero the buy amount is used; when both are "0" the field keeps
        // its current text.
        if (quote.getBuyAmount() != null && !quote.getBuyAmount().equals("0")) {
            amountEditText.setText(quote.getBuyAmount());
        } else if (quote.getSellAmount() != null && !quote.getSellAmount().equals("0")) {
            amountEditText.setText(quote.getSellAmount());
        }

    }

    //Selects correct currency symbol
    private void updateCurrencySymbol() {
        // Example: "from" at position 2, "to" at position 0 and the sell entry chosen gives
        // currencySymbols[2].
        if (fromSelected) {
            currencySymbolTextView.setText(currencySymbols[fromPosition]);
        } else {
            currencySymbolTextView.setText(currencySymbols[toPosition]);
        }
    }

    private void updateSelectedCurrencies() {
        // Fresh arrays on each call; a selected code with no match in currencyCodes leaves its
        // display name null.
        selectedCurrencies = new String[2];
        selectedCurrencies[1] = String.valueOf(fromCurrencySpinner.getSelectedItem());
        selectedCurrencies[0] = String.valueOf(toCurrencySpinner.getSelectedItem());

        selectedCurrencyNames = new String[2];
        for (int i = 0; i < selectedCurrencies.length; i++) {
            // Linear search that stops at the first equal code.
            for (int j = 0; j < currencyCodes.length; j++) {
                if (selectedCurrencies[i].equals(currencyCodes[j])) {
                    selectedCurrencyNames[i] = currencyNames[j];
                    break;
                }
            }
        }

    }

    private void restoreLastBuyCurrency() {
        // Only a stored value that resolves to one of currencyCodes replaces the quote's buy
        // currency; anything else keeps the existing one.
        if (preferences.contains("a.o.l")) {
            for (String iso : currencyCodes) {
                if (StringResolver.resolveFirst(preferences.getString("a.o.l", ""), this, crypto).equals(iso)) {
                    quote.setBuyCurrency(iso);
                    break;
                }
            }
        }

        // Example: if sell and buy are both currencyCodes[0], buy becomes currencyCodes[1]; if
        // both equal any other code, buy becomes currencyCodes[0].
        if (quote.getSellCurrency().equals(quote.getBuyCurrency())) {
            // if they are both the same, switch BuyCurrency to another one
            if (quote.getBuyCurrency().equals(currencyCodes[0])) {
                quote.setBuyCurrency(currencyCodes[1]);
            } else {
                quote.setBuyCurrency(currencyCodes[0]);
            }
        }

    }

    @Override
    public void onValidationSucceeded() {


        // Currencies are read from the spinners rather than from selectedCurrencies, so the quote
        // matches what is on screen.
        quote.setSellCurrency(String.valueOf(fromCurrencySpinner.getSelectedItem()));
        quote.setBuyCurrency(String.valueOf(toCurrencySpinner.getSelectedItem()));

        // With the same currency on both sides the dialog is shown and the quote screen is not
        // opened; the amounts are left as they were.
        if (quote.getSellCurrency().equals(quote.getBuyCurrency())) {
            DialogBuilder db = DialogBuilder.create(this);
            db.setMessage(getResources().getString(R.string.exchange_quote_currencies_match));
            db.setAcceptText(R.string.ok);
            db.show();
            return;
        }

        // Only one side carries the amount and the other is set to "0"; setupViews relies on that
        // "0" to choose the filtered spinner entry on return.
        if (fromSelected) {
            quote.setSellAmount(String.valueOf(amountEditText.getValue()));
            quote.setBuyAmount("0");
        } else {
            quote.setSellAmount("0");
            quote.setBuyAmount(String.valueOf(amountEditText.getValue()));
        }

        Intent intent = new Intent(this, ExchangeQuoteActivity.class);
        startActivity(intent);
    }

    @Override
    public void onValidationFailed(List<ValidationError> failedRules) {
        // Reached only from the button's validator; failures while typing just hide the button.
        this.showValidationErrors(failedRules);
    }


}
