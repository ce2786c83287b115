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
 * Assigns the four PendingOrdersFragment views. There are no click handlers, so target need not be
 * final.
 */
public class PendingOrdersFragment_ViewBinding implements Unbinder
{
    public PendingOrdersFragment_ViewBinding(PendingOrdersFragment target, View source)
    {
        target.pendingListView = Utils.d(source, R.id.pendingShareListRecyclerView, "field 'pendingListView'", RecyclerView.class);
        target.pendingOrderLayout = Utils.d(source, R.id.pendingOrdersRelativeLayout, "field 'pendingOrderLayout'", RelativeLayout.class);
        target.progressBar = Utils.d(source, R.id.pendingOrderProgressBar, "field 'progressBar'", ProgressBar.class);
        target.parent = Utils.d(source, R.id.pendingOrderParentLayout, "field 'parent'", LinearLayout.class);
    }
}
