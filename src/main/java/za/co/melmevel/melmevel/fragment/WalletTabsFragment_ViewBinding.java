/*
 * Binds WalletTabsFragment's progress layout, tab layout and ViewPager2 by id when
 * ButterKnife.bind runs. Every lookup is required, so a missing id or a wrong type throws during
 * binding. unbind does nothing, so the fields stay set after the view is destroyed.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import za.co.melmevel.melmevel.R;

public class WalletTabsFragment_ViewBinding implements Unbinder {
  public WalletTabsFragment_ViewBinding(WalletTabsFragment target, View source) {
    target.progressBar = (android.widget.RelativeLayout) Utils.findRequiredViewAsType(source, R.id.progressBarLayout, "field 'progressBar'", RelativeLayout.class);
    target.walletTabLayout = (com.google.android.material.tabs.TabLayout) Utils.findRequiredViewAsType(source, R.id.walletTabLayout, "field 'walletTabLayout'", TabLayout.class);
    target.walletViewPager = (androidx.viewpager2.widget.ViewPager2) Utils.findRequiredViewAsType(source, R.id.walletViewPager, "field 'walletViewPager'", ViewPager2.class);
  }

    @Override
    public void unbind() {
    }
}
