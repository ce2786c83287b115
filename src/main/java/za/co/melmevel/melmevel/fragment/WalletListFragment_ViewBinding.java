/*
 * Assigns WalletListFragment's list, layout and progress bar fields from an inflated view, each
 * lookup failing if the id is absent or of the wrong type.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

@SuppressWarnings("UnnecessaryLocalVariable")
public class WalletListFragment_ViewBinding implements Unbinder {
  public WalletListFragment_ViewBinding(WalletListFragment target, View source) {
    target.walletListView = Utils.findRequiredViewAsType(source, R.id.wallet_list_view, "field 'walletListView'", RecyclerView.class);
    target.walletLayout = Utils.findRequiredViewAsType(source, R.id.walletLayout, "field 'walletLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * Does nothing: no target is kept, so the three fields still hold their views after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
