/*
 * Runs the screen that pays an existing beneficiary from the transactional wallet, as a chain of
 * asynchronous requests whose results arrive as EventBus events. onViewCreated builds the
 * validator and asks for beneficiary details. The details handler then asks for the beneficiary's
 * form options, and the options handler builds one input per posted field and binds balance and
 * beneficiary info. The send button validates the amount and the dynamic inputs, checks the wallet
 * balance, and requests a payment quote. The quote result opens the quote screen. While a request
 * is in flight, the activity flag keeps the send button disabled.
 */
package za.co.melmevel.melmevel.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.CustomSpinnerAdapter;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.BeneficiaryDetails;
import za.co.melmevel.melmevel.domain.BeneficiaryPaymentQuote;
import za.co.melmevel.melmevel.domain.Params;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Field;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.service.event.CreateBeneficiaryPaymentQuoteEvent;
import za.co.melmevel.melmevel.service.event.FetchCreateBeneficiaryOptionsEvent;
import za.co.melmevel.melmevel.service.event.GetBeneficiaryDetailsEvent;
import za.co.melmevel.melmevel.util.CurrencyFormatter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.NameFormatter;
import za.co.melmevel.melmevel.validation.RequiredRule;
import za.co.melmevel.melmevel.view.ActivatableEditText;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

/**
 * Acts as its own Saripaar validation listener, so the send button's validate() call ends in
 * onValidationSucceeded or onValidationFailed.
 */
public class BeneficiaryPaymentFragment extends BaseFragment implements Validator.ValidationListener{

    /**
     * Read from the model in onCreateView; it is handed on to the quote screen unchanged.
     */
    Wallet wallet;
    /**
     * The model's transactional beneficiary object, mutated in place when the details event
     * arrives, so the same object is changed for any other holder.
     */
    Beneficiary beneficiary;
    /**
     * Options from the last successful options event; its post-action field map drives which
     * inputs are built.
     */
    Options options;
    Validator validator;
    Map<String, String> paymentParams;
    Params params;

    /**
     * Entries are replaced on every successful options event.
     */
    public ArrayList<Entry<String, Field>> fieldEntries;
    /**
     * Replaced by each choice-backed spinner built in addFieldView, so it only holds the list of
     * the last spinner built.
     */
    ArrayList<Choice> choices;
    /**
     * When set, it holds previous input values keyed by field key; addFieldView pre-fills or
     * pre-selects matching inputs from it.
     */
    JsonObject savedValues;

    @BindView(R.id.beneficiary_initials) TextView beneficiary_initials;
    @BindView(R.id.beneficiary_pay_name_TextView) TextView beneficiaryName;
    @BindView(R.id.beneficiary_pay_account_textView) TextView beneficiaryAccountNumber;
    @BindView(R.id.beneficiary_pay_last_paid_amount_textView) TextView beneficiaryLastPaidAmount;
    @BindView(R.id.beneficiary_pay_last_paid_textView) TextView beneficiaryLastPaid;
    @BindView(R.id.beneficiary_send_wallet_balance_text_view) TextView walletBalanceTextView;
    @BindView(R.id.beneficiary_send_currency_symbol_text) TextView currencySymbolTextView;

    /**
     * Saripaar treats the preset text "0.00" as empty for this rule, so leaving the amount
     * untouched fails validation.
     */
    @NotEmpty(emptyText = "0.00")
    @BindView(R.id.beneficiary_send_amount_edit_text) public NumberFormattedEditText amountEditText;
    @BindView(R.id.beneficiary_send_action_button) public Button sendActionButton;

    /**
     * Cached formatted wallet balance in the beneficiary's currency, set by bindWalletAndCurrency.
     */
    private String formattedBalance;
    /**
     * Container that receives every dynamic field input, its label and the optional "Other" input;
     * onValidationSucceeded scans only its direct children to collect values.
     */
    @BindView(R.id.add_beneficiary_details_linear_layout)
    LinearLayout linearLayout;
    /**
     * Created and attached to linearLayout when options arrive, but the field inputs themselves
     * are added to linearLayout directly.
     */
    LinearLayout fieldsLayout;
    /**
     * Taken from the details response and shown on the account line; it stays null until that
     * event succeeds.
     */
    private String accountNumber;

