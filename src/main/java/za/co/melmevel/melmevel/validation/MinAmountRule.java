/*
 * Saripaar quick rule that passes a NumberFormattedEditText when its text parses to a number at or
 * above a set minimum. Parsing always uses a comma for grouping and a point for decimals, whatever
 * the device locale.
 */
package za.co.melmevel.melmevel.validation;

import android.content.Context;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;

import za.co.melmevel.melmevel.view.NumberFormattedEditText;

public class MinAmountRule extends com.mobsandgeeks.saripaar.QuickRule {

    /**
     * Each rule owns its own formatter, which the no-argument constructor configures.
     */
    private DecimalFormat formatter	= (DecimalFormat) DecimalFormat.getInstance(java.util.Locale.ENGLISH);

    private Double minimum;

    public MinAmountRule(Double minimum) {
        // Delegates to the no-argument constructor first, so the separators are fixed before the
        // minimum is stored.
        this();
        this.minimum = minimum;
    }

    public MinAmountRule() {
        DecimalFormatSymbols symbol = formatter.getDecimalFormatSymbols();
        symbol.setDecimalSeparator('.');
        symbol.setGroupingSeparator(',');
        // The minimum fraction digits setting shapes only formatted output; it has no effect on
        // parsing.
        formatter.setMinimumFractionDigits(2);
        formatter.setDecimalFormatSymbols(symbol);
    }

    @Override
    public String getMessage(Context context) {
        return "Field not valid";
    }

    @Override
    public boolean isValid(Object o) {
        if(o != null && o instanceof NumberFormattedEditText){
            String value = String.valueOf(((NumberFormattedEditText)o).getText());
            // Parsing starts at position 0 and stops at the first character it cannot read, so
            // "1,250.50" gives 1250.5. Text that starts with a currency sign gives null and fails.
            Number num = formatter.parse(value, new ParsePosition(0));

            // Inclusive comparison: with a minimum of 100, the text "100.00" passes.
            if(num != null && num.doubleValue() >= minimum){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isValid(View view) {
        return false;
    }
}
