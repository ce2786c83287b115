/*
 * Shows a pay form for the model's transactional beneficiary and builds extra inputs from the
 * options the gateway service returns for it. onViewCreated fills the header and balance, then
 * requests those options. onOptionsBeneficiaries then calls addFieldView for each entry, tagging
 * every input with its field key. The button runs the Saripaar validator. onValidationSucceeded
 * checks the amount against the wallet in the beneficiary's currency, gathers every tagged
 * EditText and Spinner into a parameter map and requests a quote, whose result comes back through
 * createPaymentQuoteHandler. setActivityFlag(true) goes before each request and
 * setActivityFlag(false) comes in the matching handler.
 */
package za.co.melmevel.melmevel.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.CustomSpinnerAdapter;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.BeneficiaryPaymentQuote;
import za.co.melmevel.melmevel.domain.Params;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Field;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.service.event.CreateBeneficiaryPaymentQuoteEvent;
import za.co.melmevel.melmevel.service.event.FetchCreateBeneficiaryOptionsEvent;
import za.co.melmevel.melmevel.util.CurrencyFormatter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.NameFormatter;
import za.co.melmevel.melmevel.validation.EmailRule;
import za.co.melmevel.melmevel.validation.RequiredRule;
import za.co.melmevel.melmevel.view.ActivatableEditText;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

/**
 * Pay screen for the current transactional beneficiary. It builds extra inputs from the
 * beneficiary's options, checks the amount against the wallet balance in the beneficiary's
 * currency, and requests a payment quote. A successful quote opens BeneficiaryPaymentQuoteFragment with the quote,
 * beneficiary, wallet and email.
 */
public class NormalBeneficiaryPaymentFragment extends BaseFragment implements Validator.ValidationListener {

    /**
     * Field entries from the latest options response, in the order addFieldView renders them.
     */
    public ArrayList<Map.Entry<String, Field>> entries = new ArrayList<>();
    @BindView(R.id.beneficiary_initials)
    TextView beneficiary_initials;
    @BindView(R.id.beneficiary_pay_name_TextView)
    TextView beneficiaryName;
    @BindView(R.id.beneficiary_pay_account_textView)
    TextView beneficiaryAccountNumber;
    @BindView(R.id.beneficiary_pay_last_paid_amount_textView)
    TextView beneficiaryLastPaidAmount;
    @BindView(R.id.beneficiary_pay_last_paid_textView)
    TextView beneficiaryLastPaid;
    @BindView(R.id.beneficiary_send_wallet_balance_text_view)
    TextView walletBalanceTextView;
    @BindView(R.id.add_beneficiary_details_linear_layout)
    LinearLayout linearLayout;
    /**
     * Annotation-driven rule picked up by the Validator, so an empty amount fails validation;
     * onCreateView seeds it with "0.00".
     */
    @BindView(R.id.beneficiary_send_amount_edit_text)
    @NotEmpty(emptyText = "0.00")
    public NumberFormattedEditText amountEditText;

    @BindView(R.id.beneficiary_send_currency_symbol_text)
    TextView currencySymbolTextView;

    @BindView(R.id.add_beneficiary_button)
    Button nextButton;
    @BindView(R.id.notification_checkbox)
    CheckBox notificationCheckbox;

    /**
     * Optional notification address; the checkbox listener adds or removes its EmailRule, so it is
     * only checked while the box is ticked.
     */
    @BindView(R.id.payment_notification_email_edittext)
    TextInputEditText emailAddressEdittext;
    Validator validator;
    /**
     * Rebuilt on each successful validation from params plus the current inputs, then sent as the
     * quote request body.
     */
    Map<String, String> paymentParams;
    LinearLayout optionsLayout;
    ArrayList<Choice> choices;
    /**
     * JSON form of params; when one of its keys matches a field key, addFieldView pre-fills that
     * input with the stored value.
     */
    JsonObject savedValues;
    private String email;
    /**
     * Taken from the model's transactional wallet and passed on to the quote screen; the balance
     * check looks up a wallet by the beneficiary's currency instead.
     */
    Wallet wallet;
    Beneficiary beneficiary;
    Options options;
    Params params = new Params();

