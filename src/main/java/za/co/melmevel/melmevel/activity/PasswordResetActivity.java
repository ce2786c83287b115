/*
 * Collects a new password, validates it with Saripaar annotations, and sends it either as a reset
 * confirmation with uid and token or as a change that includes the old password, as
 * passwordResetMode selects. The save button calls validate(), whose listener callbacks either
 * show the errors or start loading and call the service. The result comes back asynchronously as a
 * PasswordChangeEvent or PasswordResetConfirmEvent to the subscribed handlers, which end loading.
 * On success, both handlers may hand off to fingerprint enrollment, which a stored flag limits to
 * one offer.
 */
package za.co.melmevel.melmevel.activity;

import static android.Manifest.permission.USE_FINGERPRINT;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.domain.ChangePassword;
import za.co.melmevel.melmevel.domain.PasswordResetConfirm;
import za.co.melmevel.melmevel.domain.User;
import za.co.melmevel.melmevel.service.event.PasswordChangeEvent;
import za.co.melmevel.melmevel.service.event.PasswordResetConfirmEvent;

/**
 * Lets the user set a new password, either by confirming a password reset with a uid and token
 * or by changing the password while logged in.
 */
public class PasswordResetActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * Sequence 1 checks for emptiness first; only when that passes does sequence 2 apply the
     * strength rule: at least 8 characters with mixed case, digits and symbols.
     */
    @BindView(R.id.reset_password_first_field) @NotEmpty(sequence = 1) @Password( message = "Must contain 8 characters, one uppercase, one lowercase, one number, one special character.",
            scheme = Password.Scheme.ALPHA_NUMERIC_MIXED_CASE_SYMBOLS, min = 8, sequence = 2 ) EditText firstPasswordEditText;
    @BindView(R.id.reset_password_old_password_field) @NotEmpty(sequence = 1) EditText oldPasswordEditText; // Only relevant for change password mode
    @BindView(R.id.reset_password_second_field) @ConfirmPassword(sequence = 2) @NotEmpty(sequence = 1) EditText secondPasswordEditText;
    @BindView(R.id.error_text) TextView errorTextView;

    @BindView(R.id.reset_password_show) CheckBox showPasswordCheckBox;
    @BindView(R.id.reset_password_security_questions) LinearLayout securityQuestionsLinearLayout;

    /**
     * Selects which request onValidationSucceeded builds: true sends passwordResetConfirm with uid
     * and token, false sends a ChangePassword with the old password.
     */
    boolean passwordResetMode;

    Validator validator;
    String token;
    String uid;
    PasswordResetConfirm passwordResetConfirm;

    /**
     * Starts fingerprint enrollment once, when the stored flag allows it and the device supports it.
     */
    private boolean offerFingerprintEnrollment() {

        // Enrollment needs the fingerprint permission, detected hardware and at least one enrolled
        // fingerprint.
        final boolean goodToGo = ContextCompat.checkSelfPermission(this, USE_FINGERPRINT) == PERMISSION_GRANTED
                && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();

        // The flag is stored encoded: resolveSecond writes it and resolveFirst reads it back. An
        // absent key defaults to "true", so the first success offers enrollment. Any decoded text
        // other than "true" (ignoring case) parses as false.
        final Boolean enrollmentPending = Boolean.parseBoolean(StringResolver.resolveFirst(preferences.getString("aas.re.wd", String.valueOf(true)), this, crypto));

        // Also requires API 23 (M) or later.
        if (enrollmentPending && goodToGo && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The new password is read from the still-filled field and placed in the model as the
            // sign-up user for the enrollment screen.
            User user = new User();
            user.setPassword(String.valueOf(firstPasswordEditText.getText()));
            model.setSignUpUser(user);
            // Writing false before launching stops later successes from offering enrollment again.
            preferences.edit().putString("aas.re.wd", StringResolver.resolveSecond(String.valueOf(false), this, crypto)).apply();

            Intent intent = new Intent(this, FingerprintAuthActivity.class);

            // A hidden old-password field is treated as the reset flow, so the task is cleared and
            // the enrollment screen is told to go to login; otherwise it is told to stay.
            if (oldPasswordEditText.getVisibility() == View.GONE) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("goToLogin", true);
            } else {
                intent.putExtra("dontGoAnywhere", true);
            }

            startActivity(intent);
            // True tells the caller that the enrollment screen has taken over navigation.
            return true;
        }

        return false;
    }


    @Subscribe
    @SuppressWarnings("unused")
    public void onChangePasswordEventHandler(PasswordChangeEvent event) {
        if (!event.isError()) {
            Toast.makeText(this, R.string.reset_password_success, Toast.LENGTH_LONG).show();

            // This call must run before the fields are cleared below, because it reads the new
            // password from firstPasswordEditText.
            offerFingerprintEnrollment();
            oldPasswordEditText.setText("");
            firstPasswordEditText.setText("");
            secondPasswordEditText.setText("");


        } else {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                showErrorMessageResource(event, R.string.error_occurred_changing_password);
            }
        }
        // Runs on success and on error alike, ending the loading state started in
        // onValidationSucceeded.
        showLoading(false);
    }

    @OnClick(R.id.contact_us_footer)
    public void onContactUsClickHandler(){

        sendSupportEmail(new String[] {getString(R.string.config_support_contact_email)}, "Shyft: Get Help with " + getTitle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (setContentLayout(R.layout.activity_reset_password)) {
            return;
        }

        validator = new Validator(this);
        validator.setValidationListener(this);
        setToolbarTitle(getString(R.string.reset_password));
    }


    @Subscribe
    @SuppressWarnings("unused")
    public void onPasswordResetConfirmHandler(PasswordResetConfirmEvent event) {
        if (!event.isError()) {
            Toast.makeText(this, R.string.reset_password_success, Toast.LENGTH_LONG).show();
            // When enrollment is not offered, the user goes straight to login on a fresh task.
            if (!offerFingerprintEnrollment()) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        } else {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                showErrorMessageResource(event, R.string.error_occurred_changing_password);
            }
        }
        showLoading(false);
    }

    @OnClick(R.id.reset_password_save)
    public void onResetPasswordSaveClickHandler() {
        // Runs the annotation rules and answers through onValidationSucceeded or
        // onValidationFailed.
        validator.validate();
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        showValidationErrors(errors);
    }

    @Override
    public void onValidationSucceeded() {
        hideKeyboard();
        // Loading stays on until one of the event handlers receives the service result.
        showLoading(true);

        if (passwordResetMode) {
            passwordResetConfirm.setNewPassword1(String.valueOf(firstPasswordEditText.getText()));
            passwordResetConfirm.setNewPassword2(String.valueOf(secondPasswordEditText.getText()));
            passwordResetConfirm.setUid(uid);
            passwordResetConfirm.setToken(token);
            service.passwordResetConfirm(passwordResetConfirm);
        } else {
            ChangePassword changePassword = new ChangePassword();
            changePassword.setNew_password1(String.valueOf(firstPasswordEditText.getText()));
            changePassword.setNew_password2(String.valueOf(secondPasswordEditText.getText()));
            changePassword.setOld_password(String.valueOf(oldPasswordEditText.getText()));
            service.passwordChange(changePassword);
        }
    }
}
