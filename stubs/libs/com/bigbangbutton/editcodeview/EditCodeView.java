// Stand-in for editcodeview (com.bigbangbutton:editcodeview, not on Maven Central): a PIN / code entry field drawn
// as a row of boxes, one digit each. The number of boxes comes from android:maxLength in the layout (4 without it).
package com.bigbangbutton.editcodeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * Takes digits from the keyboard (hardware keys or the soft keyboard) up to its length; delete removes the last.
 * Delete on an empty field is not consumed, so the screen can move focus back to the previous field.
 */
public class EditCodeView extends View {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int DEFAULT_LENGTH = 4;

    private final int codeLength;
    private final StringBuilder code = new StringBuilder();
    private EditCodeWatcher watcher;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EditCodeView(Context context) {
        this(context, null);
    }

    public EditCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int length = attrs == null ? DEFAULT_LENGTH : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", DEFAULT_LENGTH);
        codeLength = length > 0 ? length : DEFAULT_LENGTH;
        setFocusable(true);
        setFocusableInTouchMode(true);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(dp(1.5f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(20f));
        textPaint.setColor(Color.BLACK);
    }

    public void setEditCodeWatcher(EditCodeWatcher watcher) {
        this.watcher = watcher;
    }

    /** The digits entered so far. */
    public String getCode() {
        return code.toString();
    }

    /** How many digits are entered. */
    public int getCodeLength() {
        return code.length();
    }

    /** Empties the field; the watcher is told. */
    public void clearCode() {
        if (code.length() == 0) return;
        code.setLength(0);
        changed();
    }

    private void type(CharSequence text) {
        boolean any = false;
        for (int i = 0; i < text.length() && code.length() < codeLength; i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                code.append(c);
                any = true;
            }
        }
        if (any) changed();
    }

    private boolean deleteLast() {
        if (code.length() == 0) return false;
        code.deleteCharAt(code.length() - 1);
        changed();
        return true;
    }

    private void changed() {
        invalidate();
        if (watcher != null) watcher.onCodeChanged(code.toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            type(String.valueOf((char) ('0' + keyCode - KeyEvent.KEYCODE_0)));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteLast()) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(this, 0);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                type(text);
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                for (int i = 0; i < beforeLength; i++) deleteLast();
                return true;
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int box = (int) dp(40f);
        int gap = (int) dp(8f);
        int width = codeLength * box + (codeLength - 1) * gap + getPaddingLeft() + getPaddingRight();
        int height = box + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // a narrow field narrows its gaps with its boxes, and its digits fit inside their boxes
        float gap = Math.min(dp(8f), (getWidth() - getPaddingLeft() - getPaddingRight()) / (5f * codeLength - 1));
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float box = Math.min((getWidth() - getPaddingLeft() - getPaddingRight() - gap * (codeLength - 1)) / codeLength,
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (box <= 0) return;
        textPaint.setTextSize(Math.min(dp(20f), box * 0.8f));
        Rect bounds = new Rect();
        for (int i = 0; i < codeLength; i++) {
            float x = left + i * (box + gap);
            // the box that takes the next digit is marked while the field has focus
            boxPaint.setColor(hasFocus() && i == code.length() ? Color.rgb(33, 99, 200) : Color.GRAY);
            canvas.drawRect(x, top, x + box, top + box, boxPaint);
            if (i < code.length()) {
                String digit = String.valueOf(code.charAt(i));
                textPaint.getTextBounds(digit, 0, 1, bounds);
                canvas.drawText(digit, x + box / 2f, top + box / 2f + bounds.height() / 2f, textPaint);
            }
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
