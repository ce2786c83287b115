/*
 * Each row shows a beneficiary's name, reference, last-payment amount, currency flag and
 * last-payment date. Each holder keeps the beneficiary it last bound, so its manage and delete
 * buttons can report that beneficiary to the BeneficiaryActionListener, while a tap on the row
 * reports its bound position to the ItemClickListener. Inner listeners reach the adapter's shared
 * swipe fields through adapter(). The swipe distance is known only after layout, when a global
 * layout listener measures the buttons.
 */
package za.co.melmevel.melmevel.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.Beneficiary;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

/**
 * Binds a fixed array of beneficiaries to rows. A long press slides a row left to reveal the
 * manage and delete buttons. Swipe width, swipe state and animation length are adapter fields
 * shared by every row; each row's own translation decides which way a long press slides it.
 */
public class StrategicPartnerBeneficiaryAdapter extends RecyclerView.Adapter<StrategicPartnerBeneficiaryAdapter.BeneficiaryViewHolder> {
    private Beneficiary[] beneficiaries;
    private Context context;
    private StrategicPartnerBeneficiaryAdapter.ItemClickListener clickListener;
    public enum SwipeDirection {
        LEFT, RIGHT
    }
    /**
     * Every holder's layout listener writes swipeOffset, so the last measurement wins; isSwiped
     * records only the latest animation of any row.
     */
    float swipeOffset;
    int animationDuration = 250;
    boolean isSwiped = false;
    boolean showManageButton = false;
    BeneficiaryActionListener actionListener;


    public interface BeneficiaryActionListener {
        void onManageClick(Beneficiary beneficiary);
        void onDeleteClick(Beneficiary beneficiary);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }


    // data is passed into the constructor
    public StrategicPartnerBeneficiaryAdapter(Context context, Beneficiary[] beneficiaries, StrategicPartnerBeneficiaryAdapter.ItemClickListener itemClickListener, BeneficiaryActionListener actionListener, boolean showManageButton) {
        this.context = context;
        this.clickListener = itemClickListener;
        this.beneficiaries = beneficiaries;
        this.showManageButton = showManageButton;
        this.actionListener = actionListener;

            context.getResources().getStringArray(R.array.currency_symbols);
    }



    /**
     * Returns the flag for the payment currency; any code not listed, such as JPY, gets the ZAR
     * flag. The switch throws on null, which is why onBindViewHolder checks the currency first.
     */
    private Drawable getFlagDrawable(String currencyCode){
        switch (currencyCode){
            case "USD":
                return ContextCompat.getDrawable(context, R.drawable.flag_usd);
            case "AUD":
                return ContextCompat.getDrawable(context, R.drawable.flag_aud);
            case "EUR":
                return ContextCompat.getDrawable(context, R.drawable.flag_eur);
            case "GBP":
                return ContextCompat.getDrawable(context, R.drawable.flad_gbp);
            case "BWP":
                return ContextCompat.getDrawable(context, R.drawable.flag_bots);
            default:
                return ContextCompat.getDrawable(context, R.drawable.flag_zar);
        }
    }

    /**
     * Whether the manage button is shown on each row
     * @return true or false
     */
    private boolean shouldShowManageButton() {
        return showManageButton;
    }

