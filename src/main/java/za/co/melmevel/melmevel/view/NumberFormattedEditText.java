/*
 * Turns typed digits into a two-decimal amount, where each new digit shifts the value one place
 * left. On every change a TextWatcher strips comma and point, divides the digit string by 100 and
 * writes the grouped result back, detaching itself during the write. The formatter is built last
 * in init, but the watcher reads it only on later edits. getValue parses the shown text back.
 */
package za.co.melmevel.melmevel.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * NumberFormattedEditText
 * Handles dot and coma numbers
 */
public class NumberFormattedEditText extends AppCompatEditText {

    private String lastFormatted = "";
    private DecimalFormat formatter;

    private boolean ignoreChanges = false;


    public NumberFormattedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Keeps the cursor at the end on focus, since each new digit is read as the lowest
                // cent.
                if (hasFocus) {
                    setSelection(getText().length());
                }
            }
        });

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (ignoreChanges) return;
                if (!charSequence.toString().equals(lastFormatted)) {
                    removeTextChangedListener(this);

                    String cString = charSequence.toString();
                    // An empty field or a lone point is treated as zero, shown as 0.00.
                    if (cString.equals("") || cString.equals(".")) {
                        cString = "0.00";
                    }

                    // Drops every comma and point, leaving a digit string; typing 3 after 0.05
                    // gives 0.053, cleaned to 0053.
                    String cleanString = cString.replaceAll("[" + formatter.getDecimalFormatSymbols().getGroupingSeparator() + formatter.getDecimalFormatSymbols().getDecimalSeparator() + "]", "");
                    // When several characters arrive at once ending in .0, such as setText of 12.0
                    // (cleaned 120), a 0 is appended so the value reads 12.00 rather than 1.20.
                    if (cString.endsWith(".0") && i2 > 1) {
                        cleanString += "0";
                    }

                    try {

                        // Scale 2 followed by division by 100 keeps two decimals: 0053 becomes
                        // 53.00, then 0.53.
                        BigDecimal parsed = new BigDecimal(cleanString.replace(formatter.getDecimalFormatSymbols().getDecimalSeparator(), '.')).setScale(2, BigDecimal.ROUND_FLOOR).divide(new BigDecimal(Math.pow(10, 2)), BigDecimal.ROUND_FLOOR);
                        String formatted = formatter.format(parsed);
                        lastFormatted = formatted;
                        setText(formatted);
                        setSelection(getText().length());

                        requestLayout();

                    } catch (NumberFormatException e) {
                        // Non-digit input such as a minus sign lands here; the typed text stays as
                        // it is and lastFormatted is not updated.
                        Log.e("NumberFormattedEditText", "Error parsing cleanString: " + cleanString, e);
                    }
                    addTextChangedListener(this);

                } else {
                    lastFormatted = charSequence.toString();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Fixed point and comma symbols and at least two fraction digits, so 1234.5 shows as
        // 1,234.50 whatever the device locale.
        formatter = ((DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH));
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(',');
        formatter.setMinimumFractionDigits(2);
        formatter.setDecimalFormatSymbols(symbols);
    }

    public Double getValue() {
        // Parses from the start of the shown text, so 1,234.56 gives 1234.56; text that does not
        // parse yields 0.0.
        Number number = formatter.parse(String.valueOf(super.getText()), new ParsePosition(0));
        if (number != null) {
            return number.doubleValue();
        }

        return 0.0;
    }

    /**
     * While true the watcher returns at once, so callers can set text without it being
     * reformatted.
     */
    public void setTextWatcher(boolean ignoreChanges) {
        this.ignoreChanges = ignoreChanges;
    }
}
