/*
 * Shows beneficiaries in a RecyclerView, each row with initials, name, reference, and the amount
 * and date of the latest payment. onBindViewHolder fills a held row, taking the amount text from
 * formatCurrency, or from a symbol in a resource array when formatting fails. Each holder keeps
 * the beneficiary it last bound and sends taps on the row, the manage button and the delete button
 * to the listener. A long press slides the row left by the combined width of those buttons, and
 * another long press slides it back; binding resets the row to closed.
 */
package za.co.melmevel.melmevel.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.BeneficiaryShyft;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class ShyftBeneficiaryListAdapter extends RecyclerView.Adapter<ShyftBeneficiaryListAdapter.BeneficiaryViewHolder> {
    BeneficiaryActionListener listener;
    Context context;
    List<BeneficiaryShyft> beneficiaries;
    /**
     * Read only when a view holder is created, and it only controls whether manageButton is made
     * visible.
     */
    boolean showActions = false;

    public ShyftBeneficiaryListAdapter(List<BeneficiaryShyft> beneficiaries, BeneficiaryActionListener listener, Context context, boolean showDeleteButtons) {
        this.beneficiaries = beneficiaries;
        this.context = context;
        this.listener = listener;
        this.showActions = showDeleteButtons;
    }

    /**
     * Formats the amount with the formatter for the given currency code. Any exception is logged
     * and an empty string is returned instead of being thrown to the caller.
     */
    private String formatCurrency(String code, Double amount){
        String formatted = "";

        try {

            CurrencyFormatter currencyFormatter = CurrencyFormatter.getInstance();
            formatted = currencyFormatter.getFormatWithSymbol(code).format(amount);

        }catch (Exception exception){
            Log.e("BeneficiaryListAdapter", "getFormatCurrency: ",exception );
        }
        return formatted;
    }

    private boolean isActionsShown() {
        return showActions;
    }

    @Override
    public int getItemCount() {
        return beneficiaries.size();
    }

    @Override
    public void onBindViewHolder(BeneficiaryViewHolder holder, int position) {
        // Each bind first closes the row and resets name, reference, default amount, date and type
        // icon, then fills the payment fields.
        BeneficiaryShyft beneficiary = beneficiaries.get(position); // Get the data at the current position
        // Set data to the views in the ViewHolder
        holder.beneficiary = beneficiary;
        // isSwiped and the translation must be reset together, or the next long press on a
        // recycled row would slide the wrong way.
        holder.isSwiped = false;
        holder.itemLayout.setTranslationX(0);
        // The symbol array is indexed in the order AUD, GBP, EUR, USD, ZAR, matching the index
        // chosen below.
        String[] currencySymbols = context.getResources().getStringArray(R.array.currency_symbols);
        context.getResources().getIntArray(R.array.wallet_flag_images);

        holder.nameText.setText(beneficiary.getName());
        holder.typeText.setText(beneficiary.getReference());
        holder.paidAmountText.setText(context.getResources().getString(R.string.default_amount));
        holder.paidDateText.setText("-- / --");

        holder.typeImage.setImageResource(R.drawable.ic_shyft_user_alt);

        try{

            // Without a latest payment, the date stays "-- / --" and the amount shows "R0" instead
            // of the default amount string.
            if (beneficiary.getLatest_payment() != null){

                int index = -1;


                String symbol = "";



                // A null currency code throws here and lands in the payment catch. An unlisted code
                // keeps index -1 and an empty symbol.
                switch (beneficiary.getLatest_payment().getCcy()) {
                    case "AUD":
                        index = 0;
                        break;

                    case "GBP":
                        index = 1;
                        break;

                    case "EUR":
                        index = 2;
                        break;

                    case "USD":
                        index = 3;
                        break;

                    case "ZAR":
                        index = 4;
                        break;

                }


                // Maps the index to a symbol. An index of -1 matches no case, so symbol stays
                // empty; "EUR", for example, gives index 2 and currencySymbols[2].
                switch (index){

                    case 0:
                        //AUD
                        symbol = currencySymbols[0];
                        break;
                    case 1:
                        //GBP
                        symbol = currencySymbols[1];
                        break;
                    case 2:
                        //EUR
                        symbol = currencySymbols[2];
                        break;
                    case 3:
                        //USD
                        symbol = currencySymbols[3];
                        break;
                    case 4:
                        //ZAR
                        symbol = currencySymbols[4];
                        break;
                }

                try{

                    // If the formatter lookup or parsing throws here, the catch below shows the
                    // symbol plus two decimals, so amount "1500" becomes the symbol followed by
                    // "1500.00". An amount that cannot be parsed throws again inside that catch
                    // and reaches the outer catch, which leaves the default amount and the "-- /
                    // --" date.
                    String stringAmount = CurrencyFormatter.getInstance().getFormatWithSymbol(String.valueOf(beneficiary.getLatest_payment().getCcy())).format(Double.parseDouble(beneficiary.getLatest_payment().getAmt()));
                    context.getString(R.string.beneficiary_adapter_balances, stringAmount);
                    holder.paidAmountText.setText(formatCurrency(beneficiary.getLatest_payment().getCcy(), Double.parseDouble(beneficiary.getLatest_payment().getAmt())));

                }catch (Exception e){
                    e.printStackTrace();
                    holder.paidAmountText.setText(symbol + String.format(Locale.US, "%.2f", Double.parseDouble(beneficiary.getLatest_payment().getAmt()) ));
                }


                // Dates show as a two-digit day, a short English month name and a four-digit year,
                // joined by dashes. SimpleDateFormat.format needs a Date or Number here, and
                // anything else throws into the outer catch.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", new Locale("en", "US"));
                String formattedDate;
                if (beneficiary.getLatest_payment().getCreated_at() == null){
                    formattedDate = " -- / -- ";
                }else {
                    formattedDate = sdf.format(beneficiary.getLatest_payment().getCreated_at());
                }

                holder.paidDateText.setText(formattedDate);

            }else {
                holder.paidDateText.setText("-- / --");
                holder.paidAmountText.setText("R0");
            }


        }catch (Exception e){
            // Reached on a null currency code, an amount that cannot be parsed or a date format
            // failure; fields not yet filled keep the defaults set above.
            Log.d("BeneficiaryListAdapter", "onBindViewHolder: Exception in the latest payment fields" + e);
        }

        try{
            // Two or more words give the first letter of each of the first two, so "alpha beta
            // gamma" gives "AB". One word gives a space and its first letter, " A". An empty or
            // null name, or an empty word from a leading or doubled space, throws and falls to the
            // catch.
            String nameParts[] = beneficiary.getName().split(" ");
            String initials = "";
            if (nameParts.length >= 2){

                initials = nameParts[0].substring(0,1) + nameParts[1].substring(0,1);

                holder.initialsText.setText(initials.toUpperCase());
            }else {

                holder.initialsText.setText(" " + beneficiary.getName().substring(0,1).toUpperCase());
            }

        }catch (Exception e){
            // Any exception from the initials block above ends up here. The initials fall back
            // to "--".
            Log.d("BeneficiaryListAdapter", "onBindViewHolder: Exception due to the name being null / empty" + e);
            holder.initialsText.setText("--");
        }

    }

    @Override
    public BeneficiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null root means the layout_ attributes on the item's XML root are not
        // applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beneficiary_list, null);
        return new BeneficiaryViewHolder(itemView); // Create and return the ViewHolder
    }


    public interface BeneficiaryActionListener {
        void onItemClick(BeneficiaryShyft beneficiary);

        void onManage(BeneficiaryShyft beneficiary);

        void onDelete(BeneficiaryShyft beneficiary);
    }

    /**
     * Holds the row views and the swipe state. The click listeners read the beneficiary field at
     * click time, so they report whatever the last bind stored.
     */
    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Slide distance in pixels, taken from the button widths once layout has measured them.
         */
        float swipeThreshold;

        ViewGroup itemLayout;

        ViewGroup containerLayout;
        LinearLayout manageButton;
        LinearLayout deleteButton;

        BeneficiaryShyft beneficiary;

        TextView initialsText;

        TextView nameText;

        TextView typeText;

        TextView paidAmountText;

        TextView paidDateText;

        ImageView typeImage;

        /**
         * Length of the slide animation in milliseconds.
         */
        int animationDuration = 250;
        /**
         * True while the row is slid open; it decides the direction of the next long press.
         */
        boolean isSwiped = false;

        public BeneficiaryViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.item_beneficiary);
            containerLayout = itemView.findViewById(R.id.item_beneficiary_container);
            manageButton = itemView.findViewById(R.id.manage_button);
            deleteButton = itemView.findViewById(R.id.delete_button);

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(beneficiary);
                }
            });

            manageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onManage(beneficiary);
                }
            });


            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDelete(beneficiary);
                }
            });

            // Checked once per holder, and nothing here hides the button again, so a holder
            // created while showActions was true keeps the manage button visible.
            if (isActionsShown()) {
                manageButton.setVisibility(View.VISIBLE);
            }

            // The swipe distance is the combined width of the action buttons
            containerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Recomputed on each layout pass until the buttons have a width. Before the
                    // first pass it is 0, so a long press slides the row by 0.
                    swipeThreshold = manageButton.getWidth() + deleteButton.getWidth();
                    if (swipeThreshold > 0) {
                        containerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }

            });

            initialsText = itemView.findViewById(R.id.beneficiary_initials);
            nameText = itemView.findViewById(R.id.beneficiary_name_textview);
            typeText = itemView.findViewById(R.id.beneficiary_type_textview);
            paidAmountText = itemView.findViewById(R.id.beneficiary_paid_amount_textview);
            paidDateText = itemView.findViewById(R.id.beneficiary_paid_date_textview);

            typeImage = itemView.findViewById(R.id.beneficiary_type_image);

            itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Toggles the row: a closed row slides left to uncover the buttons, and an
                    // open row slides back to 0. Returning true consumes the long press, so no
                    // click follows it.
                    animateSwipe(v, isSwiped ? BeneficiaryListAdapter.SwipeDirection.RIGHT : BeneficiaryListAdapter.SwipeDirection.LEFT, swipeThreshold);
                    return true;
                }
            });
        }

        /**
         * Animates translationX to the target over animationDuration. LEFT moves to
         * -swipeThreshold, so buttons 120 and 96 pixels wide give -216, and RIGHT moves back to 0.
         * isSwiped changes when the animation starts, not when it ends, and any other direction
         * keeps the positive threshold and leaves isSwiped unchanged.
         */
        void animateSwipe(View view, BeneficiaryListAdapter.SwipeDirection swipeDirection, float swipeThreshold) {
            float targetTranslation = swipeThreshold;

            // Set the target translation based on the swipe direction
            switch (swipeDirection) {
                case LEFT:
                    targetTranslation = -swipeThreshold;
                    isSwiped = true;
                    break;
                case RIGHT:
                    targetTranslation = 0;
                    isSwiped = false;
                    break;
                default:
                    break;
            }

            // Create the ObjectAnimator to animate the X translation
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", targetTranslation);
            animator.setDuration(animationDuration);
            animator.start();
        }
    }
}
