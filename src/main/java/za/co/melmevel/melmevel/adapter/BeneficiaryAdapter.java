/*
 * Shows an array of deposit strings as tappable rows and reports taps to a listener by row index.
 * onCreateViewHolder inflates each row, and the holder looks up its label and container.
 * onBindViewHolder then fills the label for a position and wires the container's click to the
 * listener. getItemCount and onBindViewHolder read the array given to the constructor directly, so
 * it must not be null.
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

import za.co.melmevel.melmevel.R;

public class BeneficiaryAdapter extends RecyclerView.Adapter<BeneficiaryAdapter.BeneficiaryViewHolder> {
    private String[] deposits;
    private BeneficiaryAdapter.OnBeneficiaryClickListener listener;

    public BeneficiaryAdapter(String[] deposits, Context context, BeneficiaryAdapter.OnBeneficiaryClickListener listener) {
        super();
        this.deposits = deposits;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return deposits.length;
    }


    @Override
    public void onBindViewHolder(BeneficiaryAdapter.BeneficiaryViewHolder holder, final int position) {
        String data = deposits[position];
        // For an entry "Monthly" the label text becomes "Monthly deposits", while the hint keeps
        // the bare entry "Monthly".
        holder.depositLabel.setText(String.format("%s deposits", deposits[position]));
        holder.depositLabel.setHint(deposits[position]);

        // Each bind sets a new click listener, replacing the one left from the row's previous
        // position; the index it reports is the one this row was bound with.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onBeneficiaryClicked(position);
            }
        });
    }

    @NonNull
    @Override
    public BeneficiaryAdapter.BeneficiaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_strategic_beneficiary_list, parent, false);
        return new BeneficiaryAdapter.BeneficiaryViewHolder(view, listener);

    }

    public static class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
        public TextView depositLabel;
        public LinearLayout itemLayout;

        public BeneficiaryViewHolder(View itemView, final BeneficiaryAdapter.OnBeneficiaryClickListener listener) {
            super(itemView);
            ImageView partner_pic = (ImageView) itemView.findViewById(R.id.img_strat_partner);
            depositLabel = (TextView) itemView.findViewById(R.id.txt_beneficiary_name_textview);

            itemLayout = (LinearLayout) itemView.findViewById(R.id.strat_item_beneficiary);

        }
    }

    /**
     * Receives the bound index of the tapped row; with a null listener, taps do nothing.
     */
    public interface OnBeneficiaryClickListener {
        void onBeneficiaryClicked(int clickedIndex);
    }
}
