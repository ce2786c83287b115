/*
 * Resets the account password by proving ownership through bank credentials. A click runs Saripaar
 * validation over the two annotated fields. On success the typed credentials and device details
 * are put into a request and handed to the service, and the result comes back as an event on the
 * subscribed handler. The email read from the launching intent is the shared state: it goes into
 * the request and then to the login screen. The loading indicator is switched on in the validation
 * callback and off in the event handler, whatever the result.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.ValidationUtils;
import za.co.melmevel.melmevel.domain.PasswordResetWithBankAuthUser;
import za.co.melmevel.melmevel.service.event.PasswordResetWithBankAuthEvent;

/**
 * Password reset with bank credentials. The two fields are validated first, then the credentials
 * are sent with device details. On success it moves to LoginActivity with the
 * same email.
 */
public class BankAuthPasswordResetActivity extends BaseActivity implements Validator.ValidationListener {

    @NotEmpty
    @Password
    @BindView(R.id.link_bank_password)
    EditText passwordEditText;
    @NotEmpty
    @BindView(R.id.link_bank_bank_account_id_email)
    EditText bankAccountIdEmailEditText;

    /**
     * Taken from the launching intent's extra. It is null when the extra is absent, and is then
     * sent and forwarded as null.
     */
    private String email;

    Validator validator;
    ValidationUtils rootDetector;

    @BindView(R.id.error_text)
    TextView errorTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already holds false while the base class's
        // onCreate runs.
        requiresLogin = false;
        super.onCreate(savedInstanceState);

        // A true result ends onCreate here, before the validator and root detector are created.
        if (setContentLayout(R.layout.activity_standard_bank_login)) {
            return;
        }

        validator = new Validator(this);
        // Routes validation results to onValidationSucceeded or onValidationFailed below.
        validator.setValidationListener(this);
        rootDetector = new ValidationUtils();

        email = getIntent().getStringExtra("extraForgotPasswordEmail");
        getIntent().getBooleanExtra("EXTRA_ONE_TIME_LOGIN", false);
    }

    @OnClick(R.id.link_bank_action_button)
    protected void attemptLinkBankAccount() {
        // Sends nothing itself; the request is built only in onValidationSucceeded.
        validator.validate();
    }

    @Subscribe
    public void onPasswordResetWithBankAuthEventHandler(PasswordResetWithBankAuthEvent passwordResetWithBankAuthEvent) {
        if (!passwordResetWithBankAuthEvent.isError()) {
            Intent verifyIntent = new Intent(this, LoginActivity.class);
            verifyIntent.putExtra("extraForgotPasswordEmail", email);
            startActivity(verifyIntent);
        } else if (passwordResetWithBankAuthEvent.getError().isNetworkError()) {
            showNetworkError(passwordResetWithBankAuthEvent);
        } else {
            showErrorMessageResource(passwordResetWithBankAuthEvent, R.string.error_login);
        }
        // Reached on every branch, so the indicator started in onValidationSucceeded is always
        // cleared.
        showLoading(false);
    }

    @Override
    public void onValidationSucceeded() {

        hideKeyboard();
        showLoading(true);

        PasswordResetWithBankAuthUser passwordResetWithBankAuthUser = new PasswordResetWithBankAuthUser();
        passwordResetWithBankAuthUser.setEmail(email);
        passwordResetWithBankAuthUser.setUsername(String.valueOf(bankAccountIdEmailEditText.getText()));
        passwordResetWithBankAuthUser.setPassword(String.valueOf(passwordEditText.getText()));
        // Settings.Secure.ANDROID_ID identifies the device to the service, alongside the fixed
        // type and OS codes set below.
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        passwordResetWithBankAuthUser.setDevice_id(android_id);

        // Fixed codes are sent as strings. is_rooted comes from the ValidationUtils check made at
        // send time.
        passwordResetWithBankAuthUser.setDevice_type("1");
        passwordResetWithBankAuthUser.setIs_rooted(rootDetector.isRooted());
        passwordResetWithBankAuthUser.setOs("0");
        String androod_version = Build.VERSION.RELEASE;
        passwordResetWithBankAuthUser.setOs_version(androod_version);

        service.passwordReseWithBankAuth(passwordResetWithBankAuthUser);

        showLoading(true);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors){
        // Saripaar passes one entry per failing field, each listing the rules it broke.
        showValidationErrors(errors);
    }

}
