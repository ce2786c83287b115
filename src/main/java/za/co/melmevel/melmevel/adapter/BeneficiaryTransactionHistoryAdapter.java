/*
 * Shows one beneficiary's payments as list rows, one row per payment, reading the payment list
 * from the beneficiary passed to the constructor. onCreateViewHolder inflates a row, and the
 * holder binds its views through ButterKnife. onBindViewHolder then sets the status icon and
 * circle colour, the reason, the amount in the beneficiary's currency, the date and the reference.
 */
package za.co.melmevel.melmevel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.BeneficiaryDetails;
import za.co.melmevel.melmevel.domain.Payment;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class BeneficiaryTransactionHistoryAdapter extends RecyclerView.Adapter<BeneficiaryTransactionHistoryAdapter.BeneficiaryTransactionHistoryViewHolder> {
    /**
     * May be null; getItemCount then reports no rows, so onBindViewHolder is never called while it
     * is null.
     */
    private BeneficiaryDetails beneficiary;

    public BeneficiaryTransactionHistoryAdapter(BeneficiaryDetails beneficiaryDetails) {
        this.beneficiary = beneficiaryDetails;
    }

    @Override
    public int getItemCount() {
        if (beneficiary == null || beneficiary.getPayments() == null) {
            return 0;
        } else {
            return beneficiary.getPayments().size();
        }
    }

    @NonNull
    @Override
    public BeneficiaryTransactionHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still lets the row's layout parameters resolve.
        View item = layoutInflater.inflate(R.layout.item_transaction, parent, false);

        return new BeneficiaryTransactionHistoryAdapter.BeneficiaryTransactionHistoryViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull BeneficiaryTransactionHistoryViewHolder holder, int position) {
        Payment transaction = beneficiary.getPayments().get(position);
        String beneficiaryCurrency = beneficiary.getCurrency();

        // Dates use the medium style of the en-ZA locale whatever the device locale is.
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale("en", "ZA"));

        // A switch on an enum needs a non-null status; each case sets the icon and its circle
        // background together.
        switch (transaction.getStatus()) {
            case NEW: //same as pending
            case PENDING:
                holder.iconCircleImageView.setImageResource(R.drawable.timeline_processing);
                holder.transferIconContainerLinearLayout.setBackgroundResource(R.drawable.blue_circle);
                break;
            case FAILED:
                holder.iconCircleImageView.setImageResource(R.drawable.timeline_warning);
                holder.transferIconContainerLinearLayout.setBackgroundResource(R.drawable.orange_circle);
                break;
            case SENT:
                holder.iconCircleImageView.setImageResource(R.drawable.timeline_approved);
                holder.transferIconContainerLinearLayout.setBackgroundResource(R.drawable.teal_circle);
                break;
        }
        holder.descriptionTextView.setText(transaction.getReason());

        // The plain amount string stays as the shown text if getting or using the currency
        // formatter throws.
        String amount = String.valueOf(transaction.getAmount());

        try {
            amount = CurrencyFormatter.getInstance().getFormatWithSymbol(beneficiaryCurrency).format(transaction.getAmount());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            holder.transactionAmountTextView.setText(amount);
            if (transaction.getCreatedAtDate() != null) {
                holder.dateTextView.setText(df.format(transaction.getCreatedAtDate()));
            } else {
                holder.dateTextView.setText("--/--");
            }
            // A null reference shows as "Ref: " with nothing after it, not "Ref: null".
            holder.transactionReferenceTextView.setText(String.format("Ref: %s", transaction.getReference() != null ? transaction.getReference() : ""));
        }
    }

    /**
     * The fields are package-private because the binding class assigns them directly.
     */
    public static class BeneficiaryTransactionHistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.transaction_description)
        TextView descriptionTextView;
        @BindView(R.id.transaction_amount)
        TextView transactionAmountTextView;
        @BindView(R.id.transaction_reference)
        TextView transactionReferenceTextView;
        @BindView(R.id.transaction_date)
        TextView dateTextView;

        @BindView(R.id.transaction_icon)
        ImageView iconCircleImageView;

        @BindView(R.id.transaction_icon_container)
        LinearLayout transferIconContainerLinearLayout;

        public BeneficiaryTransactionHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            // Runs after super so itemView is set; it fills every @BindView field or throws if the
            // row layout lacks one of the ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
