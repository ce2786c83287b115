/*
 * Signs the user in to their bank account in order to link it. onCreate reads the one-time-login
 * and from-profile flags from the intent, and the action button runs Saripaar validation over the
 * two required fields. On success, onValidationSucceeded sends a StandardBankUser with the
 * credentials and device details to the service. The reply arrives as a
 * CreateStandardBankLoginEvent. Its handler stores the linked account on the shared model and
 * moves on to the dashboard, forex purchase or account selection screen, or shows an error.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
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
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.ValidationUtils;
import za.co.melmevel.melmevel.domain.StandardBankUser;
import za.co.melmevel.melmevel.service.event.CreateStandardBankLoginEvent;

public class StandardBankLoginActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * Set up in onCreate with this activity as its listener; validate() reports back through
     * onValidationFailed or onValidationSucceeded.
     */
    Validator validator;
    /**
     * Used only to fill the rooted flag of each login request.
     */
    ValidationUtils rootDetector;
    /**
     * Read from the intent in onCreate. It decides between BuyForexActivity and
     * SelectAccountActivity.
     */
    boolean oneTimeLogin;
    /**
     * When true, success always goes to DashboardActivity, whatever the account data.
     */
    boolean fromProfile;

    /**
     * Only the not-empty rule applies, so any non-blank username or email passes validation.
     */
    @BindView(R.id.link_bank_bank_account_id_email)
    @NotEmpty
    EditText bankAccountIdEmailEditText;

    @BindView(R.id.link_bank_password)
    @NotEmpty
    EditText passwordEditText;

    @BindView(R.id.link_bank_description)
    TextView linkBankAccountDescriptionTextView;

    @BindView(R.id.error_text)
    TextView errorTextView;

    @OnClick(R.id.link_bank_action_button)
    protected void attemptLinkBankAccount() {
        validator.validate();
    }

    @Subscribe
    public void onBankAcountLoginCreated(CreateStandardBankLoginEvent event) {
        // Loading is turned off first because both the success path and the error path end in this
        // handler.
        showLoading(false);

        if (!event.isError()) {
            StandardBankUser standardBankUser = (StandardBankUser) event.getData();
            // Stored before a screen is chosen, even when the linked account is null, so later
            // screens see the latest link result.
            model.setMostRecentLinkedAccount(standardBankUser.getLinkedStandardBankAccount());
            // Precedence: fromProfile wins outright. Otherwise BuyForexActivity needs a linked
            // account with an account number and oneTimeLogin set. Every other case goes to
            // SelectAccountActivity, which receives the user and the one-time flag; for example,
            // oneTimeLogin true with a null account number lands there. Each path finishes this
            // screen, so Back does not return to the login form.
            if(fromProfile){
                startActivity(new Intent(this, DashboardActivity.class));
                finish();
            } else if (standardBankUser.getLinkedStandardBankAccount() != null && standardBankUser.getLinkedStandardBankAccount().getAccountNumber() != null && oneTimeLogin){
                startActivity(new Intent(this, BuyForexActivity.class));
                finish();
            } else {
                Intent intent = new Intent(this, SelectAccountActivity.class);
                intent.putExtra("EXTRA_USER", standardBankUser);
                intent.putExtra("EXTRA_ONE_TIME_LOGIN", oneTimeLogin);
                startActivity(intent);
                finish();
            }
        } else {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                showErrorMessageResource(event, R.string.error_login);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (setContentLayout(R.layout.activity_standard_bank_login)) return;

        validator = new Validator(this);
        validator.setValidationListener(this);
        rootDetector = new ValidationUtils();

        fromProfile = getIntent().getBooleanExtra("EXTRA_FROM_PROFILE", false);

        // The flag is assigned and tested in one step; when the extra is missing it stays false,
        // and the default description and title remain.
        if (oneTimeLogin = getIntent().getBooleanExtra("EXTRA_ONE_TIME_LOGIN", false)) {
            linkBankAccountDescriptionTextView.setText(getResources().getText(R.string.sign_up_linking_description_one_time));
            setToolbarTitle(getString(R.string.standard_bank_login));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wallet_details_menu, menu);
        // Returns true without calling the superclass, so only the wallet details menu is shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.wallet_details_menu_help:
                // On API 14 and later, support uses the Intercom messenger. When support is
                // unavailable, an out-of-office dialog comes first, and its OK still opens the
                // messenger. Older devices compose a support email. The item then falls through to
                // the superclass.
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    if (isSupportUnavailable()) {
                        DialogBuilder dialog = DialogBuilder.create(this);
                        dialog.setAcceptText(R.string.ok);
                        dialog.setMessage(R.string.out_of_office_message);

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
                    sendSupportEmail(
                            new String[]{getString(R.string.config_intercom_support_email_address)},
                            getString(R.string.config_intercom_support_email_subject));
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        showValidationErrors(errors);
    }

    @Override
    public void onValidationSucceeded() {
        StandardBankUser standardBankUser = new StandardBankUser();
        standardBankUser.setUsername(String.valueOf(bankAccountIdEmailEditText.getText()));
        standardBankUser.setPassword(String.valueOf(passwordEditText.getText()));
        // ANDROID_ID identifies this device to the service. Device type, os and os version are all
        // sent as strings, the first two as fixed codes.
        standardBankUser.setDevice_id(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        standardBankUser.setDevice_type("1");
        standardBankUser.setIs_rooted(rootDetector.isDeviceRooted());
        standardBankUser.setOs("0");
        standardBankUser.setOs_version(Build.VERSION.RELEASE);
        // The keyboard is hidden and loading is shown before the request, which answers later
        // through onBankAcountLoginCreated.
        hideKeyboard();
        showLoading(true);
        service.createStandardBankTemporaryLogin(standardBankUser);
    }
}
