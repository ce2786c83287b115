/*
 * Shows a list of strategic partner results as rows holding a name and an icon that Picasso loads
 * from the partner's icon URL. Tapping a row passes that row's StrategicPartnersResult to the
 * listener given at construction.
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

import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.StrategicPartnersResult;

public class StrategicBeneficiaryAdapter extends RecyclerView.Adapter<StrategicBeneficiaryAdapter.BeneficiaryViewHolder> {

    private List<StrategicPartnersResult> beneficiaries;
    BeneficiarySelectListener listener;

    public interface BeneficiarySelectListener{
        void onBeneficiarySelected(StrategicPartnersResult StrategicPartnersResult);
    }

    public StrategicBeneficiaryAdapter(List<StrategicPartnersResult> beneficiaries, Context context, BeneficiarySelectListener listener) {
        this.beneficiaries = beneficiaries;
        this.listener = listener;
    }

    /**
     * Static and needs nothing from the adapter. It starts an asynchronous Picasso load into the
     * view and shows the placeholder drawable until the image arrives.
     */
    public static void loadIcon(ImageView view, String iconUrl){
        com.squareup.picasso.RequestCreator picasso = com.squareup.picasso.Picasso.with(view.getContext()).load(iconUrl);
        picasso.placeholder(R.drawable.ic_shyftto_shyft);
        picasso.into(view);
    }

    public static class BeneficiaryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView iconView;
        public LinearLayout itemLayout;

        public BeneficiaryViewHolder(@NonNull View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.img_strat_partner);
            nameView = itemView.findViewById(R.id.txt_beneficiary_name_textview);
            // Forces the icon visible on every holder, whatever the layout's default.
            iconView.setVisibility(View.VISIBLE);
            itemLayout = itemView.findViewById(R.id.strat_item_beneficiary);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull BeneficiaryViewHolder holder, int position) {

        StrategicPartnersResult beneficiary = beneficiaries.get(position);

        holder.nameView.setText(beneficiary.getName());
        loadIcon(holder.iconView, beneficiary.getIconUrl());

        // The listener field is read when the tap happens, not when the row is bound. The result
        // bound to this row is captured, so the tap reports the item this holder showed at its
        // last bind.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BeneficiarySelectListener listener = StrategicBeneficiaryAdapter.this.listener;
                if(listener != null){
                    listener.onBeneficiarySelected(beneficiary);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Size of the list passed to the constructor. The adapter keeps that reference and has no
        // setter to replace it.
        return beneficiaries.size();
    }

    @NonNull
    @Override
    public BeneficiaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_strategic_beneficiary_list, parent, false
        );

        return new BeneficiaryViewHolder(view);
    }
}
