/*
 * Binds a WalletPagerFragment's ViewPager, TabLayout, focus TextView and progress RelativeLayout.
 * It keeps the fragment so unbind can null those four fields once.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import za.co.melmevel.melmevel.R;

public class WalletPagerFragment_ViewBinding implements Unbinder
{
	private WalletPagerFragment target;

	public WalletPagerFragment_ViewBinding( final WalletPagerFragment target, final View view )
	{
		this.target = target;
		target.viewPager = Utils.findRequiredViewAsType( view, R.id.wallets_dashboard_view_pager, "field 'viewPager'", ViewPager.class );
		target.tabLayout = Utils.findRequiredViewAsType( view, R.id.wallets_dashboard_tabs, "field 'tabLayout'", TabLayout.class );
		target.focusView = Utils.findRequiredViewAsType( view, R.id.focusable_view, "field 'focusView'", TextView.class );
		target.progressBar = Utils.findRequiredViewAsType( view, R.id.progressBarLayout, "field 'progressBar'", RelativeLayout.class );
	}

    @Override
    public void unbind() {
        // When target is null, unbind has already run, so a repeat call returns without touching
        // the fragment. No listeners were set, so clearing the fields is all that remains.
        WalletPagerFragment target = this.target;
        if (target == null) return;
        this.target = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.focusView = null;
        target.progressBar = null;
    }
}
