/*
 * Assigns WalletFragment's progress layout, tab layout and ViewPager2 fields from the inflated
 * view by id.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import za.co.melmevel.melmevel.R;

public class WalletFragment_ViewBinding implements Unbinder {

	/**
	 * Each lookup is required and cast to its field's type, so a missing id throws while binding.
	 */
	public WalletFragment_ViewBinding(WalletFragment target, View source) {
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarLayout, "field 'progressBar'", RelativeLayout.class);
		target.walletTabLayout = Utils.findRequiredViewAsType(source, R.id.walletTabLayout, "field 'walletTabLayout'", TabLayout.class);
		target.walletViewPager = Utils.findRequiredViewAsType(source, R.id.walletViewPager, "field 'walletViewPager'", ViewPager2.class);
	}

	@Override
	public void unbind() {
	}
}
