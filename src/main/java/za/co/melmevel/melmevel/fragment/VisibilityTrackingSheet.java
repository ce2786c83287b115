package za.co.melmevel.melmevel.fragment;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

// Dialog fragment that remembers whether it is currently shown.
public class VisibilityTrackingSheet extends DialogFragment {

    /**
     * Set only after super.J0 returns, and cleared by both onDismiss and u0. It reads false before
     * the first J0 call.
     */
    boolean shown;

    @Override
    public void J0(FragmentManager manager, String tag) {
        super.J0(manager, tag);
        shown = true;
    }

    public boolean isShowing()
    {
        return shown;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        shown = false;
    }

    @Override
    public void u0() {
        super.u0();
        shown = false;
    }
}
