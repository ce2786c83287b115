/*
 * Lets a user request a password reset by email. onCreate fills in the email field, the action
 * button runs Saripaar validation, and onValidationSucceeded hands a PasswordReset to the shared
 * service while a loading indicator shows. The service answers with a PasswordResetEvent delivered
 * through EventBus to passwordResetHandler. That handler shows either a confirmation dialog
 * leading back to LoginActivity or an error, then hides the loading indicator. The options menu
 * offers a help link in the browser and an in-app support chat.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import io.intercom.android.sdk.Intercom;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.PasswordReset;
import za.co.melmevel.melmevel.service.event.PasswordResetEvent;

public class ForgotPasswordActivity extends BaseActivity implements Validator.ValidationListener {
    /**
     * Created in onCreate with this activity as its listener, so validate() calls back
     * onValidationFailed or onValidationSucceeded.
     */
    Validator validator;
    /**
     * The sequence numbers make the not-empty check run before the email-format check, so a blank
     * field reports the empty rule rather than a format error.
     */
    @BindView(R.id.forgot_password_email)
    @NotEmpty(sequence = 1)
    @Email(sequence = 2)
    @Order(2)
    EditText emailEditText;
    @BindView(R.id.txt_forgot_email)
    TextView txtForgotEmail;

    /**
     * Shows an informational dialog for users who forgot their email address; every listener
     * callback is empty, so no button starts further work.
     */
    @OnClick(R.id.txt_forgot_email)
    public void forgotEmail() {
        DialogBuilder dialog = DialogBuilder.create(ForgotPasswordActivity.this);
        dialog.setTitle(R.string.forgot_email_address);
        dialog.setMessage(R.string.forgot_email_message);
        dialog.setAcceptText(R.string.contact);

        dialog.setDismissText(R.string.done);
        dialog.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onAccept() {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onExtra() {

            }
        });
        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is in place for anything the base class
        // does during its own creation.
        timeoutEnabled = false;
        super.onCreate(savedInstanceState);

        // When setContentLayout returns true, the method stops here and neither the validator nor
        // the toolbar is set up.
        if(setContentLayout(R.layout.activity_forgot_password_email)) return;

        validator = new Validator(this);
        validator.setValidationListener(this);

        setToolbarTitle(getString(R.string.reset_password));

        // Fills in the email when a token and its user are both present, else with what the login
        // screen passed. Otherwise the field is left for the user to type.
        if (model.getToken() != null && model.getToken().getUser() != null)
            emailEditText.setText(model.getToken().getUser());
        else if (getIntent().getStringExtra("email_address") != null)
            emailEditText.setText(getIntent().getStringExtra("email_address"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared chat menu; its chat and help items are handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.chat_message_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @OnClick(R.id.forgot_passcode_action)
    public void attemptPasswordReset() {
        validator.validate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.chat_menu_item:
                // The chat item opens the link held in the need_help_contact string in a browser,
                // and returns true to consume the event.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.need_help_contact)));
                startActivity(browserIntent);
                return true;
            case R.id.wallet_details_menu_help:
                // On API 14 and later, support goes through the Intercom messenger. If support is
                // marked unavailable, an out-of-office dialog comes first, and its OK still opens
                // the messenger. Older devices compose a support email instead. The help item then
                // falls through to the superclass.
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
        // The keyboard is hidden and loading is shown before the request, because the result only
        // arrives later through passwordResetHandler.
        hideKeyboard();
        PasswordReset passwordReset = new PasswordReset();
        // String.valueOf turns the Editable into plain text; the address is sent exactly as typed.
        passwordReset.setEmail(String.valueOf(emailEditText.getText()));
        showLoading(true);
        service.passwordReset(passwordReset);

    }

    @Subscribe
    public void passwordResetHandler(final PasswordResetEvent event) {
        if (!event.isError()) {
            DialogBuilder dialog = DialogBuilder.create(ForgotPasswordActivity.this);
            dialog.setTitle(R.string.forgot_password_dialog_header);

            String message = event.isError() ?
                    event.getError().getMessage() :
                    String.format(getResources().getString(R.string.forgot_password_dialog_message), emailEditText.getText().toString());
            dialog.setMessageText(message);

            dialog.setAcceptText(R.string.ok);
            dialog.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    if (!event.isError()) {
                        Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from
                        // the login screen cannot return to this reset flow.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ForgotPasswordActivity.this.startActivity(intent);
                    }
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
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                showErrorMessageResource(event, R.string.error_forgot_password);
            }
        }
        // Runs after either branch, so the loading indicator started in onValidationSucceeded is
        // cleared on both success and error.
        showLoading(false);
    }
}
