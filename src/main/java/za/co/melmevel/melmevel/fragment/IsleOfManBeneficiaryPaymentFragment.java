/*
 * Collects an amount, reason and reference for paying one beneficiary from the wallet in that
 * beneficiary's currency, and turns them into a payment quote request. onCreateView reads the
 * beneficiary argument and binds the views. onViewCreated builds the validator, precomputes the
 * formatted balance and requests the beneficiary details with the activity flag set. The details
 * event overwrites fields on that same beneficiary object and calls bindPaymentDetails, which
 * fills the payment fields and then calls bindBeneficiaryDetails for the header. The send button
 * runs the Saripaar validator, and a valid amount is checked against the wallet balance before the
 * quote is requested.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.BeneficiaryDetails;
import za.co.melmevel.melmevel.domain.BeneficiaryPaymentQuote;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.CreateBeneficiaryPaymentQuoteEvent;
import za.co.melmevel.melmevel.service.event.GetBeneficiaryDetailsEvent;
import za.co.melmevel.melmevel.util.CurrencyFormatter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.NameFormatter;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

/**
 * Pays one beneficiary passed in as "extra_beneficiary". Details are fetched in onViewCreated and
 * the form is bound when GetBeneficiaryDetailsEvent arrives. Validation then leads to a quote
 * request, and a successful quote opens BeneficiaryPaymentQuoteFragment.
 */
public class IsleOfManBeneficiaryPaymentFragment extends BaseFragment implements Validator.ValidationListener {

    /**
     * Read from the arguments in onCreateView and changed in place by onGetBeneficiaryEvent, so
     * every later binding and the quote hand-off see the fetched name, currency and type.
     */
    Beneficiary beneficiary;
    /**
     * The model's transactional wallet, which is only forwarded with the quote; the balance check
     * uses the wallet found by the beneficiary's currency instead.
     */
    Wallet wallet;
    /**
     * Built in onViewCreated, so onSendActionButtonClicked depends on that having run first.
     */
    Validator validator;
    @BindView(R.id.beneficiary_initials)
    TextView beneficiary_initials;
    @BindView(R.id.beneficiary_pay_type_textView)
    TextView beneficiaryPayTypeTextview;
    @BindView(R.id.beneficiary_pay_name_TextView)
    TextView beneficiaryName;
    @BindView(R.id.beneficiary_pay_account_textView)
    TextView beneficiaryAccountNumber;
    @BindView(R.id.beneficiary_pay_last_paid_amount_textView)
    TextView beneficiaryLastPaidAmount;
    @BindView(R.id.beneficiary_send_action_button)
    public Button sendActionButton;
    /**
     * Saripaar treats the emptyText value "0.00" as empty, so the amount preset in onCreateView
     * fails validation until the user changes it.
     */
    @BindView(R.id.beneficiary_send_amount_edit_text)
    @NotEmpty(emptyText = "0.00")
    public NumberFormattedEditText amountEditText;
    @BindView(R.id.beneficiary_send_currency_symbol_text)
    TextView currencySymbolTextView;
    @BindView(R.id.beneficiary_pay_last_paid_textView)
    TextView beneficiaryLastPaid;
    /**
     * A validation error shown on this field is cleared by onReasonTextChanged as soon as the text
     * changes.
     */
    @BindView(R.id.beneficiary_send_reason_edit_text)
    @NotEmpty
    public EditText reasonEditText;
    @BindView(R.id.beneficiary_send_wallet_balance_text_view)
    TextView walletBalanceTextView;
    @BindView(R.id.beneficiary_send_reference_edit_text)
    @NotEmpty(sequence = 1)
    EditText referenceEditText;
    /**
     * Stays null until the details event arrives; bindBeneficiaryDetails hides the account row
     * while it is null, and it is forwarded as "beneficiary_account".
     */
    private String accountNumber;
    /**
     * Computed in onViewCreated from the wallet in the beneficiary's currency; stays null if that
     * formatting throws.
     */
    private String formattedWalletBalance;

