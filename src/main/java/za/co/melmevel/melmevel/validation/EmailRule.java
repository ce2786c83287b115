/*
 * Saripaar quick rule for a Material text field. It passes when ValidationUtils accepts the
 * field's current text as an email, and on failure it reports the app's email error string.
 */
package za.co.melmevel.melmevel.validation;

import android.content.Context;

import com.google.android.material.textfield.TextInputEditText;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.util.ValidationUtils;

public class EmailRule extends com.mobsandgeeks.saripaar.QuickRule<TextInputEditText> {
    @Override
    public boolean isValid(TextInputEditText view) {
        String email = view.getText().toString();
        return ValidationUtils.isEmailValid(email);

    }

    @Override
    public String getMessage(Context context) {
        return context.getString(R.string.error_message_email);
    }
}
