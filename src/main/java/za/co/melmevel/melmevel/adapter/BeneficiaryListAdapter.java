/*
 * Binds a list of Beneficiary objects into RecyclerView rows that show the name, a status label,
 * the last payment amount and the last payment date. Row taps go to a BeneficiaryActionListener.
 * onCreateViewHolder inflates a row, and the view holder attaches its click listeners once. Those
 * listeners read the holder's beneficiary field, which onBindViewHolder replaces on every bind, so
 * a tap reports whichever item was bound last. The constructor flag decides whether the manage
 * button is made visible. Rows whose status is exactly "PENDING" are dimmed and hide the item
 * image.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class BeneficiaryListAdapter extends RecyclerView.Adapter<BeneficiaryListAdapter.BeneficiaryViewHolder> {
    /**
     * The list is kept as the reference passed in, so getItemCount reads its current size each
     * time it is called.
     */
    List<Beneficiary> beneficiaries;
    BeneficiaryActionListener listener;
    Context context;
    /**
     * Set from the constructor's isAccessOtherAccounts and read only when a view holder is
     * constructed, so a change to it affects only rows created afterwards.
     */
    boolean swipeEnabled = false;
    /**
     * Shared across binds: it holds the status of the row bound most recently and is overwritten
     * by each onBindViewHolder call.
     */
    String status;

    private boolean isSwipeEnabled() {
        return swipeEnabled;
    }


    public enum SwipeDirection {
        LEFT, RIGHT
    }

    public BeneficiaryListAdapter(List<Beneficiary> beneficiaries, BeneficiaryActionListener listener, Context context, boolean isAccessOtherAccounts) {
        this.beneficiaries = beneficiaries;
        this.context = context;
        this.listener = listener;
        this.swipeEnabled = isAccessOtherAccounts;
    }

    /**
     * Called from the view holder's click listeners with the row's bound beneficiary. Edit is
     * fired from three views, while delete and row click are fired from one view each.
     */
    public interface BeneficiaryActionListener {
        void onEditClicked(Beneficiary beneficiary);

        void onDeleteClicked(Beneficiary beneficiary);

        void onBeneficiaryClicked(Beneficiary beneficiary);
    }

    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }

    /**
     * Formats the amount with CurrencyFormatter's symbol format for the given currency code. Any
     * exception thrown by the lookup or by format, such as one caused by a null amount, produces
     * an empty string instead.
     */
    public String formatAmount (String inputCurrency, Double inputAmount) {
        String return_string = "";

        try {
            return_string = CurrencyFormatter.getInstance().getFormatWithSymbol (inputCurrency).format (inputAmount);
        } catch(Exception ex) {
            return_string = "";
        }

        return return_string;
    }

    /**
     * Maps "PENDING" to "Pending", and every other value, including "Active", to "Active". A null
     * argument would throw in the switch, so onBindViewHolder replaces a null status before
     * calling this.
     */
    private String getStatusLabel(String status) {
        String label = "Active";

        switch (status) {
            case "PENDING":
                label = "Pending";
                break;
        }

        return label;
    }
    @Override
    public void onBindViewHolder(BeneficiaryViewHolder holder, int position) {

        Beneficiary beneficiary = beneficiaries.get(position);
        holder.beneficiary = beneficiary;
        String currencyCode = "";
        // Symbols are taken from this resource array at fixed indices in the switch below, and are
        // used only in the fallback text written in the catch block.
        String[] currencyText = context.getResources().getStringArray(R.array.currency_symbols);
        int[] currencyImages = context.getResources().getIntArray(R.array.wallet_flag_images);

        // A null currency throws here. Any code other than the five listed leaves currencyCode
        // empty.
        switch (beneficiary.getCurrency()) {
            case "USD":
                currencyCode = currencyText[3];
                break;
            case "ZAR":
                currencyCode = currencyText[4];
                break;

            case "EUR":
                currencyCode = currencyText[2];
                break;
            case "GBP":
                currencyCode = currencyText[1];
                break;
            case "AUD":
                currencyCode = currencyText[0];
                break;
        }

        String nameString = "";
        nameString = beneficiary.getName();

        holder.nameText.setText(nameString != null ? nameString : "");
        holder.nameText.setMaxLines(1);

        holder.typeText.setTextColor(Color.parseColor("#AFAEAF"));
        status = beneficiary.getStatus();

        // Writes the default back into the beneficiary, so binding a row changes the model object
        // as well as the view.
        if (status == null) {
            beneficiary.setStatus ("Active");
            status = "Active";
        }

        String typeString = status;
        holder.typeText.setText(getStatusLabel(typeString));

        String amountString = "";

        // getLastPayment() must not return null. A null amount becomes "0", which hides the amount
        // view further down.
        if(beneficiary.getLastPayment ().getAmount () == null) {
            amountString = "0";
        } else {
            amountString = beneficiary.getLastPayment().getAmount();
        }


        // Reset on every bind because a recycled holder may still be GONE from an earlier row
        // whose amount was "0".
        holder.amountText.setVisibility(View.VISIBLE);
        try {
            // The balance is formatted before any text is set, so a parse or format failure jumps
            // to the catch block before the amount view is touched.
            String balance = CurrencyFormatter.getInstance().getFormatWithSymbol(String.valueOf(beneficiary.getCurrency())).format(Double.parseDouble(amountString));

            context.getString(R.string.beneficiary_adapter_balances, balance);
            // This is an exact string comparison. "0" hides the view, but "0.00" is still
            // formatted and shown; for example, "150.5" in ZAR is passed to formatAmount as 150.5.
            if(amountString.equals("0")) {
                holder.amountText.setVisibility(View.GONE);
            } else {
                holder.amountText.setText(formatAmount(beneficiary.getCurrency (), Double.parseDouble(amountString)));
            }

        }catch (Exception e){

            e.printStackTrace();

            // Fallback text is the symbol followed by the amount with two decimals in US locale;
            // for example, "12.5" becomes currencyCode + "12.50".
            holder.amountText.setText(currencyCode +String.format(Locale.US, "%.2f", Double.parseDouble(amountString)));

        }

        // Case-sensitive match on the same literal that getStatusLabel uses. The else branch does
        // not recolor typeText because that color is set earlier in this method on every bind.
        if(status.equals("PENDING")) {
            holder.typeImage.setImageResource (R.drawable.img_status_pending);
            holder.nameText .setTextColor (Color.parseColor ("#AFAEAF"));
            holder.typeText .setTextColor (Color.parseColor ("#AFAEAF"));
            holder.itemImage.setVisibility (View.GONE);
        } else {
            holder.typeImage.setImageResource(R.drawable.img_status);
            holder.nameText .setTextColor (Color.parseColor ("#000000"));
            holder.itemImage.setVisibility (View.VISIBLE);
        }

        // A fixed en-US locale keeps the month abbreviation independent of the device locale. A
        // null createdAt shows a single space.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", new Locale("en", "US"));
        String dateText = beneficiary.getLastPayment().getCreatedAt() == null ? " " : dateFormat.format(beneficiary.getLastPayment().getCreatedAt());


        holder.dateText.setText(dateText);

    }

    @Override
    public BeneficiaryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_beneficiary_list_new, null);

        BeneficiaryViewHolder viewHolder = new BeneficiaryViewHolder(view);

        return viewHolder;
    }


    /**
     * Looks up the row's views and attaches all click listeners once, in the constructor. Each
     * listener reads the beneficiary field at tap time rather than capturing a value.
     */
    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, typeText, amountText, dateText;
        Beneficiary beneficiary;
        ViewGroup swipeContainer;
        ViewGroup beneficiaryItemLayout;
        LinearLayout manageButton;
        LinearLayout deleteButton;
        float swipeOffset;

        private ImageView typeImage, itemImage, itemImageView;
        private RelativeLayout itemLayout;

        public BeneficiaryViewHolder(View itemView) {
            super(itemView);


            beneficiaryItemLayout = itemView.findViewById(R.id.item_beneficiary);
            swipeContainer = itemView.findViewById(R.id.item_beneficiary_container);
            manageButton = itemView.findViewById(R.id.manage_button);
            deleteButton = itemView.findViewById(R.id.delete_button);
            itemImageView = itemView.findViewById(R.id.item_beneficiary_imageview);
            itemLayout = itemView.findViewById(R.id.item_beneficiary_layout);
            // This layout, the item image view and the manage button all report onEditClicked,
            // while the outer item layout reports onBeneficiaryClicked.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEditClicked(beneficiary);
                }
            });

            itemImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEditClicked(beneficiary);
                }
            });

            beneficiaryItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBeneficiaryClicked(beneficiary);
                }
            });


            manageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEditClicked(beneficiary);
                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteClicked(beneficiary);
                }
            });

            // There is no else branch, so when swiping is disabled the manage button keeps the
            // visibility given by the layout.
            if (isSwipeEnabled()) {
                manageButton.setVisibility(View.VISIBLE);
            }

            // Recomputed on each layout pass until the buttons have a width, as the combined width
            // of both buttons; for example, 80 + 80 gives 160 px.
            swipeContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    swipeOffset = manageButton.getWidth() + deleteButton.getWidth();
                    if (swipeOffset > 0) {
                        swipeContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });


            TextView initialsText = itemView.findViewById(R.id.beneficiary_initials);
            nameText = itemView.findViewById(R.id.beneficiary_name_textview);
            typeText = itemView.findViewById(R.id.beneficiary_type_textview);
            amountText = itemView.findViewById(R.id.beneficiary_paid_amount_textview);
            dateText = itemView.findViewById(R.id.beneficiary_paid_date_textview);
            typeImage = itemView.findViewById(R.id.beneficiary_type_image);
            typeImage = itemView.findViewById(R.id.beneficiary_type_image);
            // This finds the same view as itemImageView, so the visibility changes in
            // onBindViewHolder also show or hide one of the edit tap targets.
            itemImage = itemView.findViewById(R.id.item_beneficiary_imageview);

        }
    }
}
