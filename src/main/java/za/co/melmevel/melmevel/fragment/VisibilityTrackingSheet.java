package za.co.melmevel.melmevel.fragment;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

// Dialog fragment that remembers whether it is currently shown.
public class VisibilityTrackingSheet extends DialogFragment {

    /**
     * Set only after super.show returns, and cleared by both onDismiss and dismiss. It reads false
     * before the first show call.
     */
    boolean shown;

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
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
    public void dismiss() {
        super.dismiss();
        shown = false;
    }
}
