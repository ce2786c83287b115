/*
 * Binds WalletGridFragment's wallet layout as a plain View and its recycler view from the root. A
 * missing id, or a view that is not a RecyclerView, throws in the constructor. unbind has an empty
 * body.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class WalletGridFragment_ViewBinding implements Unbinder {
  public WalletGridFragment_ViewBinding(WalletGridFragment target, View source) {
    target.walletView = Utils.findRequiredView(source, R.id.wallet_layout, "field 'walletView'");
    target.walletRecyclerView = Utils.findRequiredViewAsType(source, R.id.wallet_recycler_view, "field 'walletRecyclerView'", RecyclerView.class);
  }

    @Override
    public void unbind() {
    }
}
