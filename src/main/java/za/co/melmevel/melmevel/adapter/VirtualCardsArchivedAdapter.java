/*
 * Shows archived cards as one row per card, each with the card's label, a status text and a
 * physical or virtual card image. The status strings are read from the context once in the
 * constructor, and onBindViewHolder picks one per card in a fixed priority order. Every holder is
 * given the same OnItemClickListener when it is created, and row clicks report the view type and
 * the adapter position.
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

import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.VirtualCard;

public class VirtualCardsArchivedAdapter extends RecyclerView.Adapter<VirtualCardsArchivedAdapter.ViewHolder> {

    /**
     * Must be non-null, since getItemCount and onBindViewHolder read it directly.
     */
    private List<VirtualCard> cards;
    private ViewHolder.OnItemClickListener clickListener;
    private String stoppedLabel;
    private String expiredLabel;
    private String fallbackLabel;
    private String blockedLabel;

    public VirtualCardsArchivedAdapter(Context context, List<VirtualCard> cards, ViewHolder.OnItemClickListener clickListener) {
        this.cards = cards;
        this.clickListener = clickListener;
        stoppedLabel = context.getString(R.string.virtual_card_stopped);
        expiredLabel = context.getString(R.string.virtual_card_expired);
        // The fallback reads the same string as the blocked label, so a card with no blocked,
        // expired or stopped flag is shown as blocked.
        fallbackLabel = context.getString(R.string.virtual_card_blocked);
        blockedLabel = context.getString(R.string.virtual_card_blocked);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VirtualCard card = cards.get(position);
        // The priority is blocked, then expired, then stopped, then the fallback; e.g. a card that
        // is both expired and stopped shows the expired label.
        String stateLabel = card.isBlocked() ? blockedLabel :
                card.isExpired() ? expiredLabel :
                card.isStopped() ? stoppedLabel :
                fallbackLabel;

        holder.descriptionTextView.setText(card.getLabel());
        holder.statusTextView.setText(stateLabel);
        if (card.isPhysical()) {
            holder.cardImageView.setImageResource(R.drawable.img_card_physical_archived);
        } else {
            holder.cardImageView.setImageResource(R.drawable.img_card_virtual_archived);
        }
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_virtual_cards_archived, parent, false));
        // The listener is attached once when the holder is created and is shared by every row.
        vh.setClickListener(clickListener);
        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.item_virtual_cards_archived_description) TextView descriptionTextView;
        @BindView(R.id.item_virtual_cards_archived_status) TextView statusTextView;
        @BindView(R.id.card_image) ImageView cardImageView;
        OnItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row view is clickable.
            itemView.setOnClickListener(this);
        }

        public void setClickListener(OnItemClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View view) {
            // The view type is always 0, because this adapter does not override getItemViewType.
            // The position can be RecyclerView.NO_POSITION (-1) while a layout update is still
            // pending.
            if (clickListener != null) clickListener.onItemClick(getItemViewType(), getAdapterPosition());
        }

        public interface OnItemClickListener {
            void onItemClick(int viewType, int position);
        }
    }
}
