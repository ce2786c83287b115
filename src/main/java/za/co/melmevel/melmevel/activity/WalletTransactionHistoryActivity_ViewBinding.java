/*
 * Binds the wallet transaction history list and its no-transactions text to the activity's fields
 * by id, after the base binding. The binding fails if either view is missing or has the wrong
 * type.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class WalletTransactionHistoryActivity_ViewBinding extends CoreActivity_ViewBinding {

  public WalletTransactionHistoryActivity_ViewBinding(WalletTransactionHistoryActivity target, View source) {
    super(target, source);

    target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.wallet_transactions_history_recycler_view, "field 'historyRecyclerView'", RecyclerView.class);
    // The text view is found under the beneficiary_history_no_transactions id, not a
    // wallet-specific one.
    target.noTransactionsTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_history_no_transactions, "field 'noTransactionsTextView'", TextView.class);
  }
}
