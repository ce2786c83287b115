/*
 * Looks up the five views of GlobalViewIndicativeFragment by id and assigns them to the fragment's
 * fields, checking each view's type. No click handlers are bound, and the binding keeps no
 * reference to the fragment or its views.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;

public class GlobalViewIndicativeFragment_ViewBinding implements Unbinder {

    public GlobalViewIndicativeFragment_ViewBinding(GlobalViewIndicativeFragment target, View view) {

        // findRequiredViewAsType throws if an id is absent from the inflated layout or the view
        // has another type, so the layout must contain all five views.
        target.mapFullUserLayout = Utils.findRequiredViewAsType(view, R.id.map_full_user_layout,
                "field 'mapFullUserLayout'", LinearLayout.class);
        target.mapFullUserErrorLayout = Utils.findRequiredViewAsType(view, R.id.map_full_user_error_layout,
                "field 'mapFullUserErrorLayout'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar_map_user, "field 'progressBar'",
                ProgressBar.class);
        target.indicativeViewPager = Utils.findRequiredViewAsType(view, R.id.globalview_indicative_viewpager,
                "field 'indicativeViewPager'", ViewPager.class);
        target.viewPagerIndicator = Utils.findRequiredViewAsType(view, R.id.globalview_viewpager_indicator,
                "field 'viewPagerIndicator'", CirclePageIndicatorWithoutTouch.class);
    }

    @Override
    public void unbind() {
    }
}
