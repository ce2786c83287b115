/*
 * Binds MarketingPolicyActivity's two layouts and its consent switch. Switch clicks go through a
 * DebouncingOnClickListener to marketingCheckedDataType, so a rapid repeat tap runs it once.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class MarketingPolicyActivity_ViewBinding extends CoreActivity_ViewBinding {
    public MarketingPolicyActivity_ViewBinding(final MarketingPolicyActivity target, View view) {
        super(target, view);

        View view1;
        // Both layouts must be present in the view; a missing id fails the binding, with the
        // quoted field name in the message.
        target.progressLayout = Utils.findRequiredViewAsType(view,
                R.id.progressRelativeLayout, "field 'progressLayout'", RelativeLayout.class);
        target.dataLayout = Utils.findRequiredViewAsType(view,
                R.id.dataRelativeLayout, "field 'dataLayout'", RelativeLayout.class);

        //To alter marketing switch and update user marketing consent
        view1 = Utils.findRequiredView(view,
                R.id.preferences_marketing_toggle_switch, "field 'marketingDataTypesSwitch' and method 'marketingCheckedDataType'");
        target.marketingDataTypesSwitch = Utils.castView(view1,
                R.id.preferences_marketing_toggle_switch, "field 'marketingDataTypesSwitch'", Switch.class);
        // The switch toggles itself before this listener runs, which is why
        // marketingCheckedDataType can read the new state from isChecked.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.marketingCheckedDataType();
            }
        });

    }
}
