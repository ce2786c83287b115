/*
 * Feeds a RecyclerView a fixed list of transaction options, four rows or five when the extra
 * option flag is set, all sharing one layout and holder. onBindViewHolder picks each row's icon
 * and label purely by position. Every holder reports taps through the single listener given to the
 * adapter, passing the row's adapter position.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import za.co.melmevel.melmevel.R;

/**
 * Shows the fixed set of transaction options; the fifth option (ordering a physical card)
 * is only shown when requested.
 */

public class TransactionOptionsAdapter extends RecyclerView.Adapter<TransactionOptionsAdapter.TransOptionsVH> {

    TransactionOptionClickListener listener;
    /**
     * Set only by the constructor in this class; it decides whether position 4 exists.
     */
    boolean showExtraOption = false;

    public interface TransactionOptionClickListener{
        void onOptionClick(int position);
    }

    public TransactionOptionsAdapter(TransactionOptionClickListener listener, boolean showExtraOption) {
        this.listener = listener;
        this.showExtraOption = showExtraOption;
    }

    @Override
    public void onBindViewHolder(TransOptionsVH holder, int position) {

        // The case order defines what each position means to the listener; for example, with the
        // flag false there are 4 rows and case 4 is never bound.
        switch (position) {
            case 0:
                holder.transOptionImageView.setImageResource(R.drawable.ic_zartoptup);
                holder.transOptionTextView.setText(R.string.transactions_option_zar);

                break;
            case 1:
                holder.transOptionImageView.setImageResource(R.drawable.ic_buy_foreign_exchange);
                holder.transOptionTextView.setText(R.string.transactions_option_buy);

                break;
            case 2:
                holder.transOptionImageView.setImageResource(R.drawable.ic_sendmoney);
                holder.transOptionTextView.setText(R.string.transactions_option_send);

                break;
            case 3:
                holder.transOptionImageView.setImageResource(R.drawable.ic_exchange);
                holder.transOptionTextView.setText(R.string.transactions_option_exchange);

                break;
            case 4:
                holder.transOptionImageView.setImageResource(R.drawable.ic_orderphysicalcard);
                holder.transOptionTextView.setText(R.string.transactions_option_order_phys_card);

                break;
            // Reached only if the count grew beyond 5 without a matching case.
            default:
                throw new RuntimeException("Unknown view type");
        }
    }

    @Override
    public int getItemCount() {
        // True gives 5 rows (positions 0 to 4), false gives 4 (positions 0 to 3).
        return showExtraOption ? 5 : 4;
    }

    @Override
    public TransOptionsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one view type, so viewType is not consulted.
        return new TransOptionsVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trans_option, parent, false), listener);
    }

    public class TransOptionsVH extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.trans_option_image)
        ImageView transOptionImageView;

        @BindView(R.id.trans_option_text)
        TextView transOptionTextView;

        TransactionOptionClickListener listener;

        public TransOptionsVH(View itemView, TransactionOptionClickListener listener) {

            super(itemView);

            ButterKnife.bind(this, itemView);

            // The whole row is the tap target.
            itemView.setOnClickListener(this);
            this.listener = listener;
        }


        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Position is read at tap time, so it matches the row's current place in the list.
                listener.onOptionClick(getAdapterPosition());
                return;
            }
        }
    }
}
