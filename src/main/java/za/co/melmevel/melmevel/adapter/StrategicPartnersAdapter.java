/*
 * Lists partner plans from a fixed array, one name per row, and reports a tap by position to the
 * PartnerClickListener. Each bind also stores the bound plan in selectedPartner and logs its name.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.StrategicPartnersPlansResult;

public class StrategicPartnersAdapter extends RecyclerView.Adapter<StrategicPartnersAdapter.PartnerViewHolder> {

    private StrategicPartnersPlansResult[] partners;
    /**
     * Holds whichever plan was bound most recently, which follows scrolling rather than taps. The
     * clicked plan is found from the position given to onPartnerClicked.
     */
    public StrategicPartnersPlansResult selectedPartner;
    private PartnerClickListener listener;

    public interface PartnerClickListener{
        void onPartnerClicked(int position);
    }

    public StrategicPartnersAdapter(StrategicPartnersPlansResult[] beneficiaries, Context context, PartnerClickListener listener) {
        this.partners = beneficiaries;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return partners.length;
    }

    public static class PartnerViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public LinearLayout itemLayout;

        public PartnerViewHolder(@NonNull View itemView) {
            super(itemView);

            ImageView icon = itemView.findViewById(R.id.img_strat_partner);
            nameView = itemView.findViewById(R.id.txt_beneficiary_name_textview);
            itemLayout = itemView.findViewById(R.id.strat_item_beneficiary);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull PartnerViewHolder holder, final int position) {
        selectedPartner = partners[position];
        Log.d("CLicked Partner name: ", selectedPartner.getName());
        holder.nameView.setText(selectedPartner.getName());
        // The name is set as both text and hint, so the hint shows if the text is later cleared.
        holder.nameView.setHint(selectedPartner.getName());
        // The captured position is the one at bind time. It indexes partners directly, since the
        // array is never replaced.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onPartnerClicked(position);
                }

            }
        });
    }

    @NonNull
    @Override
    public PartnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the row layout of StrategicBeneficiaryAdapter. The holder keeps only the name and
        // the clickable layout.
        View view  = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_strategic_beneficiary_list, parent, false
        );

        return new PartnerViewHolder(view);
    }
}
