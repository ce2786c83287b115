/*
 * Copies four views from the inflated layout into the fragment's fields as soon as the binding is
 * constructed: the pending-orders list, its container, a progress bar and the parent layout. Each
 * lookup is required, so a layout missing any id fails at bind time.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Assigns the four InvestmentPendingOrdersFragment views. There are no click handlers, so target need not be
 * final.
 */
public class InvestmentPendingOrdersFragment_ViewBinding implements Unbinder
{
    public InvestmentPendingOrdersFragment_ViewBinding(InvestmentPendingOrdersFragment target, View source)
    {
        // The quoted text names the field in the exception ButterKnife raises when the id is
        // absent or its view is of another type.
        target.pendingListView = Utils.findRequiredViewAsType(source, R.id.pendingShareListRecyclerView, "field 'pendingListView'", RecyclerView.class);
        target.pendingOrderLayout = Utils.findRequiredViewAsType(source, R.id.pendingOrdersRelativeLayout, "field 'pendingOrderLayout'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pendingOrderProgressBar, "field 'progressBar'", ProgressBar.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.pendingOrderParentLayout, "field 'parent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