    /**
     * Starts with empty field entries and a fresh Params object, which later serves as the base
     * map for payment params.
     */
    public BeneficiaryPaymentFragment() {
        this.savedValues = null;
        this.params = new Params();
        this.fieldEntries = new ArrayList<>();
    }

    /**
     * Appends a label and an input for one field to the layout. The input's tag is the field key,
     * so values can be collected by tag later. The field type decides the widget, the colours, and
     * whether a required rule is registered. It uses validator, so it must run after onViewCreated
     * has created it.
     */
    private void addFieldView(Entry<String, Field> fieldEntry, LinearLayout layout) {
        Field field = fieldEntry.getValue();
        // The label is built before the skip check because the check compares its text; skipped
        // fields add nothing to the layout.
        TextView label = createLabel(field.getLabel());
        // Read-only fields and fields already covered by this screen are not shown
        if (fieldEntry.getValue().isReadOnly() || label.getText().equals("Beneficiary") || label.getText().equals("Amt") || label.getText().equals("Reason")) {
            return;
        }
        EditText editText;
        // Each case returns straight after adding its views, so at most one label-and-input pair
        // (or the "Reason" label and a spinner) is added per field.
        switch (field.getType()) {
            case string:
                editText = new ActivatableEditText(getContext(), null);
                editText.setHintTextColor(getResources().getColor(R.color.blue));
                editText.setLayoutParams(new LayoutParams(-1, -2));
                editText.setTag(fieldEntry.getKey());
                editText.setTextSize(14.0f);
                editText.setSingleLine();
                editText.setTextColor(getResources().getColor(R.color.blue));
                // A saved value for this field key overrides the empty default.
                if (savedValues != null) {
                    if (savedValues.has(fieldEntry.getKey())) {
                        editText.setText(savedValues.get(fieldEntry.getKey()).getAsString());
                    }
                }
                // Required string fields get a rule checked on the next validate() call;
                // non-required ones are never checked.
                if (field.isRequired()) {
                    validator.put(editText, new RequiredRule(1));
                }
                // For beneficiaries on the CURRENCY_CLOUD backend, the Reference input shows the
                // beneficiary's stored reference and is locked. This runs after the saved value,
                // so the stored reference takes precedence when present.
                if (field.getLabel() != null && field.getLabel().equals("Reference") && this.beneficiary.getBackend().equals("CURRENCY_CLOUD")) {
                    if (this.beneficiary.getReference() != null) {
                        editText.setText(this.beneficiary.getReference());
                    }
                    editText.setEnabled(false);
                }
                layout.addView(label);
                layout.addView(editText);
                return;
            // A "field" type with a choice list becomes a spinner just like the choice type;
            // without choices it falls through to a plain text input.
            case field:
                if (field.getChoices() != null) {
                    Choice choice = new Choice();
                    choices = new ArrayList<>();
                    choice.setDisplayName(label.getText().toString());
                    choice.setValue(label.getText().toString());
                    choices.addAll(field.getChoices());
                    CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(getContext(), choices);
                    customSpinnerAdapter.setGreyed(true);
                    Spinner spinner = new Spinner(getContext());
                    spinner.setAdapter(customSpinnerAdapter);
                    spinner.setLayoutParams(new LayoutParams(-1, -2));
                    spinner.setPrompt(field.getLabel());
                    spinner.setTag(fieldEntry.getKey());
                    spinner.setPadding(12, 20, 10, 0);
                    // The spinner is created disabled, so the user cannot change it; its value
                    // comes from the adapter's default position or from a saved value.
                    spinner.setEnabled(false);
                    if (savedValues != null) {
                        if (savedValues.has(fieldEntry.getKey())) {
                            // Each choice whose value equals the saved value moves the selection,
                            // so with duplicates the last match wins; no match keeps the default
                            // position.
                            for (Choice choice2 : field.getChoices()) {
                                if (choice2.getValue().equals(savedValues.get(fieldEntry.getKey()).getAsString())) {
                                    spinner.setSelection(field.getChoices().indexOf(choice2));
                                }
                            }
                        }
                    }
                    // Choosing a choice whose display name is "Other" appends a free-text "Other"
                    // input, and any other choice removes it.
                    spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                            if (((Choice) spinner.getSelectedItem()).getDisplayName().equals("Other")) {
                                addOtherField();
                            } else {
                                removeOtherField();
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                    // The spinner is always labelled "Reason", whatever the field's own label is.
                    layout.addView(createLabel("Reason"));
                    layout.addView(spinner);
                    return;
                }
                // Same setup as the string case, but no required rule is registered, so this input
                // can be left blank.
                editText = new ActivatableEditText(getContext(), null);
                editText.setHintTextColor(getResources().getColor(R.color.blue));
                editText.setLayoutParams(new LayoutParams(-1, -2));
                editText.setTag(fieldEntry.getKey());
                editText.setTextSize(14.0f);
                editText.setSingleLine();
                editText.setTextColor(getResources().getColor(R.color.blue));
                if (savedValues != null) {
                    if (savedValues.has(fieldEntry.getKey())) {
                        editText.setText(savedValues.get(fieldEntry.getKey()).getAsString());
                    }
                }
                layout.addView(label);
                layout.addView(editText);
                return;
            // Builds the same disabled "Reason" spinner as the field case; here the choice list is
            // used without a null check.
            case choice:
                Choice choice = new Choice();
                choices = new ArrayList<>();
                choice.setDisplayName(label.getText().toString());
                choice.setValue(label.getText().toString());
                choices.addAll(field.getChoices());
                CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(getContext(), choices);
                customSpinnerAdapter.setGreyed(true);
                Spinner spinner = new Spinner(getContext());
                spinner.setAdapter(customSpinnerAdapter);
                spinner.setLayoutParams(new LayoutParams(-1, -2));
                spinner.setPrompt(field.getLabel());
                spinner.setTag(fieldEntry.getKey());
                spinner.setPadding(12, 20, 10, 0);
                spinner.setEnabled(false);
                if (savedValues != null) {
                    if (savedValues.has(fieldEntry.getKey())) {
                        for (Choice choice2 : field.getChoices()) {
                            if (choice2.getValue().equals(savedValues.get(fieldEntry.getKey()).getAsString())) {
                                spinner.setSelection(field.getChoices().indexOf(choice2));
                            }
                        }
                    }
                }
                spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                        if (((Choice) spinner.getSelectedItem()).getDisplayName().equals("Other")) {
                            addOtherField();
                        } else {
                            removeOtherField();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                layout.addView(createLabel("Reason"));
                layout.addView(spinner);
                return;
            // Regex fields get grey, smaller text and saved-value pre-fill, but no required rule.
            case regex:
                editText = new ActivatableEditText(getContext(), null);
                editText.setHintTextColor(getResources().getColor(R.color.grey));
                editText.setLayoutParams(new LayoutParams(-1, -2));
                editText.setTag(fieldEntry.getKey());
                editText.setTextSize(13.0f);
                editText.setSingleLine();
                if (savedValues != null) {
                    if (savedValues.has(fieldEntry.getKey())) {
                        editText.setText(savedValues.get(fieldEntry.getKey()).getAsString());
                    }
                }
                layout.addView(label);
                layout.addView(editText);
                return;
            // Decimal fields register a required rule when required, but are not pre-filled from
            // saved values.
            case decimal:
                editText = new ActivatableEditText(getContext(), null);
                editText.setHintTextColor(getResources().getColor(R.color.grey));
                editText.setLayoutParams(new LayoutParams(-1, -2));
                editText.setTag(fieldEntry.getKey());
                editText.setTextSize(13.0f);
                editText.setSingleLine();
                if (field.isRequired()) {
                    validator.put(editText, new RequiredRule(1));
                }
                layout.addView(label);
                layout.addView(editText);
                return;
            // Handled the same way as decimal: a required rule when needed and no saved-value
            // pre-fill.
            case datetime:
                editText = new ActivatableEditText(getContext(), null);
                editText.setHintTextColor(getResources().getColor(R.color.grey));
                editText.setLayoutParams(new LayoutParams(-1, -2));
                editText.setTag(fieldEntry.getKey());
                editText.setTextSize(13.0f);
                editText.setSingleLine();
                if (field.isRequired()) {
                    validator.put(editText, new RequiredRule(1));
                }
                layout.addView(label);
                layout.addView(editText);
                return;
            // Other field types add nothing, not even a label.
            default:
                return;
        }
    }

    /**
     * The "Other" text input and its label are appended to the end of linearLayout, after every
     * field input. Its tag "other" is what onValidationSucceeded maps onto the payment reason.
     */
    private void addOtherField() {
        EditText editText = new ActivatableEditText(getContext(), null);
        editText.setHintTextColor(getResources().getColor(R.color.grey));
        editText.setLayoutParams(new LayoutParams(-1, -2));
        editText.setTag("other");
        editText.setTextSize(13.0f);
        editText.setSingleLine();
        // Fixed ids let removeOtherField find both views again.
        editText.setId(R.id.other_edittext_feild);
        // Always required, so a chosen "Other" reason cannot be sent blank.
        validator.put(editText, new RequiredRule(1));
        TextView label = createLabel("Other");
        label.setId(R.id.other_label_feild);
        this.linearLayout.addView(label);
        this.linearLayout.addView(editText);
    }

    /**
     * Builds a bold, full-width label whose margins come from dimension resources.
     */
    @NonNull
    private TextView createLabel(String labelTitle) {
        TextView label = new TextView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.padding_xsmall), getResources().getDimensionPixelSize(R.dimen.padding_large), 0, 0);
        label.setLayoutParams(layoutParams);
        label.setText(labelTitle);
        label.setTextColor(getResources().getColor(R.color.linkn_screen_numeric_inputs));
        // Loads the typeface from the asset file again on each call.
        label.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Arimo-Bold-Hauwei.ttf"));
        return label;
    }

