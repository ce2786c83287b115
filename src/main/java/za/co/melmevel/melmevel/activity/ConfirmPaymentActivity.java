/*
 * Drives the final step of a partner payment. On create it shows the chosen partner and
 * beneficiary and asks the service for a quote. The quote event fills in the amount, fee and
 * total; when the quote requires it, it also fetches source-of-funds options for a declaration
 * dialog that writes into the pending payment. Confirming copies the quote id into that payment
 * and either sends it at once or, for the GLACIER_INTERNATIONAL partner type, first collects an
 * OTP through a bottom sheet. Results arrive on EventBus handlers, which share the quote result,
 * beneficiary and payment fields.
 */
package za.co.melmevel.melmevel.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.Validator;

import com.squareup.picasso.Picasso;

import io.intercom.android.sdk.Intercom;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.CustomSpinnerAdapter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.domain.BeneficiaryPayment;
import za.co.melmevel.melmevel.domain.BeneficiaryPaymentQuote;
import za.co.melmevel.melmevel.domain.BeneficiaryPaymentQuoteResult;
import za.co.melmevel.melmevel.domain.StrategicPartnerQuoteEvent;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Field;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.fragment.OtpBottomSheetFragment;
import za.co.melmevel.melmevel.service.event.BeneficiaryPaymentOptionsEvent;
import za.co.melmevel.melmevel.service.event.CreateBeneficiaryPaymentEvent;
import za.co.melmevel.melmevel.util.IncomeDialog;

/**
 * Implements the OTP listener so the bottom sheet can hand the payment back through
 * onOtpConfirmed.
 */
public class ConfirmPaymentActivity extends BaseActivity implements OtpBottomSheetFragment.OtpConfirmListener {


  @BindView(R.id.beneficiary_send_quote_action_button) Button btnConfirmPayment;
  @BindView(R.id.btnCancel) Button btnCancel;
  @BindView(R.id.imgPartnerClicked) ImageView imgPartnerClicked;
  @BindView(R.id.txt_beneficiary_pay_name) TextView txtPayName;
  @BindView(R.id.txtRefPlan) TextView txtRefPlan;
  @BindView(R.id.beneficiary_send_quote_reference_text_view) TextView txtReferenceQuote;
  @BindView(R.id.txtDisclaimerGlacier) TextView txtDisclaimerGlacier;
  @BindView(R.id.txtPlanType) TextView txtPlanType;
  @BindView(R.id.txtQuoteFee) TextView txtQuoteFee;
  @BindView(R.id.txtQuoteTotal) TextView txtQuoteTotal;
  @BindView(R.id.txtQuoteAmount) TextView txtQuoteAmount;
  @BindView(R.id.txtSPCurrencySymbolQuote) TextView txtCurrency;
  @BindView(R.id.txtReferenceQuote) TextView txtReference;

  /**
   * Kept so the declaration dialog's submit callback can dismiss the dialog that show() returned.
   */
  private Dialog fundsDialog;
  /**
   * Loaded from resources in onCreate. getCurrencySymbol reads it at fixed positions up to index
   * 5, so it must hold at least six entries.
   */
  String[] currencySymbols;

  /**
   * Set only by a successful quote event; onConfirmPayment does nothing while it is still null.
   */
  BeneficiaryPaymentQuoteResult paymentQuoteResult;
  BeneficiaryPaymentQuote paymentQuote;
  /**
   * The payment being built: the declaration dialog sets source and description, confirmation adds
   * the quote id, and then it is sent.
   */
  BeneficiaryPayment payment;
  Beneficiary beneficiary;
  OtpBottomSheetFragment otpBottomSheet;

  /**
   * Looks up a symbol by position in the currency_symbols array: AUD 0, GBP 1, EUR 2, USD 3, ZAR
   * 4, BWP 5. Reordering that resource changes which symbol each code shows. Unknown codes get
   * index 0, and a null code throws from the String switch.
   */
  public String getCurrencySymbol(String currencyCode){
    switch (currencyCode){
      case "AUD":
        return currencySymbols[0];
      case "EUR":
        return currencySymbols[2];
      case "GBP":
        return currencySymbols[1];
      case "USD":
        return currencySymbols[3];
      case "ZAR":
        return currencySymbols[4];
      case "BWP":
        return currencySymbols[5];
      default: return currencySymbols[0];
    }
  }

  @OnClick(R.id.btnCancel)
  public void onCancelClicked(){
    this.finish();
  }
  // true hides both buttons
  private void setButtonsVisible(boolean value){
    if (value){
      btnCancel.setVisibility(View.GONE);
      btnConfirmPayment.setVisibility(View.GONE);
    }
    else{
      btnCancel.setVisibility(View.VISIBLE);
      btnConfirmPayment.setVisibility(View.VISIBLE);
    }
  }

