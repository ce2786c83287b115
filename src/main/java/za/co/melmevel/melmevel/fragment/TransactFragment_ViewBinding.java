/*
 * Assigns the transact fragment's progress layout, wallet tab layout and wallet pager from the
 * view, each required to exist with the matching type. unbind is empty and leaves them assigned.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import za.co.melmevel.melmevel.R;

public class TransactFragment_ViewBinding implements Unbinder {
    public TransactFragment_ViewBinding(TransactFragment target, View source) {
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarLayout, "field 'progressBar'", RelativeLayout.class);
        target.walletTabLayout = Utils.findRequiredViewAsType(source, R.id.walletTabLayout, "field 'walletTabLayout'", TabLayout.class);
        target.walletViewPager = Utils.findRequiredViewAsType(source, R.id.walletViewPager, "field 'walletViewPager'", ViewPager2.class);
    }

    public void unbind() {
    }
}