    /**
     * Returns the raw balance string of the wallet in that currency, or "0" when there is no such
     * wallet. With "0", any positive amount counts as exceeding the balance.
     */
    private String getBalanceForCurrency(String currency) {
        Wallet matchingWallet = model.getWalletByCurrency(currency);
        return matchingWallet != null ? matchingWallet.getBalance() : "0";
    }

    /**
     * Looks up both "Other" views by id and removes them. The listener calls this for any
     * non-"Other" selection, including when nothing was added.
     */
    private void removeOtherField() {
        this.linearLayout.removeView(this.linearLayout.findViewById(R.id.other_edittext_feild));
        this.linearLayout.removeView(this.linearLayout.findViewById(R.id.other_label_feild));
        this.linearLayout.invalidate();
    }

    /**
     * Fills the header: name, account number, last paid amount and date, and initials. It relies
     * on the details event having already updated the beneficiary and set accountNumber.
     */
    private void bindBeneficiaryDetails() {
        String s;
        this.beneficiaryName.setText(this.beneficiary.getName());
        // Both branches show the same account line built from the details response.
        if (this.beneficiary.getLastPayment().getReference() != null) {
            this.beneficiaryAccountNumber.setText("Account: "+ accountNumber);
        } else {
            this.beneficiaryAccountNumber.setText("Account: "+ accountNumber);
        }
        String lastPaidAmount;
        // A missing last-paid amount is shown as zero, so parsing below has a number.
        if (this.beneficiary.getLastPayment().getAmount() == null) {
            lastPaidAmount = "0.00";
        } else {
            lastPaidAmount = this.beneficiary.getLastPayment().getAmount();
        }
        // A formatter or parse failure is logged, and the last-paid amount view keeps its layout
        // text.
        try {
            s = CurrencyFormatter.getInstance().getFormat(String.valueOf(beneficiary.getCurrency())).format(Double.parseDouble(lastPaidAmount));
            this.beneficiaryLastPaidAmount.setText("Amount "+s);
        }catch (Exception ex){
            Log.e("BeneficiaryPaymentFragment", ex.getMessage(), ex);
        }
        // Initials come from the first letters of the first two space-separated words of the
        // formatted name, e.g. "jane doe" gives "JD". A single word gives a leading space plus one
        // letter, e.g. " J".
        String fullName = NameFormatter.format(this.beneficiary.getName().trim());
        String[] names = fullName.split(" ");
        if (names.length >= 2) {
            String initials = names[0].substring(0, 1) + names[1].substring(0, 1);
            this.beneficiary_initials.setText(initials.toUpperCase());
        } else {
            String initials = " " + names[0].substring(0, 1).toUpperCase();
            this.beneficiary_initials.setText(initials);
        }
        // Renders the date as a two-digit day, an abbreviated English month and a four-digit year;
        // with no creation time it shows a placeholder.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", new Locale("en", "US"));
        String lastPaidDate = this.beneficiary.getLastPayment().getCreatedAt() == null ? " -- / -- " : simpleDateFormat.format(this.beneficiary.getLastPayment().getCreatedAt());
        this.beneficiaryLastPaid.setText("Last Paid: "+ lastPaidDate);
    }