  @OnClick(R.id.beneficiary_send_quote_action_button)
  public void onConfirmPayment() {
    // Both guards stop a tap that comes before the quote returns from sending a payment with no
    // quote id.
    if (model.getStrategicPartnersResult() != null && paymentQuoteResult != null) {

      payment.setPaymentQuoteId(paymentQuoteResult.getId());

      // Only the GLACIER_INTERNATIONAL partner type needs an OTP. The sheet receives the payment
      // and hands it back through onOtpConfirmed, which sends it.
      if (model.getStrategicPartnersResult().getPartner_type().equals("GLACIER_INTERNATIONAL")) {

        otpBottomSheet = new OtpBottomSheetFragment(getString(R.string.enter_your_glacier_otp),
            StrategicPartnerPaymentCompleteActivity.class, getString(R.string.next), payment);
        otpBottomSheet.show(getSupportFragmentManager(), "otpBottomSheet");

      } else {

        // The buttons are hidden while the request runs so the payment is not sent again
        // meanwhile. createBeneficiaryPaymentHandler shows them again on error.
        showLoading(true);
        setButtonsVisible(true);

        service.createBeneficiaryPayment(payment);
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When setContentLayout returns true, onCreate stops before any view is filled or request is
    // made.
    if (setContentLayout(R.layout.activity_confirm_payment))
      return;
    setToolbarTitle(getString(R.string.confirm_payment));
    setTitle(R.string.confirm_payment);
    currencySymbols = getResources().getStringArray(R.array.currency_symbols);

    // quote and beneficiary passed in by the calling screen
    paymentQuote = (BeneficiaryPaymentQuote) getIntent().getSerializableExtra("beneficiaryPaymentQuote");
    beneficiary = (Beneficiary) getIntent().getSerializableExtra("selectedBeneficiary");

    // The partner header is filled only when both a partner result and a quote exist; otherwise it
    // keeps its layout defaults.
    if (model.getStrategicPartnersResult()!= null && paymentQuote !=null) {
      loadPartnerIcon(imgPartnerClicked, model.getStrategicPartnersResult().getIconUrl(), this);
      txtPayName.setText(model.getStrategicPartnersResult().getName());

      if (model.getStrategicPartnersResult().getPartner_type().equals("GLACIER_INTERNATIONAL")) {
        txtDisclaimerGlacier.setVisibility(View.VISIBLE);
        txtRefPlan.setText(getString(R.string.plan_number));
        txtReferenceQuote.setTextColor(Color.parseColor("#4A6693"));
      }
    }
    if (beneficiary!= null){
      txtPlanType.setText(beneficiary.getMeta().getCurrencyCloud().getName());
      txtCurrency.setText(getCurrencySymbol(beneficiary.getCurrency()));
    }


    // The quote answer arrives on createPaymentQuoteHandler, which shows the buttons hidden here
    // again.
    if (paymentQuote != null){
      showLoading(true);
      setButtonsVisible(true);

      service.createStrategicPartnerBeneficiaryPaymentQuote(paymentQuote.getBeneficiary(), paymentQuote);
    }

    // A new payment is made each time the activity is created. Values from the declaration dialog
    // and from confirmation collect on this one object.
    payment = new BeneficiaryPayment();
  }

  @Override
  public void onOtpConfirmed(Class targetClass, BeneficiaryPayment payment) {
    payment.getOtp();
    showLoading(true);
    setButtonsVisible(true);

    service.createBeneficiaryPayment(payment);
  }

  /**
   * Picasso loads the URL asynchronously and sets the image when it arrives. The view's own
   * context is used, not the context parameter.
   */
  public void loadPartnerIcon(ImageView imageView, String url, Context context) {

    Picasso.with(imageView.getContext())
        .load(url)
        .into(imageView);
  }

  private void showFundDeclarationIfRequired(){
    // Must run after paymentQuoteResult is set. When no declaration is required, no options
    // request is made and the payment can be confirmed straight away.
    if (paymentQuoteResult.getRequires_fund_declaration()){
      // request the source of funds options
      service.getBeneficiaryPaymentOptions();
      showLoading(true);
    }
  }
  @Subscribe
  public void createBeneficiaryPaymentHandler(CreateBeneficiaryPaymentEvent event){
    // The loading state is cleared first, whichever branch follows.
    showLoading(false);
    if (!event.isError()) {
      BeneficiaryPayment payment = (BeneficiaryPayment)event.getData();
      // Success opens the completion screen with only the beneficiary as an extra; this activity
      // is not finished here.
      Intent intent = new Intent(this, StrategicPartnerPaymentCompleteActivity.class);
      intent.putExtra("selectedBeneficiary", beneficiary);
      startActivity(intent);

    } else if (event.getError().isNetworkError()) {
      // On error the buttons come back so the user can try again or cancel.
      setButtonsVisible(false);
      showNetworkError(event);
    } else {
      String message = getErrorMessage(event);
      setButtonsVisible(false);
      DialogBuilder dialogBuilder = DialogBuilder.create(this);
      dialogBuilder.setTitle(R.string.error_occurred);
      dialogBuilder.setMessage(message);
      dialogBuilder.setAcceptText(R.string.ok);
      // Every callback is empty, so the dialog only informs the user; closing it leaves the screen
      // as it was.
      dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
        @Override
        public void onAccept() {

        }

        @Override
        public void onExtra() {

        }

        @Override
        public void onDismiss() {

        }
      });
      dialogBuilder.show();
    }
  }

