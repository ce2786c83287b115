package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

/**
 * Binds the bank login form that the reset screen shares with the bank-account link: the id or
 * email input, the password input, the error label and the action button.
 */
public class BankAuthPasswordResetActivity_ViewBinding extends CoreActivity_ViewBinding {
    public BankAuthPasswordResetActivity_ViewBinding(final BankAuthPasswordResetActivity target, View source) {
        super(target, source);

        target.bankAccountIdEmailEditText = Utils.findRequiredViewAsType(source, R.id.link_bank_bank_account_id_email, "field 'bankAccountIdEmailEditText'", EditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.link_bank_password, "field 'passwordEditText'", EditText.class);
        target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.link_bank_action_button, "method 'attemptLinkBankAccount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.attemptLinkBankAccount();
            }
        });
    }
}
