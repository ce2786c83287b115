/*
 * Runs the amount-entry step of a currency trade: the user picks a sell and a buy currency, types
 * an amount, and the entries are sent on as a quote. onCreateView reads the wallet and any
 * shortfall and requests quote options, and onViewCreated loads resources, wires validators, fills
 * the wallet map and asks for feature toggles. Event-bus callbacks chain on from there: quote
 * options build the spinners, and feature toggles lead to trading allowances and the allowance
 * panel. Spinner listeners fill sellCurrency and buyCurrency, which onValidationSucceeded copies
 * into the shared quote before it opens BuyForexActivity or calls createQuote.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import io.intercom.android.sdk.Intercom;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.GWApplication;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.BuyForexActivity;
import za.co.melmevel.melmevel.activity.BuyQuoteActivity;
import za.co.melmevel.melmevel.activity.TradingAllowancePinActivity;
import za.co.melmevel.melmevel.adapter.ForexGraphCurrencyAdapter;
import za.co.melmevel.melmevel.currency.LabelIndex;
import za.co.melmevel.melmevel.domain.AppFeatureToggle;
import za.co.melmevel.melmevel.domain.Quote;
import za.co.melmevel.melmevel.domain.TradingAllowances;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.service.event.CreateQuoteEvent;
import za.co.melmevel.melmevel.service.event.GetAppFeatureToggleEvent;
import za.co.melmevel.melmevel.service.event.GetQuoteOptionsEvent;
import za.co.melmevel.melmevel.service.event.GetTradingAllowancesEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.CurrencyFormatter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.validation.MinTradingAmountRule;
import za.co.melmevel.melmevel.view.TradingEditText;

/**
 * Serves as the listener for formValidator, so the two Validator callbacks below handle the action
 * button, while amountValidator gets its own anonymous listener in setupTradeUi.
 */
public class BuyAmountFragment extends BaseFragment implements Validator.ValidationListener{

    @BindView(R.id.currencyToggleSwitch)
    LinearLayout currencySwitch;

    @BindView(R.id.buy_currency_amount_symbol)
    TextView purchaseAmountSymbol;

    /**
     * Besides this annotation, onViewCreated adds a MinTradingAmountRule of 1.0 to both
     * validators; the text is prefilled there and set to "0.00" again in onResume.
     */
    @BindView(R.id.buy_currency_amount)
    @NotEmpty
    public TradingEditText amountEditText;

    @BindView(R.id.buy_amount_action_button)
    Button buyAmountButton;

    /**
     * Created in onViewCreated; validate() on it reports back to onValidationSucceeded or
     * onValidationFailed of this fragment.
     */
    Validator formValidator;

    /**
     * Stays null until the sell spinner listener, the shortfall branch of setupSpinners or
     * onViewCreated's shortfall prefill sets it; onValidationSucceeded shows a generic error while
     * it or buyCurrency is null.
     */
    String sellCurrency;

    private Bundle arguments;
    private LabelIndex bwpItem;

    private ArrayList<LabelIndex> sellItems;
    private ArrayList<LabelIndex> buyItems;

    @BindView(R.id.buyCurrencyToggleLayout)
    LinearLayout buyCurrencyToggleLayout;

    @BindView(R.id.sell_currency_selector_symbol)
    TextView sellCurrencySymbolTextView;
    @BindView(R.id.buy_currency_selector_symbol)
    TextView buyCurrencySymbolTextView;
    @BindView(R.id.sellCurrencyToggle)
    TextView sellCurrencyToggle;
    @BindView(R.id.sellCurrencyToggleLayout)
    LinearLayout sellCurrencyToggleLayout;
    @BindView(R.id.title_01)
    TextView forexPurchasingTextMessage;

    /**
     * Kept in step with tradeMode by switchToSelling and toggleBuySell; toggleBuySell reads this
     * flag to decide which way to flip.
     */
    boolean isSelling = false;
    @BindView(R.id.progressLayout)
    RelativeLayout progressBar;
    /**
     * Filled by the buy spinner listener or the shortfall branch of setupSpinners, and copied into
     * the quote on submit.
     */
    String buyCurrency;
    @BindView(R.id.buyCurrencyToggle)
    TextView buyCurrencyToggle;

    @BindView(R.id.sell_currency_selector_balance)
    TextView sellCurrencyAmountBalance;
    /**
     * Comes from the "EXTRA_SELECTED_WALLET" argument; the transactional wallet replaces it only
     * when reading the arguments throws.
     */
    private Wallet selectedWallet;

    @BindView(R.id.buy_currency_selector_balance)
    TextView buyCurrencyAmountBalance;

    @BindView(R.id.trade_layout)
    LinearLayout tradeLayout;

    @BindView(R.id.trade_allowances_selection)
    LinearLayout tradeAllowancesSelectionLinearLayout;

    @BindView(R.id.allowance_title_textview)
    TextView tradeAllowancesTitleTextView;

    @BindView(R.id.allowance_balance_textview)
    TextView tradeAllowancesBalanceTextView;

    @BindView(R.id.change_allowance_btn)
    Button changeAllowanceButton;

    @BindView(R.id.buyAmountScrollView)
    ScrollView scrollView;

    @BindView(R.id.sell_currency_spinner)
    Spinner currencySpinner;
    @BindView(R.id.buy_currency_spinner)
    Spinner buyCurrencySpinner;
    /**
     * Reused from model.getOriginalQuote() when present, so a previous entry is carried over;
     * showAllowance writes the allowance type into it and onValidationSucceeded writes currencies
     * and amounts.
     */
    Quote quote;
    /**
     * Holds the same minimum-amount rule as formValidator, but its listener only reveals the
     * action button on success and ignores failures.
     */
    Validator amountValidator;
    private LabelIndex zarItem;
    private LabelIndex gbpItem;
    private LabelIndex audItem;
    private LabelIndex eurItem;
    private LabelIndex usdItem;
    /**
     * Either "buying" or "selling"; it picks which quote amount takes the typed value and which
     * spinner drives the amount's currency symbol.
     */
    private String tradeMode = "buying";
    /**
     * Set in onViewCreated from the user, or "" without one, and passed as a value in every
     * analytics map built here.
     */
    private String eftReferenceCode;
    /**
     * Holds the last dialog shown, so each dialog's accept callback can dismiss it through this
     * field.
     */
    private Dialog errorDialog;


