/*
 * Shows a confirmation screen for a beneficiary payment quote and runs its submit flow through
 * event-bus callbacks. onCreateView reads the quote, beneficiary and wallet from the arguments,
 * and if the quote demands it, requests payment options; the options event opens an income dialog
 * that writes source of funds and a description into the shared payment. The action button stamps
 * the quote id on that payment and creates it, a successful creation triggers a wallet fetch, and
 * the wallet event logs an analytics count and offers navigation to ActD. Error events either go
 * to the activity's network handler or show a dialog.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.Validator;

import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActD;
import za.co.melmevel.melmevel.adapter.CustomSpinnerAdapter;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.BeneficiaryPayment;
import za.co.melmevel.melmevel.domain.BeneficiaryPaymentQuote;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.service.event.BeneficiaryPaymentOptionsEvent;
import za.co.melmevel.melmevel.service.event.CreateBeneficiaryPaymentEvent;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;
import za.co.melmevel.melmevel.util.CurrencyFormatter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.IncomeDialog;

public class LibertyBeneficiaryPaymentQuoteFragment extends BaseFragment {
    @BindView(R.id.beneficiary_send_quote_reason_text_view)
    TextView allocationTypeTextView;
    @BindView(R.id.beneficiary_pay_account_textView)
    TextView beneficiaryAccountNumber;
    @BindView(R.id.beneficiary_pay_last_paid_textView)
    TextView beneficiaryLastPaid;
    @BindView(R.id.beneficiary_pay_last_paid_amount_textView)
    TextView beneficiaryLastPaidAmount;
    @BindView(R.id.beneficiary_initials)
    TextView beneficiary_initials;
    @BindView(R.id.beneficiary_send_quote_action_button)
    Button button;
    @BindView(R.id.liberty_button_layout)
    LinearLayout buttonLayout;
    @BindView(R.id.beneficiary_send_quote_amount_text_view)
    TextView amountTextView;
    @BindView(R.id.beneficiary_pay_name_TextView)
    TextView beneficiaryName;
    @BindView(R.id.beneficiary_pay_warning)
    TextView payWarningTextView;
    @BindView(R.id.payment_quote_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.beneficiary_send_quote_reference_text_view)
    TextView referenceTextView;
    @BindView(R.id.beneficiary_send_quote_total_text_view)
    TextView totalTextView;
    @BindView(R.id.beneficiary_send_quote_transaction_fee_text_view)
    TextView transactionFeeTextView;
    Wallet wallet;
    BeneficiaryPaymentQuote quote;
    Beneficiary beneficiary;
    String currencySymbol;
    /**
     * Payment being assembled: created in onCreateView, filled by the income dialog callbacks, and
     * sent by the action button; a failed creation clears its fund fields.
     */
    private BeneficiaryPayment payment;
    /**
     * Income dialog returned by show(), kept so the submit callback can dismiss it.
     */
    private Dialog dialog;

    /**
     * Quotes without the fund-declaration flag skip the request entirely; otherwise the progress
     * bar stays visible until getBeneficiaryPaymentOptions hides it.
     */
    private void requestFundDeclarationOptions() {
        if (quote.isFundDeclarationRequired()) {
            gwService.getBeneficiaryPaymentOptions();
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects currencySymbol to be set already and the beneficiary to carry a last payment, which
     * onViewCreated arranges by resolving the symbol first.
     */
    private void bindBeneficiaryDetails() {
        beneficiaryName.setText(beneficiary.getName());
        if (beneficiary.getLastPayment().getReference() != null) {
            beneficiaryAccountNumber.setText("Account: " + beneficiary.getLastPayment().getReference());
        } else {
            beneficiaryAccountNumber.setText("");
        }
        // A missing amount is shown as zero, so with the fallback symbol it reads "Amount: $0".
        String beneficiaryAmount = beneficiary.getLastPayment().getAmount() == null ? "0" : beneficiary.getLastPayment().getAmount();
        beneficiaryLastPaidAmount.setText("Amount: " + currencySymbol + beneficiaryAmount);
        String name = beneficiary.getName();
        // Two or more words give two initials, so "Jane Doe" becomes "JD"; a single word gives one
        // initial with a leading space, so "Jane" becomes " J".
        String[] element = name.split(" ");
        if (element.length >= 2) {
            String firsInitial = element[0].substring(0, 1);
            String lastInitial = element[1].substring(0, 1);
            name = firsInitial + lastInitial;
            beneficiary_initials.setText(name.toUpperCase());
        } else {
            beneficiary_initials.setText(" " + beneficiary.getName().substring(0, 1).toUpperCase());
        }
        // Fixed US English locale keeps the month abbreviation in English whatever the device
        // locale; a null creation time shows the dashed placeholder instead.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", new Locale("en", "US"));
        String date = beneficiary.getLastPayment().getCreatedAt() == null ? " -- / -- " : dateFormat.format(beneficiary.getLastPayment().getCreatedAt());
        beneficiaryLastPaid.setText("Last Paid: " + date);
    }

    /**
     * Arrives after a successful payment creation. Either outcome hides the progress bar, clears
     * the activity flag and shows the buttons again, undoing what createBeneficiaryPaymentEvent
     * left in place.
     */
    @Subscribe
    public void FetchWallet(GetWalletEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            // Event data is cast to a wallet list, and the model stores it in its currency
            // ordering.
            model.setWalletsOrderZARUSDGBPEURAUD((List<Wallet>) event.getData());
            Bundle beneficiaryPayment = new Bundle();
            // The analytics counter is keyed by the beneficiary's currency through a formatted
            // string resource.
            beneficiaryPayment.putString("beneficiary_payment", getString(R.string.paid_international_beneficiary_count,
                    beneficiary.getCurrency()));

            getBaseActivity().analytics.logEvent("beneficiary_payment_counter", beneficiaryPayment);

            // Any exception while building or showing the dialog is only logged, so the screen
            // stays up with its buttons visible.
            try {
                DialogBuilder.create(getContext())
                        .setTitle(getString(R.string.processing_payment))
                        .setMessage(getString(R.string.payment_sanction_description_text))
                        .setAcceptText(getString(R.string.ok_non_capped))
                        .setListener(new DialogBuilder.ButtonListener() {
                            @Override
                            public void onAccept() {
                                Intent navigateToAddAndPay = new Intent(getActivity(), ActD.class);
                                navigateToAddAndPay.putExtra("beneficiary_wallet", wallet);
                                navigateToAddAndPay.putExtra("add_and_pay_liberty", true);
                                // TaskStackBuilder starts ActD as a fresh task, replacing the
                                // current activity stack; the wallet and the add-and-pay flag
                                // travel as extras.
                                androidx.core.app.TaskStackBuilder.create(getActivity())
                                        .addNextIntent(navigateToAddAndPay)
                                        .startActivities();
                            }

                            @Override
                            public void onExtra() {

                            }

                            @Override
                            public void onDismiss() {

                            }
                        }).show();
            } catch (Exception e) {
                Log.e(LibertyBeneficiaryPaymentQuoteFragment.class.getSimpleName(), e.getMessage(), e);
            }
        } else if (event.getError().isNetworkError()) {
            getBaseActivity().handleNetworkError(event);
        } else {
            // A non-network failure shows a generic message, but accepting it still navigates to
            // ActD exactly as the success dialog does.
            DialogBuilder.create(getContext())
                    .setMessage(R.string.error_beneficiary_send_money)
                    .setAcceptText(getString(R.string.dismiss_app))
                    .setListener(new DialogBuilder.ButtonListener() {
                        @Override
                        public void onAccept() {
                            Intent navigateToAddAndPay = new Intent(getActivity(), ActD.class);
                            navigateToAddAndPay.putExtra("beneficiary_wallet", wallet);
                            navigateToAddAndPay.putExtra("add_and_pay_liberty", true);
                            androidx.core.app.TaskStackBuilder.create(getActivity())
                                    .addNextIntent(navigateToAddAndPay)
                                    .startActivities();
                        }

                        @Override
                        public void onExtra() {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    }).show();
        }
        setActivityFlag(false);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.cancel_pay_beneficiary_button)
    public void cancelPaymentConfirmation() {
        getActivity().onBackPressed();
    }

    /**
     * Success requests the wallets, keeps the progress bar up, sets the activity flag and returns
     * early, so the buttons stay hidden until FetchWallet. Failures fall through to clearing the
     * flag and showing the buttons.
     */
    @Subscribe
    public void createBeneficiaryPaymentEvent(CreateBeneficiaryPaymentEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            gwService.getWallets();
            progressBar.setVisibility(View.VISIBLE);
            setActivityFlag(true);
            return;
        } else if (event.getError().isNetworkError()) {
            getBaseActivity().handleNetworkError(event);
        } else {
            // A message supplied by the activity for this event replaces the generic text.
            String errorMessage = getResources().getString(R.string.error_beneficiary_send_money);
            if (getBaseActivity().getErrorMessage(event) != null)
                errorMessage = getBaseActivity().getErrorMessage(event);

            DialogBuilder.create(getContext())
                    .setAcceptText(R.string.dismiss_app)
                    .setMessage(errorMessage)
                    .setListener(new DialogBuilder.ButtonListener() {
                        // Accepting wipes the declared source and description and, for quotes that
                        // need it, reopens the fund declaration, so a retry starts with a fresh
                        // declaration.
                        @Override
                        public void onAccept() {
                            buttonLayout.setVisibility(View.VISIBLE);
                            payment.setFundsDescription(null);
                            payment.setSourceOfFunds(null);
                            requestFundDeclarationOptions();
                        }

                        @Override
                        public void onExtra() {

                        }

                        @Override
                        public void onDismiss() {

                        }
                    }).show();
        }
        setActivityFlag(false);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The activity flag and progress bar are cleared first, so an error event simply ends the wait
     * with no dialog shown.
     */
    @Subscribe
    public void getBeneficiaryPaymentOptions(BeneficiaryPaymentOptionsEvent event) {
        setActivityFlag(false);
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            // Choices come from the options' POST action under the "source_of_funds" field.
            ArrayList<Choice> choiceList = ((Options) event.getData()).getActions().getPost().get("source_of_funds").getChoices();
            ArrayList<Choice> filteredChoiceList = new ArrayList<>();
            // A placeholder "Selection" entry is put at index zero, ahead of the server choices,
            // so the spinner opens on a non-choice.
            Choice selection = new Choice();
            selection.setDisplayName("Selection");
            selection.setValue("Source of Funds");
            filteredChoiceList.add(selection);
            filteredChoiceList.addAll(choiceList);
            CustomSpinnerAdapter sourceOfIncomeAdapter = new CustomSpinnerAdapter(getContext(),
                    filteredChoiceList
            );
            IncomeDialog incomeDialog = IncomeDialog.create(getContext(), new Validator(getContext()));
            incomeDialog.setDeclarationTitle(getString(R.string.income_fund_declaration_dialog_title));
            incomeDialog.setDeclarationInfo(getString(R.string.income_fund_declaration_dialog_info));
            incomeDialog.setDeclarationInfoMore(getString(R.string.income_declaration_more_info));
            incomeDialog.setSourceOfIncomeHeading("Source of Funds");
            incomeDialog.setIncomeSourceAdapter(sourceOfIncomeAdapter);
            // Employee type and gross income are hidden, so only a source and a free-text
            // description are collected.
            incomeDialog.hideEmployeeType(true);
            incomeDialog.hideGrossIncome(true);
            incomeDialog.setListener(new IncomeDialog.Listener() {
                @Override
                public void onSubmit() {
                    // dialog is assigned when show() returns, before the user can submit.
                    dialog.dismiss();
                }

                @Override
                public void onEmployeeTypeSelected(Choice choice) {

                }

                @Override
                public void onIncomeEntered(double income) {

                }

                // The selected choice's value, not its display name, becomes the payment's source
                // of funds.
                @Override
                public void onSourceSelected(Choice choice) {
                    payment.setSourceOfFunds(choice.getValue());
                }

                // Free text goes straight into the payment's funds description, replacing any
                // earlier entry.
                @Override
                public void onOtherDetailEntered(String description) {
                    payment.setFundsDescription(description);
                }

            });

            dialog = incomeDialog.show();

        }
    }

    /**
     * Fund fields are whatever the income dialog set, possibly nothing. Hiding the buttons blocks
     * a second submission until createBeneficiaryPaymentEvent or FetchWallet shows them again.
     */
    @OnClick(R.id.beneficiary_send_quote_action_button)
    public void onActionButtonClick() {
        payment.setPaymentQuoteId(quote.getId());
        gwService.createBeneficiaryPayment(payment);
        progressBar.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beneficiary_liberty_send_quote, container, false);
        ButterKnife.bind(this, view);

        // The argument keys must match what the caller put in the bundle; the casts assume
        // serializable domain objects.
        quote = (BeneficiaryPaymentQuote) this.getArguments().getSerializable("extra_payment_quote");
        beneficiary = (Beneficiary) this.getArguments().getSerializable("extra_beneficiary");
        wallet = (Wallet) this.getArguments().getSerializable("beneficiary_wallet");

        // The options request is sent before the payment object exists; the payment is only
        // touched later, through dialog callbacks and handlers.
        requestFundDeclarationOptions();
        payment = new BeneficiaryPayment();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBaseActivity().setToolbarTitle(getString(R.string.beneficiaries_confirm_payment));

        // The quote amount is a string parsed to a number while the fee is already numeric, so an
        // amount of "100" with a fee of 2.5 gives a total shown as "$102.50".
        Double amount = Double.valueOf(quote.getAmount());
        Double fee = quote.getFee();
        Double total = amount + fee;

        referenceTextView.setText(quote.getReference());
        allocationTypeTextView.setText(quote.getReason());

        try {
            // Failures while formatting these three views are only logged, leaving the views
            // partly filled.
            amountTextView.setText(getString(R.string.dollar_dollar_string, quote.getAmount()));
            transactionFeeTextView.setText("$" + String.format("%.2f", fee));
            totalTextView.setText("$" + String.format("%.2f", total));
        } catch (Exception e) {
            Log.e(LibertyBeneficiaryPaymentQuoteFragment.class.getSimpleName(), e.getMessage(), e);
        }

        try {
            // Currency symbol comes from the formatter for the beneficiary's currency; any
            // exception falls back to "$". It must be set before bindBeneficiaryDetails builds the
            // amount text.
            currencySymbol = CurrencyFormatter.getInstance().getFormatWithSymbol(beneficiary.getCurrency()).getDecimalFormatSymbols().getCurrencySymbol();
        } catch (Exception e) {
            currencySymbol = "$";
            e.printStackTrace();
        }
        bindBeneficiaryDetails();
    }
}
