/*
 * Builds a row of single-digit boxes for entering a one-time code and moves focus between them as
 * digits are typed or deleted. The box count comes from the first styled attribute, defaulting to
 * 1, and each box gets its own text watcher and key listener bound to its index. After any change
 * in any box, all boxes are concatenated and pushed to otpListener. init creates otpListener
 * before the boxes so the watchers always find it.
 */
package za.co.melmevel.melmevel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.Styleables;
import za.co.melmevel.melmevel.util.ObservableValue;

public class OTPEditView extends LinearLayout {

    private int count;

    private ArrayList<EditText> editTexts;
    public ObservableValue otpListener;

    public OTPEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private View.OnKeyListener createKeyListener(final int index) {
        return new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete on an already empty box moves focus back one box; returning false lets
                // the box still handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (editTexts.get(index) != null) {
                        if (editTexts.get(index).length() == 0) {
                            if ( (index -1) > -1 ) {
                                editTexts.get(index - 1).requestFocus();
                            }
                        }
                    }
                }
                return false;
            }
        };
    }

    private TextWatcher createTextWatcher(final int index) {
        return new TextWatcher() {

            private int next;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a filled box advances focus: with four boxes, a digit in box 1 moves focus
                // to box 2, while a digit in the last box keeps focus there.
                if (editTexts != null && editTexts.size() > 0 && index < editTexts.size() && editTexts.get(index).getText().length() > 0) {

                    if (index < editTexts.size()) {
                        next = index + 1;
                        if (index != editTexts.size() - 1) {
                            editTexts.get(index).clearFocus();
                        }
                        if (next < editTexts.size()) {
                            editTexts.get(index + 1).requestFocus();
                        }
                    }
                }

                // Runs on deletions too, so the listener also sees the code get shorter.
                StringBuilder otp = new StringBuilder();
                for (EditText e : editTexts) {
                    otp.append(e.getText().toString());
                }

                otpListener.notifyStringChanged(otp.toString());
            }
        };
    }

    private EditText createEditText(final Context context, final int index) {
        final EditText editText = new EditText(context);
        // Full width with weight 1 splits the row equally among the boxes; height and margins are
        // in pixels.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 115, 1);
        layoutParams.setMargins(12, 5, 12, 5);
        editText.setLayoutParams(layoutParams);
        editText.setGravity(Gravity.CENTER);
        // One character per box keeps each box holding exactly one digit position.
        editText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(1)});

        TextWatcher textWatcher = createTextWatcher(index);
        editText.addTextChangedListener(textWatcher);

        View.OnKeyListener keyListener = createKeyListener(index);
        editText.setOnKeyListener(keyListener);

        editText.setBackground(context.getDrawable(R.drawable.custom_otp_background));
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        return editText;
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, Styleables.otpEditViewAttrs);

        // Reads index 0 of the styleable array as the number of boxes.
        count = ta.getInt(0, 1);
        editTexts = new ArrayList<>();
        otpListener = new ObservableValue();
        // Seeds the listener with an empty code and a zero count before any box exists.
        otpListener.notifyStringChanged("");
        otpListener.notifyIntegerChanged(0);

        for (int i = 0; i < count; i++) {
            editTexts.add(createEditText(context, i));
            addView(editTexts.get(i));
        }

        this.postInvalidate();

        ta.recycle();
    }

    /**
     * Switches every box to the invalid background; nothing here restores the normal one.
     */
    public void markInvalid(){
        for (EditText e : editTexts) {
            e.clearFocus();
            e.setBackground(getResources().getDrawable(R.drawable.custom_otp_background_invalid));
        }
    }

    public int getCount() {
        // Counts filled boxes, not the configured count: six boxes holding four digits give 4.
        int filledCount = 0;
        for (EditText e : editTexts) {
            if (e.getText().length() > 0) {
                filledCount++;
            }
        }

        return filledCount;
    }

    public String getText() {
        // Same concatenation the watchers send to otpListener.
        StringBuilder text = new StringBuilder();
        for (EditText e : editTexts) {
            text.append(e.getText().toString());
        }
        return text.toString();
    }
}
