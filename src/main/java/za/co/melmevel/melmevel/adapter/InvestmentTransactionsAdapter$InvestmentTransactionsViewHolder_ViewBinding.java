/*
 * Fills the six view fields of an investment transaction row holder by looking up each id in the
 * row view. A missing id or a view of the wrong class makes the lookup throw. unbind does nothing.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class InvestmentTransactionsAdapter$InvestmentTransactionsViewHolder_ViewBinding implements Unbinder {
    public InvestmentTransactionsAdapter$InvestmentTransactionsViewHolder_ViewBinding(InvestmentTransactionsAdapter.InvestmentTransactionsViewHolder investmentTransactionsViewHolder, View view) {
        investmentTransactionsViewHolder.descriptionTextView = Utils.findRequiredViewAsType(view, R.id.transaction_description, "field 'descriptionTextView'", TextView.class);
        // The transaction_date view is stored in dateAndAmountTextView. The amount itself goes to
        // transaction_amount, bound two lines below.
        investmentTransactionsViewHolder.dateAndAmountTextView = Utils.findRequiredViewAsType(view, R.id.transaction_date, "field 'dateAndAmountTextView'", TextView.class);
        investmentTransactionsViewHolder.iconCircleImageView = Utils.findRequiredViewAsType(view, R.id.transaction_icon, "field 'iconCircleImageView'", ImageView.class);
        investmentTransactionsViewHolder.transactionAmountTextView = Utils.findRequiredViewAsType(view, R.id.transaction_amount, "field 'transactionAmountTextView'", TextView.class);
        investmentTransactionsViewHolder.transactionReferenceTextView = Utils.findRequiredViewAsType(view, R.id.transaction_reference, "field 'transactionReferenceTextView'", TextView.class);
        // Every lookup here is required, so both row layouts the adapter can inflate must contain
        // all six ids, this one included.
        investmentTransactionsViewHolder.transactionReson = Utils.findRequiredViewAsType(view, R.id.transaction_reason, "field 'transactionReson'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
