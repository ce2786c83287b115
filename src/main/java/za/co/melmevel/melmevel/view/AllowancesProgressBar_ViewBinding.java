/*
 * Connects the bound fields of AllowancesProgressBar to views in an inflated layout. The
 * constructor looks up each view by id and casts it to the field's type, and unbind drops the
 * references again.
 */
package za.co.melmevel.melmevel.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class AllowancesProgressBar_ViewBinding implements Unbinder {
    private AllowancesProgressBar target;

    public AllowancesProgressBar_ViewBinding(AllowancesProgressBar target, View source) {
        this.target = target;

        // Each lookup names the field in its description string, so a failed lookup can report
        // which field it was for.
        target.usedAllowanceValue = Utils.findRequiredViewAsType(source, R.id.used_value,
                "field 'usedAllowanceValue'", TextView.class);
        target.totalAllowancesValue = Utils.findRequiredViewAsType(source, R.id.total_value,
                "field 'totalAllowancesValue'", TextView.class);
        target.progressLine = Utils.findRequiredViewAsType(source, R.id.progress_line,
                "field 'progressLine'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so a second unbind call finds null and throws
        // instead of silently running again.
        AllowancesProgressBar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.usedAllowanceValue = null;
        target.totalAllowancesValue = null;
        target.progressLine = null;
    }
}
