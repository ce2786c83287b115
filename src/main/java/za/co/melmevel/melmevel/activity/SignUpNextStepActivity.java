/*
 * Validates a sign-up password and submits the new user. A click on complete_registration hides
 * the old error and runs the Saripaar validator, which calls back onValidationSucceeded or
 * onValidationFailed. On success, the password is copied into the User read from the intent,
 * loading is turned on and service.createUser is called. The outcome arrives later as a
 * CreateUserEvent in the @Subscribe handler, which turns loading off in every case before it
 * branches.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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
import za.co.melmevel.melmevel.domain.User;
import za.co.melmevel.melmevel.service.event.CreateUserEvent;

/**
 * Password step of the sign-up without a bank account. It takes the User that
 * SignUpPersonalInfoActivity filled in under "USER_MODEL", adds the password and creates the user.
 */
public class SignUpNextStepActivity extends BaseActivity implements Validator.ValidationListener {

    /**
     * NotEmpty is sequence 1 and the password scheme is sequence 2, so the empty check is ordered
     * first. For example, "Abcdefg1" has eight characters, both cases and a digit but no symbol,
     * so it fails the scheme and yields the message below.
     */
    @BindView(R.id.sign_up_non_sb_user_password)
    @NotEmpty(sequence = 1)
    @Password(min = 8, scheme = Password.Scheme.ALPHA_NUMERIC_MIXED_CASE_SYMBOLS, sequence = 2, message = "Must contain 8 characters, one uppercase, one lowercase, one number, one special character.")
    EditText passwordTextInputEditText;

    @BindView(R.id.sign_up_non_sb_user_confirm_password)
    @NotEmpty(sequence = 1)
    @ConfirmPassword(sequence = 2)
    EditText confirmPasswordTextInputEditText;

    @BindView(R.id.login_show_password)
    ImageView showPassword;

    @BindView(R.id.confirm_show_password)
    ImageView showConfirmPassword;

    Validator validator;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A true result from setContentLayout ends onCreate early, leaving user and validator
        // unset.
        if (setContentLayout(R.layout.activity_sign_up_non_sb_password)) {
            return;
        }
        setToolbarTitle(getString(R.string.get_a_shyft_account));

        // The starting activity must put a Serializable User under "USER_MODEL".
        // onValidationSucceeded writes the password into this same object.
        user = (User) getIntent().getSerializableExtra("USER_MODEL");

        validator = new Validator(this);
        validator.setValidationListener(this);
    }

    @OnClick(R.id.login_show_password)
    public void onShowPasswordClicked() {
        togglePasswordVisibility(passwordTextInputEditText);
    }

    @OnClick(R.id.confirm_show_password)
    public void onShowConfirmPasswordClicked() {
        togglePasswordVisibility(confirmPasswordTextInputEditText);
    }

    /**
     * Flips the field between visible text (144) and a hidden password (129).
     */
    private void togglePasswordVisibility(EditText editText) {
        // Only an exact 144 goes to 129. Any other type, such as the layout's starting one,
        // becomes 144.
        if (editText.getInputType() == 144) {
            editText.setInputType(129);
        } else {
            editText.setInputType(144);
        }
    }

    @OnClick(R.id.complete_registration)
    public void onCompleteRegistrationClicked() {
        errorTextView.setVisibility(View.GONE);
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        user.setPassword(passwordTextInputEditText.getText().toString());
        hideKeyboard();
        showLoading(true);
        service.createUser(user);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        showValidationErrors(errors);
    }

    @Subscribe
    public void createUserHandler(CreateUserEvent event) {
        showLoading(false);
        if (!event.isError()) {
            model.setUser((User) event.getData());
            Intent intent = new Intent(this, SignUpCompleteNonSbActivity.class);
            // NEW_TASK with CLEAR_TASK removes the activities already in the task, so Back from
            // the completion screen does not return to the sign-up forms.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (event.getError().isNetworkError()) {
            showNetworkError(event);
        } else {
            errorTextView.setText(getErrorMessage(event));
            errorTextView.setVisibility(View.VISIBLE);
        }
    }
}