    /**
     * Returns the balance string of the model's wallet in that currency, or "0.00" when there is
     * none, so callers always get a parseable value and any positive amount exceeds a missing
     * wallet.
     */
    private String getWalletBalance(String currencyCode) {
        Wallet wallet = model.getWalletByCurrency(currencyCode);

        if (wallet != null) {
            return wallet.getBalance();
        }

        return "0.00";
    }

    /**
     * Needs the fetched details, because it reads the fetched name, currency and type and the
     * accountNumber field; it is only called at the end of bindPaymentDetails.
     */
    private void bindBeneficiaryDetails() {
        beneficiaryName.setText(beneficiary.getName());

        if (accountNumber != null) {
            beneficiaryAccountNumber.setText("Account Number: " + accountNumber);
        } else {
            beneficiaryAccountNumber.setText("");
            beneficiaryAccountNumber.setVisibility(View.GONE);
        }

        // A null amount becomes "0.00", so a beneficiary with no recorded amount shows a zero;
        // getLastPayment() itself must not be null.
        String lastPaymentAmount = beneficiary.getLastPayment().getAmount() == null ? "0.00" : beneficiary.getLastPayment().getAmount();
        // A parse or formatter failure is only logged, and the amount label keeps whatever text it
        // already had.
        try {
            NumberFormat numberFormat = CurrencyFormatter.getInstance().getFormat(String.valueOf(beneficiary.getCurrency()));
            String formattedAmount = numberFormat.format(Double.parseDouble(lastPaymentAmount));

            String format = getResources().getString(R.string.pay_amount_payment_balance, formattedAmount);

            beneficiaryLastPaidAmount.setText("Amount " + formatCurrency(beneficiary.getCurrency(), Double.parseDouble(lastPaymentAmount)));
        } catch (Exception e) {
            Log.e("ActE", e.getMessage(), e);
        }

        // Initials come from the first letters of the first two space-separated words, for example
        // "Ann Lee" gives "AL"; a one-word name such as "Ann" gives " A" with a leading space. The
        // first word must not be empty.
        String[] initialLetters = NameFormatter.format(beneficiary.getName().trim()).split(" ");
        if (initialLetters.length >= 2) {
            String initialLetter1 = initialLetters[0].substring(0, 1);
            String initialLetter2 = initialLetters[1].substring(0, 1);
            String initial = initialLetter1 + initialLetter2;
            beneficiary_initials.setText(initial.toUpperCase());
        } else {
            String initial = initialLetters[0].substring(0, 1);
            String space = " ";
            String initials = space + initial.toUpperCase();
            beneficiary_initials.setText(initials);
        }

        // Only the type "IOM" gets the Isle of Man label; any other type is shown as a Jersey
        // payment.
        beneficiaryPayTypeTextview.setText(beneficiary.getType().equals("IOM") ? "Isle of Man Beneficiary Payment " : "Jersey Beneficiary Payment");

        // Day, short month name and four-digit year, with US English month names whatever the
        // device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", new Locale("en", "US"));

        // With no creation date the label shows a placeholder instead of a date.
        String createdAtView = beneficiary.getLastPayment().getCreatedAt() == null ? " -- / -- " : dateFormat.format(beneficiary.getLastPayment().getCreatedAt());
        beneficiaryLastPaid.setText("Last Paid: " + createdAtView);
    }

