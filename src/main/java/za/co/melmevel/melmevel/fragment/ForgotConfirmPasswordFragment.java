/*
 * Collects a new password twice, validates it with Saripaar annotations, and then either sends a
 * password-reset request or hands off to an identity check. onCreateView builds the
 * NewPasswordReset request. It takes the security-check details from the fragment arguments or
 * from the host activity, and adds a token and uid resolved from stored preferences. The Next
 * button starts validation. On success both trimmed passwords go into the request and, depending
 * on the auth type, the gateway service is called and the result comes back as a NewPasswordEvent
 * through the event bus. A successful reset clears a set of stored preference keys and restarts at
 * the login screen in a new task.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Password;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.DeepLinkActivity;
import za.co.melmevel.melmevel.activity.DeviceLinkActivity;
import za.co.melmevel.melmevel.activity.IdentifySdkActivity;
import za.co.melmevel.melmevel.activity.LandingActivity;
import za.co.melmevel.melmevel.activity.LoginActivity;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.NewPasswordReset;
import za.co.melmevel.melmevel.domain.SecurityChecksDetails;
import za.co.melmevel.melmevel.service.event.NewPasswordEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.StringResolver;

public class ForgotConfirmPasswordFragment extends BaseFragment implements Validator.ValidationListener {
    /**
     * Created in onCreateView with this fragment as its listener, so each validate() call ends in
     * onValidationFailed or onValidationSucceeded.
     */
    Validator validator;

    /**
     * Saripaar runs the sequence 1 rules before the sequence 2 rules, so an empty confirmation is
     * reported as empty before it is compared with newPassword.
     */
    @ConfirmPassword(sequence = 2)
    @NotEmpty(sequence = 1)
    @BindView(R.id.confirm_password_editttext)
    EditText newConfirmPassword;
    /**
     * The mixed-case-and-symbols scheme with a minimum of 8 is checked only after the sequence 1
     * NotEmpty rule passes.
     */
    @NotEmpty(sequence = 1)
    @Password(scheme = Password.Scheme.ALPHA_NUMERIC_MIXED_CASE_SYMBOLS, message = "Must contain 8 characters, one uppercase, one lowercase, one number, one special character.", min = 8, sequence = 2)
    @BindView(R.id.password_editttext)
    EditText newPassword;
    @BindView(R.id.btnNext)
    Button nextButton;
    @BindView(R.id.confirm_password_icon_imageview)
    ImageView confirmPasswordImageView;
    @BindView(R.id.password_icon_imageview)
    ImageView passwordImageView;
    /**
     * Hidden together with nextButton while a reset request is pending; see showLoading and
     * hideLoading.
     */
    @BindView(R.id.password_layout)
    LinearLayout screenContent;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * Resolved from shared preferences in onCreateView and copied into resetRequest; the same
     * preference key is removed after a successful reset.
     */
    private String token;
    private String uid;

    SecurityChecksDetails securityChecks;  //set from the arguments or the host activity
    /**
     * Holds the last non-network error text, which is shown in the result dialog.
     */
    private String errorMessage;
    /**
     * The request sent on submit: token, uid and, for verification, the reference are set in
     * onCreateView, and both passwords are set in onValidationSucceeded.
     */
    NewPasswordReset resetRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forgot_confirm_password, container, false);
        ButterKnife.bind(this, v);
        validator = new Validator(this);
        validator.setValidationListener(this);

        resetRequest = new NewPasswordReset();
        // Without arguments, the host activity is chosen by the value of BaseActivity.emptyString,
        // and the request built in SecurityEnrollmentFragment.pendingPasswordReset replaces the fresh
        // one. With a "security_checks" argument, only securityChecks is taken and the new empty
        // request is kept.
        if (getArguments() == null) {
            if (BaseActivity.emptyString.equals("linking")) {
                // In this branch the host must be a DeviceLinkActivity, or the cast throws
                // ClassCastException; the same holds for DeepLinkActivity in the next branch.
                securityChecks = ((DeviceLinkActivity) getActivity()).securityChecksDetails;
                ((DeviceLinkActivity) getActivity()).setToolbarTitle("Password Reset");
            } else if (BaseActivity.emptyString.equals("forgot")) {
                securityChecks = ((DeepLinkActivity) getActivity()).securityChecksDetails;
                ((DeepLinkActivity) getActivity()).setToolbarTitle("Password Reset");
            }
            // pendingPasswordReset may be null, in which case a fresh request is created below so
            // the setters later in this method have an object to fill.
            resetRequest = SecurityEnrollmentFragment.pendingPasswordReset;
            if (resetRequest == null) {
                resetRequest = new NewPasswordReset();
            }
        } else if ((getArguments().getSerializable("security_checks")) != null) {
            securityChecks = (SecurityChecksDetails) getArguments().getSerializable("security_checks");
        }

        // A missing preference is read as an empty string before it is passed to
        // StringResolver.resolveFirst.
        token = StringResolver.resolveFirst(sharedPreferences.getString("q.d.w.e", ""), getContext(), appComponent);
        uid = StringResolver.resolveFirst(sharedPreferences.getString("k.q.k", ""), getContext(), appComponent);

        // the verification flow also needs the security-check reference
        if ((resetRequest != null) && (!(securityChecks.getTypeOfAuth().equals("VERIFICATION")))) {
            resetRequest.setToken(token);
            resetRequest.setUid(uid);
        } else {
            resetRequest.setToken(token);
            resetRequest.setUid(uid);
            resetRequest.setReference(securityChecks.getReference());
        }

        return v;
    }

    /**
     * On accept, a false logout opens LandingActivity and finishes the host. A true logout only
     * closes the dialog and leaves the user on this form, which is what the error path in
     * passwordResetHandler passes.
     */
    private void showResultDialog(String title, String message, boolean logout) {
        final DialogBuilder builder = DialogBuilder.create(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setAcceptText(R.string.confirm);
        builder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onAccept() {
                if (!logout) {
                    Intent intent = new Intent(getContext(), LandingActivity.class);
                    startActivity(intent);
                    getBaseActivity().finish();
                }

            }

            @Override
            public void onExtra() {

            }

            @Override
            public void onDismiss() {
            }
        });
        builder.show();
    }

    /**
     * Hides the form and the button while the request is pending so it cannot be submitted twice;
     * hideLoading reverses this.
     */
    private void showLoading() {
        screenContent.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

    }

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
        screenContent.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error is matched by its view's tag, not its id, so the layout tags must be
        // "password_edittext" and "password_confirm_edittext". An error on a view with any other
        // tag shows no icon.
        for (int i = 0; i < errors.size(); i++) {
            switch (errors.get(i).getView().getTag().toString()) {
                case "password_edittext":
                    passwordImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    passwordImageView.setVisibility(View.VISIBLE);
                    break;
                case "password_confirm_edittext":
                    confirmPasswordImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_failed));
                    confirmPasswordImageView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * The outcome of this click arrives through the validation listener callbacks rather than as a
     * return value.
     */
    @OnClick(R.id.btnNext)
    public void btnNextClicked() {
        validator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        // Both icons switch to the success drawable before the request is built, and they stay
        // that way during loading or the identity flow.
        passwordImageView.setVisibility(View.VISIBLE);
        passwordImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));
        confirmPasswordImageView.setVisibility(View.VISIBLE);
        confirmPasswordImageView.setImageDrawable(getResources().getDrawable(R.drawable.sign_up_input_validation_success));

        // Leading and trailing spaces are trimmed from both passwords before they go into the
        // request.
        resetRequest.setNew_password1(newPassword.getText().toString().trim());
        resetRequest.setNew_password2(newConfirmPassword.getText().toString().trim());

        // For "NONE" and "VERIFICATION" the reset is sent from here, with the loading state shown
        // until passwordResetHandler. Any other auth type hands the details to
        // IdentifySdkActivity and leaves the form as it is, so the user can retry here.
        if (securityChecks.getTypeOfAuth().equals("NONE")) {
            showLoading();
            gwService.requestNewPasswordReset(resetRequest);
        } else if (securityChecks.getTypeOfAuth().equals("VERIFICATION")) {
            showLoading();
            gwService.requestNewPasswordReset(resetRequest);
        } else {
            Intent intent = new Intent(getContext(), IdentifySdkActivity.class);
            // SecurityChecksDetails travels as a Serializable, the same way it is read from the
            // fragment arguments.
            intent.putExtra("securityChecksDetails", securityChecks);
            startActivity(intent);

        }
    }

    /**
     * Receives the result of requestNewPasswordReset. Loading is hidden first for every outcome so
     * the form reappears. Network errors go to the activity's handler, and other errors show the
     * server message in a dialog that keeps the user here.
     */
    @Subscribe
    public void passwordResetHandler(NewPasswordEvent e) {
        hideLoading();
        if (!e.isError()) {
            showPasswordResetSuccess();
        } else {
            if (e.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(e);

            } else {
                errorMessage = getBaseActivity().getErrorMessage(e);
                showResultDialog(getResources().getString(R.string.reset_password), errorMessage, true);
            }

        }
    }

    /**
     * On accept, removes the stored keys, including the two read in onCreateView for token and
     * uid. It then starts LoginActivity with NEW_TASK and CLEAR_TASK, so the existing task,
     * including this screen, is discarded.
     */
    public void showPasswordResetSuccess() {
        DialogBuilder builder = DialogBuilder.create(getContext());
        builder.setTitle(R.string.success_password_reset);
        builder.setMessage(R.string.password_reset_success_message);
        builder.setAcceptText(R.string.confirm);
        builder.setListener(new DialogBuilder.ButtonListener() {
            @Override
            public void onAccept() {
                sharedPreferences.edit()
                        .remove("ty.re.s")
                        .remove("aas.re.wd")
                        .remove("y.y.t")
                        .remove("t.y.y")
                        .remove("u.c.p.d")
                        .remove("t.t.t")
                        .remove("q.d.w.e")
                        .remove("k.q.k")
                        .apply();
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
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

    /**
     * Toggles the confirmation field between masked and visible. The visible state is detected by
     * comparing the whole input type with the visible-password variation, which matches because
     * the else branch sets exactly that value. The masked state restores TYPE_CLASS_TEXT combined
     * with the password variation.
     */
    @OnClick(R.id.confirm_password_visibility_button)
    public void showConfirmPassword() {
        if (newConfirmPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            newConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            newConfirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }

    /**
     * Same toggle as showConfirmPassword, applied to the first password field.
     */
    @OnClick(R.id.password_visibility_button)
    public void showPassword() {
        if (newPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            newPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }
}