    /**
     * Inflates and binds the view, reads arguments, sets the toolbar title and starts the
     * quote-options request whose answer builds the currency spinners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_buy_amount, container, false);

        ButterKnife.bind(this, rootView);

        // Any failure here, such as missing arguments, jumps to the catch, where only the wallet
        // gets a fallback and no toolbar title is set.
        try {
            arguments = getArguments();

            selectedWallet = (Wallet) arguments.getSerializable("EXTRA_SELECTED_WALLET");

            // Stored in the field so onViewCreated can preset the sell toggle to "ZAR" when a
            // shortfall exists.
            shortFall = model.getShortFall();
            // A positive shortfall titles the screen after the currency to buy for USD, EUR or
            // GBP; any other currency leaves the title as it was, while no shortfall shows the
            // plain trade title.
            if (shortFall > 0.0) {
                String currency = getArguments().getString("selected_currency");
                if (currency != null) {
                    if (currency.equals("USD")) {
                        getBaseActivity().setToolbarTitle(getString(R.string.usd_interaction_forex_event));
                    } else if (currency.equals("EUR")) {
                        getBaseActivity().setToolbarTitle(getString(R.string.eur_interaction_forex_event));
                    } else if (currency.equals("GBP")) {
                        getBaseActivity().setToolbarTitle(getString(R.string.gbp_interaction_forex_event));
                    }
                }
            } else {
                getBaseActivity().setToolbarTitle(getString(R.string.trade));
            }
        } catch (Exception ex) {
            if (selectedWallet == null) {
                selectedWallet = model.getTransactionalWallet();
            }
            new RuntimeException(ex.getMessage());
        }


        getBaseActivity().getSupportActionBar().show();
        getBaseActivity().invalidateOptionsMenu();
        setHasOptionsMenu(true);
        // Resizing keeps the amount field and button above the keyboard; onDetach sets the mode
        // back to hidden.
        getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        amountEditText.getText().clear();
        ((GWApplication) getActivity().getApplication()).getEventBus().isRegistered(this);

        // The response lands in onGetQuoteOptions, which hides the progress overlay made visible
        // next and builds the spinners.
        gwService.getQouteOptions();
        progressBar.setVisibility(View.VISIBLE);
        return rootView;
    }


    /**
     * Turns the model's buy and sell choices into spinner items, dropping ZAR for "BW" residents
     * and BWP for everyone else. Example: choices USD, ZAR, BWP for a "BW" resident give the items
     * USD and BWP. The global user status and its residency must already be set, as equals is
     * called on them directly.
     */
    private void buildCurrencyOptions() {
        String residency = model.getGlobalUserStatus().getResidency();
        buyItems = new ArrayList<>();
        sellItems = new ArrayList<>();

        List<Choice> optionsBuy = model.getBuyCurrencyOptions();
        for (Choice buyChoices : optionsBuy) {
            if (residency.equals("BW")) {
                if (!buyChoices.getDisplayName().equals("ZAR")) {
                    buyItems.add(new LabelIndex(buyChoices.getDisplayName(), getFlagResourceId(buyChoices.getDisplayName())));
                }
            } else {
                if (!buyChoices.getDisplayName().equals("BWP")) {
                    buyItems.add(new LabelIndex(buyChoices.getDisplayName(), getFlagResourceId(buyChoices.getDisplayName())));
                }
            }
        }

        List<Choice> optionsSell = model.getSellCurrencyOptions();
        for (Choice sellChoices : optionsSell) {
            if (residency.equals("BW")) {
                if (!sellChoices.getDisplayName().equals("ZAR")) {
                    sellItems.add(new LabelIndex(sellChoices.getDisplayName(), getFlagResourceId(sellChoices.getDisplayName())));
                }
            } else {
                if (!sellChoices.getDisplayName().equals("BWP")) {
                    sellItems.add(new LabelIndex(sellChoices.getDisplayName(), getFlagResourceId(sellChoices.getDisplayName())));
                }
            }
        }
        // Both lists must be filled before setupSpinners, which hands them to the adapters and may
        // add ZAR to buyItems.
        setupSpinners();
    }