    /**
     * Runs only from onGetBeneficiaryEvent, after the beneficiary's currency has been replaced by
     * the fetched one.
     */
    private void bindPaymentDetails() {
        String[] currencySymbols = getResources().getStringArray(R.array.currency_symbols);
        String[] currencyAbbreviations = getResources().getStringArray(R.array.currency_abbreviations);
        beneficiary.getCurrency();
        beneficiary.getCurrency();

        try {
            DecimalFormatSymbols decimalFormatSymbols = CurrencyFormatter.getInstance().getFormatWithSymbol(beneficiary.getCurrency()).getDecimalFormatSymbols();
            decimalFormatSymbols.getCurrencySymbol();
        } catch (Exception e) {
            Log.e("ActE", e.getMessage(), e);
        }

        currencySymbolTextView.setText(getCurrencySymbol2(beneficiary.getCurrency()));

        // Prefills the reference, which the validator then requires to be non-empty.
        referenceEditText.setText(beneficiary.getReference());

        try {
            String format = getResources().getString(R.string.pay_amount_wallet_balance, formattedWalletBalance);
            // Shows the balance of the wallet in the beneficiary's currency, 0 when the model has
            // none; a formatting or parse failure is only logged.
            walletBalanceTextView.setText("Balance: " + formatCurrency(beneficiary.getCurrency(), Double.parseDouble(getWalletBalance(beneficiary.getCurrency()))));
        } catch (Exception e) {
            Log.e("ActE", e.getMessage(), e);
        }

        // Only the "IOM" backend enables the reference field; for any other backend it keeps the
        // enabled state it already has.
        if (beneficiary.getBackend().equals("IOM")) {
            referenceEditText.setEnabled(true);
        }

        bindBeneficiaryDetails();
    }

    /**
     * Also disables the send button while a request is outstanding, so it stays disabled from
     * onViewCreated until the details event clears the flag.
     */
    @Override
    public void setActivityFlag(boolean activityInProgress) {
        super.setActivityFlag(activityInProgress);
        sendActionButton.setEnabled(!activityInProgress);
    }

    @OnClick(R.id.cancel_pay_beneficiary_button)
    public void cancelPayment() {
        Activity activity = getActivity();
        activity.onBackPressed();
    }

    /**
     * On success the quote, beneficiary, wallet and account number go to BeneficiaryPaymentQuoteFragment with "pay_iom" set
     * to true. The flag is cleared after every branch.
     */
    @Subscribe
    public void createPaymentQuoteHandler(CreateBeneficiaryPaymentQuoteEvent event) {
        if (!event.isError()) {
            BeneficiaryPaymentQuote quote = (BeneficiaryPaymentQuote) event.getData();

            Bundle args = new Bundle();
            args.putSerializable("extra_payment_quote", quote);
            args.putSerializable("extra_beneficiary", beneficiary);
            args.putSerializable("extra_wallet", wallet);
            args.putBoolean("pay_iom", true);
            args.putString("beneficiary_account", accountNumber);

            BeneficiaryPaymentQuoteFragment fragment = new BeneficiaryPaymentQuoteFragment();
            fragment.setArguments(args);

            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            // The transaction is committed without adding it to the back stack.
            fragmentTransaction.replace(R.id.container, fragment);
            fragmentTransaction.commit();
        } else if (event.getError().isNetworkError()) {
            getBaseActivity().handleNetworkError(event);
        } else {
            getBaseActivity().showErrorDialog(event, R.string.error_payment_quote);
        }

        setActivityFlag(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_beneficary_send_isle_of_man, container, false);

        ButterKnife.bind(this, rootView);

        // The arguments must hold a Beneficiary under "extra_beneficiary"; everything else reads
        // this object.
        beneficiary = (Beneficiary) getArguments().getSerializable("extra_beneficiary");

        wallet = model.getTransactionalWallet();

        getBaseActivity().getWindow().setSoftInputMode(32);

        amountEditText.setText("0.00");

        getBaseActivity().setToolbarTitle(getString(R.string.beneficiary_pay_generic));

        return rootView;
    }

    /**
     * The passed beneficiary is overwritten with the fetched name, currency, holder name and type,
     * so BeneficiaryPaymentQuoteFragment receives the fetched values. The flag is cleared first in every branch.
     */
    @Subscribe
    public void onGetBeneficiaryEvent(GetBeneficiaryDetailsEvent event) {
        setActivityFlag(false);

        if (!event.isError()) {
            BeneficiaryDetails beneficiaryDetails = (BeneficiaryDetails) event.getData();
            this.beneficiary.setName(beneficiaryDetails.getBeneficiaryName());
            this.beneficiary.setCurrency(beneficiaryDetails.getCurrency());
            this.beneficiary.setAccountHolderName(beneficiaryDetails.getBankAccountHolderName());
            this.beneficiary.setType(beneficiaryDetails.getType());
            // The account number comes only from the fetched details and is not stored on the
            // beneficiary.
            this.accountNumber = beneficiaryDetails.getAccountNumber();
            bindPaymentDetails();
        } else if (event.getError().isNetworkError()) {
            getBaseActivity().handleNetworkError(event);
        } else {
            Toast.makeText(getContext(), getBaseActivity().getErrorMessage(event), Toast.LENGTH_LONG).show();
        }
    }

