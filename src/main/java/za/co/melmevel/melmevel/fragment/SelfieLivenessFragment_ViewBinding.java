/*
 * Connects SelfieLivenessFragment's annotated fields and its Next button click to views in the
 * inflated layout, and undoes that wiring in unbind.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class SelfieLivenessFragment_ViewBinding implements Unbinder {
    private SelfieLivenessFragment target;
    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View viewNextPasswordSelfie;

    public SelfieLivenessFragment_ViewBinding(SelfieLivenessFragment target, View source) {
        this.target = target;
        target.edtIDNumber = Utils.findRequiredViewAsType(source, R.id.edtIDNumberForgot, "field 'edtIDNumber'", EditText.class);
        // findRequiredView fails when the layout lacks this ID, and the description string names
        // the field and the method in the error.
        View view = Utils.findRequiredView(source, R.id.btnNextPasswordSelfie, "field 'btnNextPasswordSelfie' and method 'goToNext'");
        this.viewNextPasswordSelfie = view;
        target.btnNextPasswordSelfie = Utils.castView(view, R.id.btnNextPasswordSelfie, "field 'btnNextPasswordSelfie'", Button.class);
        final SelfieLivenessFragment selfieLivenessFragment = target;
        // DebouncingOnClickListener ignores a second click that arrives before its reset, so a
        // double tap does not start the SDK twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                selfieLivenessFragment.goToNext();
            }
        });
        target.txtDeviceLinkingDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDeviceLinkingDescription'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.scree_progress_bar, "field 'progressBar'", ProgressBar.class);
        target.screenLinearLayout = Utils.findRequiredViewAsType(source, R.id.screen_content_layout, "field 'screenLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Clears the bound fields and the click listener so the destroyed views can be released.
        SelfieLivenessFragment target = this.target;
        // A second unbind returns here because the first one already cleared target.
        if (target == null) {
            return;
        }
        this.target = null;
        target.edtIDNumber = null;
        target.btnNextPasswordSelfie = null;
        target.txtDeviceLinkingDescription = null;
        target.progressBar = null;
        target.screenLinearLayout = null;
        viewNextPasswordSelfie.setOnClickListener(null);
        viewNextPasswordSelfie = null;
    }
}
