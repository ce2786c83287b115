/*
 * Shows security transactions in a RecyclerView using one of two row layouts, chosen at
 * construction. insertTransaction, moveTransaction and removeTransaction each edit the shared list
 * and send the matching notify call. updateTransactions chains them to reshape the list into a new
 * one. Each bind formats the date, the currency amount, the share quantity, and a Buy or Sell
 * label with its icon.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.SecurityTransaction;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class InvestmentTransactionsAdapter extends RecyclerView.Adapter<InvestmentTransactionsAdapter.InvestmentTransactionsViewHolder> {

    private Context context;
    private String currencyCode;
    private Wallet wallet;
    private ArrayList<SecurityTransaction> transactions;
    /**
     * Fixed for the adapter's life: true inflates investment_transaction_item for every row, false
     * inflates item_transaction.
     */
    private boolean investmentLayout;

    public InvestmentTransactionsAdapter( Context context, Wallet wallet,
                                ArrayList<SecurityTransaction> transactions,boolean investmentLayout, String currencyCode ) {
        this.context = context;
        this.wallet = wallet;
        this.transactions = transactions;
        this.investmentLayout = investmentLayout;
        this.currencyCode = currencyCode;
    }


    @Override
    public InvestmentTransactionsAdapter.InvestmentTransactionsViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        if(investmentLayout)
            return new InvestmentTransactionsViewHolder(
                    LayoutInflater.from( parent.getContext() ).inflate( R.layout.investment_transaction_item, parent, false ) );
        else
            return new InvestmentTransactionsViewHolder(
                    LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_transaction, parent, false ) );

    }

    /**
     * Walks the new list in order and inserts each transaction missing from the adapter at the
     * same index; contains uses equals. Example: adapter [A, C] and new [A, B, C] finds B missing
     * at i=1 and gives [A, B, C]. Stale items are removed first, so new[0..i-1] are all present
     * and index i is never past the end.
     */
    private void addMissingTransactions( List<SecurityTransaction> newTransactions) {

        int transactionCount = newTransactions.size();

        for (int i = 0; i < transactionCount ; i++) {

            SecurityTransaction newTransaction = newTransactions.get(i);
            // If transaction not in list - insert into the adapter list
            if(!this.transactions.contains(newTransaction)){
                insertTransaction(i, newTransaction);
            }

        }
    }

    /**
     * Walks the new list from the end and moves each item from its current index to its index in
     * the new list. indexOf uses equals and returns the first match. Example: adapter [B, A] and
     * new [A, B] gives, at i=1, B found at 0, moved to 1, resulting in [A, B]; at i=0, A is
     * already in place.
     */
    private void moveExistingTransactions( List<SecurityTransaction> transactions) {

        for (int i = transactions.size() -1; i >= 0;  i--) {

            SecurityTransaction transactionMoved = transactions.get(i);
            int oldPosition = this.transactions.indexOf(transactionMoved);
            if (oldPosition >= 0 && oldPosition != i){
                moveTransaction(oldPosition, i);
            }

        }
    }

    /**
     * Walks the adapter list from the end, so removing index i does not shift the indexes still to
     * be checked. Each item not contained in the new list is removed.
     */
    private void removeStaleTransactions( List<SecurityTransaction> transactions) {

        for (int i = this.transactions.size() - 1; i >= 0;  i--) {

            SecurityTransaction currentTransaction = this.transactions.get(i);
            if (!transactions.contains(currentTransaction)) {
                removeTransaction(i);
            }

        }
    }

    /**
     * position must be in 0..size, or List.add throws IndexOutOfBoundsException before the notify
     * call.
     */
    public void insertTransaction(int position, SecurityTransaction transaction ){
        transactions.add(position, transaction);
        notifyItemInserted(position);
    }


    @Override
    public int getItemCount() {
        return transactions != null ? transactions.size() : 0;
    }

    // Brings the adapter list in line with the given list, notifying each change
    public void updateTransactions( List<SecurityTransaction> newTransactions) {

        // The order matters. Removing first leaves only items shared with the new list, so the
        // inserts land at valid indexes, and the moves then only reorder.
        removeStaleTransactions(newTransactions);

        addMissingTransactions(newTransactions);

        moveExistingTransactions(newTransactions);

    }

    /**
     * Returns the amount with the currency symbol for currencyCode, or an empty string if the
     * formatter lookup or the formatting throws. The negative-amount branch in onBindViewHolder
     * treats an empty result as failure.
     */
    public String formatAmount( String currencyCode, Double amount ) {
        try {
            String amountStr = CurrencyFormatter.getInstance().getFormatWithSymbol( currencyCode ).format( amount );

            return amountStr;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * oldPosition must be an existing index. newPosition applies to the list after removal, so it
     * may be at most size-1.
     */
    public void moveTransaction(int oldPosition, int newPosition){
        SecurityTransaction moveTransaction = transactions.remove(oldPosition);
        transactions.add(newPosition, moveTransaction);
        notifyItemMoved(oldPosition, newPosition);
    }

    public SecurityTransaction removeTransaction(int position){
        SecurityTransaction removedTransaction = transactions.remove(position);
        notifyItemRemoved(position);
        return removedTransaction;
    }

    @Override
    public void onBindViewHolder(InvestmentTransactionsViewHolder holder, int position) {

        // The en-ZA locale keeps the date style the same on every device, whatever the device
        // locale.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale( "en", "ZA" ));
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT,
                new Locale( "en", "ZA" ));

        String defaultDateTimeFormat = context.getString(R.string.currency_drop_down_rate_format);

        SecurityTransaction transaction = transactions.get(position);
        // The raw number is kept as the text if the currency formatting below throws. A formatted
        // value that begins with "A" has that first character dropped.
        String amountStr = String.valueOf(transaction.getAmount());
        wallet.getCurrency();
        try {
                amountStr = CurrencyFormatter.getInstance().getFormatWithSymbol( currencyCode ).format( transaction.getAmount() );
                if(amountStr.startsWith( "A" )){
                    amountStr = amountStr.substring( 1 );
                }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {

            // Both branches set the date text, so a recycled row loses its old date. With no
            // creation time, the text ends as a single space.
            if (transaction.getCreatedAt() == null) {
                holder.dateAndAmountTextView.setText("--/--");
                holder.dateAndAmountTextView.setText(" ");
            } else {
                holder.dateAndAmountTextView.setText( "" +
                        dateFormat.format( transaction.getCreatedAt() ) );
            }

            // The finally block sets the amount even when formatting threw. The sign handling
            // below then sets it again in both of its branches.
            holder.transactionAmountTextView.setText(amountStr);
        }


        // Negative amounts are formatted without their sign and get a leading minus. E.g. -12.5
        // becomes "12.5" by dropping the first character, then "-" is put before the formatted
        // value. If formatting fails, the plain number above stays.
        if (transaction.getAmount() < 0) {
            String negativeAmount = formatAmount( currencyCode,
                    Double.parseDouble( String.valueOf( transaction.getAmount() ).substring( 1 ) ) );
            if (negativeAmount.startsWith( "A" ))
                negativeAmount = negativeAmount.substring( 1 );
            holder.transactionAmountTextView.setText(negativeAmount.isEmpty() ? amountStr : "-" + negativeAmount);
        } else {
            holder.transactionAmountTextView.setText(amountStr);
        }

        String qty =transaction.getQuantity()+" shares";
        holder.transactionReferenceTextView.setText(qty);
        // The reference is made visible and the icon and description are reset on every bind,
        // before the type switch, so a recycled row never keeps values from its earlier item.
        holder.transactionReferenceTextView.setVisibility( View.VISIBLE  );

        holder.iconCircleImageView.setImageDrawable( null );
        holder.descriptionTextView.setText( transaction.getName() );

        // Switching on a null enum throws NullPointerException, so the type is checked first. Rows
        // with no type keep no icon and the plain name.
        if(transaction.getType() != null) {

            // Types other than BUY and SELL show no icon and the plain name as description.
            switch ( transaction.getType() ) {
                case BUY:
                    holder.iconCircleImageView.setImageResource( R.drawable.btn_add_documents );
                    holder.descriptionTextView.setText("Buy: " + transaction.getName());
                    break;
                case SELL:
                    holder.iconCircleImageView.setImageResource( R.drawable.btn_minus_transaction_investment);
                    holder.descriptionTextView.setText("Sell: " + transaction.getName());
                    break;
            }

        }

    }


    public static class InvestmentTransactionsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.transaction_icon)
        ImageView iconCircleImageView;

        @BindView(R.id.transaction_description)
        TextView descriptionTextView;

        @BindView(R.id.transaction_amount)
        TextView transactionAmountTextView;

        @BindView(R.id.transaction_date)
        TextView dateAndAmountTextView;

        @BindView(R.id.transaction_reference)
        TextView transactionReferenceTextView;

        @BindView(R.id.transaction_reason)
        TextView transactionReson;

        public InvestmentTransactionsViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
