/*
 * Fills InvestmentsFragment's progressBar and content fields at construction and holds the
 * fragment until unbind clears those fields and drops the reference.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds InvestmentsFragment's progress layout and the screen_content frame that holds the screen
 * content.
 */
public class InvestmentsFragment_ViewBinding implements Unbinder {
    private InvestmentsFragment target;

    public InvestmentsFragment_ViewBinding(InvestmentsFragment target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'",
                RelativeLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.screen_content, "field 'content'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        InvestmentsFragment target = this.target;
        // A second call finds target null and returns, so the fields are cleared once.
        if (target == null) {
            return;
        }
        // The binding drops its reference first, then clears the fragment's fields, leaving
        // nothing bound on either side.
        this.target = null;
        target.progressBar = null;
        target.content = null;
    }
}
