/*
 * Shows a fixed menu of option rows, each an icon and a label chosen by row position instead of
 * from a data list. Each holder receives the listener at creation and reports its adapter position
 * when the row is tapped. The receiver must therefore map the same positions to the same options.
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

public class MoreOptionsAdapter extends RecyclerView.Adapter<MoreOptionsAdapter.MoreOptionsVH> {


    public interface OptionClickListener {
        void onOptionClick(int position);
    }

    /**
     * Passed to every holder created. It may be null, in which case taps are ignored.
     */
    OptionClickListener listener;

    public MoreOptionsAdapter(OptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(MoreOptionsVH holder, int position) {
        // The position alone selects the icon and the text. Any position without a case throws, so
        // a new row needs both a case here and a larger getItemCount.
        switch (position) {
            case 0:
                holder.moreOptionImageView.setImageResource(R.drawable.ic_more_offshore);
                holder.moreOptionTextView.setText(R.string.more_option_offshore_text_second);
                break;
            case 1:
                holder.moreOptionImageView.setImageResource(R.drawable.ic_more_webtrader);
                holder.moreOptionTextView.setText(R.string.more_option_webtrader);
                break;
            case 2:
                holder.moreOptionImageView.setImageResource(R.drawable.ic_liberty_offshore);
                holder.moreOptionTextView.setText(R.string.standard_bank_offshore_liberty_offshore);
                break;
            case 3:
                holder.moreOptionImageView.setImageResource(R.drawable.ic_offshore_investments);
                holder.moreOptionTextView.setText(R.string.standard_bank_offshore_more);
                break;
            case 4:
                holder.moreOptionImageView.setImageResource(R.drawable.ic_knowroaming);
                holder.moreOptionTextView.setText(R.string.more_option_roaming);
                break;
            default:
                throw new RuntimeException("Unknown view type");
        }
    }

    @Override
    public MoreOptionsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreOptionsVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_more_option, parent, false), listener);
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    public class MoreOptionsVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.more_option_image)
        ImageView moreOptionImageView;
        @BindView(R.id.more_option_text)
        TextView moreOptionTextView;
        OptionClickListener listener;

        public MoreOptionsVH(View itemView, OptionClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // While the adapter is being updated, getAdapterPosition can return
                // RecyclerView.NO_POSITION (-1), and that value is passed on unchanged.
                listener.onOptionClick(getAdapterPosition());
            }
        }
    }
}
