/*
 * ButterKnife binding that assigns the top-up information screen's tab strip and view pager, after
 * the base class has bound its own fields.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class TopUpInformationActivity_ViewBinding extends CoreActivity_ViewBinding {

    public TopUpInformationActivity_ViewBinding(TopUpInformationActivity activity, View view) {
        super(activity, view);

        // Both views must exist with these exact types. Otherwise the lookup throws when the
        // activity is bound.
        activity.tabTopUpLayout = Utils.findRequiredViewAsType(view, R.id.TabTopUp, "field 'tabTopUpLayout'", TabLayout.class);
        activity.topUpViewPager = Utils.findRequiredViewAsType(view, R.id.topUpViewPager, "field 'topUpViewPager'", ViewPager.class);
    }
}
