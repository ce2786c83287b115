/*
 * Loads the user's banking details on open and shows one of two fragments in the content frame,
 * depending on the result. onCreate starts the fetch. The subscribed handler stores a non-empty
 * list in the model and shows the capture fragment in its has-details mode with the base currency.
 * When the list is null or empty it shows the prompt fragment instead. A failed fetch shows a
 * dialog whose accept closes the screen, and the options menu adds a help action that opens in-app
 * messaging or a support email.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import io.intercom.android.sdk.Intercom;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.DKYCBankingDetails;
import za.co.melmevel.melmevel.fragment.CaptureBankingDetailsFragment;
import za.co.melmevel.melmevel.fragment.BankingDetailsPromptFragment;
import za.co.melmevel.melmevel.service.event.GetDKYCBankingDetailsEvent;

public class UserBankingDetailsActivity extends BaseActivity {

    @BindView(R.id.view_content)
    FrameLayout viewContent;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Holds the last successful fetch result, which is also pushed to the model when non-empty.
     */
    private List<DKYCBankingDetails> bankingDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning here means the fetch is never started.
        if (setContentLayout(R.layout.activity_act_user_banking_details)) {
            return;
        }

        showLoading(true);
        service.getDKYCBankingDetails();
    }

    @Subscribe
    public void getDKYCAndHasBankingDetailsEvent(GetDKYCBankingDetailsEvent getDKYCBankingDetailsEvent) {

        // Hidden on both success and error, before branching.
        progressBar.setVisibility(View.GONE);

        if (!getDKYCBankingDetailsEvent.isError()) {

            viewContent.setVisibility(View.VISIBLE);
            String currency = model.getBaseCurrency();
            // Unchecked cast, so a success event must carry a List of DKYCBankingDetails.
            bankingDetails = (List<DKYCBankingDetails>) getDKYCBankingDetailsEvent.getData();

            // An empty list is treated like null: zero entries leads to the prompt fragment and
            // leaves the model unchanged.
            if (bankingDetails != null && !bankingDetails.isEmpty()) {

                model.setBankingDetails(bankingDetails);

                FragmentTransaction transaction;
                Fragment bankingDetailsFrag = new CaptureBankingDetailsFragment();
                Bundle bankingDetailsBundle = new Bundle();
                bankingDetailsBundle.putString("currency", currency);
                // The fragment reads its mode and currency from these arguments; here the flag is
                // always true.
                bankingDetailsBundle.putBoolean("has_banking_details", true);
                bankingDetailsFrag.setArguments(bankingDetailsBundle);
                transaction = getSupportFragmentManager().beginTransaction();
                // replace swaps out whichever fragment the frame held, so a repeat event still
                // leaves a single fragment.
                transaction.replace(R.id.view_content, bankingDetailsFrag);
                transaction.commit();

            } else {

                FragmentTransaction transaction;
                // Created without arguments, unlike the capture fragment.
                Fragment bankingDetailsFrag = new BankingDetailsPromptFragment();
                transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.view_content, bankingDetailsFrag);
                transaction.commit();

            }

        } else {
            DialogBuilder builder = DialogBuilder.create(this);
            builder.setMessage(R.string.error_getting_banking_details);
            builder.setAcceptText(R.string.ok);
            builder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    // Accepting closes this screen; the other two callbacks do nothing.
                    finish();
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onSupportNavigateUp();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_details_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.wallet_details_menu_help) {
            // ICE_CREAM_SANDWICH_MR1 is API 15. Older versions fall back to a support email with
            // the configured address and subject.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                Intercom.client().displayMessenger();
            } else {
                sendSupportEmail(new String[]{getString(R.string.config_intercom_support_email_address)}, getString(R.string.config_intercom_support_email_subject));
            }
        }
        // The super result is returned for every item, including help.
        return super.onOptionsItemSelected(item);
    }

}
