/*
 * Finds the transaction list and progress bar by id and stores them on WalletTransactionsActivity
 * after the superclass binding; if either view is missing, binding fails with a message naming the
 * field. No click or change listeners are attached here.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class WalletTransactionsActivity_ViewBinding extends CoreActivity_ViewBinding {

  public WalletTransactionsActivity_ViewBinding(WalletTransactionsActivity target, View source) {
    super(target, source);

    target.walletTransactionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.wallet_transactions, "field 'walletTransactionsRecyclerView'", RecyclerView.class);
    target.walletProgressBar = Utils.findRequiredViewAsType(source, R.id.walletProgressBar, "field 'walletProgressBar'", ProgressBar.class);
  }
}
