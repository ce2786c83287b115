/*
 * Collects a mobile number, a name and an email for a sign-up without an sb account, checks them
 * with Saripaar, and sends them to the service as a User. The submit click runs the validator; on
 * success a User is built, service.requestCreateUserWithoutSBAccount is called and loading is
 * shown. The outcome arrives on the event bus as a RequestCreateUserWithoutSbAccountEvent handled
 * by createUserHandler. Success shows a dialog whose accept button restarts the task at
 * LoginActivity; a network error goes to showNetworkError, and any other error shows
 * error_creating_user.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.User;
import za.co.melmevel.melmevel.service.event.RequestCreateUserWithoutSbAccountEvent;

/**
 * sign up foreign resident no sb
 */
public class ActLLL extends BaseActivity implements Validator.ValidationListener {


    /**
     * Built in onCreate with this activity as both controller and listener, so the annotated
     * fields below supply its rules.
     */
    Validator validator;

    /**
     * Rules run by sequence, emptiness first and then the pattern. The pattern takes a +27, 27 or
     * 0 prefix followed by 2, 3 and 4 digits, with optional hyphens between the groups;
     * "082-123-4567" and "+27821234567" both pass.
     */
    @BindView(R.id.foreign_no_sb_mobile)
    @NotEmpty(sequence = 1)
    @Pattern(sequence = 2, regex = "^((?:\\+27|27)|0)(\\d{2})-?(\\d{3})-?(\\d{4})$", message = "Not a valid SA mobile number")
    EditText foreignNumber;

    @BindView(R.id.foreign_no_sb_first_name)
    @NotEmpty(sequence = 1)
    EditText foreignFirstName;

    /**
     * Emptiness is checked before the email format, following the sequence numbers.
     */
    @BindView(R.id.foreign_no_sb_email)
    @NotEmpty(sequence = 1)
    @Email(sequence = 2)
    EditText foreignEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_sign_with_foriegn_no_sb)) {
            return;
        }

        setToolbarTitle(getString(R.string.signup));

        validator = new Validator(this);
        validator.setValidationListener(this);

        validator.isValidating();
    }

    @OnClick(R.id.submit_foreign)
    public void onSubmitForeignClicked() {
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        User user = new User();
        // Splits on single spaces: "Jane Mary Doe" gives first name "Jane" and last name "Mary"
        // and drops the rest, while a single word gives a last name of " ".
        String name[] = foreignFirstName.getText().toString().split(" ");
        user.setFirstName(name[0]);
        user.setLastName(name.length > 1 ? name[1] : " ");
        user.setEmail(foreignEmail.getText().toString());
        user.setPhoneNumber(foreignNumber.getText().toString());
        // The result comes back later as an event to createUserHandler, where the loading state is
        // cleared.
        service.requestCreateUserWithoutSBAccount(user);
        showLoading(true);
    }

    @Override
    public void onValidationFailed(List<ValidationError> failedRules) {
        showValidationErrors(failedRules);
    }

    /**
     * Invoked by the event bus with the result of requestCreateUserWithoutSBAccount.
     */
    @Subscribe
    public void createUserHandler(RequestCreateUserWithoutSbAccountEvent event) {

        if (!event.isError()) {
            showLoading(false);
            DialogBuilder db = DialogBuilder.create(this);
            db.setTitle(R.string.registration_successful);
            db.setTitle(R.string.thank_you);
            db.setMessage(R.string.i_am_a_foreign_resident_no_sb_complete);
            db.setAcceptText(R.string.dismiss_app);
            db.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {
                    Intent intent = new Intent(ActLLL.this, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK replaces the whole task with LoginActivity, so back cannot
                    // return to the sign-up screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

                @Override
                public void onDismiss() {
                    //ignored
                }

                @Override
                public void onExtra() {
                    //ignored
                }
            });
            db.show();

        } else {
            // Network errors are handed to showNetworkError; any other error shows
            // error_creating_user and hides loading.
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            } else {
                showErrorMessageResource(event, R.string.error_creating_user);
                showLoading(false);
            }

        }
    }
}
