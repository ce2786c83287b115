/*
 * Binds InvestmentTabFragment's five layout fields from the inflated root: the active-shares
 * scroll view and container, the inactive container, and the empty-state and disabled-state
 * frames. Each findRequiredViewAsType call throws an error naming the field if its id is missing
 * or has another view type, so the layout must contain all five. No click listeners are attached;
 * the tab changes only through refreshContent.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class InvestmentTabFragment_ViewBinding implements Unbinder {
  public InvestmentTabFragment_ViewBinding(InvestmentTabFragment target, View source) {
    target.activeSharesContentScrollView = Utils.findRequiredViewAsType(source, R.id.active_shares_scroll, "field 'activeSharesContentScrollView'", ScrollView.class);
    target.activeSharesContainerLayout = Utils.findRequiredViewAsType(source, R.id.active_shares_account, "field 'activeSharesContainerLayout'", LinearLayout.class);
    target.inActiveSharesContainerLayout = Utils.findRequiredViewAsType(source, R.id.in_active_shares_account, "field 'inActiveSharesContainerLayout'", LinearLayout.class);
    target.investmentEmptyStateLayout = Utils.findRequiredViewAsType(source, R.id.investment_empty_state, "field 'investmentEmptyStateLayout'",
        FrameLayout.class);
    target.investmentNotEnabledEmptyStateLayout = Utils.findRequiredViewAsType(source, R.id.investment_disabled_state, "field 'investmentNotEnabledEmptyStateLayout'",
        FrameLayout.class);
  }

    @Override
    public void unbind() {
    }
}
