package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.BeneficiaryPaymentQuote;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.CreateBeneficiaryPaymentQuoteEvent;
import za.co.melmevel.melmevel.util.CurrencyFormatter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.view.NumberFormattedEditText;

/**
 * This Class handles when User makes a payment
 *
 * @see BaseFragment
 */
public class LibertyBeneficiaryPaymentFragment extends BaseFragment implements Validator.ValidationListener {
    /**
     * Holds Policy Number
     *
     */
    @BindView(R.id.policy_number)
    EditText policy;
    /**
     * Holds Beneficiary Object
     *
     */
    Beneficiary beneficiary;
    /**
     * Holds Allocation Reason
     *
     */
    String allocationReason;
    /**
     * Used to bind to a view
     *
     * @see LibertyBeneficiaryPaymentFragment#beneficiary_initials
     */
    @BindView(R.id.beneficiary_initials)
    TextView beneficiary_initials;
    /**
     * Used to bind to a view
     *
     * @see LibertyBeneficiaryPaymentFragment#beneficiaryLastPaid
     */
    @BindView(R.id.beneficiary_pay_last_paid_textView)
    TextView beneficiaryLastPaid;
    /**
     * Used to bind to a view
     *
     * @see LibertyBeneficiaryPaymentFragment#beneficiaryLastPaidAmount
     */
    @BindView(R.id.beneficiary_pay_last_paid_amount_textView)
    TextView beneficiaryLastPaidAmount;
    /**
     * Used to bind to a view
     *
     * @see LibertyBeneficiaryPaymentFragment#beneficiaryName
     */
    @BindView(R.id.beneficiary_pay_name_TextView)
    TextView beneficiaryName;
    /**
     * Used to bind to a view
     *
     * @see LibertyBeneficiaryPaymentFragment#beneficiaryAccountNumber
     */
    @BindView(R.id.beneficiary_pay_account_textView)
    TextView beneficiaryAccountNumber;
    /**
     * Used to bind to a view
     *
     * @see LibertyBeneficiaryPaymentFragment#numberFormatter
     */
    @NotEmpty(emptyText = "0.00")
    @BindView(R.id.beneficiary_liberty_send_amount_edit_text)
    NumberFormattedEditText numberFormatter;
    /**
     * Used to bind to a view
     *
     * @see LibertyBeneficiaryPaymentFragment#currentBalance
     */
    @BindView(R.id.beneficiary_send_wallet_balance_text_view)
    TextView currentBalance;
    /**
     * Used to bind to a view
     *
     * @see LibertyBeneficiaryPaymentFragment#allocationType
     */
    @BindView(R.id.beneficiary_allocation_type)
    TextView allocationType;

    /**
     * Holds formatted Balance
     *
     */
    private String formattedBalance;
    /**
     * Validates TextView Input
     *
     */
    Validator validator;
    /**
     * Holds a Wallet Object
     *
     */
    Wallet wallet;
    /**
     * Holds the currency symbol
     *
     */
    String currencySymbol;

    /**
     * Converts String to Title Case
     *
     */
    private String toTitleCase(String str) {
        // Matcher.appendReplacement takes a StringBuffer, which is why no StringBuilder is used
        // here.
        StringBuffer s = new StringBuffer();
        Pattern p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        while (m.find()) {
            // The replacement is built only from letters, so it holds no $ or \ that
            // appendReplacement would treat specially.
            m.appendReplacement(s, m.group(1).toUpperCase()
                    + m.group(2).toLowerCase());
        }
        // Text after the last letter run, such as trailing digits or punctuation, is copied
        // unchanged.
        return m.appendTail(s).toString();
    }

    /**
     * Used to bind Account details
     *
     */
    private void bindBeneficiaryDetails() {
        beneficiaryName.setText(beneficiary.getName());

        if (beneficiary.getLastPayment().getReference() != null) {
            beneficiaryAccountNumber.setText("Reference Number: " +
                    beneficiary.getLastPayment().getReference());
        } else {
            beneficiaryAccountNumber.setText("");
            // The reference row is hidden when the last payment has no reference.
            beneficiaryAccountNumber.setVisibility(View.GONE);
        }

        String payment;

        payment = beneficiary.getLastPayment().getAmount() == null ? "0.00" : beneficiary.getLastPayment().getAmount();

        // Locale.US keeps the decimal point whatever the device locale, so "1234.5" shows as
        // 1234.50. A non-numeric amount makes parseDouble throw.
        beneficiaryLastPaidAmount.setText("Amount: " + currencySymbol + String.format(Locale.US, "%.2f", Double.parseDouble(payment)));

        //split into words
        String[] words = beneficiary.getName().trim().split("\\s+");
        //if there is more than one words e.g First Name and Last Name
        if (words.length >= 2) {

            // This takes the first letter of each of the first two words, so "john smith" gives
            // "JS". Runs of spaces are treated as one separator, so no word is empty.
            String fi = words[0].substring(0, 1) + words[1].substring(0, 1);

            //Initials
            beneficiary_initials.setText(fi.toUpperCase());
        } else {

            //Initial
            beneficiary_initials.setText(" " + beneficiary.getName().substring(0, 1).toUpperCase());
        }

        // The fixed English locale keeps month abbreviations the same on every device.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", new Locale("en", "US"));
        String date = beneficiary.getLastPayment().getCreatedAt() == null ?
                " -- / -- " :
                dateFormat.format(beneficiary.getLastPayment().getCreatedAt());
        beneficiaryLastPaid.setText("Last Paid: " + date);
    }

    /**
     * Handles onclick events on buttons
     *
     */
    @OnClick(R.id.cancel_pay_beneficiary_button)
    public void cancelPayment() {
        getActivity().onBackPressed();
    }

