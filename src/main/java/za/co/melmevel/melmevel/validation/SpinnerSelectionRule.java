/*
 * Saripaar rule that fails a Spinner whose selected position is 0, so the first entry never counts
 * as a choice; any later position passes.
 */
package za.co.melmevel.melmevel.validation;

import android.content.Context;
import android.widget.Spinner;

import com.mobsandgeeks.saripaar.QuickRule;

public class SpinnerSelectionRule extends QuickRule<Spinner> {
    @Override
    public boolean isValid(Spinner view) {
        boolean valid = false;
        if(view != null && view.getSelectedItemPosition() == 0 ){
            valid = true;
        }
        return !valid;
    }

    @Override
    public String getMessage(Context context) {
        return "Please select an item in the drop down.";
    }
}
