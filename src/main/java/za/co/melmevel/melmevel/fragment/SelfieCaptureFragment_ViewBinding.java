/*
 * Fills the three view fields of the selfie capture fragment: the two that showProgress hides and
 * the progress bar it shows. buttonLayout's id is also the container for the scan fragment. Every
 * id is required, and unbind does nothing.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class SelfieCaptureFragment_ViewBinding implements Unbinder {
    /**
     * Reached through ButterKnife.bind in the fragment's onCreateView, so these fields are set
     * before onViewCreated runs.
     */
    public SelfieCaptureFragment_ViewBinding(SelfieCaptureFragment target, View view) {
        target.buttonLayout = Utils.findRequiredViewAsType(view, R.id.document_button_layout, "field 'buttonLayout'", FrameLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(view, R.id.screen_area, "field 'scrollView'", ScrollView.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}
