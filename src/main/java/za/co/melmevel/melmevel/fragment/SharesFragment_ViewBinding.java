/*
 * Binds SharesFragment's progress layout, tab layout and ViewPager2 by id, and keeps the fragment
 * so unbind can null those three fields. Each lookup throws if its id is missing or of another
 * type.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import za.co.melmevel.melmevel.R;

public class SharesFragment_ViewBinding implements Unbinder {
  private SharesFragment target;

  public SharesFragment_ViewBinding(SharesFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarLayout, "field 'progressBar'", RelativeLayout.class);
    target.walletTabLayout = Utils.findRequiredViewAsType(source, R.id.walletTabLayout, "field 'walletTabLayout'", TabLayout.class);
    target.walletViewPager = Utils.findRequiredViewAsType(source, R.id.walletViewPager, "field 'walletViewPager'", ViewPager2.class);
  }

  /**
   * unbind clears all fields so the old views can be released.
   */
  @Override
  public void unbind() {
    SharesFragment target = this.target;
    if (target == null) return;
    // target is cleared before the fields, so any later unbind call returns at the null check.
    this.target = null;

    target.progressBar = null;
    target.walletTabLayout = null;
    target.walletViewPager = null;
  }
}
