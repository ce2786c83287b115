/*
 * Feeds a RecyclerView a fixed four-row support list: three option rows with an icon and label,
 * then a footer with a call-back row. getItemViewType marks the last position with type 99,
 * onCreateViewHolder uses that type to pick layout and holder, and onBindViewHolder fills only the
 * option rows. The adapter's one listener is handed to every holder it creates, so taps on both
 * kinds of row arrive through the same callback as a position.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import za.co.melmevel.melmevel.R;

/**
 * This is to model the behaviour on the screen that shows the options in user support
 */

public class SupportOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Shared by all holders; when null, taps are ignored.
     */
    OptionClickListener listener;

    @Override
    public int getItemViewType(int position) {
        // The last item is the call-back footer
        if (position == 3){
            // onCreateViewHolder checks for exactly 99, so both places must change together.
            return 99;
        }else {
            return super.getItemViewType(position);
        }
    }

    public interface OptionClickListener {
        void onOptionClick(int position);
    }

    public SupportOptionsAdapter(OptionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts at 0 to 2 hold only because getItemViewType gives those positions the default
        // type, so they always receive a SupportOptionsVH.
        switch (position) {
            case 0:
                SupportOptionsVH supportOptionsVH = (SupportOptionsVH) holder;
                supportOptionsVH.supportOptionImageView.setImageResource(R.drawable.ic_support_chat);
                supportOptionsVH.supportOptionTextView.setText(R.string.support_option_chat);

                break;
            case 1:
                SupportOptionsVH supportOptionsVH1 = (SupportOptionsVH) holder;
                supportOptionsVH1.supportOptionImageView.setImageResource(R.drawable.ic_support_learn);
                supportOptionsVH1.supportOptionTextView.setText(R.string.support_option_learn);

                break;
            case 2:
                SupportOptionsVH supportOptionsVH2 = (SupportOptionsVH) holder;
                supportOptionsVH2.supportOptionImageView.setImageResource(R.drawable.ic_support_faqs);
                supportOptionsVH2.supportOptionTextView.setText(R.string.support_option_FAQ);

                break;
            // The footer's content comes from its layout alone and needs no binding.
            case 3:
                break;
            // Not reached while getItemCount returns 4.
            default:
                throw new RuntimeException("Unknown view type");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For example, position 3 yields type 99 here and inflates the footer layout.
        if (viewType == 99) {
            return new SupportFooterVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_footer, parent, false), listener);
        } else {
            return new SupportOptionsVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_option, parent, false), listener);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed count; it must stay in step with the cases in onBindViewHolder and the footer
        // position in getItemViewType.
        return 4;
    }

    public class SupportOptionsVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.support_option_image)
        ImageView supportOptionImageView;

        @BindView(R.id.support_option_text)
        TextView supportOptionTextView;

        OptionClickListener listener;

        public SupportOptionsVH(View itemView, OptionClickListener listener) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Reports the position at tap time rather than at bind time.
                listener.onOptionClick(getAdapterPosition());
                return;
            }
        }
    }
    public class SupportFooterVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        OptionClickListener listener;

        @BindView(R.id.support_callback)
        LinearLayout supportOptionCallBack;

        public SupportFooterVH(View itemView, OptionClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Only the call-back row takes the tap, not the whole footer, and this must follow
            // ButterKnife.bind, which fills the field.
            supportOptionCallBack.setOnClickListener(this);
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Reports position 3 through the same callback as the option rows.
                listener.onOptionClick(getAdapterPosition());
                return;
            }
        }
    }
}
