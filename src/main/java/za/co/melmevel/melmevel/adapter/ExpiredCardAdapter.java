/*
 * Lists virtual cards given through setCards, filling a row with label, currency, card number,
 * expiry date and flag only when the card is inactive. The click listener is handed to each view
 * holder when the holder is created. So setListener has to run before the list first lays out
 * rows, and holders made earlier keep the listener they got. Flags come from the BaseFragment
 * passed in, which maps a currency to a drawable resource id.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.fragment.BaseFragment;

public class ExpiredCardAdapter extends RecyclerView.Adapter<ExpiredCardAdapter.ExpiredCardViewHolder> {

    private List<VirtualCard> cards;
    public ExpiredCardListener listener;
    BaseFragment cardFlagProvider;
    Context context;

    public interface ExpiredCardListener{
        void onCardClicked(int index);
    }

    class ExpiredCardViewHolder extends RecyclerView.ViewHolder{
        TextView titleView, numberView, dateView, currencyView;
        ImageView flagView;
        LinearLayout layout;
        ExpiredCardListener listener;

        ExpiredCardViewHolder(@NonNull View view, final ExpiredCardListener listener) {
            super(view);
            titleView = view.findViewById(R.id.expired_card_layout);
            numberView = view.findViewById(R.id.expired_card_number);
            dateView = view.findViewById(R.id.expired_card_date);
            layout = view.findViewById(R.id.expired_card_linear);
            currencyView = view.findViewById(R.id.virtual_card_currency_abbreviation);
            flagView = view.findViewById(R.id.virtual_card_currency_flag);

            this.listener = listener;

            // The position is read at click time through getAdapterPosition, so it matches the
            // row's current index in cards even after the holder is reused.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener !=null){
                        listener.onCardClicked(getAdapterPosition());
                    }
                }
            });
        }
    }

    public ExpiredCardAdapter(Context context, BaseFragment cardFlagProvider) {
        this.cards = new ArrayList<>();
        this.cardFlagProvider = cardFlagProvider;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public ExpiredCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExpiredCardViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_expired_card,
                        parent,
                        false),listener
        );
    }

    @Override
    public void onBindViewHolder(ExpiredCardViewHolder holder, int position) {
        // For an inactive card labelled Travel in USD, the title reads "Travel(USD)" and the
        // number line reads "Card No.: " followed by the card number. An active card's row is not
        // written here.
        if (!cards.get(position).getIs_active()){
            holder.titleView.setText(cards.get(position).getLabel() + "(" + cards.get(position).getCurrency() + ")");
            holder.numberView.setText("Card No.: " + cards.get(position).getCard_number());
            holder.dateView.setText("Expired: " + cards.get(position).getExpiry_date());
            holder.currencyView.setText(cards.get(position).getCurrency());
            holder.flagView.setImageDrawable(context.getResources().getDrawable(cardFlagProvider.getFlagResourceId(cards.get(position).getCurrency())));
        }
    }

    /**
     * Replaces the list reference, without copying it, and redraws every row.
     */
    public void setCards(List<VirtualCard> cards){
        this.cards = cards;
        notifyDataSetChanged();
    }


    /**
     * Only affects holders created after this call, since each holder stores the listener it was
     * constructed with.
     */
    public void setListener(ExpiredCardListener listener) {
        this.listener = listener;
    }
}
