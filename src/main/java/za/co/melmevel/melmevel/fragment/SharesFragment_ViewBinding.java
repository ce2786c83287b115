package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import za.co.melmevel.melmevel.R;

/**
 * Binds the three required SharesFragment views. A missing id throws during ButterKnife.bind in
 * onCreateView.
 */
public class SharesFragment_ViewBinding implements Unbinder {
  public SharesFragment_ViewBinding(SharesFragment target, View source) {
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarLayout, "field 'progressBar'", RelativeLayout.class);
    target.walletTabLayout = Utils.findRequiredViewAsType(source, R.id.walletTabLayout, "field 'walletTabLayout'", TabLayout.class);
    target.walletViewPager = Utils.findRequiredViewAsType(source, R.id.walletViewPager, "field 'walletViewPager'", ViewPager2.class);
  }

  /**
   * unbind leaves all fields pointing at the old views.
   */
  @Override
  public void unbind() {
  }
}