    @OnTextChanged(R.id.beneficiary_send_reason_edit_text)
    public void onReasonTextChanged() {
        reasonEditText.setError(null);
    }

    @OnClick(R.id.beneficiary_send_action_button)
    public void onSendActionButtonClicked() {
        validator.validate();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        getBaseActivity().showValidationErrors(errors);
    }

    @Override
    public void onValidationSucceeded() {
        // Grouping commas are removed before parsing, so "1,250.50" becomes 1250.5.
        Double amount = Double.valueOf(String.valueOf(amountEditText.getText()).replace(",", ""));

        String currency = beneficiary.getCurrency();
        beneficiary.getCurrency();

        try {
            DecimalFormatSymbols decimalFormatSymbols = CurrencyFormatter.getInstance().getFormatWithSymbol(beneficiary.getCurrency()).getDecimalFormatSymbols();
            decimalFormatSymbols.getCurrencySymbol();
        } catch (Exception e) {
            Log.e("ActE", e.getMessage(), e);
        }

        // The balance is read in the beneficiary's currency, the same currency the amount is
        // entered in.
        double walletBalance = Double.parseDouble(getWalletBalance(String.valueOf(currency)));

        // Strictly greater, so an amount equal to the balance passes; for example 1250.5 against a
        // balance of 1000.00 shows the low-funds dialog and stops before any request.
        if (amount > walletBalance) {
            String errorMessage = "";

            try {
                errorMessage = String.format(getResources().getString(R.string.buy_amount_wallet_low_funds), currency);

                DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
                dialogBuilder.setMessage(errorMessage);
                dialogBuilder.setAcceptText(R.string.dismiss_app);
                dialogBuilder.show();
            } catch (Exception e) {
                Log.e("ActE", e.getMessage(), e);
            }

            return;
        }

        BeneficiaryPaymentQuote paymentQuote = new BeneficiaryPaymentQuote();
        // Double.toString is used, so 1250.5 is sent as "1250.5", not padded to two decimals.
        paymentQuote.setAmount(amount.toString());
        paymentQuote.setBeneficiary(beneficiary.getId());
        paymentQuote.setReason(String.valueOf(reasonEditText.getText()));
        paymentQuote.setReference(String.valueOf(referenceEditText.getText()));

        getBaseActivity().hideKeyboard();
        // Set before the request so the send button is disabled; createPaymentQuoteHandler clears
        // it in every branch.
        setActivityFlag(true);

        gwService.createBeneficiaryPaymentQuote(paymentQuote);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saripaar reads the @NotEmpty annotations on this fragment's fields, so the validator can
        // only be built once the views have been bound in onCreateView.
        validator = new Validator(this);
        validator.setValidationListener(this);
        getBaseActivity().setupToolbar();

        String currency = beneficiary.getCurrency();
        try {
            DecimalFormatSymbols decimalFormatSymbols = CurrencyFormatter.getInstance().getFormatWithSymbol(beneficiary.getCurrency()).getDecimalFormatSymbols();
            decimalFormatSymbols.getCurrencySymbol();

            NumberFormat numberFormat = CurrencyFormatter.getInstance().getFormat(String.valueOf(currency));

            // A missing wallet gives 0, so the formatted balance is then zero in the beneficiary's
            // currency format.
            double walletBalance = Double.parseDouble(getWalletBalance(String.valueOf(currency)));
            formattedWalletBalance = numberFormat.format(walletBalance);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The form is only filled when GetBeneficiaryDetailsEvent arrives; until then the flag
        // keeps the send button disabled.
        gwService.getBeneficiaryDetails(beneficiary);
        setActivityFlag(true);
        amountEditText.setFocusable(true);
    }
}
