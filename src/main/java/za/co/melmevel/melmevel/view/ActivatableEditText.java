package za.co.melmevel.melmevel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.Styleables;

/**
 * A text-input that changes its text color when its focus changes.
 */
public class ActivatableEditText extends AppCompatEditText {

    /**
     * These defaults last only until applyAttributes runs in the constructor, which replaces both
     * with the styled or resource colors.
     */
    private int activeTextColor = Color.RED; //The text color when focused.
    private int inactiveTextColor = Color.GRAY; //The color when not focused;

    public ActivatableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0);
    }

    /**
     * Read the input attributes.
     */
    private void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        // Index 0 of the styled array is the active color and index 1 the inactive one, so the
        // order must match Styleables.activatableEditTextAttrs.
        final TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, Styleables.activatableEditTextAttrs, defStyleAttr, 0);
        activeTextColor = typedArray.getColor(0, getResources().getColor(R.color.blue));
        inactiveTextColor = typedArray.getColor(1, getResources().getColor(R.color.grey));
        // The view starts with the inactive color, and onFocusChanged switches colors from then
        // on.
        setTextColor(inactiveTextColor); //Set inactive color by default
        typedArray.recycle();
    }

    /**
     * Get the color of the text when focused.
     */
    public int getActiveTextColor() {
        return activeTextColor;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            //Choose active color
            setTextColor(activeTextColor);
        } else {
            //Choose inactive color
            setTextColor(inactiveTextColor);
        }
    }

    /**
     * This only stores the color. The text shows it at the next focus gain, not at once even if
     * the view is focused now.
     */
    public void setActiveTextColor(int newColor) {
        this.activeTextColor = newColor;
    }
}
