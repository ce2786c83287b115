/*
 * Fills the shares portfolio fragment's progress layout, tab layout and pager fields from the
 * inflated view. findRequiredViewAsType fails if an id is missing or has the wrong type. unbind
 * clears nothing, so the fields keep their views.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import za.co.melmevel.melmevel.R;

public class SharesPortfolioFragment_ViewBinding implements Unbinder {
    public SharesPortfolioFragment_ViewBinding(SharesPortfolioFragment target, View source) {
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarLayout, "field 'progressBar'", RelativeLayout.class);
        target.activeSharesTabLayout = Utils.findRequiredViewAsType(source, R.id.sharesTabLayout, "field 'activeSharesTabLayout'", TabLayout.class);
        target.sharesPortfolioViewPager = Utils.findRequiredViewAsType(source, R.id.sharePortfolioViewPager, "field 'sharesPortfolioViewPager'", ViewPager2.class);
    }

    public void unbind() {
    }
}
