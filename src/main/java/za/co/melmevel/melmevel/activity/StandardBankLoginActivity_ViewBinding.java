/*
 * Binds StandardBankLoginActivity's two input fields, error text and description text after the
 * CoreActivity bindings. It also routes taps on the link button to attemptLinkBankAccount.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class StandardBankLoginActivity_ViewBinding extends CoreActivity_ViewBinding {
    public StandardBankLoginActivity_ViewBinding(final StandardBankLoginActivity target, View source) {
        super(target, source);

        // The validator reads these fields, so they must be bound before the first validate()
        // call; a missing or mistyped view fails binding with the quoted field name.
        target.bankAccountIdEmailEditText = Utils.findRequiredViewAsType(source, R.id.link_bank_bank_account_id_email, "field 'bankAccountIdEmailEditText'", EditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.link_bank_password, "field 'passwordEditText'", EditText.class);
        target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
        target.linkBankAccountDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.link_bank_description, "field 'linkBankAccountDescriptionTextView'", TextView.class);
        View view;
        // The button itself is not stored; only its debounced listener is attached, and it calls
        // the protected method from within the same package.
        view = Utils.findRequiredView(source, R.id.link_bank_action_button, "method 'attemptLinkBankAccount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.attemptLinkBankAccount();
            }
        });
    }
}
