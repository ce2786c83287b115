package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import za.co.melmevel.melmevel.R;

/**
 * Binds only fields, with no click handlers. The pager, tabs and focus view must all be in the
 * inflated layout under these ids.
 */
public class WalletPagerFragment_ViewBinding implements Unbinder
{
	public WalletPagerFragment_ViewBinding( final WalletPagerFragment target, final View view )
	{
		target.viewPager = Utils.d( view, R.id.wallet_pager_view_pager, "field 'viewPager'", ViewPager.class );
		target.tabLayout = Utils.d( view, R.id.wallet_pager_tabs, "field 'tabLayout'", TabLayout.class );
		target.focusView = Utils.d( view, R.id.focusable_view, "field 'focusView'", TextView.class );
	}
}
