package za.co.melmevel.melmevel.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import za.co.melmevel.melmevel.R;

/**
 * Links both text views to their view_bc_ ids. refreshViews does nothing until both are assigned.
 */
public class BuyCurrencyButton_ViewBinding implements Unbinder {
    public BuyCurrencyButton_ViewBinding(BuyCurrencyButton target, View source) {
        target.abbreviationTextView = butterknife.b.c.d(source, R.id.view_bc_abbreviation,
                "field 'abbreviationTextView'", TextView.class);
        target.symbolTextView = butterknife.b.c.d(source, R.id.view_bc_symbol,
                "field 'symbolTextView'", TextView.class);
    }
}
