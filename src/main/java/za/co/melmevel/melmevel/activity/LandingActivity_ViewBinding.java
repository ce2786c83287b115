/*
 * ButterKnife binding that assigns the landing screen's tutorial pager and its page indicator from
 * the inflated view, after the base binding has run.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;

public class LandingActivity_ViewBinding extends CoreActivity_ViewBinding {

    public LandingActivity_ViewBinding(LandingActivity activity, View view) {
        super(activity, view);

        // Both lookups are required and typed, so a missing id or a different view class fails at
        // bind time instead of leaving a null field.
        activity.introViewPager = Utils.findRequiredViewAsType(view, R.id.welcome_tutorial_view_pager, "field 'introViewPager'", ViewPager.class);
        activity.circlePageIndicator = Utils.findRequiredViewAsType(view, R.id.welcome_tutorial_circle_page_indicator, "field 'circlePageIndicator'", CirclePageIndicatorWithoutTouch.class);
    }
}
