/*
 * Sends taps on the continue view of OffshoreAccountInfoFragment's layout to its handler through a
 * debouncing listener.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds only OffshoreAccountInfoFragment's continue click and assigns no fields. The lookup throws if the layout lacks
 * offshore_account_info_continue.
 */
public class OffshoreAccountInfoFragment_ViewBinding implements Unbinder {
    public OffshoreAccountInfoFragment_ViewBinding(final OffshoreAccountInfoFragment target, View source) {
        View view = Utils.findRequiredView(source, R.id.offshore_account_info_continue, "method 'offshoreAccountInfoContinueClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.offshoreAccountInfoContinueClick();
            }
        });
    }

    /**
     * The binder keeps neither the view nor the fragment, so the click listener stays attached
     * after this call.
     */
    @Override
    public void unbind() {
    }
}
