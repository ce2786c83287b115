/*
 * Looks up two views of BeneficiaryTransactionHistoryFragment in the given root view and stores
 * them straight into its fields, all in the constructor.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds the transaction list and the empty-state text for BeneficiaryTransactionHistoryFragment. Both ids must exist in the
 * layout.
 */
public class BeneficiaryTransactionHistoryFragment_ViewBinding implements Unbinder {
    public BeneficiaryTransactionHistoryFragment_ViewBinding(BeneficiaryTransactionHistoryFragment target, View source) {
        // The quoted text names the field in the exception thrown when the id is missing or the
        // view is not of the given class.
        target.beneficiaryTransactionRecyclerView = Utils.findRequiredViewAsType(source, R.id.beneficiary_transaction_list, "field 'beneficiaryTransactionRecyclerView'", RecyclerView.class);
        target.noTransactionsTextView = Utils.findRequiredViewAsType(source, R.id.beneficiary_history_no_transactions, "field 'noTransactionsTextView'", TextView.class);
    }

    /**
     * Clears nothing, so the target keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
