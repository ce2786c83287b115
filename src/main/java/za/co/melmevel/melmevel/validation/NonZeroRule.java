/*
 * Saripaar rule that passes an EditText only when its trimmed text parses as a number whose whole
 * part is not zero.
 */
package za.co.melmevel.melmevel.validation;

import android.content.Context;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.QuickRule;

public class NonZeroRule extends QuickRule<EditText> {
    @Override
    public boolean isValid(EditText view) {

        // A null view, or text that is blank after trimming, fails before any parsing is
        // attempted.
        if(view == null || (view.getText().toString().trim()  != null && view.getText().toString().trim().equals(""))){
            return false;
        }

        int amount = 0;

        try {
            // The cast truncates toward zero, so "0.75" becomes 0 and fails, while "-3" passes.
            amount = (int) Double.parseDouble(view.getText().toString().trim());
        } catch (NumberFormatException e) {
            return false;
        }

        return amount != 0;
    }

    @Override
    public String getMessage(Context context) {
        return "Should be greater than 1.";
    }

}
