/*
 * Binds the pending orders fragment's four views by id, each one required, and clears them again
 * on unbind. Unlike the payment fragment's binding, a second unbind throws IllegalStateException
 * rather than returning.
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

public class PendingOrdersFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which the check in unbind relies on.
   */
  private PendingOrdersFragment target;

  public PendingOrdersFragment_ViewBinding(PendingOrdersFragment target, View source) {
    this.target = target;

    target.pendingListView = Utils.findRequiredViewAsType(source, R.id.pendingShareListRecyclerView, "field 'pendingListView'", RecyclerView.class);
    target.pendingOrderLayout = Utils.findRequiredViewAsType(source, R.id.pendingOrdersRelativeLayout, "field 'pendingOrderLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pendingOrderProgressBar, "field 'progressBar'", ProgressBar.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.pendingOrderParentLayout, "field 'parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PendingOrdersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding views of a layout that has been unbound.
    target.pendingListView = null;
    target.pendingOrderLayout = null;
    target.progressBar = null;
    target.parent = null;
  }
}
