/*
 * Fills the seven view fields of a transaction row holder by finding each id in the row view and
 * checking that view's type; the adapter's row holder then reads these fields when it binds a
 * transaction.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class WalletTransactionsAdapter$WalletTransactionsViewHolder_ViewBinding implements Unbinder {
    /**
     * Each lookup is required, so a missing id or a view of another type throws, and the quoted
     * field name shows which one failed. Every row layout the adapter inflates therefore needs all
     * seven ids.
     */
    public WalletTransactionsAdapter$WalletTransactionsViewHolder_ViewBinding(WalletTransactionsAdapter.WalletTransactionsViewHolder target, View source) {
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.transaction_description, "field 'descriptionTextView'", TextView.class);
        target.dateAndAmountTextView = Utils.findRequiredViewAsType(source, R.id.transaction_date, "field 'dateAndAmountTextView'", TextView.class);
        target.iconCircleImageView = Utils.findRequiredViewAsType(source, R.id.transaction_icon, "field 'iconCircleImageView'", ImageView.class);
        target.transactionAmountTextView = Utils.findRequiredViewAsType(source, R.id.transaction_amount, "field 'transactionAmountTextView'", TextView.class);
        target.transactionReferenceTextView = Utils.findRequiredViewAsType(source, R.id.transaction_reference, "field 'transactionReferenceTextView'", TextView.class);
        target.transactionTime = Utils.findRequiredViewAsType(source, R.id.transaction_time, "field 'transactionTime'", TextView.class);
        target.transactionReson = Utils.findRequiredViewAsType(source, R.id.transaction_reason, "field 'transactionReson'", TextView.class);
    }

    // Bound views are not released; there is nothing to unbind.
    @Override
    public void unbind() {
    }
}
