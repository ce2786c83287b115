/*
 * Converts an amount between two currencies by asking a remote service for a quote. When the view
 * is created it requests the quote options. The GetQuoteOptionsEvent handler stores the buy and
 * sell currency choices in the model, builds the spinner lists and wires the focus and selection
 * listeners. The user types an amount on one side, and the focus listeners record that side in
 * lastEditedSide and zero the other amount. Calculate validates that side, locks the inputs and
 * sends a Quote; the CreateQuoteEvent handler fills in the other amount and shows the rate, and
 * Reset restores the editable state.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.ForexGraphCurrencyAdapter;
import za.co.melmevel.melmevel.currency.LabelIndex;
import za.co.melmevel.melmevel.domain.Quote;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Field;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.service.event.CreateQuoteEvent;
import za.co.melmevel.melmevel.service.event.GetQuoteOptionsEvent;
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

public class CurrencyCalculatorFragment extends BaseFragment implements Validator.ValidationListener {

    @BindView(R.id.title)
    TextView widgetTitleTextView;
    @BindView(R.id.buy_currency_amount_symbol)
    TextView buyCurrencySymbolTextView;
    @BindView(R.id.sell_currency_amount_symbol)
    TextView sellCurrencySymbolTextView;

    @BindView(R.id.globalview_currency_input_currency_edittext)
    NumberFormattedEditText buyAmountInputEditText;
    @BindView(R.id.globalview_currency_out_currency_edittext)
    NumberFormattedEditText sellAmountInputEditText;

    @BindView(R.id.globalview_currency_input_currency_spinner)
    Spinner currencyBuyInputSpinner;
    @BindView(R.id.globalview_currency_out_currency_spinner)
    Spinner currencySellOutputSpinner;

    @BindView(R.id.globalview_calculate_currency_button)
    Button calculateCurrency;
    @BindView(R.id.globalview_reset_currency_button)
    Button resetCalculator;

    @BindView(R.id.globalview_calculator_progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.tvInputEnterAmount)
    TextView buyAmountTitleTextView;
    @BindView(R.id.tvOutputEnterAmount)
    TextView sellAmountTitleTextView;
    @BindView(R.id.inputvalidationMessageTextView)
    TextView inputValidationTextView;
    @BindView(R.id.outputvalidationMessageTextView)
    TextView outputValidationTextView;
    @BindView(R.id.irates)
    TextView indicativeRateTextView;

    @BindView(R.id.currency_selectors)
    LinearLayout currencySelectorsLinearLayout;
    @BindView(R.id.buy_amount_layout)
    LinearLayout buyAmountLayout;
    @BindView(R.id.sell_amount_layout)
    LinearLayout sellAmountLayout;


    /**
     * Flag-labelled entries shown by the two spinners, in the order the service returned the
     * choices; a spinner position indexes directly into its list.
     */
    private ArrayList<LabelIndex> buyCurrencyOptions;
    private ArrayList<LabelIndex> sellCurrencyOptions;

    /**
     * Kept in a field so the dialog's own accept callback can dismiss it.
     */
    private Dialog errorDialog;

    /**
     * The last Quote sent, rebuilt on each submit; the result handler reads its own local Quote
     * instead.
     */
    private Quote quote;

    /**
     * Labels of the currently selected spinner entries, copied into each Quote. They start as the
     * first option of each list and are then updated by the spinner listeners.
     */
    private String buyCurrency;
    private String sellCurrency;

    /**
     * "BUY" or "SELL" for the amount field whose focus changed last, and null until either field
     * changes focus. It decides which field Calculate validates and which field the quote result
     * overwrites.
     */
    private String lastEditedSide;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_currency_calculator, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        new Validator(this);

        // Starts the loading chain: the reply arrives as a GetQuoteOptionsEvent, whose handler
        // hides this progress bar and loads the currencies.
        gwService.getQouteOptions();

        progressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void onValidationSucceeded() {
    }


    /**
     * The progress bar stays visible until the CreateQuoteEvent handler hides it.
     */
    private void requestQuote(Quote quote) {
        progressBar.setVisibility(View.VISIBLE);

        gwService.createQuote(quote);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        getBaseActivity().showValidationErrors(errors);
    }

    /**
     * Accepts a field only if it is non-empty and, once commas are removed, parses to at least 1.
     * For example "1,250.00" becomes 1250.0 and passes, while "0.50" fails.
     */
    private boolean isValidAmount(View view) {
        EditText editText = (EditText) view;
        if (editText.getText().length() == 0) {
            return false;
        }
        Double value = Double.valueOf(editText.getText().toString().replaceAll(",", ""));
        if (value < 1) {
            return false;
        }

        return true;
    }

    /**
     * Rebuilds both spinner lists from the model's choices, pairing each display name with a flag
     * drawable. It wires the listeners only after that, since setupCurrencyListeners reads the
     * first entry of each list.
     */
    private void loadCurrencyOptions() {

        buyCurrencyOptions = new ArrayList<>();
        sellCurrencyOptions = new ArrayList<>();

        for (Choice currency : model.getBuyCurrencyOptions()) {
            buyCurrencyOptions.add(new LabelIndex(currency.getDisplayName(), getFlagResourceId(currency.getDisplayName())));
        }

        for (Choice currency : model.getSellCurrencyOptions()) {
            sellCurrencyOptions.add(new LabelIndex(currency.getDisplayName(), getFlagResourceId(currency.getDisplayName())));
        }

        setupCurrencyListeners();
    }


    /**
     * Disables both amounts, both spinners and Calculate so the values sent stay as shown until
     * Reset enables them again. It swaps the button backgrounds and then sends a Quote holding
     * both amounts; the side not edited holds whatever the focus listener or an earlier result
     * left there.
     */
    private void submitQuoteRequest() {

        buyAmountInputEditText.setEnabled(false);
        sellAmountInputEditText.setEnabled(false);
        currencyBuyInputSpinner.setEnabled(false);
        currencySellOutputSpinner.setEnabled(false);
        calculateCurrency.setEnabled(false);
        calculateCurrency.setBackground(getResources().getDrawable(R.drawable.background_title_header_color));
        resetCalculator.setBackground(getResources().getDrawable(R.drawable.blue_background));

        quote = new Quote();
        quote.setBuyAmount(buyAmountInputEditText.getValue().toString());
        quote.setBuyCurrency(buyCurrency);
        quote.setSellCurrency(sellCurrency);
        quote.setSellAmount(sellAmountInputEditText.getValue().toString());

        requestQuote(quote);

    }

    private void setupCurrencyListeners() {


        // Runs when the field gains or loses focus, so either way buy becomes the edited side and
        // the sell amount goes back to 0.00; only the keyboard action depends on hasFocus.
        buyAmountInputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (hasFocus) {
                    getBaseActivity().showKeyboard(buyAmountInputEditText);
                } else {
                    getBaseActivity().hideKeyboard();
                }
                lastEditedSide = "BUY";
                sellAmountInputEditText.setText("0.00");
                inputValidationTextView.setVisibility(View.GONE);
                outputValidationTextView.setVisibility(View.GONE);
                sellAmountTitleTextView.setVisibility(View.GONE);
                buyAmountTitleTextView.setVisibility(View.VISIBLE);
            }
        });

        // Mirror of the buy listener: sell becomes the edited side, the buy amount is zeroed and
        // the sell title is the one shown.
        sellAmountInputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (hasFocus) {
                    getBaseActivity().showKeyboard(sellAmountInputEditText);
                } else {
                    getBaseActivity().hideKeyboard();
                }
                lastEditedSide = "SELL";
                buyAmountInputEditText.setText("0.00");
                inputValidationTextView.setVisibility(View.GONE);
                outputValidationTextView.setVisibility(View.GONE);
                sellAmountTitleTextView.setVisibility(View.VISIBLE);
                buyAmountTitleTextView.setVisibility(View.GONE);
            }
        });


        // Both lists must be non-empty here, because get(0) throws IndexOutOfBoundsException on an
        // empty list.
        buyCurrency = buyCurrencyOptions.get(0).getLabel();
        sellCurrency = sellCurrencyOptions.get(0).getLabel();

        buyCurrencySymbolTextView.setText(getCurrencySymbol2(buyCurrency));
        sellCurrencySymbolTextView.setText(getCurrencySymbol2(sellCurrency));


        // Default selections are USD on the buy side and ZAR on the sell side, or BWP when the
        // user's residency is "BW". They are located later with indexOf, so they match list
        // entries only through LabelIndex equality.
        LabelIndex prefferedCurrency = new LabelIndex("USD", R.drawable.flag_usd);
        LabelIndex currency = new LabelIndex("ZAR", R.drawable.flag_zar);

        if (model.getGlobalUserStatus() != null &&
                model.getGlobalUserStatus().getResidency() != null) {

            if (model.getGlobalUserStatus().getResidency().equals("BW")) {
                currency = new LabelIndex("BWP", R.drawable.flag_bots);
            }
        }


        // The adapters are set before setSelection, which picks a position among the adapter's
        // items.
        currencyBuyInputSpinner.setAdapter(new ForexGraphCurrencyAdapter(buyCurrencyOptions, true, false));
        currencySellOutputSpinner.setAdapter(new ForexGraphCurrencyAdapter(sellCurrencyOptions, true, false));


        currencySellOutputSpinner.setSelection(sellCurrencyOptions.indexOf(currency));
        currencyBuyInputSpinner.setSelection(buyCurrencyOptions.indexOf(prefferedCurrency));

        // A position maps straight into the option list because each adapter was built from the
        // same list.
        currencyBuyInputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                buyCurrency = buyCurrencyOptions.get(position).getLabel();
                buyCurrencySymbolTextView.setText(getCurrencySymbol2(buyCurrency));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        currencySellOutputSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sellCurrency = sellCurrencyOptions.get(position).getLabel();
                sellCurrencySymbolTextView.setText(getCurrencySymbol2(sellCurrency));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    // ********************** API Events **********************

    @Subscribe
    public void GetQuoteHandler(CreateQuoteEvent event) {

        // Handles the reply to requestQuote; the progress bar is hidden on both success and error.
        progressBar.setVisibility(View.GONE);

        if (!event.isError()) {

            Quote quote = (Quote) event.getData();

            // Only the field the user did not edit is overwritten, so the entered amount stays as
            // typed.
            if (lastEditedSide.equals("BUY")) {
                sellAmountInputEditText.setText(String.valueOf(quote.getSellAmount()));
            } else if (lastEditedSide.equals("SELL")) {
                buyAmountInputEditText.setText(String.valueOf(quote.getBuyAmount()));
            }

            // The pair is split on '/'. For example "USD/ZAR" with rate "18.456" gives text ending
            // in "1 USD = ZAR 18.46", with the rate rounded to two decimals.
            String[] currencies = quote.getCurrencyPair().split("/");

            String text = getResources().getString(R.string.indicative_rate) + " " + "1 " + currencies[0] + " = " + currencies[1] + " " + String.format("%.2f", Double.valueOf(quote.getCurrencyPairRate()));

            SpannableString spannableString = new SpannableString(text);

            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(getResources().getColor(R.color.grey_light));
            // Characters 0 through 27 of the text are drawn in the light grey colour; the rest
            // keep the view's own colour.
            spannableString.setSpan(foregroundSpan, 0, 28, 0);

            indicativeRateTextView.setText(spannableString);
            indicativeRateTextView.setVisibility(View.VISIBLE);

        } else {

            String error = null;

            // Shows the first non-field error if the service sent any, and a generic message
            // otherwise.
            if(event.getError().getNonFieldErrors() != null){

                error = event.getError().getNonFieldErrors().get(0);
            }else{
                error = getResources().getString(R.string.error_occurred);
            }

            DialogBuilder dialogBuilder= DialogBuilder.with(getContext());
            dialogBuilder.setMessage(error);
            dialogBuilder.setButtonText(getResources().getString(R.string.dismiss_app));
            // Accepting dismisses the dialog through the errorDialog field and then resets the
            // calculator, which enables again the inputs that submitQuoteRequest locked.
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    errorDialog.dismiss();

                    resetCalculator();
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            // The dialog is stored here, and onAccept reads the field later when the user taps the
            // button.
            errorDialog=dialogBuilder.show();

        }
    }


    @Subscribe
    public void GetQuoteOptions(GetQuoteOptionsEvent event) {

        progressBar.setVisibility(View.GONE);

        if (!event.isError()) {
            Options options = (Options) event.getData();
            // Currency choices come from the "buy_ccy" and "sell_ccy" entries of the options' POST
            // action.
            ArrayList<Choice> buyCurrencyOptions = options.getActions().getPost().get("buy_ccy").getChoices();
            ArrayList<Choice> sellCurrencyOptions = options.getActions().getPost().get("sell_ccy").getChoices();


            // Stored in the model first, because loadCurrencyOptions reads them back from there.
            model.setBuyCurrencyOptions(buyCurrencyOptions);
            model.setSellCurrencyOptions(sellCurrencyOptions);

            loadCurrencyOptions();
        } else {
            // On failure no spinner lists are built and no listeners are wired; only a debug log
            // is written.
            String error = event.getError().getMessage();
            Log.d("CurrencyCalculatorFragment", "GetQuoteOptions: jdoe [epic] - Error " + error);
        }

    }

    // ********************** Event **********************

    @OnClick(R.id.globalview_calculate_currency_button)
    public void calculateCurrency() {

        // If no side has been edited yet, both validation messages are shown and nothing is sent.
        // Otherwise only the edited side is checked, and a valid amount submits the quote.
        if (lastEditedSide != null) {

            if (lastEditedSide.equals("BUY")) {

                if (!isValidAmount(buyAmountInputEditText)) {
                    inputValidationTextView.setVisibility(View.VISIBLE);
                } else {

                    submitQuoteRequest();
                }

            } else {

                if (!isValidAmount(sellAmountInputEditText)) {
                    outputValidationTextView.setVisibility(View.VISIBLE);
                } else {

                    submitQuoteRequest();
                }

            }
        } else {
            inputValidationTextView.setVisibility(View.VISIBLE);
            outputValidationTextView.setVisibility(View.VISIBLE);

        }

        // The calculate tap is tracked every time, whether or not validation passed, keyed with
        // the user's saved UUID.
        HashMap<String, String> map = AnalyticsTracker.mapOfThree(
                getString(R.string.tagging_widgetNameKey_event), getString(R.string.tagging_widget_name_calculator_globalview_event),
                getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_calculator_globalview_calculate_event),
                getString(R.string.tagging_wallet_widget_name), model.getUserSavedUUID());

        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);
    }

    @OnClick(R.id.globalview_reset_currency_button)
    public void resetCalculator() {
        getBaseActivity().hideKeyboard();
        buyAmountInputEditText.setText("0.00");
        sellAmountInputEditText.setText("0.00");

        currencyBuyInputSpinner.setEnabled(true);
        currencySellOutputSpinner.setEnabled(true);

        indicativeRateTextView.setText("");
        indicativeRateTextView.setVisibility(View.GONE);
        inputValidationTextView.setVisibility(View.GONE);
        outputValidationTextView.setVisibility(View.GONE);

        // Calculate is disabled only between submitQuoteRequest and this reset, so the amount
        // fields are enabled again only after a submit; otherwise their state is left as it is.
        if (!calculateCurrency.isEnabled()) {
            buyAmountInputEditText.setEnabled(true);
            sellAmountInputEditText.setEnabled(true);
        }

        calculateCurrency.setEnabled(true);

        // The backgrounds swap back so Calculate is marked active again, the reverse of
        // submitQuoteRequest.
        calculateCurrency.setBackground(getResources().getDrawable(R.drawable.blue_background));
        resetCalculator.setBackground(getResources().getDrawable(R.drawable.background_title_header_color));

        Log.d("CurrencyCalculatorFragment", "iEventTag: jdoe tagging " + getString(R.string.tagging_widget_interaction_calculator_globalview_reset_event) + " walletId: " + "TESTING_UUID");


        HashMap<String, String> map = AnalyticsTracker.mapOfThree(
                getString(R.string.tagging_widgetNameKey_event), getString(R.string.tagging_widget_name_calculator_globalview_event),
                getString(R.string.tagging_widgetInteractionKey_event), getString(R.string.tagging_widget_interaction_calculator_globalview_reset_event),
                getString(R.string.tagging_wallet_widget_name), model.getUserSavedUUID());

        AnalyticsTracker.logAdobeEvent(getString(R.string.tagging_actionName_event), map);


    }
}
