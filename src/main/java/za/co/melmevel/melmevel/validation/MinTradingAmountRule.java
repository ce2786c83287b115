package za.co.melmevel.melmevel.validation;

import android.content.Context;
import android.view.View;

import za.co.melmevel.melmevel.view.TradingEditText;

public class MinTradingAmountRule extends com.mobsandgeeks.saripaar.QuickRule {

    /**
     * Always overwritten by the constructor.
     */
    private Double minimum = 0d;

    public MinTradingAmountRule(Double minimum) {
        this.minimum = minimum;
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
        // Parsed by the field, past any currency prefix. Example: "1,000.00" gives 1000.0, which
        // passes against a minimum of 500 and fails against 1500.
        return view.getValue() >= minimum;
    }

}
