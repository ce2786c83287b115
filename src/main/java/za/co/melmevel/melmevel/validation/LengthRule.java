/*
 * Saripaar quick rule that accepts an EditText whose trimmed text length lies within an inclusive
 * minimum-to-maximum range. It reports either a caller-supplied message or one built from the
 * bounds.
 */
package za.co.melmevel.melmevel.validation;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

public class LengthRule extends com.mobsandgeeks.saripaar.QuickRule{


    private int minLength = 0;
    private int maxLength = 0;
    private String message = null;

    public LengthRule(int id, int minLength, int maxLength, String message) {
        super(id);
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.message = message;
    }

    @Override
    public String getMessage(Context context) {
        if(message != null){
            return message;
        }
        // Equal bounds give, for example, "Length must be 4"; bounds of 2 and 8 give "Length must
        // be between 2 and 8".
        if(minLength == maxLength){
            return String.format("Length must be %s", maxLength);
        }else{
            return String.format("Length must be between %s and %s", minLength, maxLength);
        }
    }

    @Override
    public boolean isValid(Object o) {
        // A null object, or any object that is not an EditText, fails.
        if(o != null && o instanceof EditText){
            String value =  ((EditText)o).getText().toString().trim();
            // Leading and trailing spaces are trimmed before the length is counted, so "  abc "
            // counts as 3 and passes a range of 2 to 8.
            if(value.length() >= minLength && value.length() <= maxLength){
                return true;
            }

        }
        return false;
    }

    /**
     * The View overload returns false whatever it is given; only the Object overload can pass.
     */
    @Override
    public boolean isValid(View view) {
        return false;
    }
}
