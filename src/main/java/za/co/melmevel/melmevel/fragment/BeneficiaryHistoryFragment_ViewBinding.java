/*
 * Finds the history screen's list and empty-state text in an inflated view and assigns them to the
 * fragment's fields.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds the history list and its empty-state text. Neither view gets a click handler.
 */
public class BeneficiaryHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Both lookups are required, so a layout lacking either id fails here, and the quoted text names
   * the field in that error.
   */
  public BeneficiaryHistoryFragment_ViewBinding(BeneficiaryHistoryFragment target, View view) {
    target.transactionsRecyclerView = Utils.findRequiredViewAsType(view, R.id.beneficiary_all_history_transactions, "field 'transactionsRecyclerView'", RecyclerView.class);
    target.noTransactionsTextView = Utils.findRequiredViewAsType(view, R.id.beneficiary_all_history_no_transactions, "field 'noTransactionsTextView'", TextView.class);
  }

  /**
   * Nothing is cleared, so the fragment keeps both view references after unbind.
   */
  @Override
  public void unbind() {
  }
}
