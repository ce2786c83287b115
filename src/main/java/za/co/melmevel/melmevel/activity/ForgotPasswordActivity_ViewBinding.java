/*
 * Connects ForgotPasswordActivity's email input and two tappable views after the base binding,
 * each tap going through a debounced listener to a no-argument handler on the activity.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

/**
 * Binds the email field and the forgotten-email link, and routes the reset button to
 * attemptPasswordReset().
 */
public class ForgotPasswordActivity_ViewBinding extends CoreActivity_ViewBinding {
    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        super(target, source);

        // The email field must be an EditText or subclass; any other type makes construction
        // throw.
        target.emailEditText = Utils.findRequiredViewAsType(source, R.id.forgot_password_email, "field 'emailEditText'", EditText.class);
        // txt_forgot_email is fetched once and serves both as the field and as the click source
        // for forgotEmail.
        View view = Utils.findRequiredView(source, R.id.txt_forgot_email, "field 'txtForgotEmail' and method 'forgotEmail'");
        target.txtForgotEmail = Utils.castView(view, R.id.txt_forgot_email, "field 'txtForgotEmail'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgotEmail();
            }
        });
        // The reset action view is click-only, so the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.forgot_passcode_action, "method 'attemptPasswordReset'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.attemptPasswordReset();
            }
        });
    }
}
