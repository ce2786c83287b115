/*
 * Starts a refund request. onCreate reads the currency extra, shows loading and asks the service
 * for the user's banking details. When the GetDKYCBankingDetailsEvent arrives, an empty list shows
 * a fragment for capturing banking details, and any other result shows the refund fragment; each
 * fragment is given the currency. An error shows a dialog whose OK button closes the screen.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.intercom.android.sdk.Intercom;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.DKYCBankingDetails;
import za.co.melmevel.melmevel.fragment.CaptureBankingDetailsFragment;
import za.co.melmevel.melmevel.fragment.RequestRefundFragment;
import za.co.melmevel.melmevel.service.event.GetDKYCBankingDetailsEvent;

public class RequestRefundActivity extends BaseActivity {
  /**
   * Holds the last fetched list. It is null until the event arrives and stays null if the event
   * carries no data.
   */
  public List<DKYCBankingDetails> bankingDetails;
  private String currency;

  /**
   * Only delegates to the default back behaviour.
   */
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (setContentLayout(R.layout.activity_request_refund)) {
      return;
    }
    Intent intent = getIntent();
    // With no extras, currency stays null and both fragments receive a null "currency".
    if (intent.getExtras() != null) {
      currency = intent.getStringExtra("currency");
    }

    showLoading(true);
    service.getDKYCBankingDetails();
    model.setNavigationalDirection("wallets");
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.wallet_details_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == R.id.wallet_details_menu_help) {
      // Below API 15, support falls back to an email with the configured address and subject;
      // otherwise the Intercom messenger opens. Either way the superclass result is returned.
      if (Build.VERSION.SDK_INT >= 15) {
        Intercom.client().displayMessenger();
      } else {
        sendSupportEmail(new String[]{ getString(R.string.config_intercom_support_email_address) }, getString(R.string.config_intercom_support_email_subject));
      }
    }
    return super.onOptionsItemSelected(item);
  }

  @Subscribe
  public void getDKYCAndHasBankingDetailsEvent(final GetDKYCBankingDetailsEvent event) {
    // Loading is hidden before branching, so it clears on error too.
    showLoading(false);
    if (!event.isError()) {
      bankingDetails = (List<DKYCBankingDetails>) event.getData();

      // Only a non-null empty list leads to the capture fragment; a null list falls through to the
      // else branch and the refund fragment.
      if(bankingDetails != null && bankingDetails.isEmpty()) {
        Fragment enterBankDetailsFragment = new CaptureBankingDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("currency", currency);
        enterBankDetailsFragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.screen_content, enterBankDetailsFragment);
        transaction.commit();
      } else {
        // With banking details on record the refund is asked for at once (the details screen that came between has
        // no class; the refund goes to the account on record).
        Fragment bankDetailsFormFragment = new RequestRefundFragment();
        Bundle bundle = new Bundle();
        bundle.putString("currency", currency);
        bankDetailsFormFragment.setArguments(bundle);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.screen_content, bankDetailsFormFragment);
        transaction.commit();
      }
    } else {
      DialogBuilder builder = DialogBuilder.create(this);
      builder.setMessage(R.string.error_getting_banking_details);
      builder.setAcceptText(R.string.ok);
      builder.setListener(new DialogBuilder.ButtonListener() {
        @Override
        public void onDismiss() {

        }

        @Override
        public void onAccept() {
          // Finishing happens only on OK; dismissing the dialog leaves the screen open.
          finish();
        }

        @Override
        public void onExtra() {

        }
      });
      builder.show();
    }
  }
}
