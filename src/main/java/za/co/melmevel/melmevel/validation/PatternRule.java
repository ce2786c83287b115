/*
 * Saripaar rule that passes an EditText when its trimmed text matches a regular expression given
 * at construction, and on failure it reports the caller's message.
 */
package za.co.melmevel.melmevel.validation;

import android.content.Context;
import android.widget.EditText;

import commons.validator.routines.RegexValidator;

public class PatternRule extends com.mobsandgeeks.saripaar.QuickRule<EditText> {
    String pattern;
    String message;

    public PatternRule(int id, String pattern, String message) {
        super(id);
        this.pattern = pattern;
        this.message = message;
    }

    @Override
    public boolean isValid(EditText view) {
        boolean valid = false;
        // A null view leaves valid at false, so the rule fails.
        if(view != null){
            String value =  view.getText().toString().trim();
            // A new validator is built from the stored pattern on every check.
            RegexValidator regex		= new RegexValidator(this.pattern, true);
            if(value != null && regex.isValid(value)){
                valid = true;
            }
        }
        return valid;
    }

    @Override
    public String getMessage(Context context) {
        return message;
    }
}
