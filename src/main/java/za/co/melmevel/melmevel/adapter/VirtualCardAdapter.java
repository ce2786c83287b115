/*
 * Lists the virtual cards of one wallet, given through setCards, as rows with a label, a status
 * icon and either a balance or a top-up button. Physical cards keep their slot but are made
 * invisible. A status header is shown above a card whose status differs from the card before it,
 * so the list reads as groups when cards arrive sorted by status. Balances are formatted in the
 * currency of the wallet passed to the constructor. Clicks reach the CardActionListener that was
 * set before each holder was created.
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
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class VirtualCardAdapter extends RecyclerView.Adapter<VirtualCardAdapter.VirtualCardViewHolder> {

    private List<VirtualCard> cards;
    public CardActionListener listener;
    Context context;
    private Wallet wallet;

    public interface CardActionListener{
        void onVirtualCardClicked(int index);
        void onVirtualCardTopUpClicked(int index);
    }

    class VirtualCardViewHolder extends RecyclerView.ViewHolder{

        TextView labelView, balanceView;
        ImageView iconView;
        Button topUpButton;
        LinearLayout cardLayout;
        CardActionListener listener;
        TextView statusView;
        LinearLayout titleLayout;

        /**
         * The listener is stored when the holder is built, so setListener must be called before
         * rows are created. Both clicks send getAdapterPosition, the row's index at click time.
         */
        VirtualCardViewHolder(View itemView, final CardActionListener listener) {
            super(itemView);

            labelView = itemView.findViewById(R.id.item_wallet_detail_text);
            balanceView = itemView.findViewById(R.id.item_wallet_detail_balance);
            iconView = itemView.findViewById(R.id.item_wallet_detail_image);
            topUpButton = itemView.findViewById(R.id.item_wallet_details_top_up);
            cardLayout = itemView.findViewById(R.id.virtual_card_layout);

            statusView = itemView.findViewById(R.id.status);
            titleLayout = itemView.findViewById(R.id.card_title);

            this.listener = listener;

            topUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onVirtualCardTopUpClicked(getAdapterPosition());
                    }

                }
            });

            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onVirtualCardClicked(getAdapterPosition());
                    }
                }
            });

        }
    }

    /**
     * Cards start as an empty list until setCards is called. The wallet fixes the currency used to
     * format every balance.
     */
    public VirtualCardAdapter(Context context, Wallet wallet) {
        this.cards = new ArrayList<>();
        this.context = context;
        this.wallet = wallet;

    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public VirtualCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VirtualCardViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_detail_card_virtual,
                        parent,
                        false),listener
        );
    }

    @Override
    public void onBindViewHolder(VirtualCardViewHolder holder, int position) {
        if(!cards.get(position).isPhysical()){
            holder.cardLayout.setVisibility(View.VISIBLE);
            try {
                // Row 0 never gets a header. With statuses [A, A, B] the header appears only on
                // row 2. It says about to expire when B equals the about_to_expire_status string,
                // and expired otherwise.
                if (position >= 1){
                    if (!cards.get(position-1).getStatus().equals(cards.get(position).getStatus())){
                        holder.titleLayout.setVisibility(View.VISIBLE);
                        if(cards.get(position).getStatus().equals(context.getString(R.string.about_to_expire_status))){
                            if (holder.statusView!=null){
                                holder.statusView.setText(context.getString(R.string.card_about_to_expired));
                            }

                        }else{
                            if (holder.statusView!=null){
                                holder.statusView.setText(context.getString(R.string.expired_card));
                            }

                        }
                    }else {
                        holder.titleLayout.setVisibility(View.GONE);
                    }
                }else {
                    holder.titleLayout.setVisibility(View.GONE);
                }
            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }


            holder.labelView.setText(cards.get(position).getLabel());
            // Set on every bind because holders are recycled.
            holder.balanceView.setTextColor(ContextCompat.getColor(context, R.color.white));
            // A card with balance 0 whose status is not the expired_card string shows the top-up
            // button instead of its balance. A positive balance or an expired card shows the
            // balance.
            if (cards.get(position).getBalance() <= 0 && !cards.get(position).getStatus().equals(context.getString(R.string.expired_card))){
                holder.topUpButton.setVisibility(View.VISIBLE);
                holder.balanceView.setVisibility(View.GONE);
            }else {
                holder.topUpButton.setVisibility(View.GONE);
                holder.balanceView.setVisibility(View.VISIBLE);
            }
            // Expired cards get the expired icon whatever their stopped flag. ABOUT_TO_EXPIRE
            // cards get orange icons and all others get green ones, paused when stopped and active
            // when not.
            if(cards.get(position).getStatus().equals(context.getString(R.string.expired_card))){
                holder.iconView.setImageResource(R.drawable.ic_expired);
            }else if (cards.get(position).getStatus().equals("ABOUT_TO_EXPIRE")){
                if(cards.get(position).isStopped()){
                    holder.iconView.setImageResource(R.drawable.ic_paused_orange);
                }else {
                    holder.iconView.setImageResource(R.drawable.ic_active_orange);
                }
            }else {
                if(cards.get(position).isStopped()){
                    holder.iconView.setImageResource(R.drawable.ic_paused_green);
                }else {
                    holder.iconView.setImageResource(R.drawable.ic_active_green);
                }
            }

            // A formatting failure is logged, and the balance text keeps whatever it held before.
            try {
                holder.balanceView.setText(
                        CurrencyFormatter.getInstance().getFormatWithSymbol(wallet.getCurrency())
                                .format(cards.get(position).getBalance())
                );
            }catch (Exception e){
                Log.e("TAG", e.getMessage(), e);
            }
        }else {
            // INVISIBLE, unlike GONE, keeps the row's space in the layout, so a physical card
            // leaves a blank gap.
            holder.cardLayout.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Replaces the list reference and redraws every row. The header logic compares neighbours, so
     * the order of this list decides where headers appear.
     */
    public void setCards(List<VirtualCard> cards){
        this.cards = cards;
        notifyDataSetChanged();
    }


    public void setListener(CardActionListener listener) {
        this.listener = listener;
    }
}