    // binds the data to the single widgets in each row
    @Override
    public void onBindViewHolder(@NonNull  BeneficiaryViewHolder holder, final int position) {
        // getLastPayment() is used without a null check, so each beneficiary needs a last payment;
        // the name likewise needs meta and its CurrencyCloud entry.
        final Beneficiary beneficiary = beneficiaries[position];
        holder.beneficiary = beneficiary;
        // The translation is reset so that a holder recycled while slid open comes back closed.
        holder.rootLayout.setTranslationX(0f);

        // A null amount leaves the balance blank. Otherwise the amount string is parsed here,
        // outside formatAmount's try block, so a non-numeric amount throws from the bind instead
        // of showing a blank.
        if(beneficiary.getLastPayment().getAmount() == null){
            holder.balanceText.setText("");
            if(beneficiary.getCurrency()!=null){
                holder.balanceText.setText("");

            }
        }else{
            holder.balanceText.setText(formatAmount(beneficiary.getCurrency(), Double.parseDouble(beneficiary.getLastPayment().getAmount())));
        }

        if(beneficiary.getCurrency()!=null){
            holder.flagIcon.setImageDrawable(getFlagDrawable(beneficiary.getCurrency()));
        }else{
            holder.flagIcon.setImageDrawable(null);
        }

        if(beneficiary.getReference()!=null){
            Log.d("reference number is ",beneficiary.getReference());
            holder.referenceText.setText(beneficiary.getReference());
        }else{
            holder.referenceText.setText("");
        }
        holder.nameText.setText(beneficiary.meta.getCurrencyCloud().getName());
        String transferDateStr = "";
        // The pattern gives a two-digit day, an English three-letter month and a four-digit year
        // joined by hyphens; a null creation time leaves the date empty.
        SimpleDateFormat transferlocalDateFormat = new SimpleDateFormat("dd-MMM-yyyy", new Locale("en", "US"));
        if(beneficiary.getLastPayment().getCreatedAt()!=null){
            transferDateStr = transferlocalDateFormat.format(beneficiary.getLastPayment().getCreatedAt());
        }
        holder.dateText.setText(transferDateStr);
        // clickableLayout is the same view as rootLayout (both are lin_layout_item). This replaces
        // the holder's own click listener with one that reports the position captured at bind
        // time.
        holder.clickableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onItemClick(position);
            }
        });
    }

    // inflates the row layout from xml when needed
    @Override
    public BeneficiaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.investment_account_item, parent, false);
        return new BeneficiaryViewHolder(view, clickListener);
    }

    /**
     * Any exception thrown while getting or applying the formatter yields an empty string instead
     * of failing the bind.
     */
    public String formatAmount(String currency, Double amount){
        try{
            return CurrencyFormatter.getInstance().getFormatWithSymbol(currency).format(amount);
        }catch(Exception e){
            return "";
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return beneficiaries.length;
    }


    // stores and recycles views as they are scrolled off screen
    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameText;
        public TextView referenceText;
        public TextView balanceText;
        public TextView dateText;
        public ImageView flagIcon;
        public LinearLayout clickableLayout;
        StrategicPartnerBeneficiaryAdapter.ItemClickListener clickListener;
        ViewGroup container;
        ViewGroup rootLayout;
        LinearLayout manageButton;
        Beneficiary beneficiary;
        LinearLayout deleteButton;


        /**
         * Sets the manage, delete, long-press and layout listeners once per holder; the
         * beneficiary they report is whatever onBindViewHolder last stored in the holder.
         */
        public BeneficiaryViewHolder(View itemView, StrategicPartnerBeneficiaryAdapter.ItemClickListener itemClickListener) {
            super(itemView);

            rootLayout = (ViewGroup) itemView.findViewById(R.id.lin_layout_item);
            flagIcon = (ImageView) itemView.findViewById(R.id.imgInvestAccRoundFlag);
            nameText = (TextView) itemView.findViewById(R.id.txtInvestAccName);
            balanceText = (TextView) itemView.findViewById(R.id.txtInvestAccBalance);
            referenceText = (TextView) itemView.findViewById(R.id.txtInvestRefAccNumber);
            dateText = (TextView) itemView.findViewById(R.id.txtInvestAccDate);
            clickableLayout = (LinearLayout) itemView.findViewById(R.id.lin_layout_item);
            container = (ViewGroup) itemView.findViewById(R.id.item_beneficiary_container);
            manageButton = (LinearLayout) itemView.findViewById(R.id.manage_button);
            deleteButton = (LinearLayout) itemView.findViewById(R.id.delete_button);


            clickableLayout.setOnClickListener(this);
            clickListener = itemClickListener;
            manageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // actionListener is used without a null check, here and in the delete handler.
                    adapter().actionListener.onManageClick(beneficiary);

                }
            });

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter().actionListener.onDeleteClick(beneficiary);
                }
            });

            // When false, the manage button keeps the visibility given in the layout.
            if(shouldShowManageButton()){
                manageButton.setVisibility(View.VISIBLE);
            }

            // swipeOffset is recomputed on each layout pass until the buttons have a width.
            // Example: buttons 120 px and 80 px wide give 120 + 80 + 100 = 300.
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int BUFFER_WIDTH = 100;
                    // swipe distance: width of the manage and delete buttons plus a margin
                    adapter().swipeOffset = manageButton.getWidth() + deleteButton.getWidth() + BUFFER_WIDTH;
                    if (adapter().swipeOffset > BUFFER_WIDTH) {
                        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });

            rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press toggles the row: if this row is slid open, it slides back
                    // to 0; otherwise it slides left by swipeOffset.
                    SwipeDirection swipeDirection = v.getTranslationX() != 0 ? SwipeDirection.RIGHT : SwipeDirection.LEFT;
                    float position = adapter().swipeOffset;
                    animateSwipe(v, swipeDirection, position);
                    return true;
                }
            });
        }

        /**
         * LEFT turns the offset into a negative target (300 becomes -300), and RIGHT targets 0. An
         * ObjectAnimator given one value animates from the view's current translation to that
         * value over animationDuration, which is 250 ms by default.
         */
        void animateSwipe(View view, SwipeDirection swipeDirection, float position){
            switch (swipeDirection){
                case LEFT:
                    position = -position;
                    adapter().isSwiped = true;
                    break;
                case RIGHT:
                    position = 0;
                    adapter().isSwiped = false;
                    break;
            }

            ObjectAnimator transformAnimator = ObjectAnimator.ofFloat(view, "translationX", position);
            transformAnimator.setDuration(adapter().animationDuration);
            transformAnimator.start();
        }

        @Override
        public void onClick(View view) {
            // Reports the holder's current adapter position rather than the position at bind time.
            clickListener.onItemClick(getAdapterPosition());
        }

        /**
         * Gives the inner listeners and animateSwipe access to the adapter's shared swipe and
         * listener fields.
         */
        final StrategicPartnerBeneficiaryAdapter adapter(){
            return StrategicPartnerBeneficiaryAdapter.this;
        }


    }
}
