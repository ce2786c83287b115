/*
 * Binds the transaction-options RecyclerView onto the fragment and holds the fragment until unbind
 * clears both the field and this reference.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class TransactionOptionsFragment_ViewBinding implements Unbinder {
  private TransactionOptionsFragment target;

  public TransactionOptionsFragment_ViewBinding(TransactionOptionsFragment target, View source) {
    this.target = target;
    target.transactionOptionsRecycler = Utils.findRequiredViewAsType(source, R.id.trans_options, "field 'transactionOptionsRecycler'", RecyclerView.class);
  }

    @Override
    public void unbind() {
      TransactionOptionsFragment target = this.target;
      // Nulling the stored target first makes any later call a no-op; the fragment then drops its
      // reference to the recycler.
      if (target != null) {
        this.target = null;
        target.transactionOptionsRecycler = null;
      }
    }
}
