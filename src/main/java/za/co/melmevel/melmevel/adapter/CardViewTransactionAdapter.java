/*
 * Turns a list of virtual card transactions into rows with a signed, currency-formatted amount, a
 * medium en-ZA date, a description and an icon. The list, card and context are kept from the
 * constructor, and each bind reads one transaction plus the card's currency. The bind builds
 * fallback amount text on the holder, swaps in formatCurrency's output when that is non-empty, and
 * writes the date and amount in a finally block. It then picks the description and icon by
 * transaction type, and a null type gets the card icon.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.VirtualCardTransaction;
import za.co.melmevel.melmevel.domain.VirtualCardTransactionType;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class CardViewTransactionAdapter extends RecyclerView.Adapter<CardViewTransactionAdapter.CardViewHolder> {
    /**
     * Used for the topped-up string and icon drawables; inflation uses the parent's context.
     */
    private Context context;
    /**
     * A null list gives zero rows; binds read it by position without a null check.
     */
    private ArrayList<VirtualCardTransaction> transactions;
    /**
     * Supplies the currency code for every row's amount.
     */
    private VirtualCard card;

    public CardViewTransactionAdapter(Context context, ArrayList<VirtualCardTransaction> transactions, VirtualCard card) {
        this.context = context;
        this.transactions = transactions;
        this.card = card;
    }

    /**
     * Returns an empty string when formatting throws for this currency, so the bind then keeps the
     * raw amount.
     */
    public String formatCurrency(String currency, Double amount) {
        try {
            return CurrencyFormatter.getInstance().getFormatWithSymbol(currency).format(amount);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        return transactions == null ? 0 : transactions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        VirtualCardTransaction cardTransaction = transactions.get(position);
        Date transactionDate = null;

        // Parsing stops after the seconds field and ignores any trailing characters, using the
        // device's default time zone; text that does not match from the start throws
        // ParseException.
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        // Shown dates use the medium en-ZA style, independent of the device locale.
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale("en", "ZA"));
        DateFormat time = DateFormat.getTimeInstance(DateFormat.SHORT, new Locale("en", "ZA"));

        // Fallback text is the unformatted amount, negated with a leading "-" unless the type is
        // LOAD; a null type counts as not LOAD. So "40" on an AUTHORISATION becomes "-40".
        holder.amountText = (cardTransaction.getTransactionType() == VirtualCardTransactionType.LOAD) ? String.valueOf(cardTransaction.getAmount()) : "-" + cardTransaction.getAmount();

        try {
            // A null or non-numeric amount makes parseDouble throw; the catch only logs, so the
            // fallback from above is shown.
            String formattedAmount = formatCurrency(card.getCurrency(), Double.parseDouble(cardTransaction.getAmount()));
            if (formattedAmount.isEmpty()) {
                // An empty result keeps the raw-amount fallback set above.
            } else if (cardTransaction.getTransactionType() != VirtualCardTransactionType.LOAD) {
                holder.amountText = "-" + formattedAmount;
            } else {
                holder.amountText = formattedAmount;
            }
        } catch (Exception e) {
            Log.e("CardViewTransactionAdapter", "Error formatting amount", e.getCause());
            Log.e("CardViewTransactionAdapter", "Currency: " + card.getCurrency());
        } finally {
            if (cardTransaction.getDate() != null) {
                try {
                    transactionDate = inputDateFormat.parse(cardTransaction.getDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // transactionDate is still null here when parsing threw, giving the "--/--"
                // placeholder.
                if (transactionDate != null) {
                    Date pret = new Date(transactionDate.getTime());
                    holder.transactionDateTextView.setText(df.format(pret));
                } else {
                    holder.transactionDateTextView.setText("--/--");
                }
            } else {
                holder.transactionDateTextView.setText("--/--");
            }

            holder.transactionAmountTextView.setText(holder.amountText);
        }

        // A null type sets the description and the same icon as an unlisted type.
        if (cardTransaction.getTransactionType() != null) {
            // The null check above is required because switching on a null enum throws
            // NullPointerException.
            switch (cardTransaction.getTransactionType()) {
                case SETTLEMENT:
                case DEDUCTION:
                case AUTHORISATION:
                    holder.transactionDescriptionTextView.setText(cardTransaction.getDescription());
                    holder.transactionIconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_minus));
                    break;
                // LOAD rows show the topped-up string and the add icon instead of the
                // transaction's own description.
                case LOAD:
                    holder.transactionDescriptionTextView.setText(context.getString(R.string.topped_up_card));
                    holder.transactionIconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_add));
                    break;
                // Any type without a case uses the card icon and its own description, the same as
                // a null type.
                default:
                    holder.transactionDescriptionTextView.setText(cardTransaction.getDescription());
                    holder.transactionIconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_card_b));
                    break;
            }
        } else {
            holder.transactionDescriptionTextView.setText(cardTransaction.getDescription());
            holder.transactionIconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_card_b));
        }
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View item = layoutInflater.inflate(R.layout.cardview_item_transaction,
                parent, false);

        return new CardViewHolder(item);
    }

    /**
     * amountText carries the text built during a bind to the amount view; it is reassigned at the
     * start of every bind.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        String amountText;
        @BindView(R.id.card_transaction_description)
        TextView transactionDescriptionTextView;
        @BindView(R.id.card_transaction_date)
        TextView transactionDateTextView;
        @BindView(R.id.card_transaction_amount)
        TextView transactionAmountTextView;
        @BindView(R.id.card_transaction_icon)
        ImageView transactionIconImageView;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the four view fields; amountText is left null until the holder is first bound.
            ButterKnife.bind(this, itemView);

            DateFormat formatter = DateFormat.getDateInstance(DateFormat.MEDIUM);
        }
    }
}
