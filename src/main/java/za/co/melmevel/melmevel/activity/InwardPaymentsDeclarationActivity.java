/*
 * Shows the inward-payment terms for one wallet and records the user's acceptance. onCreate hides
 * the terms and the button and requests the fees. The fee event picks the entry whose code equals
 * the wallet's currency, keeps its raw fee and fills in the terms. The accept button asks the user
 * to confirm the currency; on confirm the acceptance is posted, and its success event opens
 * TopUpInformationActivity with the fee and the wallet.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.InwardPaymentFeeResult;
import za.co.melmevel.melmevel.domain.InwardPaymentTermsAcceptance;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.InwardPaymentAcceptTermsEvent;
import za.co.melmevel.melmevel.service.event.InwardPaymentFeeEvent;

public class InwardPaymentsDeclarationActivity extends BaseActivity {
  @BindView(R.id.ts_cs_text) TextView tsAndcs;
  @BindView(R.id.ts_cs_accept_btn) Button accptButton;
  @BindView(R.id.loading_indicator) ProgressBar loadingIndicator;
  private Wallet wallet;

  /**
   * Holds the raw fee text of the matching entry and is passed on unparsed as the "fee" extra; it
   * stays null if no entry matched.
   */
  private String fee;

  private void showTermsAndConditions(InwardPaymentFeeResult paymentFeeResult) {
    String currency = wallet.getCurrency();
    // AUD, EUR, GBP and USD each fill the same template with the fee formatted in that currency
    // and with that currency's symbol. A null currency makes the switch throw.
    switch (currency) {
      case "AUD":
        String audString =
            String.format(getString(R.string.inward_payments_ts_cs),
                formatCurrency("AUD", parseFeeAmount(paymentFeeResult.getFee())), getCurrencySymbol("AUD"));
        tsAndcs.setText(Html.fromHtml(audString));
        break;
      case "EUR":
        String eurString =
            String.format(getString(R.string.inward_payments_ts_cs),
                formatCurrency("EUR", parseFeeAmount(paymentFeeResult.getFee())), getCurrencySymbol("EUR"));
        tsAndcs.setText(Html.fromHtml(eurString));
        break;
      case "GBP":
        String gbpString =
            String.format(getString(R.string.inward_payments_ts_cs),
                formatCurrency("GBP", parseFeeAmount(paymentFeeResult.getFee())), getCurrencySymbol("GBP"));
        tsAndcs.setText(Html.fromHtml(gbpString));
        break;
      case "USD":
        String useString =
            String.format(getString(R.string.inward_payments_ts_cs),
                formatCurrency("USD", parseFeeAmount(paymentFeeResult.getFee())), getCurrencySymbol("USD"));
        tsAndcs.setText(Html.fromHtml(useString));
        break;
      // Returning early skips both setVisibility calls, so for a ZAR wallet the accept button also
      // stays hidden and acceptance cannot start here.
      case "ZAR":
        // no terms are shown for ZAR wallets
        return;
      // For any other currency, the text is left as it was, but the terms view and the accept
      // button are still shown.
      default:
        break;
    }
    tsAndcs.setVisibility(View.VISIBLE);
    accptButton.setVisibility(View.VISIBLE);
  }

  /**
   * Any parse failure, including a null or non-numeric fee, yields 0.0. For example, "12.50" gives
   * 12.5 and "n/a" gives 0.0.
   */
  Double parseFeeAmount(String fee) {
    try {
      return Double.parseDouble(fee);
    } catch(Exception e) {
      // ignore
    }
    return 0.0d;
  }

  @Subscribe
  public void acceptTcsAndCsResult(final InwardPaymentAcceptTermsEvent event) {
    if (!event.isError()) {
      Intent intent = new Intent(InwardPaymentsDeclarationActivity.this, TopUpInformationActivity.class);
      // Passes the raw fee string, not the parsed amount.
      intent.putExtra("fee", fee);
      intent.putExtra("wallet", wallet);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      InwardPaymentsDeclarationActivity.this.startActivity(intent);
      // Finishing removes this screen, so going back does not return to the terms.
      finish();
    } else {
      if (event.getError().isNetworkError()) {
        showNetworkError(event);
      } else {
        showErrorDialog(event, this.getResources().getString(R.string.error_occurred));
      }
    }
  }

  @OnClick(R.id.ts_cs_accept_btn) public void acceptTsAndCs() {
    String message = "The following account details "
        + "are for " + wallet.getCurrency() + " only. If you "
        + "want to receive a payment in another currency, "
        + "please select the appropriate currency. ";
    DialogBuilder builder = DialogBuilder.create(this);
    builder.setAcceptText(this.getResources().getString(R.string.confirm));
    builder.setTitle("Confirm your currency");
    builder.setDismissText(this.getResources().getString(R.string.cancel));
    builder.setMessage(message);
    builder.setListener(new DialogBuilder.ButtonListener() {
      @Override public void onDismiss() {
        // Cancelling opens DashboardActivity without finishing this screen.
        Intent intent = new Intent(InwardPaymentsDeclarationActivity.this, DashboardActivity.class);
        startActivity(intent);
      }

      @Override public void onAccept() {
        InwardPaymentTermsAcceptance acceptance = new InwardPaymentTermsAcceptance();
        Date currentTime = Calendar.getInstance().getTime();
        // The acceptance is sent as day/month/four-digit year with no time of day, taken from the
        // device clock in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = sdf.format(currentTime);
        acceptance.setInward_payment_disclosure_accepted_at(formattedDate);
        // The result comes back as an InwardPaymentAcceptTermsEvent, which acceptTcsAndCsResult
        // handles.
        service.acceptInwardTopupTcsAndCs(acceptance);
      }

      @Override public void onExtra() {

      }
    });
    builder.show();
  }

  @Subscribe public void getInwardPaymentFee(final InwardPaymentFeeEvent event) {
    // The indicator is hidden first, so it goes away on error as well as on success.
    loadingIndicator.setVisibility(View.GONE);
    String usdString = getString(R.string.inward_payments_ts_cs);
    if (!event.isError()) {
      ArrayList<InwardPaymentFeeResult> paymentFeeResultArrayList =
          (ArrayList<InwardPaymentFeeResult>) event.getData();
      // Every entry is checked. If several share the wallet's currency, the last one sets fee and
      // the terms text; if none matches, the terms and button stay hidden.
      for (InwardPaymentFeeResult res : paymentFeeResultArrayList) {
        if (res.getCode().equals(wallet.getCurrency())) {
          // Show terms and conditions
          fee = res.getFee();
          showTermsAndConditions(res);
        }
      }
    } else {
      if (event.getError().isNetworkError()) {
        showNetworkError(event);
      } else {
        showErrorDialog(event, this.getResources().getString(R.string.error_occurred));
      }
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (setContentLayout(R.layout.activity_inward_payments_declaration)) return;
    setToolbarTitle("Inward Payments");
    // The wallet is read from the intent only after the fee request is made, and the fee handler
    // relies on it being set by the time the event arrives.
    service.getInwardTopupFee();
    loadingIndicator.setVisibility(View.VISIBLE);
    tsAndcs.setVisibility(View.GONE);
    accptButton.setVisibility(View.GONE);
    wallet = (Wallet) getIntent().getSerializableExtra("wallet");
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.chat_message_menu, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.chat_menu_item) {
      Intent intent = new Intent(this, SupportActivity.class);
      startActivity(intent);
    }
    // Returning false for every item, even after opening SupportActivity, lets normal menu
    // processing continue.
    return false;
  }

  @Override public boolean onSupportNavigateUp() {
    onBackPressed();
    return super.onSupportNavigateUp();
  }
}
