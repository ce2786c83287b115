/*
 * Screen where the user enters a one-time password to link a bank account. onCreate reads the
 * account and a flag from the intent and asks the service to send a password. The submit button
 * runs the validator, and on success the typed password is set on the account and a link request
 * is sent. The two event subscribers hide the loading indicator and either move on or show an
 * error. After a successful link, the account is stored as the most recent linked account, and the
 * flag chooses the next screen before this one finishes.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import io.intercom.android.sdk.Intercom;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.StandardBankAccount;
import za.co.melmevel.melmevel.service.event.CreateBankAccountLinkEvent;
import za.co.melmevel.melmevel.service.event.CreateOneTimePasswordEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class ActAA extends BaseActivity implements Validator.ValidationListener {

    @BindView(R.id.one_time_password_recipient_text)
    TextView recipientTextView;

    @BindView(R.id.error_text)
    TextView errorTextView;

    @BindView(R.id.one_time_password)
    @NotEmpty
    EditText oneTimePasswordEditText;

    Validator validator;

    /**
     * Account read from the intent; its password field is filled just before the link request, and
     * the same object is sent again on every resend.
     */
    StandardBankAccount bankAccount;

    /**
     * True sends the user to BuyForexActivity after linking; false sends them to DashboardActivity.
     */
    boolean oneTimeLogin;


    @OnClick(R.id.one_time_password_action_button)
    protected void attemptOneTimePasswordSubmission() {
        // Clears any earlier error first, so a new validation result never sits beside an old
        // message.
        errorTextView.setVisibility(View.GONE);
        validator.validate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setContentLayout(R.layout.activity_one_time_password)) return;
        // The cast requires the extra to be a StandardBankAccount; any other serializable type
        // throws ClassCastException.
        bankAccount = (StandardBankAccount) getIntent().getSerializableExtra("EXTRA_ACCOUNT");
        // A missing extra defaults to false, which leads to DashboardActivity after a successful
        // link.
        oneTimeLogin = getIntent().getBooleanExtra("EXTRA_ONE_TIME_LOGIN", false);
        setToolbarTitle(getString(R.string.one_time_password_header));
        validator = new Validator(this);
        validator.setValidationListener(this);
        // The loading indicator goes up before the request, and onCreatedOneTimePassword takes it
        // down whether the request succeeds or fails.
        showLoading(true);
        service.createOneTimePassword(bankAccount);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallet_details_menu, menu);
        return true;
    }

    @Subscribe
    public void onCreatedBankAccountLink(CreateBankAccountLinkEvent event) {
        showLoading(false);
        if (!event.isError()) {
            // The account is recorded in the model before the next activity starts, so that screen
            // can already read it.
            model.setMostRecentLinkedAccount(bankAccount);
            Intent intent = oneTimeLogin ? new Intent(this, BuyForexActivity.class) : new Intent(this, DashboardActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so Back from the next screen does
            // not return to password entry.
            finish();
        } else {
            // Network failures go to the shared base handler, and any other failure shows a fixed
            // message under the field.
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                errorTextView.setText("Error submitting One Time Password");
                errorTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onCreatedOneTimePassword(CreateOneTimePasswordEvent event) {
        showLoading(false);
        if (!event.isError()) {
            oneTimePasswordEditText.setText(null);
        } else {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                // Shows the server's non-field errors after an "Error(s): " prefix.
                errorTextView.setText("Error(s): " + event.getError().getNonFieldErrors());
                errorTextView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.wallet_details_menu_help) {
            if (Build.VERSION.SDK_INT >= 15) {
                if (isSupportUnavailable()) {
                    DialogBuilder dialog = DialogBuilder.create(this);
                    dialog.setMessage(R.string.out_of_office_message);
                    dialog.setAcceptText(R.string.ok);
                    dialog.setListener(new DialogBuilder.ButtonListener() {
                        @Override
                        public void onAccept() {
                            Intercom.client().displayMessenger();
                        }

                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onExtra() {

                        }
                    });
                    dialog.show();
                } else {
                    Intercom.client().displayMessenger();
                }
            } else {
                sendSupportEmail(new String[]{getString(R.string.config_intercom_support_email_address)}, getString(R.string.config_intercom_support_email_subject));
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onValidationSucceeded() {
        // String.valueOf turns the field's text into a plain String; validation has already
        // ensured it is not empty.
        bankAccount.setOneTimePassword(String.valueOf(oneTimePasswordEditText.getText()));
        // The request is sent first and the loading indicator shown after;
        // onCreatedBankAccountLink hides it again.
        service.createBankAccountLink(bankAccount);
        showLoading(true);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Delegates to the base activity's showValidationErrors for the empty-field case.
        showValidationErrors(errors);
    }

    @OnClick(R.id.one_time_password_resend)
    public void resendOneTimePassword() {
        // Sends the same account again for a fresh password and hides any stale error message.
        showLoading(true);
        service.createOneTimePassword(bankAccount);
        errorTextView.setVisibility(View.GONE);
    }
}
