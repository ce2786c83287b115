/*
 * Saripaar rule that fails an EditText whose text is empty after trimming.
 */
package za.co.melmevel.melmevel.validation;

import android.content.Context;
import android.widget.EditText;

public class RequiredRule extends com.mobsandgeeks.saripaar.QuickRule<EditText>{

    public RequiredRule(int id) {
        super(id);
    }

    @Override
    public boolean isValid(EditText view) {
        boolean valid = false;
        String value =  view != null ? view.getText().toString().trim() :null;

        // Text made only of spaces trims to "", so it counts as empty and the rule fails.
        if(value !=null && "".equals(value)){
            valid = true;
        }
        return !valid;
    }

    @Override
    public String getMessage(Context context) {
        return "This field is required";
    }
}
