/*
 * Lists payments in a RecyclerView, one row per payment. Each row shows the payment's reason in
 * the name view, its reference in the date-and-reference view, and its amount formatted with the
 * symbol of the currency code given at construction. Each holder binds its views with ButterKnife
 * when it is created, and onBindViewHolder fills them for each position. The status icon, its
 * container and the separate reference view are not set here.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.Payment;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class BeneficiaryTransactionAdapter extends RecyclerView.Adapter<BeneficiaryTransactionAdapter.BeneficiaryTransactionViewHolder> {

    private ArrayList<Payment> payments;
    private String currencyCode;

    public BeneficiaryTransactionAdapter(Context context, ArrayList<Payment> payments, String currencyCode) {
        this.payments = payments;
        this.currencyCode = currencyCode;
    }

    @Override
    public void onBindViewHolder(BeneficiaryTransactionViewHolder holder, int position) {
        Payment payment = payments.get(position);

        DateFormat dateInstance =
                java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM,
                new Locale("en", "ZA"));

        // A null reason or reference becomes an empty string, so a recycled row does not keep the
        // previous payment's text.
        holder.beneficiaryNameTextView.setText(payment.getReason()!=null?payment.getReason():"");
        holder.dateAndRefTextView.setText(payment.getReference()!=null?payment.getReference():"");
        // An interim value that the finally block below always overwrites; in an English locale
        // 12.5 gives "12.50".
        holder.transactionAmountTextView.setText(payment.getAmount()!=null?String.format(Locale.getDefault(), "%.2f", payment.getAmount()):"0.00");

        // Fallback if formatting fails: String.valueOf of the amount, such as "12.5", or "0.00"
        // when the amount is null.
        String amount = payment.getAmount() != null ? String.valueOf(payment.getAmount()) : "0.00";
        try {
            // A null amount throws here at doubleValue and is caught, so the row shows the "0.00"
            // fallback.
            amount = CurrencyFormatter.getInstance().getFormatWithSymbol(currencyCode).format(Double.valueOf(payment.getAmount().doubleValue()));
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Runs whether or not formatting succeeded, so the row always ends with either the
            // formatted amount or the fallback.
            holder.transactionAmountTextView.setText(amount);
        }

        Log.d("BeneficiaryTransactionA", "onBindViewHolder: amount " + amount);
    }

    @Override
    public int getItemCount() {
        return payments != null ? payments.size() : 0;
    }

    @Override
    public BeneficiaryTransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BeneficiaryTransactionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beneficiary_transaction_history_overview_row, parent, false));
    }

    public class BeneficiaryTransactionViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.beneficiary_name)
        TextView beneficiaryNameTextView;

        @BindView(R.id.beneficiary_last_transaction_detail)
        TextView dateAndRefTextView;

        @BindView(R.id.transaction_reference)
        TextView transactionReferenceTextView;

        @BindView(R.id.beneficiary_last_transaction_amount)
        TextView transactionAmountTextView;

        @BindView(R.id.beneficiary_transaction_status)
        ImageView iconCircleImageView;

        @BindView(R.id.beneficiary_transaction_status_container)
        LinearLayout iconCircleContainerLinearLayout;

        public BeneficiaryTransactionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
