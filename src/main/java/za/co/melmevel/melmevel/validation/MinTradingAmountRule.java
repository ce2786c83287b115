package za.co.melmevel.melmevel.validation;

import android.content.Context;
import android.view.View;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParsePosition;
import java.util.Locale;

import za.co.melmevel.melmevel.view.TradingEditText;

public class MinTradingAmountRule extends com.mobsandgeeks.saripaar.QuickRule {

    private DecimalFormat formatter;
    /**
     * Always overwritten by the constructor.
     */
    private Double minimum = 0d;

    public MinTradingAmountRule(Double minimum) {
        this.minimum = minimum;
        configureFormatter();
    }

    @Override
    public String getMessage(Context context) {
        return "Field not valid";
    }

    /**
     * Only TradingEditText views are checked; any other view, including null, fails.
     */
    @Override
    public boolean isValid(View view) {
        if (view instanceof TradingEditText) {
            return isAmountValid((TradingEditText) view);
        }
        return false;
    }

    private boolean isAmountValid(TradingEditText view) {
        // Parses from the start of the text. Example: "1,000.00" gives 1000.0, which passes
        // against a minimum of 500 and fails against 1500.
        Number num = formatter.parse(view.getText().toString(), new ParsePosition(0));
        return num != null && num.doubleValue() >= minimum;
    }

    /**
     * US locale with '.' for decimals and ',' for grouping.
     */
    private void configureFormatter() {
        formatter = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        DecimalFormatSymbols symbol = formatter.getDecimalFormatSymbols();
        symbol.setDecimalSeparator('.');
        symbol.setGroupingSeparator(',');
        formatter.setMinimumFractionDigits(2);
        formatter.setDecimalFormatSymbols(symbol);
    }

}
