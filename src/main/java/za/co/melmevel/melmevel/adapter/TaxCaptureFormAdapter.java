/*
 * Lists captured tax residencies, one row per InvestmentTaxData entry, showing its country code,
 * tax number and an ordinal residency title. Binding copies each entry's values into a
 * TaxInformation and attaches a click handler to the row's edit icon, which hands that object and
 * the entry's own index to the listener. The list is kept by reference, so its current size drives
 * the row count.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.InvestmentTaxData;
import za.co.melmevel.melmevel.domain.TaxInformation;

public class TaxCaptureFormAdapter extends RecyclerView.Adapter<TaxCaptureFormAdapter.VH>{

    /**
     * Used only to read the residency label string resource.
     */
    private Context context;
    private ArrayList<InvestmentTaxData> taxData;
    private TaxCaptureFormAdapter.TaxInfoEditListener listener;

    public interface TaxInfoEditListener{
        void onTaxInfoEdit(int position, TaxInformation taxInformation);
    }

    public class VH extends RecyclerView.ViewHolder{

        @BindView(R.id.completedCountryCode)
        TextView taxCaptureCompletedCountryCode;

        @BindView(R.id.completedTaxResidencetitle)
        TextView taxCaptureTaxResidencyTitle;

        @BindView(R.id.completedTaxNumber)
        TextView taxCaptureCompletedTaxNumber;

        @BindView(R.id.taxCaptureDataItemImageView)
        ImageView taxCapturePencil;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public TaxCaptureFormAdapter(Context context, ArrayList<InvestmentTaxData> taxData, TaxCaptureFormAdapter.TaxInfoEditListener listener){
        this.context = context;
        this.taxData = taxData;
        this.listener = listener;
    }

    /**
     * Fills the label's format placeholder with an ordinal word: index 0 gives First, 1 Second, 2
     * Third, 3 Last; any other index, such as 4, falls back to First.
     */
    private String getResidencyLabel(int index){
        switch (index){
            case 0:
                return String.format(context.getResources().getString(R.string.investment_tax_residence_label), "First");
            case 1:
                return String.format(context.getResources().getString(R.string.investment_tax_residence_label), "Second");
            case 2:
                return String.format(context.getResources().getString(R.string.investment_tax_residence_label), "Third");
            case 3:
                return String.format(context.getResources().getString(R.string.investment_tax_residence_label), "Last");
            default:
                return String.format(context.getResources().getString(R.string.investment_tax_residence_label), "First");
        }
    }

    @Override
    public int getItemCount() {
        return taxData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        holder.taxCaptureCompletedCountryCode.setText(taxData.get(position).getCountryCode());
        holder.taxCaptureCompletedTaxNumber.setText(taxData.get(position).getTaxNumber());
        holder.taxCaptureTaxResidencyTitle.setText(getResidencyLabel(position));
        // Built at bind time, so it holds the values the row displays, not values changed in the
        // list later.
        final TaxInformation taxInfo = new TaxInformation();
        taxInfo.setTaxNumber(taxData.get(position).getTaxNumber());
        taxInfo.setCountry(taxData.get(position).getCountryCode());
        holder.taxCapturePencil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the entry's stored index, which may differ from the row
                // position; the entry is looked up again at click time using the position captured
                // when bound, and taps do nothing when no listener is set.
                if(listener != null)
                    listener.onTaxInfoEdit(taxData.get(position).getIndex(), taxInfo);
            }
        });
    }

    @NonNull
    @Override
    public TaxCaptureFormAdapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, as there is one view type.
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.investment_tax_data_item, parent, false));
    }
}
