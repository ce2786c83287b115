/*
 * Confirmation screen for an international beneficiary payment: it shows the quote's amount, fee
 * and total next to the beneficiary's details, may collect a source-of-funds declaration, and then
 * submits the payment. onCreateView reads the quote, the beneficiary and the pay mode from the
 * arguments. When the quote demands it, the screen asks for declaration options, and the options
 * event opens a dialog that fills the shared BeneficiaryPayment. The action button sends that
 * payment, a successful create event triggers a wallet refresh, and the wallet event shows a
 * processing dialog whose OK rebuilds the task stack on the next screen. Failures either re-show
 * the buttons or request the declaration again.
 */
package za.co.melmevel.melmevel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.TaskStackBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.Validator;

import org.greenrobot.eventbus.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.ActD;
import za.co.melmevel.melmevel.activity.IsleOfManPaymentActivity;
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
import za.co.melmevel.melmevel.util.AnalyticsTracker;
import za.co.melmevel.melmevel.util.CurrencyFormatter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.IncomeDialog;
import za.co.melmevel.melmevel.util.NameFormatter;

public class BeneficiaryPaymentQuoteFragment extends BaseFragment {

  @BindView(R.id.beneficiary_send_quote_action_button)
  Button button;
  @BindView(R.id.beneficiary_send_quote_reference_text_view)
  TextView referenceTextView;
  @BindView(R.id.beneficiary_send_quote_reason_text_view)
  TextView reasonTextView;
  @BindView(R.id.beneficiary_send_quote_amount_text_view)
  TextView amountTextView;
  @BindView(R.id.beneficiary_send_quote_transaction_fee_text_view)
  TextView transactionFeeTextView;
  @BindView(R.id.beneficiary_send_quote_total_text_view)
  TextView totalTextView;
  @BindView(R.id.payment_quote_progress_bar)
  ProgressBar progressBar;
  @BindView(R.id.beneficiary_pay_account_textView)
  TextView beneficiaryAccountNumber;
  @BindView(R.id.beneficiary_initials)
  TextView beneficiary_initials;
  @BindView(R.id.beneficiary_pay_type_textView)
  TextView beneficiary_type;
  @BindView(R.id.beneficiary_pay_last_paid_amount_textView)
  TextView beneficiaryLastPaidAmount;
  @BindView(R.id.beneficiary_pay_last_paid_textView)
  TextView beneficiaryLastPaid;
  @BindView(R.id.beneficiary_pay_name_TextView)
  TextView beneficiaryName;
  @BindView(R.id.cancel_pay_beneficiary_button)
  Button cancelButton;
  @BindView(R.id.beneficiary_pay_warning)
  TextView payWarningTextView;
  @BindView(R.id.beneficiary_send_quote_notification_text_view)
  TextView emailNotification;
  /**
   * Read from the fragment arguments in onCreateView and used by every later step; onViewCreated
   * and the event handlers dereference it without a null check.
   */
  Beneficiary beneficiary;
  BeneficiaryPaymentQuote paymentQuote;
  /**
   * Beneficiary's currency code, used to format the three amounts and as the fallback value for
   * currencySymbol.
   */
  String currency;
  /**
   * Set in onViewCreated before bindBeneficiaryDetails reads it for the last-paid label; it stays
   * equal to currency when the formatter lookup throws.
   */
  String currencySymbol;
  /**
   * Wallet handed to the next screen as extra_wallet; by the end of onCreateView it is always the
   * model's transactional wallet, whatever the arguments held.
   */
  private Wallet wallet;
  /**
   * Filled only in pay_normal mode; in the other modes it stays null, so the notification view
   * shows no text.
   */
  private String email;
  /**
   * Request body built up across the screen: the declaration dialog sets its source and
   * description, and onActionButtonClick adds the quote id just before sending.
   */
  private BeneficiaryPayment beneficiaryPayment;
  /**
   * Kept so the dialog's own submit callback can dismiss it.
   */
  private Dialog sourceOfFundsDialog;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_beneficiary_send_quote, container, false);
    ButterKnife.bind(this, view);
    getBaseActivity().setToolbarTitle(getString(R.string.beneficiaries_confirm_payment));
    getBaseActivity().getSupportActionBar().show();

    // The caller must supply both extras; they are cast without checks, and onViewCreated uses
    // them directly.
    paymentQuote = (BeneficiaryPaymentQuote) getArguments().getSerializable("extra_payment_quote");
    beneficiary = (Beneficiary) getArguments().getSerializable("extra_beneficiary");

    // The three pay flags are tested in order, so only the first one set takes effect; with none
    // set, the type label keeps its layout text.
    if (getArguments().getBoolean("pay_normal")) {
      wallet = (Wallet) getArguments().getSerializable("extra_wallet");
      email = getArguments().getString("email_extra");
      beneficiary_type.setText(getResources().getString(R.string.international_beneficiary_normal_text));
    } else if (getArguments().getBoolean("pay_webtrader")) {
      wallet = (Wallet) getArguments().getSerializable("extra_wallet");
      beneficiary_type.setText(getResources().getString(R.string.international_beneficiary_webtrader_text));
      beneficiaryAccountNumber.setText("");
    } else if (getArguments().getBoolean("pay_iom")) {
      wallet = (Wallet) getArguments().getSerializable("extra_wallet");
      // Beneficiaries of type JERSEY get "Jersey" in the label, and any other type in this branch
      // gets the Isle of Man wording; the type must be non-null here.
      beneficiary_type.setText(String.format(getResources().getString(R.string.international_beneficiary_iom_text), beneficiary.getType().equals("JERSEY") ? "Jersey" : "Isle of Man "));
    }

    // The transactional wallet always replaces the wallet passed in the arguments
    wallet = model.getTransactionalWallet();
    beneficiaryPayment = new BeneficiaryPayment();

    // Runs after beneficiaryPayment is created, because the declaration dialog writes its answers
    // into it.
    requestFundDeclarationIfRequired();

    return view;
  }

  /**
   * Sends a page-load analytics event tagged with the payment journey and the beneficiary's
   * currency; residency falls back to an empty string when the model has no global user status.
   * Called from the wallet event just before the processing dialog is shown.
   */
  private void trackConfirmModalLoad() {

    Log.d("BeneficiaryPaymentQuoteFragment", "onResume: ikhom itagging " + getString(R.string.tagging_international_payments_screen_tag));

    HashMap<String, String> tags = new HashMap<String, String>();
    tags.put("journey", "Payments");
    tags.put("screen_name", "Confirm Payment");
    tags.put("event", "Modal Load");
    tags.put("selection_widget", null);
    tags.put("input_widget", null);
    tags.put("residency", model.getGlobalUserStatus() != null ? model.getGlobalUserStatus().getResidency() : "");
    tags.put("currency", beneficiary.getCurrency());
    tags.put("type", "International");

    AnalyticsTracker.logStateToAll(getString(R.string.tagging_international_payments_screen_tag), tags, AnalyticsTracker.EventType.PAGE, getContext());

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Result is not used
    getResources().getStringArray(R.array.currency_abbreviations);

    currency = beneficiary.getCurrency();

    payWarningTextView.setText(Html.fromHtml(getResources().getString(R.string.beneficiary_pay_warning_summary)));

    // The amount arrives as a string and is parsed here, outside the try, so a non-numeric amount
    // throws; for example, amount "100.00" and fee 2.5 give a total of 102.5.
    Double amount = Double.valueOf(paymentQuote.getAmount());
    Double fee = paymentQuote.getFee();
    Double total = amount + fee;

    reasonTextView.setText(paymentQuote.getReason());
    referenceTextView.setText(paymentQuote.getReference());
    emailNotification.setText(email);

    // A formatting failure is only logged, so any label not yet set keeps its layout text.
    try {
      amountTextView.setText(formatCurrency(currency, amount));
      transactionFeeTextView.setText(formatCurrency(currency, fee));
      totalTextView.setText(formatCurrency(currency, total));
    } catch (Exception e) {
      Log.e("BeneficiaryPaymentQuoteFragment", e.getMessage(), e);
    }

    // Defaults to the code so the last-paid label still has a prefix if the symbol lookup below
    // throws.
    currencySymbol = currency;
    try {
      currencySymbol = CurrencyFormatter.getInstance().getFormatWithSymbol(beneficiary.getCurrency()).getDecimalFormatSymbols().
          getCurrencySymbol();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Must run after currencySymbol is resolved above, since the last-paid amount is prefixed with
    // it.
    bindBeneficiaryDetails();

  }

  private void bindBeneficiaryDetails() {
    beneficiaryName.setText(beneficiary.getName());

    try {

      // When meta exists, the label shows the CurrencyCloud account number; a missing
      // CurrencyCloud entry raises a NullPointerException that lands in the catch below.
      if (beneficiary.getMeta() != null) {

          beneficiaryAccountNumber.setText(beneficiary.getMeta() != null ? "Account: " + beneficiary.getMeta().getCurrencyCloud().getAccountNumber() : getArguments().getString("beneficiary_account"));


        // Webtrader payments show no account line at all, consistent with the blank label set in
        // onCreateView.
        if (getArguments().getBoolean("pay_webtrader")) {
          beneficiaryAccountNumber.setText("");
          beneficiaryAccountNumber.setVisibility(View.GONE);
        }

      }


    } catch (NullPointerException e) {

      // On the exception path the label is cleared in every mode and hidden only for webtrader.
      if (getArguments().getBoolean("pay_webtrader")) {
        beneficiaryAccountNumber.setText("");
        beneficiaryAccountNumber.setVisibility(View.GONE);
      }
        beneficiaryAccountNumber.setText("");
    }

    // Without a last payment the amount shows as "0", giving "Amount: " followed by the symbol and
    // 0.
    String amount = beneficiary.getLastPayment() == null ? "0" : beneficiary.getLastPayment().getAmount();
    beneficiaryLastPaidAmount.setText("Amount: " + currencySymbol + amount);

    String name = NameFormatter.format(beneficiary.getName().trim());

    // Initials are the first letters of the first two words of the formatted name, so "Ana Silva"
    // gives "AS", while a single word such as "Ana" gives " A" with a leading space. Each word
    // used must be non-empty for substring to succeed.
    String[] names = name.split(" ");

    if (names.length >= 2) {
      String initals = names[0].substring(0, 1) + names[1].substring(0, 1);
      beneficiary_initials.setText(initals.toUpperCase());
    } else {
      beneficiary_initials.setText(" " + names[0].substring(0, 1).toUpperCase());
    }

    // The fixed US English locale keeps the month abbreviation in English whatever the device
    // language is.
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", new Locale("en", "US"));
    // A missing payment or a missing creation time shows a placeholder instead of a date.
    String lastPaidAt = beneficiary.getLastPayment() == null || beneficiary.getLastPayment().getCreatedAt() == null ? " -- / -- " : sdf.format(beneficiary.getLastPayment().getCreatedAt());
    beneficiaryLastPaid.setText("Last Paid: " + lastPaidAt);

  }


  /**
   * Starts the declaration flow only when the quote asks for it; the activity flag raised here is
   * cleared when BeneficiaryPaymentOptionsEvent arrives. Otherwise the payment is sent without any
   * source-of-funds fields.
   */
  private void requestFundDeclarationIfRequired() {
    if (paymentQuote.isFundDeclarationRequired()) {
      gwService.getBeneficiaryPaymentOptions();
      setActivityFlag(true);
    }
  }

  /**
   * Second stage after a successful payment create: it stores the refreshed wallets in the model,
   * records analytics, and shows a processing dialog whose OK navigates away. On a wallet error,
   * network errors go to the activity's handler and any other error shows a dialog with the same
   * navigation.
   */
  @Subscribe
  public void FetchWallets(GetWalletEvent event) {


    if (!event.isError()) {

      // The wallet passed on below is still the one captured in onCreateView, not an entry from
      // this fresh list.
      model.setWalletsOrderZARUSDGBPEURAUD((List<Wallet>) event.getData());

      // Any exception while logging analytics or building the dialog is only logged, which leaves
      // the user on this screen with the button re-shown below.
      try {

        Bundle cashUp = new Bundle();
        cashUp.putString("beneficiary_payment", getString(R.string.paid_international_beneficiary_count, beneficiary.getCurrency()));
        getBaseActivity().analytics.logEvent("beneficiary_payment_counter", cashUp);

        trackConfirmModalLoad();

        DialogBuilder builder = DialogBuilder.create(getContext());
        builder.setTitle(getString(R.string.processing_payment));
        builder.setMessage(getString(R.string.payment_sanction_description_text));
        builder.setAcceptText(getString(R.string.ok_non_capped));
        builder.setListener(new DialogBuilder.ButtonListener() {
          @Override
          public void onPositiveClick() {

            Intent intent;

            // IOM payments go to IsleOfManPaymentActivity and all others go to ActD;
            // addNextIntentWithParentStack also adds the target's declared parent activities, and
            // startActivities launches them as one back stack.
            if (getArguments().getBoolean("pay_iom")) {
              intent = new Intent(getActivity(), IsleOfManPaymentActivity.class);
              intent.putExtra("extra_wallet", wallet);
              intent.putExtra("extra_beneficiary_successful_payment", true);
              TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(getActivity());
              taskStackBuilder.addNextIntentWithParentStack(intent);
              taskStackBuilder.startActivities();
            } else {
              intent = new Intent(getActivity(), ActD.class);
              intent.putExtra("extra_wallet", wallet);
              intent.putExtra("extra_beneficiary_successful_payment", true);
              TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(getActivity());
              taskStackBuilder.addNextIntentWithParentStack(intent);
              taskStackBuilder.startActivities();
            }

          }

          @Override
          public void onNegativeClick() {

          }

          @Override
          public void onDismiss() {

          }
        });
        builder.show();

      } catch (Exception e) {
        Log.e("BeneficiaryPaymentQuoteFragment", e.getMessage(), e);
      }

    } else {
      if (event.getError().isNetworkError()) {
        getBaseActivity().showNetworkError(event);
      } else {
        DialogBuilder builder = DialogBuilder.create(getContext());
        builder.setTitle(getResources().getString(R.string.beneficiary_send_success_title, formatCurrency(currency, Double.valueOf(paymentQuote.getAmount()))));
        builder.setMessage(getString(R.string.error_beneficiary_send_money));
        builder.setAcceptTextRes(R.string.dismiss_app);
        builder.setListener(new DialogBuilder.ButtonListener() {

          @Override
          public void onPositiveClick() {

            Intent intent;

            if (getArguments().getBoolean("pay_iom")) {
              intent = new Intent(getActivity(), IsleOfManPaymentActivity.class);
              intent.putExtra("extra_wallet", wallet);
              intent.putExtra("extra_beneficiary_successful_payment", true);
              TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(getActivity());
              taskStackBuilder.addNextIntentWithParentStack(intent);
              taskStackBuilder.startActivities();
            } else {
              intent = new Intent(getActivity(), ActD.class);
              intent.putExtra("extra_wallet", wallet);
              intent.putExtra("extra_beneficiary_successful_payment", true);
              TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(getActivity());
              taskStackBuilder.addNextIntentWithParentStack(intent);
              taskStackBuilder.startActivities();
            }
          }

          @Override
          public void onNegativeClick() {

          }

          @Override
          public void onDismiss() {

          }
        });
        builder.show();
      }
    }
    // Reached on both paths: it clears the flag raised by createBeneficiaryPaymentEvent and
    // re-shows the action button.
    setActivityFlag(false);
    button.setVisibility(View.VISIBLE);


  }

  @OnClick(R.id.cancel_pay_beneficiary_button)
  public void cancelPaymentConfirmation() {
    // Same as pressing Back, so no payment request is sent.
    getActivity().onBackPressed();
  }

  @Subscribe
  public void createBeneficiaryPaymentEvent(CreateBeneficiaryPaymentEvent event) {
    progressBar.setVisibility(View.GONE);
    if (!event.isError()) {
      gwService.getWallets();
      setActivityFlag(true);
    } else {
      setActivityFlag(false);
      if (event.getError().isNetworkError()) {
        getBaseActivity().showNetworkError(event);
        button.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
      } else {

        // Prefers the server's error message and falls back to the generic send-money error.
        String error = getBaseActivity().getErrorMessage(event) != null ? getBaseActivity().getErrorMessage(event) : getResources().getString(R.string.error_beneficiary_send_money);

        DialogBuilder builder = DialogBuilder.create(getContext());
        builder.setAcceptTextRes(R.string.dismiss_app);
        builder.setMessage(error);
        builder.setListener(new DialogBuilder.ButtonListener() {
          @Override
          public void onPositiveClick() {
            button.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            // Clears the previous declaration and asks again, so a retried payment carries fresh
            // answers whenever the quote requires them.
            beneficiaryPayment.setFundsDescription(null);
            beneficiaryPayment.setSourceOfFunds(null);
            requestFundDeclarationIfRequired();
          }

          @Override
          public void onNegativeClick() {

          }

          @Override
          public void onDismiss() {

          }
        });
        builder.show();
      }
    }
  }

  @Subscribe
  public void getBeneficiaryPaymentOptions(BeneficiaryPaymentOptionsEvent event) {
    setActivityFlag(false);
    if (!event.isError()) {
      button.setVisibility(View.VISIBLE);
      Options data = (Options) event.getData();
      // Requires the options to contain a source_of_funds field under the POST action; if it is
      // absent, this line throws.
      ArrayList<Choice> choices = data.getActions().getPost().get("source_of_funds").getChoices();
      ArrayList<Choice> spinnerChoice = new ArrayList<>();
      Choice selectionChoice = new Choice();
      selectionChoice.setDisplayName("Selection");
      selectionChoice.setValue("Source of Funds");
      spinnerChoice.add(selectionChoice);
      spinnerChoice.addAll(choices);

      CustomSpinnerAdapter sourceOfFundsSpinnerAdapter = new CustomSpinnerAdapter(getContext(), spinnerChoice);
      IncomeDialog incomeDialog = IncomeDialog.create(getContext(), new Validator(getContext()));
      incomeDialog.setDeclarationTitle(getString(R.string.income_fund_declaration_dialog_title));
      incomeDialog.setDeclarationInfo(getString(R.string.income_fund_declaration_dialog_info));
      incomeDialog.setDeclarationInfoMore(getString(R.string.income_declaration_more_info));
      incomeDialog.setSourceOfIncomeHeading("Source of Funds");
      incomeDialog.setIncomeSourceAdapter(sourceOfFundsSpinnerAdapter);
      incomeDialog.hideEmployeeType(true);
      incomeDialog.hideGrossIncome(true);
      incomeDialog.setListener(new IncomeDialog.Listener() {
        @Override
        public void onIncomeEntered(double income) {

        }

        @Override
        public void onSourceSelected(Choice incomeSource) {
          beneficiaryPayment.setSourceOfFunds(incomeSource.getValue());
        }

        @Override
        public void onEmployeeTypeSelected(Choice employmentType) {

        }

        @Override
        public void onOtherDetailEntered(String sourceOfFundsDescription) {
          beneficiaryPayment.setFundsDescription(sourceOfFundsDescription);
        }

        @Override
        public void onSubmit() {
          // sourceOfFundsDialog is assigned below, as soon as show returns, so it is set
          // before the user can close it.
          sourceOfFundsDialog.dismiss();
        }
      });
      sourceOfFundsDialog = incomeDialog.show();
    } else {
      // The payment cannot be submitted until the declaration options are loaded.
      button.setVisibility(View.GONE);
      if (event.getError().isNetworkError()) {
        getBaseActivity().showNetworkError(event);
      } else {
        DialogBuilder builder = DialogBuilder.create(getContext());
        builder.setAcceptTextRes(R.string.dismiss_app);
        builder.setMessage(getResources().getString(R.string.error_beneficiary_send_money));
        builder.setListener(new DialogBuilder.ButtonListener() {
          @Override
          public void onPositiveClick() {
            // Retrying re-runs the check, so the options are requested again while the quote still
            // requires a declaration.
            requestFundDeclarationIfRequired();
          }

          @Override
          public void onNegativeClick() {

          }

          @Override
          public void onDismiss() {

          }
        });
        builder.show();
      }
    }
  }

  @OnClick(R.id.beneficiary_send_quote_action_button)
  public void onActionButtonClick() {
    // Sends whatever the declaration dialog collected together with the quote id; both buttons
    // hide while the request runs, so it cannot be sent twice from this screen.
    beneficiaryPayment.setPaymentQuoteId(paymentQuote.getId());
    gwService.createBeneficiaryPayment(beneficiaryPayment);
    setActivityFlag(true);
    progressBar.setVisibility(View.VISIBLE);
    button.setVisibility(View.GONE);
    cancelButton.setVisibility(View.GONE);
  }
}