    /**
     * Shows the currency symbol and the wallet balance in the beneficiary's currency, then binds
     * the header details. It is called once options have loaded.
     */
    private void bindWalletAndCurrency() {
        String[] currencySymbols = getResources().getStringArray(R.array.currency_symbols);
        String[] currencyAbbreviations = getResources().getStringArray(R.array.currency_abbreviations);
        String currency = this.beneficiary.getCurrency();
        String currencyFormatted = this.beneficiary.getCurrency();
        String sym = "" ;
        try {
            sym =  CurrencyFormatter.getInstance().getFormatWithSymbol(this.beneficiary.getCurrency()).getDecimalFormatSymbols().getCurrencySymbol();
        }catch (Exception ex){
            Log.e("BeneficiaryPaymentFragment", ex.getMessage(),ex);
        }

        // The symbol comes from getCurrencySymbol2; the symbol looked up just above is not what
        // gets displayed.
        this.currencySymbolTextView.setText(getCurrencySymbol2(this.beneficiary.getCurrency()));
        try {
            // The balance is parsed from the wallet string and formatted for the currency. A parse
            // failure skips both the cached value and the balance line.
            String formattedBalance = CurrencyFormatter.getInstance().getFormat(String.valueOf(currency)).format(Double.parseDouble(getBalanceForCurrency(String.valueOf(currency))));
            this.formattedBalance = formattedBalance;
            getResources().getString(R.string.pay_amount_wallet_balance, formattedBalance);

            // The visible balance line uses formatCurrency on the same parsed balance.
            this.walletBalanceTextView.setText("Balance: "+formatCurrency(this.beneficiary.getCurrency(),Double.parseDouble(getBalanceForCurrency(this.beneficiary.getCurrency()))));
        }catch (Exception ex){
            Log.e("BeneficiaryPaymentFragment", ex.getMessage(),ex);
        }
        this.beneficiary.getType().equals(getString(R.string.web_trader_type_string));
        // Called last, once the currency from the details response is in place.
        bindBeneficiaryDetails();
    }