    private String currency;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before the amount and email defaults are set and before the
        // Validator is created for this fragment.
        View rootView = inflater.inflate(R.layout.fragment_normal_beneficiary, container, false);
        ButterKnife.bind(this, rootView);
        wallet = model.getTransactionalWallet();
        beneficiary = model.getTransactionalBeneficiary();
        getBaseActivity().setToolbarTitle(getString(R.string.beneficiary_pay_generic));
        // Pan mode keeps the focused input visible when the keyboard opens without resizing the
        // layout.
        getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        amountEditText.setText("0.00");
        emailAddressEdittext.setText("");
        validator = new Validator(this);
        validator.setValidationListener(this);
        return rootView;
    }
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

          // Must be assigned before bindBeneficiary, which formats the last paid amount with this
          // currency code.
          currency = beneficiary.getCurrency();

        try {
            String currencySymbol =  CurrencyFormatter.getInstance().getFormatWithSymbol(beneficiary.getCurrency()).getDecimalFormatSymbols().getCurrencySymbol();
        }catch (Exception e){
            e.printStackTrace();
        }

        bindBeneficiary();
        currencySymbolTextView.setText(getCurrencySymbol2(beneficiary.getCurrency()));

        try {
            // Any failure here, such as a balance string that will not parse as a double, is
            // caught, and the balance text is left as it was.
            String walletBalance = CurrencyFormatter.getInstance().getFormat(String.valueOf(currency)).format(Double.parseDouble(getWalletBalance(String.valueOf(currency))));
            String walletBalanceFormatted = getResources().getString(R.string.pay_amount_wallet_balance, walletBalance);
            // getWalletBalance returns "0" when the model has no wallet in this currency, so the
            // label then shows a zero balance.
            walletBalanceTextView.setText("Balance: "+formatCurrency(beneficiary.getCurrency(), Double.parseDouble(getWalletBalance( beneficiary.getCurrency())))  );
        }catch (Exception e){
            e.printStackTrace();
        }

        // Round-trips params through Gson so its properties can be looked up by key as JSON
        // members.
        savedValues = new JsonParser().parse(gson.toJson(params)).getAsJsonObject();
        notificationCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    validator.put(emailAddressEdittext, new EmailRule());
                } else {
                    validator.removeRules(emailAddressEdittext);
                }
            }
        });
        // The busy state stays on until onOptionsBeneficiaries receives the options event.
        setActivityFlag(true);
        gwService.getBeneficiaryOptions(beneficiary.getId());
    }
    private void addFieldView(Map.Entry<String, Field> mapElement, LinearLayout linearLayout) {
        Field field = mapElement.getValue();
        TextView label = createLabel(field.getLabel());
        // Read-only fields get no input, and neither do the labels below. The beneficiary and
        // amount are filled in by onValidationSucceeded, and the reason comes from the spinner or
        // the Other field.
        if(field.isReadOnly()== true) return;
        if(label.getText().equals("Beneficiary")) return;
        if(label.getText().equals("Amt")) return;
        if(label.getText().equals("Reason")) return;

        switch (field.getType()) {
            // A plain field without choices becomes a single-line text input. When choices are
            // present, the missing break lets it fall through into the choice case.
            case field:
                if (field.getChoices() == null) {
                    EditText editText = new ActivatableEditText(getContext(), null);
                    editText.setHintTextColor(getResources().getColor(R.color.blue));
                    editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    editText.setTag(mapElement.getKey());
                    editText.setTextSize(14f);
                    editText.setSingleLine();
                    editText.setTextColor(getResources().getColor(R.color.blue));
                    if(savedValues!= null && savedValues.has(mapElement.getKey()) ){
                        editText.setText(savedValues.get(mapElement.getKey()).getAsString());
                    }
                    linearLayout.addView(label);
                    linearLayout.addView(editText);
                    break;
                }
                // a field with choices is shown as a spinner
            case choice:
                Choice singleChoice = new Choice();
                // Replaced for each choice field, so the adapter works on its own copy of this
                // field's choices in their original order.
                choices = new ArrayList<>();
                singleChoice.setDisplayName(label.getText().toString());
                singleChoice.setValue(label.getText().toString());
                choices.addAll(field.getChoices());

                final CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(getContext(), choices);
                Spinner spinner = new Spinner(getContext());
                spinner.setAdapter(adapter);
                spinner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                spinner.setPrompt(field.getLabel());
                spinner.setTag(mapElement.getKey());
                spinner.setPadding(12, 20, 10, 0);

                if(savedValues!= null && savedValues.has(mapElement.getKey()) ){
                    for (Choice choice : field.getChoices()){
                        if (choice.getValue().equals(savedValues.get(mapElement.getKey()).getAsString())){
                            // The index is taken from field.getChoices(), and the adapter list
                            // holds the same elements in the same order, so it selects the
                            // matching row. For example, a saved value equal to the third choice's
                            // value selects position 2.
                            spinner.setSelection(field.getChoices().indexOf(choice));
                        }
                    }

                }
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        Choice currency = (Choice) spinner.getSelectedItem();
                        // Selecting the choice shown as "Other" appends a required free-text
                        // input, and any other selection removes it. The listener also fires for
                        // the initial selection.
                        if (currency.getDisplayName().equals("Other")) {
                            addOtherField();
                        } else {
                            removeOtherField();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }

                });
                // Every spinner gets the caption "Reason", whatever the field's own label is.
                linearLayout.addView(createLabel("Reason"));
                linearLayout.addView(spinner);
                break;
            case string: //normal edittext
                EditText editText = new ActivatableEditText(getContext(), null);

                editText.setHintTextColor(getResources().getColor(R.color.grey));
                editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                editText.setTag(mapElement.getKey());
                editText.setTextSize(13f);

                editText.setSingleLine();
                if(savedValues!= null && savedValues.has(mapElement.getKey()) ){
                    editText.setText(savedValues.get(mapElement.getKey()).getAsString());
                }
                // Required string fields must hold at least one character before validation
                // passes.
                if (field.isRequired()) {
                    validator.put(editText, new RequiredRule(1));
                }
                // For Currency Cloud beneficiaries, a stored reference takes precedence over any
                // saved value for the field labelled Reference, because it is set afterwards.
                if(field.getLabel()!= null &&field.getLabel().equals("Reference") && beneficiary.getBackend().equals("CURRENCY_CLOUD") && beneficiary.getReference()!= null){
                    editText.setText(beneficiary.getReference());
                }
                linearLayout.addView(label);
                linearLayout.addView(editText);
                break;

            // Decimal and datetime inputs add the same required rule but are not pre-filled from
            // saved values.
            case decimal:
                EditText editDecimal = new ActivatableEditText(getContext(), null);
                editDecimal.setHintTextColor(getResources().getColor(R.color.grey));
                editDecimal.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                editDecimal.setTag(mapElement.getKey());
                editDecimal.setTextSize(13f);
                editDecimal.setSingleLine();
                if (field.isRequired()) {
                    validator.put(editDecimal, new RequiredRule(1));
                }
                linearLayout.addView(label);
                linearLayout.addView(editDecimal);
                break;

            case datetime:
                EditText editDate = new ActivatableEditText(getContext(), null);
                editDate.setHintTextColor(getResources().getColor(R.color.grey));
                editDate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                editDate.setTag(mapElement.getKey());
                editDate.setTextSize(13f);
                editDate.setSingleLine();
                if (field.isRequired()) {
                    validator.put(editDate, new RequiredRule(1));
                }
                linearLayout.addView(label);
                linearLayout.addView(editDate);
                break;
            // Regex inputs are pre-filled from saved values but get no validation rule here.
            case regex:
                EditText regexEditText = new ActivatableEditText(getContext(), null);
                regexEditText.setHintTextColor(getResources().getColor(R.color.grey));
                regexEditText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                regexEditText.setTag(mapElement.getKey());
                regexEditText.setTextSize(13f);
                regexEditText.setSingleLine();
                if(savedValues!= null && savedValues.has(mapElement.getKey()) ){
                    regexEditText.setText(savedValues.get(mapElement.getKey()).getAsString());
                }
                linearLayout.addView(label);
                linearLayout.addView(regexEditText);
                break;
        }
    }
    //add other field
    private void addOtherField() {
        // The fixed ids let removeOtherField find these views again. The "other" tag makes
        // onValidationSucceeded copy its text into the reason parameter.
        EditText otherfield = new ActivatableEditText(getContext(), null);
        otherfield.setHintTextColor(getResources().getColor(R.color.grey));
        otherfield.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        otherfield.setTag("other");
        otherfield.setTextSize(13f);
        otherfield.setSingleLine();
        otherfield.setId(R.id.other_edittext_feild);
        // While present, the Other text is mandatory, so validation fails until it is filled.
        validator.put(otherfield, new RequiredRule(1));
        TextView other_label = createLabel("Other");
        other_label.setId(R.id.other_label_feild);
        linearLayout.addView(other_label);
        linearLayout.addView(otherfield);
    }
    @NonNull
    private TextView createLabel(String s) {
        TextView label = new TextView(getActivity());
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(getResources().getDimensionPixelSize(R.dimen.padding_xsmall), getResources().getDimensionPixelSize(R.dimen.padding_large), 0, 0);
        label.setLayoutParams(labelParams);
        label.setText(s);
        label.setTextColor(getResources().getColor(R.color.linkn_screen_numeric_inputs));
        // Loads the bold font from the app's assets for every generated label.
        label.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "Arimo-Bold-Hauwei.ttf"));
        return label;
    }
    /**
     * Looks up the wallet by currency code rather than using the transactional wallet and returns
     * its balance string, or "0" when there is no such wallet.
     */
    private String getWalletBalance(String currencyCode) {
        Wallet wallet = model.getWalletByCurrency(currencyCode);
        if (wallet != null) {
            return wallet.getBalance();
        } else {
            return "0";
        }
    }
    //remove Other
    private void removeOtherField() {
        linearLayout.removeView(linearLayout.findViewById(R.id.other_edittext_feild));
        linearLayout.removeView(linearLayout.findViewById(R.id.other_label_feild));
        linearLayout.invalidate();
    }

    // bind selected beneficiary data
    private void bindBeneficiary() {


        beneficiaryName.setText(beneficiary.getName());

        // Defaults to "0.00" when there is no last payment or its amount is null, so the parse
        // below gets a number.
        String beneficiaryLastpayAmount = "0.00";

        if (beneficiary.getLastPayment() != null) {
            if(beneficiary.getLastPayment().getAmount() != null) beneficiaryLastpayAmount = beneficiary.getLastPayment().getAmount();
        }
        String lastPayAmount = null;
        try {
            if (beneficiary.getMeta() != null) {
                // With meta present, the account text shows the Currency Cloud account number. If
                // a null along that chain throws, the NullPointerException handler falls back to
                // the reference. With no meta, the account text is left unset.
                beneficiaryAccountNumber.setText((beneficiary.getMeta() != null) ? "Account: " + beneficiary.getMeta().getCurrencyCloud().getAccountNumber() : beneficiary.getReference());
            }
            lastPayAmount = CurrencyFormatter.getInstance().getFormat(String.valueOf(currency)).format(Double.parseDouble(beneficiaryLastpayAmount));
            String lastPayBalanceFormatted = getResources().getString(R.string.pay_amount_payment_balance, lastPayAmount);

        }catch (NullPointerException e){
            beneficiaryAccountNumber.setText("Account: "+beneficiary.getReference());
        }
        catch (Exception e){

        }

        try {
            // formatCurrency receives the beneficiary's currency and the parsed last amount; a
            // non-numeric amount is caught and leaves this label unchanged.
            beneficiaryLastPaidAmount.setText("Amount "+formatCurrency(beneficiary.getCurrency(),Double.parseDouble(beneficiaryLastpayAmount)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Initials come from the formatted name split on spaces. For example, "jane doe" gives
        // "JD", while a single word gives a leading space plus its first letter.
        String[] letters = NameFormatter.format(beneficiary.getName().trim()).split(" ");

        if (letters.length>=2) {

            String two_letter = letters[0].substring(0,1)+letters[1].substring(0,1);
            beneficiary_initials.setText(two_letter.toUpperCase());

        }else{
                beneficiary_initials.setText(" "+letters[0].substring(0,1).toUpperCase());

        }

            // Formats the last payment time as two-digit day, English month abbreviation and
            // four-digit year, or shows a placeholder when there is no payment or timestamp.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", new Locale("en", "US"));
            String lastPaidRelativeTime = (beneficiary.getLastPayment() != null && beneficiary.getLastPayment().getCreatedAt() != null)
                    ? sdf.format(beneficiary.getLastPayment().getCreatedAt())
                    : " -- / -- ";
            beneficiaryLastPaid.setText("Last Paid: " + lastPaidRelativeTime);

    }

    @Subscribe
    public void createPaymentQuoteHandler(CreateBeneficiaryPaymentQuoteEvent event) {
        if (!event.isError()) {
            BeneficiaryPaymentQuote beneficiaryPaymentQuote = (BeneficiaryPaymentQuote) event.getData();
            // A blank email field becomes a single space before it is passed to the quote screen.
            email = (emailAddressEdittext.getText().toString().length() > 0) ? emailAddressEdittext.getText().toString() : " ";


            // These keys carry the quote, beneficiary, wallet and email into
            // BeneficiaryPaymentQuoteFragment. The pay_normal flag is true on this path.
            Bundle b = new Bundle();
            b.putSerializable("extra_payment_quote",beneficiaryPaymentQuote);
            b.putSerializable("extra_beneficiary",beneficiary);
            b.putSerializable("extra_wallet",wallet);
            b.putString("email_extra", email);
            b.putBoolean("pay_normal",true);






            Fragment fragment = new BeneficiaryPaymentQuoteFragment() ;
            fragment.setArguments(b);
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Replacing the container and adding the transaction to the back stack lets Back
            // return to this form.
            ft.replace(R.id.container, fragment);
            ft.addToBackStack(null);
            ft.commit();

        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                getBaseActivity().showEventError(event, R.string.error_payment_quote);
            }
        }
        // Clears the busy state set in onValidationSucceeded, on success and on error.
        setActivityFlag(false);
    }

    @OnClick(R.id.pay_cancel)
    public void onCancelPayButton() {
        getBaseActivity().finish();
    }

    @Subscribe
    public void onOptionsBeneficiaries(FetchCreateBeneficiaryOptionsEvent event) {
        setActivityFlag(false);
        if (!event.isError()) {
            options = (Options) event.getData();
            // The POST action's fields, keyed by the parameter name each input is tagged with.
            Map<String, Field> beneOptions = options.getActions().getPost();
            if (beneOptions != null) {
                // Each successful options event replaces the contents of entries.
                entries.clear();
                entries.addAll(beneOptions.entrySet());
                // This empty vertical layout is added to the form, but addFieldView places the
                // inputs directly in linearLayout.
                optionsLayout = new LinearLayout(getContext());
                optionsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                optionsLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(optionsLayout);

                for (Map.Entry<String, Field> mapElement : entries) {
                    addFieldView(mapElement, linearLayout);
                }
            }
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                // A non-network error on the options request shows a dialog whose accept button
                // closes the activity, since the form cannot be built.
                DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
                dialogBuilder.setMessage(getBaseActivity().getErrorMessage(event));
                dialogBuilder.setAcceptText(R.string.ok);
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
            }
        }

    }

    @OnClick(R.id.add_beneficiary_button)
    public void onSendActionButtonClicked() {
        // Runs every registered rule, then calls either onValidationFailed or
        // onValidationSucceeded on this fragment.
        validator.validate();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        showValidationErrors(errors);
    }

    @Override
    public void onValidationSucceeded() {
        // Commas are stripped before parsing, so "1,250.00" becomes 1250.0.
        double amountEnteredValue = Double.valueOf(String.valueOf(amountEditText.getText()).replace(",", ""));
        String currencyCode = beneficiary.getCurrency();
         String currencySymbol = beneficiary.getCurrency();
        try {
             currencySymbol = CurrencyFormatter.getInstance().getFormatWithSymbol(beneficiary.getCurrency()).getDecimalFormatSymbols().getCurrencySymbol();
        }catch (Exception e){
            e.printStackTrace();
        }
        double walletBalanceValue = Double.parseDouble(getWalletBalance(String.valueOf(currencyCode)));
        // Only an amount strictly above the balance is refused. An amount of 100 against a balance
        // of 100 goes ahead, while any positive amount is refused when no wallet exists, because
        // the balance is then 0.
        if (!(amountEnteredValue > walletBalanceValue)) {
            Type paramsType = new TypeToken<Map<String, Object>>() {
            }.getType();
            // Starts from params converted into a map, so its properties become base entries that
            // the inputs below can overwrite.
            paymentParams = gson.fromJson(gson.toJson(this.params), paramsType);
            // Only direct children of the form are scanned; labels and other views that are
            // neither EditText nor Spinner add nothing.
            for (int p = 0; p < linearLayout.getChildCount(); ++p) {
                View v = linearLayout.getChildAt(p);
                final String tag = (String) v.getTag();
                if (v instanceof EditText) {
                    EditText editText = (EditText) v;
                    paymentParams.put(tag, editText.getText().toString());
                    // Text in the Other input is also sent as the reason.
                    if(tag.equals("other"))paymentParams.put("reason",editText.getText().toString());
                } else if (v instanceof Spinner) {
                    Choice selectedChoice = (Choice) ((Spinner) v).getSelectedItem();
                    if (selectedChoice != null) {
                        paymentParams.put(tag, selectedChoice.getValue());
                        // A spinner sets the reason from its selected value unless "Other" is
                        // chosen, in which case the Other input's text is kept.
                        if(!selectedChoice.getDisplayName().equals("Other"))paymentParams.put("reason",selectedChoice.getValue());
                    }
                }
            }
            // The amount is taken from the formatted view's getValue, not its raw text. The
            // beneficiary id is added alongside it, and both overwrite any same-named entries
            // gathered above.
            paymentParams.put("amt", String.valueOf(amountEditText.getValue()));
            paymentParams.put("beneficiary", beneficiary.getId());
            setActivityFlag(true);
            // The quote result comes back as a CreateBeneficiaryPaymentQuoteEvent to
            // createPaymentQuoteHandler.
            gwService.createBeneficiaryPaymentQuoteInternational(beneficiary.getId(), paymentParams);
        } else {
            try {
                // The low-funds message is built from a string resource with the currency code
                // substituted in.
                String message = String.format(getResources().getString(R.string.buy_amount_wallet_low_funds), currencyCode);
                DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
                dialogBuilder.setMessage(message);
                dialogBuilder.setAcceptText(R.string.dismiss_app);
                dialogBuilder.show();

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
