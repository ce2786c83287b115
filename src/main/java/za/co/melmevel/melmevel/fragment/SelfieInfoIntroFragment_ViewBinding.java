/*
 * Assigns the selfie intro fragment's progress bar and scrolling content area from its inflated
 * view. Both ids must be present with the stated types or binding throws, and unbind has nothing
 * to undo.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class SelfieInfoIntroFragment_ViewBinding implements Unbinder {
    public SelfieInfoIntroFragment_ViewBinding(SelfieInfoIntroFragment target, View view) {
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.contentScrollview = Utils.findRequiredViewAsType(view, R.id.screen_area, "field 'contentScrollview'", ScrollView.class);
    }

    @Override
    public void unbind() {
    }
}
