/*
 * Text view with a checked flag that shows checked as the teal color and unchecked as the light
 * grey color. The flag starts false and colors change only when setChecked actually changes it.
 */
package za.co.melmevel.melmevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import za.co.melmevel.melmevel.R;

public class CheckableTextView extends AppCompatTextView implements Checkable {

    private boolean checked;

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Because the flag starts false, a first setChecked(false) returns here and leaves the
        // layout's own text color in place.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;

        if (checked) {
            this.setTextColor(ContextCompat.getColor(getContext(), R.color.teal));
        } else {
            this.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_light));
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
