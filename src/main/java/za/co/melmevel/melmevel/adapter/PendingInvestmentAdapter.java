/*
 * Lists pending security positions in a RecyclerView. Row 0 is a header of column titles, and each
 * later row shows a position's name, a red "pending" status, its share count and its last price
 * formatted in the given currency. Tapping a data row passes that row's position to a
 * PendingClickListener, and the header has no click action.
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

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.PendingSecurityNetPosition;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class PendingInvestmentAdapter extends RecyclerView.Adapter<PendingInvestmentAdapter.PendingViewHolder>{

    ArrayList<PendingSecurityNetPosition> positions;
    Context context;
    private PendingInvestmentAdapter.PendingClickListener listener;
    private String currencyCode;



    public PendingInvestmentAdapter(Context context, ArrayList<PendingSecurityNetPosition> positions, PendingClickListener listener, String currencyCode) {
        this.context = context;
        this.positions = positions;
        this.listener = listener;
        this.currencyCode = currencyCode;
    }

    class PendingViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView priceText;
        TextView quantityText;
        TextView changeText;
        LinearLayout backgroundLayout;
        ImageView changeIndicator;
        /**
         * Captured from the layout when the holder is created, before any bind recolours the text,
         * so a header bind can restore the original colours.
         */
        android.content.res.ColorStateList defaultChangeColors;


        PendingViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.security_name_textview);
            priceText = (TextView) v.findViewById(R.id.current_value_textview);
            quantityText = (TextView) v.findViewById(R.id.quantity_textview);
            changeText = (TextView) v.findViewById(R.id.profit_loss_textview);
            backgroundLayout = (LinearLayout) v.findViewById(R.id.security_layout_background);
            changeIndicator = (ImageView) v.findViewById(R.id.indicator);
            defaultChangeColors = changeText.getTextColors();
        }

    }

    @NonNull
    @Override
    public PendingInvestmentAdapter.PendingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.investment_dashboard_layout, viewGroup, false);
        return new PendingInvestmentAdapter.PendingViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final PendingInvestmentAdapter.PendingViewHolder holder, final int pos) {
        final int position = pos;
        // Position 0 is the header, so the list's element at index 0 is never displayed, yet
        // getItemCount still counts it as a row.
        if (position == 0) {
            holder.nameText.setText("Name");
            holder.changeText.setText("Status");
            holder.quantityText.setText("Shares");
            holder.priceText.setText("Price");
            holder.backgroundLayout.setBackground(null);
            // Clearing the listener and restoring the default text colour undo what a data-row
            // bind may have left on this recycled holder.
            holder.backgroundLayout.setOnClickListener(null);
            holder.changeText.setTextColor(holder.defaultChangeColors);
            holder.changeIndicator.setVisibility(View.GONE);
        }else{
            holder.nameText.setText(positions.get(position).getName());
            holder.changeText.setText("pending");

            // The cast truncates toward zero, e.g. "12.6" shows 12, unlike the rounding used for
            // owned positions. An empty or non-numeric quantity makes parseDouble throw.
            int quantity = (int) Double.parseDouble(positions.get(position).getQuantity());
            holder.quantityText.setText(String.valueOf(quantity));

            // lastPrice is parsed without an empty-string check, so it must be numeric for the
            // bind to succeed.
            double price = Double.parseDouble(positions.get(position).getLastPrice());

            holder.priceText.setText(formatCurrency(currencyCode, Double.valueOf(price)));
            holder.backgroundLayout.setBackground(context.getResources().getDrawable(R.drawable.owned_securities_dark_blue_background));

            holder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // position is the bound index captured by the listener, and a null
                        // listener makes the tap do nothing.
                        listener.onPendingClick(positions.get(position));
                    }
                }
            });

            // The indicator is hidden on both header and data rows, so pending rows never show a
            // direction arrow.
            holder.changeIndicator.setVisibility(View.GONE);
            holder.changeText.setTextColor(context.getResources().getColor(R.color.investment_negative_red)); 
        }
    }

    /**
     * Formats the amount with the currency's symbol through CurrencyFormatter. Any exception
     * yields "", leaving the price cell blank.
     */
    private String formatCurrency(String currencyCode, Double amount) {
        String formattedAmount = "";

        try {
            formattedAmount = CurrencyFormatter.getInstance().getFormatWithSymbol(currencyCode).format(amount);
        } catch (Exception e) {
            // formatting failed; fall back to an empty string
        }

        return formattedAmount;
    }

    @Override
    public int getItemCount() {
        // Includes the header slot, so a list of 3 gives the header plus 2 pending rows.
        return this.positions.size();
    }

    public interface PendingClickListener {
        void onPendingClick(PendingSecurityNetPosition position);
    }
}
