/*
 * Connects the continue view of OffshoreInvestmentFragment's layout to that fragment's
 * offshoreAccountInfoContinueClick method and assigns no fields.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class OffshoreInvestmentFragment_ViewBinding implements Unbinder {
    public OffshoreInvestmentFragment_ViewBinding(final OffshoreInvestmentFragment target, View source) {
        // The view found here is used inline and never stored, so unbind cannot reach this
        // listener. A missing id throws here.
        Utils.findRequiredView(source, R.id.offshore_account_info_continue, "method 'offshoreAccountInfoContinueClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.offshoreAccountInfoContinueClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Nothing is released.
    }
}