    /**
     * Mirrors the in-flight flag onto the send button, so a second quote request cannot be sent
     * while one is pending.
     */
    @Override
    public void setActivityFlag(boolean flag) {
        super.setActivityFlag(flag);
        this.sendActionButton.setEnabled(!flag);
    }

    /**
     * Cancel behaves exactly like the back key.
     */
    @OnClick(R.id.cancel_pay_beneficiary_button)
    public void cancelPayment() {
        getActivity().onBackPressed();
    }

    /**
     * Handles the quote result. On success it replaces this screen in the container with the quote
     * screen, passing the quote, beneficiary and wallet. Errors go to network handling or an error
     * dialog.
     */
    @Subscribe
    public void createPaymentQuoteHandler(CreateBeneficiaryPaymentQuoteEvent event){
        if (!event.isError()) {
            BeneficiaryPaymentQuote paymentQuote = (BeneficiaryPaymentQuote) event.getData();
            Bundle arguments = new Bundle();
            arguments.putSerializable("extra_payment_quote", paymentQuote);
            arguments.putSerializable("extra_beneficiary", this.beneficiary);
            arguments.putSerializable("extra_wallet", this.wallet);
            arguments.putBoolean("pay_webtrader", true);
            BeneficiaryPaymentQuoteFragment fragment = new BeneficiaryPaymentQuoteFragment();
            fragment.setArguments(arguments);
            // Added to the back stack, so back from the quote screen returns to this form.
            FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.container,fragment);
            beginTransaction.addToBackStack(null);
            beginTransaction.commit();
        } else if (event.getError().isNetworkError()) {
            getBaseActivity().handleNetworkError(event);
        } else {
            getBaseActivity().showErrorDialog(event, R.string.error_payment_quote);
        }
        // Clears the flag on every outcome, so the send button comes back after errors too.
        setActivityFlag(false);
    }

    /**
     * Inflates and binds the views and reads the wallet and beneficiary from the model. These must
     * be set before onViewCreated uses the beneficiary.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_beneficiary_send, container, false);
        ButterKnife.bind(this, view);
        this.wallet = this.model.getTransactionalWallet();
        this.beneficiary = this.model.getTransactionalBeneficiary();
        // Pre-sets the amount to the text the NotEmpty rule treats as empty.
        this.amountEditText.setText("0.00");
        getBaseActivity().setToolbarTitle(getString(R.string.beneficiary_send_title, this.beneficiary.getName()));
        getBaseActivity().getWindow().setSoftInputMode(32);
        return view;
    }

    /**
     * Copies name, currency, account holder, type and account number from the details into the
     * beneficiary, then chains the options request for the same beneficiary id.
     */
    @Subscribe
    public void onGetBeneficiaryEvent(GetBeneficiaryDetailsEvent event){
        // Cleared first so error paths end with the button enabled.
        setActivityFlag(false);
        if (!event.isError()) {
            BeneficiaryDetails beneficiaryDetails = (BeneficiaryDetails) event.getData();
            this.beneficiary.setName(beneficiaryDetails.getBeneficiaryName());
            this.beneficiary.setCurrency(beneficiaryDetails.getCurrency());
            this.beneficiary.setAccountHolderName(beneficiaryDetails.getBankAccountHolderName());
            this.beneficiary.setType(beneficiaryDetails.getType());
            this.accountNumber = beneficiaryDetails.getAccountNumber();

            // Set again before the chained request, so the button stays disabled until options
            // arrive.
            setActivityFlag(true);
            this.gwService.getBeneficiaryOptions(this.beneficiary.getId());
        } else if (event.getError().isNetworkError()) {
            getBaseActivity().handleNetworkError(event);
        } else {
            Toast.makeText(getContext(), getBaseActivity().getErrorMessage(event), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Handles the form options: it rebuilds the field list and their inputs, then binds balance
     * and header. On a non-network error it shows a dialog whose accept closes the whole activity.
     */
    @Subscribe
    public void onOptionsBeneficiaries(FetchCreateBeneficiaryOptionsEvent event) {
        setActivityFlag(false);
        if (!event.isError()) {
            this.options= (Options) event.getData();
            Map<String, Field> fields = options.getActions().getPost();
            // Without a post field map, no inputs are built, but balance and header are still
            // bound.
            if (fields != null) {
                // Cleared before refilling, so repeated events don't duplicate entries; the views
                // already added are not removed, though.
                this.fieldEntries.clear();
                this.fieldEntries.addAll(fields.entrySet());
                this.fieldsLayout = new LinearLayout(getContext());
                this.fieldsLayout.setLayoutParams(new LayoutParams(-1, -1));
                this.fieldsLayout.setOrientation(LinearLayout.VERTICAL);
                this.linearLayout.addView(fieldsLayout);
                // Inputs are added in the map's iteration order.
                for (Entry<String, Field> field : fieldEntries) {
                    addFieldView(field, linearLayout);
                    Field f = field.getValue();
                }
            }
            bindWalletAndCurrency();
        } else if (event.getError().isNetworkError()) {
            getBaseActivity().handleNetworkError(event);
        } else {
            // Non-network errors end the flow, since the form cannot be built without options.
            DialogBuilder builder = DialogBuilder.create(getContext());
            builder.setMessage(getBaseActivity().getErrorMessage(event));
            builder.setAcceptText(R.string.ok);
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    BeneficiaryPaymentFragment.this.getActivity().finish();
                }

                @Override
                public void onDismiss() {
                }

                @Override
                public void onExtra() {
                }
            });
            builder.show();
        }
    }

    /**
     * Only starts validation; the outcome arrives through the listener callbacks.
     */
    @OnClick(R.id.beneficiary_send_action_button)
    public void onSendActionButtonClicked() {
        this.validator.validate();
    }

    /**
     * Passes every failed rule to the activity, which displays it.
     */
    @Override
    public void onValidationFailed(List<ValidationError> list) {
        getBaseActivity().showValidationErrors(list);
    }

    /**
     * Parses the amount and compares it with the wallet balance. If funds are enough, it collects
     * each dynamic input's value by tag, builds the quote and sends it, keeping the button
     * disabled until the quote event.
     */
    @Override
    public void onValidationSucceeded() {
        // Grouping commas are stripped before parsing, e.g. "1,250.50" becomes 1250.5. Text that
        // still is not a number throws here.
        Double amount = Double.valueOf(String.valueOf(this.amountEditText.getText()).replace(",", ""));
        String abbr = this.beneficiary.getCurrency();
        String sym = this.beneficiary.getCurrency();
        try {
            sym = CurrencyFormatter.getInstance().getFormatWithSymbol(this.beneficiary.getCurrency()).getDecimalFormatSymbols().getCurrencySymbol();
        }catch (Exception ex){
            Log.e("BeneficiaryPaymentFragment", ex.getMessage(),ex);
        }
        // The amount is compared with the raw wallet balance, e.g. 150 against "100" shows the
        // low-funds dialog and sends nothing.
        if (amount > Double.parseDouble(getBalanceForCurrency(String.valueOf(abbr)))) {
            try {
                String txt = String.format(getResources().getString(R.string.buy_amount_wallet_low_funds), abbr);
                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setMessage(txt);
                builder.setAcceptText(R.string.dismiss_app);
                builder.show();
            }catch (Exception ex){
                Log.e("BeneficiaryPaymentFragment", ex.getMessage(),ex);
            }
        } else {
            // Turns params into a mutable map through a Gson round trip, so input values can be
            // added next to its serialized fields.
            Type mapType = new TypeToken<Map<String, Object>>() {
            }.getType();
            this.paymentParams = this.gson.fromJson(gson.toJson(params), mapType);
            // Labels and layouts are neither EditText nor Spinner, so only tagged inputs are
            // collected.
            for (int i = 0; i < this.linearLayout.getChildCount(); i++) {
                View v = this.linearLayout.getChildAt(i);
                String tag = (String) v.getTag();
                if (v instanceof EditText) {
                    EditText editText = (EditText) v;
                    paymentParams.put(tag, editText.getText().toString());
                    // The "Other" text becomes the reason. A spinner set to "Other" skips the
                    // reason, so the free text is what is used.
                    if (tag.equals("other")) {
                        paymentParams.put("reason", editText.getText().toString());
                    }
                } else if (v instanceof Spinner) {
                    Choice selectedChoice = (Choice) ((Spinner) v).getSelectedItem();
                    if (selectedChoice != null) {
                        paymentParams.put(tag, selectedChoice.getValue());
                        // Any selected choice other than "Other" sets the reason to its value.
                        // With several spinners, the last one scanned wins.
                        if (!selectedChoice.getDisplayName().equals("Other")) {
                            paymentParams.put("reason", selectedChoice.getValue());
                        }
                    }
                }
            }
            // Only amount, beneficiary id, the collected reason and the beneficiary's stored
            // reference go into the quote.
            BeneficiaryPaymentQuote quote = new BeneficiaryPaymentQuote();
            quote.setAmount(amount.toString());
            quote.setBeneficiary(this.beneficiary.getId());
            quote.setReason(paymentParams.get("reason"));
            quote.setReference(beneficiary.getReference());
            // Flags the request as started in the activity, and disables the send button until
            // createPaymentQuoteHandler clears it.
            getBaseActivity().onRequestStarted();
            setActivityFlag(true);
            this.gwService.createBeneficiaryPaymentQuote(quote);
        }
    }

    /**
     * Creates the validator before starting the request chain. addFieldView registers rules on it
     * when the options event arrives, so this order matters.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Builds the validator over this fragment's annotated fields, such as the amount input.
        this.validator = new Validator(this);
        this.validator.setValidationListener(this);
        getBaseActivity().onFragmentViewCreated();
        String txt = this.beneficiary.getCurrency();
        try {
            String currencyText = CurrencyFormatter.getInstance().getFormatWithSymbol(this.beneficiary.getCurrency()).getDecimalFormatSymbols().getCurrencySymbol();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // Starts the chain: details, then options, then building the form.
        this.gwService.getBeneficiaryDetails(this.beneficiary);
        setActivityFlag(true);
        this.amountEditText.setFocusable(true);
    }
}
