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

/**
 * Binds SelfieLivenessFragment's views by id. A missing view throws at bind time, naming the
 * field. selfieVideoView has no binding here; onViewCreated looks it up.
 */
public class SelfieLivenessFragment_ViewBinding implements Unbinder {
    public SelfieLivenessFragment_ViewBinding(SelfieLivenessFragment target, View source) {
        target.edtIDNumber = Utils.findRequiredViewAsType(source, R.id.edtIDNumberForgot, "field 'edtIDNumber'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btnNextPasswordSelfie, "field 'btnNextPasswordSelfie' and method 'goToNext'");
        target.btnNextPasswordSelfie = Utils.castView(view, R.id.btnNextPasswordSelfie, "field 'btnNextPasswordSelfie'", Button.class);
        final SelfieLivenessFragment selfieLivenessFragment = target;
        // The click is debounced: a second tap before the next frame is ignored, so goToNext runs
        // once.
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
        // Nothing is kept to release.
    }
}
