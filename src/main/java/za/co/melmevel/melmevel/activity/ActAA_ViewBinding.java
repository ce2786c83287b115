package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.b.b;
import butterknife.b.c;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.ActBaseA_ViewBinding;

public class ActAA_ViewBinding extends ActBaseA_ViewBinding {
    /**
     * target is final because the two click listeners call it after this constructor returns.
     */
    public ActAA_ViewBinding(final ActAA target, View source) {
        super(target, source);
        View view;
        target.oneTimePasswordEditText = c.d(source,
                R.id.one_time_password, "field 'oneTimePasswordEditText'", EditText.class);
        target.recipientTextView = c.d(source,
                R.id.one_time_password_recipient_text, "field 'recipientTextView'", TextView.class);
        target.errorTextView = c.d(source,
                R.id.error_text, "field 'errorTextView'", TextView.class);
        // Resend and submit route to ActAA methods, and neither button is kept as a field.
        view = c.c(source, R.id.one_time_password_resend, "method 'resendOneTimePassword'");
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.resendOneTimePassword();
            }
        });
        view = c.c(source, R.id.one_time_password_action_button, "method 'attemptOneTimePasswordSubmission'");
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.attemptOneTimePasswordSubmission();
            }
        });
    }
}
