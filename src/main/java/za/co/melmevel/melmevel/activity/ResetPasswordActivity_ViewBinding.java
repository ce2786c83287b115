package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity_ViewBinding;

/**
 * Binds both password fields and the error text, then wires the forgot passcode action to
 * attemptPasswordReset().
 */
public class ResetPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {

    public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity activity, View view) {
        super(activity, view);
        activity.firstPasswordEditText = Utils.findRequiredViewAsType(view, R.id.reset_password_first_field, "field 'firstPasswordEditText'", EditText.class);
        activity.secondPasswordEditText = Utils.findRequiredViewAsType(view, R.id.reset_password_second_field, "field 'secondPasswordEditText'", EditText.class);
        activity.errorTextView = Utils.findRequiredViewAsType(view, R.id.error_text, "field 'errorTextView'", TextView.class);
        // This view is looked up only to attach the listener and is not kept in a field.
        // findRequiredView means the layout must contain this id.
        Utils.findRequiredView(view, R.id.forgot_passcode_action, "method 'attemptPasswordReset'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.attemptPasswordReset();
            }
        });

    }
}
