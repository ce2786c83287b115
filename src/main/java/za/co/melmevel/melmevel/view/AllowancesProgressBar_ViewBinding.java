package za.co.melmevel.melmevel.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import za.co.melmevel.melmevel.R;

/**
 * The ids here tie each annotated field to a view under source. Renaming a field or id means
 * changing this file too.
 */
public class AllowancesProgressBar_ViewBinding implements Unbinder {
    public AllowancesProgressBar_ViewBinding(AllowancesProgressBar target, View source) {
        target.usedAllowanceValue = butterknife.b.c.d(source, R.id.used_value,
                "field 'usedAllowanceValue'", TextView.class);
        target.totalAllowancesValue = butterknife.b.c.d(source, R.id.total_value,
                "field 'totalAllowancesValue'", TextView.class);
        target.progressLine = butterknife.b.c.d(source, R.id.progress_line,
                "field 'progressLine'", ProgressBar.class);
    }
}
