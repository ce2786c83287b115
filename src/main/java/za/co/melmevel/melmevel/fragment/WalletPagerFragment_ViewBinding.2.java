package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import za.co.melmevel.melmevel.R;

/**
 * Binds the pager, its tabs and the progress layout. All three ids must exist in the layout or
 * binding throws. progressBar is a RelativeLayout.
 */
public class WalletPagerFragment_ViewBinding implements Unbinder {
    public WalletPagerFragment_ViewBinding(WalletPagerFragment target, View source) {
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.wallets_dashboard_view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.wallets_dashboard_tabs, "field 'tabLayout'", TabLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarLayout, "field 'progressBar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Nothing is kept to release.
    }
}