  @Subscribe
  public void createPaymentQuoteHandler(StrategicPartnerQuoteEvent event){
    showLoading(false);
    // The buttons return in every branch, so a failed quote still allows cancel. Confirm then does
    // nothing because paymentQuoteResult stays unset.
    setButtonsVisible(false);
    DecimalFormat df = new DecimalFormat("#0.00");
    if (!event.isError()) {
      paymentQuoteResult = (BeneficiaryPaymentQuoteResult)event.getData();
      // The amount arrives as a string and the fee as a number. For example, amount "150.00" and
      // fee 12.5 give a total of 162.5. An amount that is not numeric makes parseDouble throw.
      Double totalAmount = (Double.parseDouble(paymentQuoteResult.getAmount()) + paymentQuoteResult.getFee());
      String amount = paymentQuoteResult.getAmount();
      Double fee = paymentQuoteResult.getFee();

      txtQuoteFee.setText(BaseActivity.formatCurrency(beneficiary.getCurrency(),fee));
      txtQuoteAmount.setText(BaseActivity.formatCurrency(beneficiary.getCurrency(),Double.parseDouble(amount)));
      String formattedTotal = BaseActivity.formatCurrency(beneficiary.getCurrency(),totalAmount);
      // Drops the first character of the formatted total. An empty string is kept as it is,
      // because substring(1) on it would throw.
      txtQuoteTotal.setText(formattedTotal.isEmpty() ? "" : formattedTotal.substring(1));
      txtReferenceQuote.setText(paymentQuoteResult.getReference());
      txtReference.setText("Account: " + paymentQuoteResult.getReference());
      // Called last, so the declaration request is made only once the quote figures are on screen.
      showFundDeclarationIfRequired();
    } else if (event.getError().isNetworkError()) {
      showNetworkError(event);
    } else {
      String message = getErrorMessage(event);

      DialogBuilder dialogBuilder = DialogBuilder.create(this);
      dialogBuilder.setTitle(R.string.error_occurred);
      dialogBuilder.setMessage(message);
      dialogBuilder.setAcceptText(R.string.ok);
      dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
        @Override
        public void onAccept() {

        }

        @Override
        public void onExtra() {

        }

        @Override
        public void onDismiss() {

        }
      });
      dialogBuilder.show();
    }
  }

  @Subscribe
  public void getBeneficiaryPaymentOptions(BeneficiaryPaymentOptionsEvent event) {
    showLoading(false);
    if (!event.isError()) {
      Options paymentOptions = (Options)event.getData();
      // The source-of-funds choices come from the source_of_funds field of the options' POST
      // action.
      Field fundsField = paymentOptions.getActions().getPost().get("source_of_funds");
      ArrayList<Choice> choices = fundsField.getChoices();
      ArrayList<Choice> selectChoice = new ArrayList<>();
      // A placeholder goes in at position 0 so the spinner opens on a prompt rather than a real
      // choice.
      Choice firstItem = new Choice();
      firstItem.setDisplayName("Selection");
      firstItem.setValue("Source of Funds");
      selectChoice.add(firstItem);
      selectChoice.addAll(choices);

      CustomSpinnerAdapter incomeAdapter = new CustomSpinnerAdapter(this, selectChoice);
      IncomeDialog dialog = IncomeDialog.create(this, new Validator(this));
      dialog.setDeclarationTitle(getString(R.string.income_fund_declaration_dialog_title));
      dialog.setDeclarationInfo(getString(R.string.income_fund_declaration_dialog_info));
      dialog.setDeclarationInfoMore(getString(R.string.income_declaration_more_info));
      dialog.setSourceOfIncomeHeading("Source of Funds");
      dialog.setIncomeSourceAdapter(incomeAdapter);
      dialog.hideEmployeeType(true);
      dialog.hideGrossIncome(true);
      dialog.setListener(new IncomeDialog.Listener() {
        @Override
        public void onSubmit() {
          // Only dismisses the dialog; the callbacks below have already written the chosen values
          // into the payment as they changed.
          fundsDialog.dismiss();
        }

        @Override
        public void onSourceSelected(Choice choice) {
          payment.setSourceOfFunds(choice.getValue());
        }

        @Override
        public void onOtherDetailEntered(String text) {
          payment.setFundsDescription(text);
        }

        @Override
        public void onIncomeEntered(double amount) {

        }

        @Override
        public void onEmployeeTypeSelected(Choice choice) {

        }
      });
      // show() returns the Dialog that onSubmit later dismisses through this field.
      fundsDialog = dialog.show();
    } else {
      // Without the options the declaration cannot be made, so confirm is hidden and only cancel
      // remains.
      btnConfirmPayment.setVisibility(View.GONE);
      if (event.getError().isNetworkError()) {
        showNetworkError(event);
      } else {
        showErrorDialog(event, R.string.error_occurred);
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.chat_message_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // The toolbar's up arrow behaves like the back button.
    if (id == android.R.id.home) {
      onBackPressed();
      return true;
    }
    // Returns false even after opening the chat messenger.
    if (id == R.id.chat_menu_item) {
      Intercom.client().displayMessenger();
      return false;
    }

    return false;
  }
}