    /**
     * The handle event to create a beneficiary payment
     *
     */

    @Subscribe
    public void createPaymentQuoteHandler(CreateBeneficiaryPaymentQuoteEvent event) {
        final Bundle args;
        if (!event.isError()) {
            BeneficiaryPaymentQuote paymentQuote = (BeneficiaryPaymentQuote) event.getData();

            args = new Bundle();
            // The next fragment receives the quote, beneficiary and wallet under these keys.
            args.putSerializable("extra_payment_quote", paymentQuote);
            args.putSerializable("extra_beneficiary", beneficiary);
            args.putSerializable("beneficiary_wallet", wallet);
            final Fragment newInstance = new LibertyBeneficiaryPaymentQuoteFragment();
            newInstance.setArguments(args);
            final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, newInstance);
            transaction.commit();
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().handleNetworkError(event);
            } else {
                getBaseActivity().showEventError(event, R.string.error_payment_quote);
            }
        }
        // The flag is cleared on success and on error alike.
        setActivityFlag(false);
    }

    /**
     * Validates beneficiary
     *
     */
    @OnClick(R.id.beneficiary_send_action_button)
    public void onBeneficiaryClicked() {
        // The result arrives through onValidationSucceeded or onValidationFailed.
        validator.validate();
    }

    /**
     * Used to setup Ui
     *
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_liberty_beneficiary_send, container, false);
        ButterKnife.bind(this, view);
        // The "0.00" placeholder matches the emptyText of @NotEmpty on this field, so validation
        // fails until the user enters a different amount.
        numberFormatter.setText("0.00");
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        final Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("extra_beneficiary")) {

                // Wallet and beneficiary come from the shared model, not the bundle, and only when
                // extra_beneficiary is present. onViewCreated needs both to be non-null.
                wallet = model.getTransactionalWallet();
                this.beneficiary = model.getTransactionalBeneficiary();

                //set the toolbar
                getBaseActivity().setToolbarTitle(getString(R.string.beneficiary_pay_generic));
            }
        }
        // This needs an arguments bundle, and allocation_type must be set because onViewCreated
        // lowercases it.
        allocationReason = getArguments().getString("allocation_type");
        return view;
    }

    /**
     * Returned when Validation fails
     *
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        showValidationErrors(errors);
    }

    /**
     * Returned when Validation is successful
     *
     */
    @Override
    public void onValidationSucceeded() {
        Double enteredAmount;
        String amount = String.valueOf(numberFormatter.getText());
        // Grouping commas are stripped so Double.valueOf can parse the value, so "1,250.00"
        // becomes "1250.00".
        amount = amount.replace(",", "");
        //verify enough has been captured
        enteredAmount = Double.valueOf(amount);
        // When the amount exceeds the wallet balance, only the dialog is shown and no quote
        // request is sent.
        if (enteredAmount > (Double.parseDouble(wallet.getBalance()))) {
            try {

                final String message = String.format(
                        getResources().getString(R.string.buy_amount_wallet_low_funds),
                        beneficiary.getCurrency());
                final DialogBuilder dialog = DialogBuilder.create(getContext());
                dialog.setMessage(message);
                dialog.setAcceptText(R.string.dismiss_app);
                dialog.show();
            } catch (Exception ex) {
                // A failure while building the dialog is only logged, and the user sees nothing.
                Log.e("LibertyBeneficiaryPaymentFragment", ex.getMessage(), ex);
            }
        } else {

            // The reference is the policy number as currently shown in the field.
            final String reference = policy.getText().toString();
            final BeneficiaryPaymentQuote paymentQuote = new BeneficiaryPaymentQuote();
            paymentQuote.setAmount(enteredAmount.toString());
            paymentQuote.setBeneficiary(beneficiary.getId());
            paymentQuote.setReason(allocationReason);
            paymentQuote.setReference(reference);
            getBaseActivity().prepareForRequest();
            // This marks the request as in flight. createPaymentQuoteHandler clears the flag when
            // the result event arrives.
            setActivityFlag(true);
            gwService.createBeneficiaryPaymentQuote(paymentQuote);
        }
    }

    /**
     * Initialize the controls
     *
     * @see Fragment#onViewCreated(View, Bundle)
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Create Validator object for validating user inputs.
        validator = new Validator(this);
        //Add validation listener
        validator.setValidationListener(this);

        // Both start as the beneficiary's currency code. If the formatter lookup below throws,
        // currencySymbol keeps the code and formattedBalance falls back to the wallet balance.
        String currency = currencySymbol = beneficiary.getCurrency();

        try {
            currencySymbol = CurrencyFormatter.getInstance().getFormatWithSymbol(beneficiary.getCurrency())
                    .getDecimalFormatSymbols()
                    .getCurrencySymbol();

            // This uses the code kept in currency, not the symbol. The balance comes from the
            // model's wallet for that currency rather than from the wallet field.
            formattedBalance = CurrencyFormatter.getInstance().getFormat(String.valueOf(currency)).format(
                    Double.parseDouble(this.model.getWalletByCurrency(wallet.getCurrency()).getBalance()));
        } catch (Exception e) {
            e.printStackTrace();
            formattedBalance = wallet.getBalance();
        }

        policy.setText(beneficiary.getReference());
        currentBalance.setText(getString(R.string.liberty_message_on_usd, wallet.getBalance()));

        String st = getResources().getString(R.string.pay_amount_wallet_balance, formattedBalance);
        currentBalance.setText(st);
        // For example, "savings_transfer" becomes "Savings Transfer".
        allocationType.setText(toTitleCase(allocationReason.toLowerCase().replace("_", " ")));
        bindBeneficiaryDetails();
    }

}