    /**
     * Prepares the quote, currency names, validator listener, keyboard focus handling and the
     * formatted balance; it needs currencyAbbreviations loaded first, which onViewCreated does
     * before calling it.
     */
    private void setupTradeUi() {
        quote = model.getOriginalQuote();
        if (quote == null) {
            quote = new Quote();
        }

        initCurrencyCodes();

        amountValidator.setValidationListener(new Validator.ValidationListener() {

            @Override
            public void onValidationSucceeded() {
                buyAmountButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onValidationFailed(List<ValidationError> errors) {
            }
        });


        // Opens the soft keyboard whenever the amount field gains focus; a missing input method
        // service is simply skipped.
        amountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager kbd = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (kbd != null) {
                        kbd.showSoftInput(amountEditText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        });


        // The linked account's available balance is preferred; without it the ZAR wallet balance
        // is used, or "0" when that wallet is absent.
        if (model.getMostRecentLinkedAccount() != null && model.getMostRecentLinkedAccount().getAvailableBalance() != null) {
            formattedBalance = model.getMostRecentLinkedAccount().getAvailableBalance();
        } else {
            formattedBalance = getWalletBalance("ZAR");
        }
        // A balance that does not parse as a double is logged and left unformatted.
        try {
            formattedBalance = CurrencyFormatter.getInstance().getZarFormatWithSymbol().format(Double.parseDouble(formattedBalance));
        } catch (Exception ex) {
            Log.e("BuyAmountFragment", "Error formatting currency", ex.getCause());
        }

        // Null amounts become "0" so later reads of the quote see a value even before the user
        // submits.
        if (quote.getBuyAmount() == null) quote.setBuyAmount("0");
        if (quote.getSellAmount() == null) quote.setSellAmount("0");
    }

    ArrayList<LabelIndex> currencyItems;

    int selectedSellIndex;

    /**
     * Builds the fixed reference list currencyItems, attaches the adapters and picks initial
     * selections from the wallet, the forex sell currency and the shortfall, then installs the
     * selection listeners. Example: a non-"BW" user gets AUD, EUR, GBP, USD, ZAR at positions 0 to
     * 4, so ZAR is at index 4.
     */
    private void setupSpinners() {
        currencyItems = new ArrayList<LabelIndex>();
        audItem = new LabelIndex("AUD", R.drawable.flag_aud);
        gbpItem = new LabelIndex("GBP", R.drawable.flad_gbp);
        eurItem = new LabelIndex("EUR", R.drawable.flag_eur);
        usdItem = new LabelIndex("USD", R.drawable.flag_usd);
        bwpItem = new LabelIndex("BWP", R.drawable.flag_bots);
        zarItem = new LabelIndex("ZAR", R.drawable.flag_zar);

        currencyItems.add(audItem);
        currencyItems.add(eurItem);
        currencyItems.add(gbpItem);
        currencyItems.add(usdItem);

        if (model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().getResidency().equals("BW")) {
                currencyItems.add(bwpItem);
            } else {
                currencyItems.add(zarItem);
            }
        }
        // Foreign nationals may also buy ZAR, so zarItem is appended to buyItems unless contains
        // already finds it there.
        if (model.getGlobalUserStatus().isForeignNational()) {
            if (!buyItems.contains(zarItem)) buyItems.add(zarItem);
        }

        for (LabelIndex item : currencyItems) {
            if (item.getLabel().equals(selectedWallet.getCurrency())) {
                int indexOf = currencyItems.indexOf(item);
            }
        }

        currencySpinner.setAdapter(new ForexGraphCurrencyAdapter(sellItems, false, true));
        buyCurrencySpinner.setAdapter(new ForexGraphCurrencyAdapter(buyItems, false, true));

        // All selection positions below come from currencyItems, while the spinners show sellItems
        // and buyItems; an exception anywhere in this block is only logged and the listeners are
        // still attached.
        try {
            if (model.getGlobalUserStatus().getResidency().equals("BW")) {
                currencySpinner.setSelection(currencyItems.indexOf(bwpItem));
            } else {
                currencySpinner.setSelection(currencyItems.indexOf(zarItem));
            }

            String walletCurrency = selectedWallet.getCurrency();
            // The wallet's currency becomes the buy side; for a ZAR or BWP wallet the home
            // currency goes to the buy spinner and USD to the sell spinner.
            switch (walletCurrency) {
                case "AUD":
                    buyCurrencySpinner.setSelection(currencyItems.indexOf(audItem));
                    break;
                case "EUR":
                    buyCurrencySpinner.setSelection(currencyItems.indexOf(eurItem));
                    break;
                case "GBP":
                    buyCurrencySpinner.setSelection(currencyItems.indexOf(gbpItem));
                    break;
                case "USD":
                    buyCurrencySpinner.setSelection(currencyItems.indexOf(usdItem));
                    break;
                case "ZAR":
                    buyCurrencySpinner.setSelection(currencyItems.indexOf(zarItem));
                    currencySpinner.setSelection(currencyItems.indexOf(usdItem));
                    break;
                case "BWP":
                    buyCurrencySpinner.setSelection(currencyItems.indexOf(bwpItem));
                    currencySpinner.setSelection(currencyItems.indexOf(usdItem));
                    break;
                default:
                    break;
            }
            // A stored forex sell currency switches to selling mode and, for AUD, EUR, GBP or USD,
            // puts that currency on the sell side and the home currency (BWP for "BW", else ZAR)
            // on the buy side; ZAR or BWP instead sells the home currency for USD.
            if (model.getForexSellCurrency() != null && !model.getForexSellCurrency().isEmpty()) {
                switchToSelling();

                switch (model.getForexSellCurrency()) {

                    case "AUD":
                        if (model.getGlobalUserStatus().getResidency().equals("BW"))
                            buyCurrencySpinner.setSelection(currencyItems.indexOf(bwpItem));
                        else
                            buyCurrencySpinner.setSelection(currencyItems.indexOf(zarItem));

                        currencySpinner.setSelection(currencyItems.indexOf(audItem));
                        break;
                    case "EUR":
                        if (model.getGlobalUserStatus().getResidency().equals("BW"))
                            buyCurrencySpinner.setSelection(currencyItems.indexOf(bwpItem));
                        else
                            buyCurrencySpinner.setSelection(currencyItems.indexOf(zarItem));
                        currencySpinner.setSelection(currencyItems.indexOf(eurItem));
                        break;
                    case "GBP":
                        if (model.getGlobalUserStatus().getResidency().equals("BW"))
                            buyCurrencySpinner.setSelection(currencyItems.indexOf(bwpItem));
                        else
                            buyCurrencySpinner.setSelection(currencyItems.indexOf(zarItem));
                        currencySpinner.setSelection(currencyItems.indexOf(gbpItem));
                        break;
                    case "USD":
                        currencySpinner.setSelection(currencyItems.indexOf(usdItem));
                        if (model.getGlobalUserStatus().getResidency().equals("BW"))
                            buyCurrencySpinner.setSelection(currencyItems.indexOf(bwpItem));
                        else
                            buyCurrencySpinner.setSelection(currencyItems.indexOf(zarItem));
                        break;
                    case "ZAR":
                        if (model.getGlobalUserStatus().getResidency().equals("BW"))
                            currencySpinner.setSelection(currencyItems.indexOf(bwpItem));
                        else
                            currencySpinner.setSelection(currencyItems.indexOf(zarItem));
                        buyCurrencySpinner.setSelection(currencyItems.indexOf(usdItem));
                        break;
                    case "BWP":
                        currencySpinner.setSelection(currencyItems.indexOf(bwpItem));
                        buyCurrencySpinner.setSelection(currencyItems.indexOf(usdItem));
                        break;
                    default:
                        if (model.getGlobalUserStatus().getResidency().equals("BW"))
                            buyCurrencySpinner.setSelection(currencyItems.indexOf(bwpItem));
                        else
                            buyCurrencySpinner.setSelection(currencyItems.indexOf(zarItem));
                        break;
                }

                // A shortfall overrides the above: the home currency is sold and the shortfall
                // currency bought. Example: "BW" residency with forex sell currency "USD" selects
                // BWP to sell and USD to buy and sets sellCurrency "BWP", buyCurrency "USD".
                if (model.getShortFall() > 0.0) {
                    if (model.getGlobalUserStatus().getResidency().equals("BW")) {
                        currencySpinner.setSelection(currencyItems.indexOf(bwpItem));
                        if (model.getForexSellCurrency().equals("USD")) {
                            buyCurrencySpinner.setSelection(currencyItems.indexOf(usdItem));
                            sellCurrency = "BWP";
                            buyCurrency = "USD";

                        } else if (model.getForexSellCurrency().equals("EUR")) {
                            buyCurrencySpinner.setSelection(currencyItems.indexOf(eurItem));
                            sellCurrency = "BWP";
                            buyCurrency = "EUR";
                        } else if (model.getForexSellCurrency().equals("GBP")) {
                            buyCurrencySpinner.setSelection(currencyItems.indexOf(gbpItem));
                            sellCurrency = "BWP";
                            buyCurrency = "GBP";
                        }
                    } else {
                        currencySpinner.setSelection(currencyItems.indexOf(zarItem));
                        if (model.getForexSellCurrency().equals("USD")) {
                            buyCurrencySpinner.setSelection(currencyItems.indexOf(usdItem));
                            sellCurrency = "ZAR";
                            buyCurrency = "USD";

                        } else if (model.getForexSellCurrency().equals("EUR")) {
                            buyCurrencySpinner.setSelection(currencyItems.indexOf(eurItem));
                            sellCurrency = "ZAR";
                            buyCurrency = "EUR";
                        } else if (model.getForexSellCurrency().equals("GBP")) {
                            buyCurrencySpinner.setSelection(currencyItems.indexOf(gbpItem));
                            sellCurrency = "ZAR";
                            buyCurrency = "GBP";
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.d("Error occurred", ex.getMessage());
        }
        // Each sell selection looks up the wallet for the label at position i of currencyItems;
        // walletsByCurrency must hold that currency or the balance read fails. It then refreshes
        // the symbol, balance, toggle text, message and, for non-foreign nationals, the allowance
        // panel.
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedSellIndex = i;
                String balance = walletsByCurrency.get(currencyItems.get(i).getLabel()).getBalance();
                sellCurrency = walletsByCurrency.get(currencyItems.get(i).getLabel()).getCurrency();
                String symbol = "";

                try {
                    symbol = currencySymbolFor(currencyItems.get(i).getLabel());
                } catch (Exception ex) {
                    new RuntimeException(ex);
                }
                sellCurrencySymbolTextView.setText(symbol);
                sellCurrencyAmountBalance.setText(formatCurrency(sellCurrency, Double.parseDouble(balance)));
                sellCurrencyToggle.setText(sellCurrency);
                // In selling mode the typed amount is in the sell currency, so its symbol follows
                // this spinner.
                if (tradeMode.equals("selling")) purchaseAmountSymbol.setText(symbol);
                SpannableString greetingString = new SpannableString(String.format(getResources().getString(R.string.forex_purchase_text), sellCurrency, buyCurrency));
                // Bolds characters 17 to 19 and 24 to 26 of the formatted message; these offsets
                // are fixed and do not follow the lengths of the currencies put into the text.
                greetingString.setSpan(new android.text.style.StyleSpan(Typeface.BOLD), 17, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                greetingString.setSpan(new android.text.style.StyleSpan(Typeface.BOLD), 24, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                forexPurchasingTextMessage.setText(greetingString);
                if (!model.getGlobalUserStatus().isForeignNational()) updateAllowanceForCurrencies(buyCurrency, sellCurrency);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Each buy selection logs a currency-dropdown analytics event, then refreshes buyCurrency,
        // its balance and symbol, the toolbar title, the message and the allowance panel the same
        // way the sell listener does.
        buyCurrencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("BuyAmountFragment", "iEventTag: " + "jdoe tagging " + getString(R.string.tagging_widget_interaction_currency_dropdown_event) + " currency " + String.format(getString(R.string.tagging_widget_name_live_rate_event), selectedWallet.getCurrency()) + " walletId: " + "TESTING_UUID");

                HashMap<String, String> mapNoAccount = AnalyticsTracker.mapOfThree(
                        getString(R.string.tagging_widgetNameKey_event),
                        String.format(getString(R.string.tagging_widget_name_live_rate_event),
                                selectedWallet.getCurrency()),
                        getString(R.string.tagging_widgetInteractionKey_event),
                        getString(R.string.tagging_widget_interaction_currency_dropdown_event),
                        getString(R.string.tagging_wallet_widget_name),
                        eftReferenceCode);

                AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), mapNoAccount);

                String balance = walletsByCurrency.get(currencyItems.get(i).getLabel()).getBalance();
                buyCurrency = walletsByCurrency.get(currencyItems.get(i).getLabel()).getCurrency();
                String symbol = "";

                try {
                    symbol = currencySymbolFor(currencyItems.get(i).getLabel());
                } catch (Exception ex) {
                    new RuntimeException(ex);
                }

                buyCurrencyAmountBalance.setText(formatCurrency(buyCurrency, Double.parseDouble(balance)));

                buyCurrencySymbolTextView.setText(symbol);
                // With a shortfall the title names the currency, for example "Buy USD"; otherwise
                // it shows the plain trade title.
                if (model.getShortFall() > 0.0) {
                    getBaseActivity().setToolbarTitle("Buy " + buyCurrency);
                    buyCurrencyToggle.setText(buyCurrency);
                } else {
                    getBaseActivity().setToolbarTitle(getResources().getString(R.string.trade));
                    buyCurrencyToggle.setText(buyCurrency);
                }

                if (tradeMode.equals("buying")) purchaseAmountSymbol.setText(symbol);

                SpannableString greetingString = new SpannableString(String.format(getResources().getString(R.string.forex_purchase_text), sellCurrency, buyCurrency));
                greetingString.setSpan(new android.text.style.StyleSpan(Typeface.BOLD), 17, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                greetingString.setSpan(new android.text.style.StyleSpan(Typeface.BOLD), 24, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                forexPurchasingTextMessage.setText(greetingString);

                if (!model.getGlobalUserStatus().isForeignNational())
                    updateAllowanceForCurrencies(buyCurrency, sellCurrency);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    /**
     * Maps a currency code to its wallet for the spinner listeners; a second wallet with the same
     * currency replaces the first.
     */
    Map<String, Wallet> walletsByCurrency = new HashMap<String, Wallet>();

    /**
     * Reads the selected sell item and returns false when nothing is selected or the label is
     * null.
     */
    private boolean isSellCurrencyZar() {
        LabelIndex item = (LabelIndex) currencySpinner.getSelectedItem();
        return item != null && item.getLabel() != null && item.getLabel().equals("ZAR");
    }

    /**
     * Fills walletsByCurrency from the model, skipping ZAR wallets for "BW" residents and adding
     * nothing while the global user status is null. Without wallets in the model it asks the
     * service for them and leaves the map as it is.
     */
    private void loadWalletsByCurrency() {
        if (model.getWallets() != null) {
            for (Wallet w : model.getWallets()) {
                if (model.getGlobalUserStatus() != null) {
                    if (model.getGlobalUserStatus().getResidency().equals("BW")) {
                        if (!w.getCurrency().equals("ZAR"))
                            walletsByCurrency.put(w.getCurrency(), w);
                    } else {
                        walletsByCurrency.put(w.getCurrency(), w);
                    }
                }
            }
        } else {
            gwService.getWallets();
        }
    }

    String[] currencyCodes;
    String[] currencyNames;
    double shortFall;

    String[] currencyAbbreviations;
    String[] currencyDisplayNames;
    String[] currencySymbols;
    String formattedBalance;


    /**
     * The change button is only offered while the selected sell item is ZAR.
     */
    private void updateChangeAllowanceVisibility() {
        if (!isSellCurrencyZar()) {
            changeAllowanceButton.setVisibility(View.GONE);
        } else {
            changeAllowanceButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the allowance panel from the currency pair: sell ZAR shows the SDA allowance with the
     * change button; sell BWP shows the section without the button and leaves its text as it was;
     * another sell currency with buy ZAR shows the repatriated allowance without a button;
     * anything else hides the section. Example: sell USD, buy ZAR gives the repatriated allowance.
     * A null sell currency changes nothing.
     */
    private void updateAllowanceForCurrencies(String buyCurrency, String sellCurrency) {
        if (sellCurrency != null && sellCurrency != "") {
            if (sellCurrency.equals("ZAR")) {
                showSdaAllowanceWithButton();
            } else if (sellCurrency.equals("BWP")) {
                hideChangeAllowanceButton();
            } else if (buyCurrency != null && buyCurrency != "") {
                if (buyCurrency.equals("ZAR")) {
                    showRepatriatedAllowanceWithButton();
                } else {
                    hideAllowanceSection();
                }
            }
        }
    }

    /**
     * Hides only the button; the allowance section stays visible.
     */
    private void hideChangeAllowanceButton() {
        changeAllowanceButton.setVisibility(View.GONE);
        tradeAllowancesSelectionLinearLayout.setVisibility(View.VISIBLE);
    }

    private void hideAllowanceSection() {
        changeAllowanceButton.setVisibility(View.GONE);
        tradeAllowancesSelectionLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the change button and shows the section before filling in the repatriated allowance.
     */
    private void showRepatriatedAllowanceWithButton() {
        changeAllowanceButton.setVisibility(View.GONE);
        tradeAllowancesSelectionLinearLayout.setVisibility(View.VISIBLE);
        showRepatriatedAllowance();
    }

    private void showSdaAllowanceWithButton() {
        changeAllowanceButton.setVisibility(View.VISIBLE);
        tradeAllowancesSelectionLinearLayout.setVisibility(View.VISIBLE);
        showSdaAllowance();
    }

    private void showSdaAllowance() {
        // The spinners can settle before the allowances have arrived; onGetTradeAllowances shows them then.
        if (model.getTradingAllowances() == null) {
            return;
        }
        String currency = "ZAR";
        // The remaining amount is a string; one that does not parse as a double throws
        // NumberFormatException.
        double balance = Double.parseDouble(model.getTradingAllowances().getSdaAllowance().getRemaining());
        String title = getResources().getString(R.string.trade_allowance_selected_title);
        showAllowance(title, currency, balance, "SDA");
    }

    private void showRepatriatedAllowance() {
        // The spinners can settle before the allowances have arrived; onGetTradeAllowances shows them then.
        if (model.getTradingAllowances() == null) {
            return;
        }
        String currency = "ZAR";
        double balance = Double.parseDouble(model.getTradingAllowances().getRepatriatedAllowance().getRemaining());
        String title = getResources().getString(R.string.trade_allowance_selected_title_repatriated);
        showAllowance(title, currency, balance, "REPATRIATED");
    }

    /**
     * Shows the section with a title and remaining amount and records allowanceType on the quote,
     * so the choice travels with the submitted quote. The bold span covers the first characters,
     * as many as the formatted amount has, which matches the amount only when the resource text
     * begins with it. quote must already exist, as setupTradeUi ensures.
     */
    private void showAllowance(String allowanceTitle, String currency, double remainingAmount, String allowanceType) {
        tradeAllowancesSelectionLinearLayout.setVisibility(View.VISIBLE);
        tradeAllowancesTitleTextView.setText(allowanceTitle);
        SpannableString greetingString = new SpannableString(String.format(getResources().getString(R.string.trade_allowance_remaining_balance), formatCurrency(currency, remainingAmount)));
        greetingString.setSpan(new android.text.style.StyleSpan(Typeface.BOLD), 0, formatCurrency(currency, remainingAmount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tradeAllowancesBalanceTextView.setText(greetingString);
        quote.setAllowanceType(allowanceType);
    }

    /**
     * Fills two-slot arrays with ZAR at index 1 and the selected sell item at index 0. If nothing
     * is selected yet, String.valueOf gives "null", which matches no abbreviation, so
     * currencyNames[0] stays null; it also stays null for any code not in currencyAbbreviations.
     */
    private void initCurrencyCodes() {

        currencyCodes = new String[2];

        currencyCodes[1] = getString(R.string.currency_abbreviation_zar);
        currencyCodes[0] = String.valueOf(currencySpinner.getSelectedItem());


        currencyNames = new String[2];
        currencyNames[1] = getString(R.string.currency_display_name_zar);
        for (int i = 0; i < currencyAbbreviations.length; i++) {
            if (currencyCodes[0].equals(currencyAbbreviations[i])) {
                currencyNames[0] = currencyDisplayNames[i];
                break;
            }
        }
    }


    /**
     * Runs every rule on formValidator; the outcome arrives in onValidationSucceeded or
     * onValidationFailed.
     */
    @OnClick(R.id.buy_amount_action_button)
    public void onActionClick() {
        formValidator.validate();
    }


    @OnClick(R.id.currencyToggleSwitch)
    public void currencySwitch() {
        toggleBuySell();
    }

    /**
     * Puts the screen in selling mode and recolours the toggles, taking the amount's symbol from
     * the buy toggle's text.
     */
    public void switchToSelling() {
        tradeMode = "selling";


        sellCurrencyToggle.setTextColor(getResources().getColor(R.color.blue));
        buyCurrencyToggle.setTextColor(getResources().getColor(R.color.grey_light));

        buyCurrencyToggleLayout.setBackground(null);
        sellCurrencyToggleLayout.setBackground(null);

        isSelling = true;

        purchaseAmountSymbol.setText(currencySymbolFor(buyCurrencyToggle.getText().toString()));
    }

    /**
     * Needs both the feature toggle and the trading allowances in the model before the bottom
     * sheet can open. A missing toggle is requested first (GetFeatureToggle then requests
     * allowances), and missing allowances are requested directly; either way the trade layout is
     * hidden behind the progress overlay until onGetTradeAllowances shows it with the SDA
     * allowance.
     */
    @OnClick(R.id.change_allowance_btn)
    public void changeAllowanceButtonClick() {
        final String currency;
        // "BW" residents see allowances in BWP and everyone else in ZAR.
        currency = model.getGlobalUserStatus() != null &&
                model.getGlobalUserStatus().getResidency().equals("BW")
                ? "BWP" : "ZAR";
        if (model.getAppFeatureToggle() != null) {
            if (model.getTradingAllowances() != null) {
                TradeAllowancesBottomSheet.newInstance(currency, model.getAppFeatureToggle(), model.getTradingAllowances(), new TradeAllowancesBottomSheet.AllowanceSelectionListener() {
                    @Override
                    public void onSdaSelected() {
                        showAllowance(getResources().getString(R.string.trade_allowance_selected_title), currency,
                                Double.parseDouble(model.getTradingAllowances().getSdaAllowance().getRemaining()),
                                "SDA");
                    }

                    @Override
                    public void onRepatriatedSelected() {
                        showAllowance(getResources().getString(R.string.trade_allowance_selected_title_repatriated), currency,
                                Double.parseDouble(model.getTradingAllowances().getRepatriatedAllowance().getRemaining()),
                                "REPATRIATED");
                    }

                    @Override
                    public void onFiaSelected() {
                        showAllowance(getResources().getString(R.string.trade_allowance_selected_title_fia), currency,
                                Double.parseDouble(model.getTradingAllowances().getFiaAllowance().getRemaining()),
                                "FIA");
                    }

                    // With no FIA allowance, the PIN screen is opened with TRADE_FLOW_INIT set and
                    // the host activity is finished, so going back does not land on this screen.
                    @Override
                    public void onFiaNotAvailable() {
                        Intent fiaAllowance = new Intent(getContext(), TradingAllowancePinActivity.class);
                        fiaAllowance.putExtra("TRADE_FLOW_INIT", true);
                        startActivity(fiaAllowance);
                        getBaseActivity().finish();
                    }
                }).show(getBaseActivity().getSupportFragmentManager(), "trade_allowance_bottomsheet");
            } else {
                gwService.getTradingAllowances();
                progressBar.setVisibility(View.VISIBLE);
                tradeLayout.setVisibility(View.GONE);
            }
        } else {
            gwService.getFeatureToggle();
            progressBar.setVisibility(View.VISIBLE);
            tradeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Flips between buying and selling, recolouring the toggles and taking the amount symbol from
     * the toggle of the new mode; that toggle's text is set by the spinner listeners, and an
     * unknown code yields an empty symbol.
     */
    private void toggleBuySell() {
        if (isSelling) {
            buyCurrencyToggle.setTextColor(getResources().getColor(R.color.blue));
            sellCurrencyToggle.setTextColor(getResources().getColor(R.color.grey_light));
            sellCurrencyToggleLayout.setBackground(null);
            buyCurrencyToggleLayout.setBackground(null);

            isSelling = false;

            tradeMode = "buying";

            purchaseAmountSymbol.setText(currencySymbolFor(buyCurrencyToggle.getText().toString()));
        } else {
            tradeMode = "selling";
            sellCurrencyToggle.setTextColor(getResources().getColor(R.color.blue));
            buyCurrencyToggle.setTextColor(getResources().getColor(R.color.grey_light));

            buyCurrencyToggleLayout.setBackground(null);
            sellCurrencyToggleLayout.setBackground(null);
            isSelling = true;

            purchaseAmountSymbol.setText(currencySymbolFor(sellCurrencyToggle.getText().toString()));
        }
    }

    /**
     * Maps a currency code to a fixed slot of the currency_symbols resource, so the array must
     * list AUD, GBP, EUR, USD, ZAR, BWP in that order. Example: "GBP" returns currencySymbols[1].
     * Any other code returns "", while a null code throws because switch on a String dereferences
     * it.
     */
    private String currencySymbolFor(String currencyCode) {
        switch (currencyCode) {
            case "AUD":
                return currencySymbols[0];
            case "GBP":
                return currencySymbols[1];
            case "EUR":
                return currencySymbols[2];
            case "USD":
                return currencySymbols[3];
            case "ZAR":
                return currencySymbols[4];
            case "BWP":
                return currencySymbols[5];
            default:
                break;
        }
        return "";
    }

    /**
     * Copies the currencies into the quote, rejects a pair that is the same currency with a
     * dialog, otherwise logs analytics, sets the amounts by trade mode, stores the quote in the
     * model and routes it.
     */
    @Override
    public void onValidationSucceeded() {
        getBaseActivity().hideKeyboard();
        if (sellCurrency != null && buyCurrency != null) {

            quote.setSellCurrency(sellCurrency);
            quote.setBuyCurrency(buyCurrency);

            if (sellCurrency.equals(buyCurrency)) {

                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setMessage(getResources().getString(R.string.buyandsellcurrencyerror));
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        errorDialog.dismiss();
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onExtra() {

                    }

                });
                errorDialog = builder.show();
            } else {
                HashMap<String, String> mapNoAccount = AnalyticsTracker.mapOfThree(
                        getString(R.string.tagging_widgetNameKey_event),
                        String.format(getString(R.string.tagging_widget_name_live_rate_event),
                                selectedWallet.getCurrency()),
                        getString(R.string.tagging_widgetInteractionKey_event),
                        getString(R.string.tagging_widget_interaction_live_rate_event),
                        getString(R.string.tagging_wallet_widget_name),
                        eftReferenceCode);

                AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), mapNoAccount);
                // Only one side carries the typed value and the other is "0". Example: buying with
                // 250 typed gives sell amount "0" and the buy amount the value's String.valueOf
                // text.
                if (tradeMode.equals("selling")) {
                    quote.setSellAmount(String.valueOf(amountEditText.getValue()));
                    quote.setBuyAmount("0");
                } else if (tradeMode.equals("buying")) {
                    quote.setSellAmount("0");
                    quote.setBuyAmount(String.valueOf(amountEditText.getValue()));
                }
                model.setOriginalQuote(quote);
                if (quote != null && quote.getSellCurrency() != null && quote.getBuyCurrency() != null) {

                    // Routing by sell currency: sell ZAR, or a non-ZAR sell with buy ZAR, opens
                    // BuyForexActivity with the quote; a non-ZAR sell with a non-ZAR buy (for
                    // example BWP to USD) creates the quote through the service and waits for
                    // onCreateQuoteEvent.
                    if (!quote.getSellCurrency().equals("ZAR")) {
                        if (quote.getBuyCurrency().equals("ZAR")) {

                            Intent intent = new Intent(getContext(), BuyForexActivity.class);
                            intent.putExtra("CREATE_QUOTE", quote);
                            startActivity(intent);
                        } else {
                            gwService.createQuote(quote);
                            progressBar.setVisibility(View.VISIBLE);
                            tradeLayout.setVisibility(View.GONE);
                        }
                    } else {
                        Intent intent = new Intent(getContext(), BuyForexActivity.class);
                        intent.putExtra("CREATE_QUOTE", quote);
                        startActivity(intent);
                    }

                } else {
                    getBaseActivity().showGenericError();
                }
            }

        } else {
            getBaseActivity().showGenericError();
        }
    }

    /**
     * Returns "0" when the model has no wallet in that currency.
     */
    private String getWalletBalance(String abbreviation) {
        Wallet wallet = model.getWalletByCurrency(abbreviation);
        return wallet != null ? wallet.getBalance() : "0";
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        getBaseActivity().showValidationErrors(errors);
    }

    /**
     * Adds the chat menu item that onOptionsItemSelected handles.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.chat_message_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * On success the returned quote opens BuyQuoteActivity. A network error shows a dialog whose
     * accept finishes the host activity. Other errors show the first non-field error, else the
     * first "detail" entry, else a generic text, and accepting brings the trade layout back; both
     * lists must hold an entry when present, since the first one is read.
     */
    @Subscribe
    public void onCreateQuoteEvent(CreateQuoteEvent event) {
        progressBar.setVisibility(View.GONE);

        if (!event.isError()) {
            tradeLayout.setVisibility(View.VISIBLE);
            Intent intent = new Intent(getActivity(), BuyQuoteActivity.class);
            intent.putExtra("QUOTE", (Quote) event.getData());
            startActivity(intent);
        } else {
            if (event.getError().isNetworkError()) {
                tradeLayout.setVisibility(View.VISIBLE);
                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setMessage(getResources().getString(R.string.error_network_unavailable));
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        errorDialog.dismiss();
                        getBaseActivity().finish();
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });
                errorDialog = builder.show();
            } else {
                String errorText;
                if (event.getError().getNonFieldErrors() != null) {
                    errorText = event.getError().getNonFieldErrors().get(0);
                } else if (event.getError().getErrorMap().get("detail") != null) {
                    errorText = event.getError().getErrorMap().get("detail").get(0);
                } else {
                    errorText = getResources().getString(R.string.error_occurred);
                }
                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setMessage(errorText);
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        errorDialog.dismiss();
                        tradeLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });
                errorDialog = builder.show();
            }
        }
    }

    /**
     * Reads the "buy_ccy" and "sell_ccy" choices from the POST actions, stores them in the model
     * and builds the spinners; a failure shows a dialog whose accept finishes the host activity.
     */
    @Subscribe
    public void onGetQuoteOptions(GetQuoteOptionsEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            Options opt = (Options) event.getData();
            ArrayList<Choice> optionsBuy = opt.getActions().getPost().get("buy_ccy").getChoices();
            ArrayList<Choice> optionsSell = opt.getActions().getPost().get("sell_ccy").getChoices();
            model.setBuyCurrencyOptions(optionsBuy);
            model.setSellCurrencyOptions(optionsSell);
            buildCurrencyOptions();

        } else {
            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setMessage(getResources().getString(R.string.error_occurred));
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    errorDialog.dismiss();
                    getBaseActivity().finish();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            errorDialog = builder.show();
        }
    }

    /**
     * Stores the allowances and always shows the SDA remaining amount, titled as a trading limit
     * for "BW" residents and as an allowance otherwise, then restores the trade layout. This
     * catches up on panels the spinner listeners skipped while the allowances were null. Network
     * errors go to the activity and others to a dialog that finishes it.
     */
    @Subscribe
    public void onGetTradeAllowances(GetTradingAllowancesEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            model.setTradingAllowances((TradingAllowances) event.getData());
            String currency = model.getGlobalUserStatus().getResidency().equals("BW") ? "BWP" : "ZAR";
            double balance = Double.parseDouble(model.getTradingAllowances().getSdaAllowance().getRemaining());
            String title = model.getGlobalUserStatus().getResidency().equals("BW")
                    ? getResources().getString(R.string.trading_limit_selected_title)
                    : getResources().getString(R.string.trade_allowance_selected_title);
            updateChangeAllowanceVisibility();
            showAllowance(title, currency, balance, "SDA");

            tradeLayout.setVisibility(View.VISIBLE);
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(event);

            } else {
                String errorText = event.getError().getMessage() != null
                        ? event.getError().getMessage()
                        : getResources().getString(R.string.error_occurred);

                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setMessage(errorText);
                builder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        errorDialog.dismiss();
                        getBaseActivity().finish();
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });
                errorDialog = builder.show();
            }
        }
    }

    /**
     * Sets up validators, symbol resources, the prefilled amount, balances and the message, then
     * builds the wallet map and trade UI and starts analytics and the allowance requests; the
     * resource arrays must load before currencySymbolFor is used here and in the listeners.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBaseActivity().setupToolbar();
        // Validator scans this fragment's annotated fields, so formValidator also checks
        // @NotEmpty, next to the minimum rule added below.
        formValidator = new Validator(this);
        amountValidator = new Validator(this);
        formValidator.setValidationListener(this);

        amountValidator.put(amountEditText, new MinTradingAmountRule(1.0));
        formValidator.put(amountEditText, new MinTradingAmountRule(1.0));

        if (shortFall > 0.0) {
            sellCurrencyToggle.setText("ZAR");
        }
        currencyAbbreviations = getResources().getStringArray(R.array.currency_abbreviations_purchasable);
        getResources().getStringArray(R.array.currency_abbreviations_purchasable_with_zar);
        currencyDisplayNames = getResources().getStringArray(R.array.currency_display_names_purchasable);
        currencySymbols = getResources().getStringArray(R.array.currency_symbols);
        getResources().getIntArray(R.array.wallet_flag_images);

        // A shortfall prefills the amount with two decimals and sells the home currency. Example:
        // a shortfall of 150.5 fills "150.50" (String.format uses the default locale's decimal
        // separator) and, outside "BW", sets sellCurrency to "ZAR".
        if (model.getShortFall() > 0.0) {
            DecimalFormat df = new DecimalFormat("#.##");



            String amount = String.format("%.2f", model.getShortFall());
            amountEditText.setTextSilently(amount);
            String residency = model.getGlobalUserStatus().getResidency();

            if (residency.equals("BW")) {
                sellCurrency = "BWP";
            } else {
                sellCurrency = "ZAR";
            }
        } else {
            amountEditText.setText("0.00");
        }

        amountEditText.setDelimiter(true);
        amountEditText.setSpacing(false);
        amountEditText.setDecimals(true);
        amountEditText.setSeparator(".");
        String balance = "";
        if (selectedWallet != null) {
            balance = selectedWallet.getBalance();
        }
        String symbol = "";
        // Without a selected wallet the symbol lookup throws and is caught, leaving the symbol
        // empty.
        try {

            symbol = currencySymbolFor(selectedWallet.getCurrency());
            int flagResource = CurrencyFormatter.getInstance().getFlagResource(selectedWallet.getCurrency(), getResources().getIntArray(R.array.wallet_flag_images));
            String formattedWalletBalanceBuyCurrency = CurrencyFormatter.getInstance().getFormat(selectedWallet.getCurrency()).format(Double.parseDouble(balance));
        } catch (Exception ex) {
            new RuntimeException(ex);
        }
        if (selectedWallet != null) {
            selectedWallet.getCurrency();
        }
        // Falls back to showing a USD balance of 0.00 when no wallet was passed.
        buyCurrencyAmountBalance.setText(formatCurrency(selectedWallet != null ? selectedWallet.getCurrency() : "USD", Double.parseDouble(selectedWallet != null ? selectedWallet.getBalance() : "0.00")));
        buyCurrencySymbolTextView.setText(symbol);


        purchaseAmountSymbol.setText(symbol);
        // Shows the message with whatever currencies are known now; the spinner listeners rebuild
        // it once selections arrive.
        SpannableString greetingString = new SpannableString(String.format(getResources().getString(R.string.forex_purchase_text), sellCurrency, buyCurrency));
        greetingString.setSpan(new android.text.style.StyleSpan(Typeface.BOLD), 17, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        greetingString.setSpan(new android.text.style.StyleSpan(Typeface.BOLD), 24, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        forexPurchasingTextMessage.setText(greetingString);

        // The wallet map must be filled before the spinners, built later from the quote-options
        // response, look wallets up in it.
        loadWalletsByCurrency();
        setupTradeUi();

        eftReferenceCode = model.getUser() != null ? model.getUser().getEftReferenceCode() : "";

        Log.d("BuyAmountFragment", "onResume: "
                + "jdoe itagging " + getString(R.string.tagging_buy_usd_live_screen)
                + " walletId: " + "TESTING_UUID");
        HashMap<String, String> mapNoAccount = AnalyticsTracker.mapOfOne(
                getString(R.string.tagging_wallet_widget_name),
                eftReferenceCode);

        AnalyticsTracker.logAdobeState(getString(R.string.tagging_buy_usd_live_screen), mapNoAccount);

        // Only the presence of the "selling" extra on the host activity's intent matters; its
        // value is ignored.
        String tradeSelling = getBaseActivity().getIntent().getStringExtra("selling");
        if (tradeSelling != null) {
            switchToSelling();
        }

        //update the allowance views through a service call
        if (model.getGlobalUserStatus() != null && !model.getGlobalUserStatus().isForeignNational()) {
            // Starts the chain feature toggle, then GetFeatureToggle requests allowances, then
            // onGetTradeAllowances shows the panel and the trade layout, which stays hidden until
            // then; foreign nationals skip it.
            gwService.getFeatureToggle();
            progressBar.setVisibility(View.VISIBLE);
            tradeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the toggle and immediately requests trading allowances, keeping the overlay up;
     * network errors go to the activity, and other errors show a dialog that finishes it.
     */
    @Subscribe
    public void GetFeatureToggle(GetAppFeatureToggleEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            model.setAppFeatureToggle((AppFeatureToggle) event.getData());
            gwService.getTradingAllowances();
            progressBar.setVisibility(View.VISIBLE);
            tradeLayout.setVisibility(View.GONE);
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(event);
            } else {
                String errorText = event.getError().getMessage() != null
                        ? event.getError().getMessage()
                        : getResources().getString(R.string.error_occurred);

                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setMessage(errorText);
                builder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onAccept() {
                        errorDialog.dismiss();
                        getBaseActivity().finish();
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });
                errorDialog = builder.show();
            }
        }
    }

    /**
     * The chat item opens the Intercom messenger; false is returned for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.chat_menu_item:
                Intercom.client().displayMessenger();
                break;
        }
        return false;
    }

    /**
     * Puts the soft input mode back to hidden, undoing the resize mode set in onCreateView.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Runs after onViewCreated and on every return to the screen, such as coming back from the
     * quote screens, and each time resets the amount to "0.00".
     */
    @Override
    public void onResume() {
        super.onResume();
        amountEditText.setText("0.00");
    }
}
