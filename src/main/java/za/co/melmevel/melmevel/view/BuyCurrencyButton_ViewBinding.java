/*
 * Connects the two text view fields of BuyCurrencyButton to views in a layout by id. unbind nulls
 * them and refuses to run twice.
 */
package za.co.melmevel.melmevel.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class BuyCurrencyButton_ViewBinding implements Unbinder {
    private BuyCurrencyButton target;

    public BuyCurrencyButton_ViewBinding(BuyCurrencyButton target, View source) {
        this.target = target;

        // The view ids here must match the @BindView ids on the target fields, or the wrong view,
        // or none, is found.
        target.abbreviationTextView = Utils.findRequiredViewAsType(source, R.id.view_bc_abbreviation,
                "field 'abbreviationTextView'", TextView.class);
        target.symbolTextView = Utils.findRequiredViewAsType(source, R.id.view_bc_symbol,
                "field 'symbolTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking the target into a local and nulling the field first makes any later unbind throw
        // "Bindings already cleared".
        BuyCurrencyButton target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.abbreviationTextView = null;
        target.symbolTextView = null;
    }
}
