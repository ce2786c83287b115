/*
 * Shows a wallet's cards in a RecyclerView, filling the label, status icon and balance only for
 * physical cards. setCards swaps in a new list and redraws everything. Each holder keeps the
 * listener it was created with, so setListener must run before holders are created. Taps on the
 * top-up button and on the card layout are reported to the CardActionListener with the holder's
 * position at tap time.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

class WalletCardAdapter extends RecyclerView.Adapter<WalletCardAdapter.CardViewHolder>
{
    /**
     * Starts empty, so the count is zero until setCards is called.
     */
    private List<VirtualCard> cards = new ArrayList<>();
    public CardActionListener listener;

    Context context;

    public WalletCardAdapter(Context context) {
        this.context = context;

    }

    @Override
    public WalletCardAdapter.CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wallet_detail_card_physical, parent, false);

        return new CardViewHolder(view, this.listener);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position)
    {
        // Rows for non-physical cards are not bound at all, so their holders keep whatever they
        // showed before.
        if(cards.get(position).isPhysical()) {
            holder.label.setText(cards.get(position).getLabel());
            // The white text and hidden, untagged top-up button are reset on every bind because
            // holders are recycled. They are changed below only for empty balances.
            holder.balanceView.setTextColor(ContextCompat.getColor(this.context, R.color.white));

            holder.topUpButton.setVisibility(View.GONE);
            holder.topUpButton.setTag(null);

            // A balance of zero or less shows the zero-balance colour and a visible top-up button
            // tagged POPUP_ANCHOR. For example, 0 gets the button and 12.5 keeps white text with
            // no button, so only visible buttons carry the tag.
            if (cards.get(position).getBalance() <= 0) {
                holder.balanceView.setTextColor(ContextCompat.getColor(this.context, R.color.physical_card_zero_balance));
                holder.topUpButton.setVisibility(View.VISIBLE);
                holder.topUpButton.setTag("POPUP_ANCHOR");

            } else {
                holder.balanceView.setVisibility(View.VISIBLE);
            }

            // Shows the paused icon for stopped cards and the active icon otherwise, but only when
            // the layout provides the image view.
            if(holder.statusIcon != null) {
                holder.statusIcon.setImageResource(cards.get(position).isStopped() ? R.drawable.ic_paused_orange : R.drawable.ic_active_green);
            }
        }

        // Formatting runs inside try so that a formatter failure is logged and leaves the balance
        // text as it was, instead of breaking the bind.
        try{
            if(cards.get(position).isPhysical()) {
                holder.balanceView.setText(CurrencyFormatter.getInstance().getFormatWithSymbol(cards.get(position).getCurrency()).format(cards.get(position).getBalance()));
            }
        } catch (Exception x){
            Log.e("TAG", x.getMessage(), x);
        }
    }

    @Override
    public int getItemCount()
    {
        return cards.size();
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show up on the next redraw.
     */
    public void setCards(List<VirtualCard> vCards)
    {
        this.cards = vCards;
        notifyDataSetChanged();
    }

    public void setListener(CardActionListener listener)
    {
        this.listener = listener;
    }

    /**
     * Wires both click targets once at creation time. The position is read only when a tap
     * happens, so it follows the row after moves and can be RecyclerView.NO_POSITION while the row
     * is detached.
     */
    class CardViewHolder extends RecyclerView.ViewHolder
    {
        TextView label;
        TextView balanceView;
        Button topUpButton;
        ImageView statusIcon;
        CardActionListener clickListener;
        LinearLayout cardLayout;

        CardViewHolder(View itemView, CardActionListener listener)
        {
            super(itemView);
            label = itemView.findViewById(R.id.item_wallet_detail_text);
            balanceView = itemView.findViewById(R.id.item_wallet_detail_balance);
            topUpButton = itemView.findViewById(R.id.item_wallet_details_top_up_phys);
            Button topUpView = itemView.findViewById(R.id.item_wallet_details_top_up);
            statusIcon = itemView.findViewById(R.id.item_wallet_detail_image);
            cardLayout = itemView.findViewById(R.id.physical_card_layout);

            clickListener = listener;

            topUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != clickListener) {
                        clickListener.onTopUpClicked(getAdapterPosition());
                    }
                }
            });

            cardLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    if (null != clickListener) {
                        clickListener.onCardClicked(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface CardActionListener
    {
        void onTopUpClicked(int index);

        void onCardClicked(int index);
    }
}
