/*
 * Image view with a checked flag that it adds to its drawable state. A state-list drawable can
 * then show a different image when checked, and changing the flag triggers a drawable-state
 * rebuild.
 */
package za.co.melmevel.melmevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

public class CheckableImageView extends AppCompatImageView implements Checkable {

    private boolean checked;

    /**
     * A single-entry state set merged into the drawable state while checked.
     */
    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that mergeDrawableStates has room to add state_checked to
        // the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // An unchanged value returns early, which skips a needless drawable refresh.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // This makes the framework call onCreateDrawableState again, so the new checked flag
        // reaches the drawable.
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
