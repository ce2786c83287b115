/*
 * Butter Knife binding for ActAA: after the base binding it assigns the password field, recipient
 * text and error text, then attaches debounced click listeners for resend and submit. Each
 * required lookup throws when its view is missing, naming the field or method.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class ActAA_ViewBinding extends CoreActivity_ViewBinding {
    public ActAA_ViewBinding(final ActAA target, View source) {
        super(target, source);
        View view;
        // Fields are bound before the listeners are set, so a click handler never sees an
        // unassigned view field.
        target.oneTimePasswordEditText = Utils.findRequiredViewAsType(source,
                R.id.one_time_password, "field 'oneTimePasswordEditText'", EditText.class);
        target.recipientTextView = Utils.findRequiredViewAsType(source,
                R.id.one_time_password_recipient_text, "field 'recipientTextView'", TextView.class);
        target.errorTextView = Utils.findRequiredViewAsType(source,
                R.id.error_text, "field 'errorTextView'", TextView.class);
        // Resend is wired first, then submit; both go through the debounced listener so a double
        // tap sends one request.
        view = Utils.findRequiredView(source, R.id.one_time_password_resend, "method 'resendOneTimePassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resendOneTimePassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.one_time_password_action_button, "method 'attemptOneTimePasswordSubmission'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.attemptOneTimePasswordSubmission();
            }
        });
    }
}
