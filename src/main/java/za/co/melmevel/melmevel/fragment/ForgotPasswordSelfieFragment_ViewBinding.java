/*
 * Binds the selfie step of password recovery to its fragment. The constructor fills the
 * description text, the next button and the progress bar, and routes next-button clicks to
 * goToNext. unbind clears those three fields and detaches the listener, and does this only once.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class ForgotPasswordSelfieFragment_ViewBinding implements Unbinder {
    private ForgotPasswordSelfieFragment target;

    /**
     * The next button, kept so unbind can remove its listener. The constructor's local of the same
     * name shadows this field, which is why it assigns this.view2 explicitly.
     */
    private View view2;

    public ForgotPasswordSelfieFragment_ViewBinding(final ForgotPasswordSelfieFragment fragment, View view) {
        this.target = fragment;
        fragment.txtDeviceBindingDescription = Utils.findRequiredViewAsType(view, R.id.txtDeviceBindingDescription, "field 'txtDeviceBindingDescription'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.btn_lets_do_this, "field 'btnNextPasswordSelfie' and method 'goToNext'");
        fragment.btnNextPasswordSelfie = Utils.castView(view2, R.id.btn_lets_do_this, "field 'btnNextPasswordSelfie'", Button.class);
        this.view2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.goToNext();
            }
        });
        fragment.progressBar = Utils.findRequiredViewAsType(view, R.id.scree_progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordSelfieFragment target = this.target;
        if (target == null) {
            return;
        }
        // Clearing target before the fields means a second unbind returns at the check above
        // instead of calling setOnClickListener on the nulled view2.
        this.target = null;
        target.txtDeviceBindingDescription = null;
        target.btnNextPasswordSelfie = null;
        target.progressBar = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
