/*
 * Feeds a RecyclerView with one card's screen: a header row at position 0, then one row per
 * transaction, or a single empty-state row when the transaction list is null or empty.
 * getItemCount and getItemViewType share that rule, giving type 0 for the header, 1 for
 * transactions and 2 for the empty state. onCreateViewHolder maps each type to a layout, and
 * onBindViewHolder fills the header from the card and each transaction row from the list at
 * position minus one. The header's switch and details link report to a CardActionListener.
 * setTransactions and setCard only swap references, so the caller must notify the adapter before
 * the changes show.
 */
package za.co.melmevel.melmevel.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.VirtualCardTransaction;
import za.co.melmevel.melmevel.domain.VirtualCardTransactionType;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class VirtualCardHeaderAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; the item count then still reserves a header row and a placeholder row.
     */
    private ArrayList<VirtualCardTransaction> transactions;
    private VirtualCard card;
    /**
     * Provides resources, strings and the walletFlagImages used for the header flag lookup.
     */
    private BaseActivity activity;
    private CardActionListener listener;
    /**
     * onStopToggled is called only for switch changes made after a header bind has finished;
     * onDetailsRequested is called on each details link click.
     */
    public interface CardActionListener {
        void onStopToggled();
        void onDetailsRequested();
    }


    public VirtualCardHeaderAdapter(BaseActivity act,VirtualCard card, ArrayList<VirtualCardTransaction> transactions, CardActionListener listener) {
        activity = act;
        // The header's currency flag is looked up in the activity's wallet flags.
        activity.loadWalletFlagImages();
        this.transactions = transactions;
        this.card = card;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: three transactions give 4 rows (header plus three), while a null or empty list
        // gives 2 rows (header plus the empty-state row).
        return (null != transactions && ! transactions.isEmpty() ? transactions.size() + 1 : 2);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // These type codes must match the branches in onCreateViewHolder, or creation throws.
            return 0;
        } else if (null != transactions && ! transactions.isEmpty()) {
            return 1;
        } else {
            return 2;
        }
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The empty-state holder matches neither branch and needs no binding.
        if (holder instanceof VHItem) {
            // The header takes position 0, so position 1 reads list index 0.
            final VirtualCardTransaction line = getTransactionAt(position);

            VHItem vh = (VHItem) holder;
            vh.bind(line,card.getCurrency());
        } else if (holder instanceof VHHeader) {
            VHHeader vh = (VHHeader) holder;
            vh.bind(card);
        }
    }

    class VHHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.virtual_card_header_background)
        ImageView headerBackgroundImageView;
        @BindView(R.id.virtual_card_wallet_balance)
        TextView walletBalanceTextView;
        @BindView(R.id.virtual_card_full_description)
        TextView labelTextView;
        @BindView(R.id.virtual_card_card_number)
        TextView cardNumberTextView;
        @BindView(R.id.virtual_card_expiry_date)
        TextView expiryDateTextView;
        @BindView(R.id.virtual_card_cvv)
        TextView cvvTextView;
        @BindView(R.id.virtual_card_currency_abbreviation)
        TextView currencyAbbreviationTextView;
        @BindView(R.id.virtual_card_currency_flag)
        ImageView currencyFlagImageView;
        @BindView(R.id.virtual_card_stop_unstop_switch)
        SwitchCompat stopUnStopSwitch;
        // true once bind() has finished; switch changes made while binding are not forwarded
        boolean ignoreSwitchEvents = false;

        /**
         * Set from the adapter when the holder is created and replaced on every bind.
         */
        VirtualCard card;
        /**
         * Prints a two-digit month, a spaced slash and a two-digit year, e.g. month 3 shows as "03
         * / " followed by the year's last two digits.
         */
        SimpleDateFormat expiryFormat;
        String currency;
        /**
         * Starts as the raw balance string and is replaced by the currency-formatted text only
         * when formatting succeeds.
         */
        String balanceText;

        public VHHeader(View itemView, VirtualCard card) {
            super(itemView);
            this.card = card;
            expiryFormat = new SimpleDateFormat("MM / yy");
            ButterKnife.bind(this, itemView);
            stopUnStopSwitch.setSwitchPadding(18);
        }

        /**
         *
         * @return Card number formatted nnnn nnnn **** nnnn. If there is no data to format, it returns "---- ---- ---- ----"
         * to indicate the state of the card .
         */
        private String getMaskedCardNumber(){
            // Keeps characters 0-3 and 4-7, replaces 8-11 with bullets and keeps 12 to the end,
            // e.g. "1234567890123456" becomes "1234 5678 •••• 3456". The number needs at least 12
            // characters, or substring throws.
            if(card.getCardNumber() != null ){
                return  card.getCardNumber().substring(0,4)+" "+
                        card.getCardNumber().substring(4,8)+" ••••"+ " "+
                        card.getCardNumber().substring(12,card.getCardNumber().length());
            }else{
                return "---- ---- ---- ----";
            }
        }

        public void bind(VirtualCard card) {
            // Cleared first so the setChecked calls below are not passed to the listener.
            ignoreSwitchEvents = false;
            this.card = card;
            // Archived cards hide the switch and the balance; other cards show both again, because
            // a reused holder may have hidden them.
            if (this.card.isArchived()) {
                stopUnStopSwitch.setVisibility(View.GONE);
                walletBalanceTextView.setVisibility(View.GONE);
            } else {
                stopUnStopSwitch.setVisibility(View.VISIBLE);
                walletBalanceTextView.setVisibility(View.VISIBLE);
            }

            if (card.isPhysical()) {
                headerBackgroundImageView.setImageResource(R.drawable.img_card_physical_large);
            } else {
                headerBackgroundImageView.setImageResource(R.drawable.img_card_virtual_large);
            }
            // The abbreviation label shows the card's raw currency value, before any formatter
            // lookup.
            currency = card.getCurrency();
            currencyAbbreviationTextView.setText(currency);

            balanceText = String.valueOf( card.getBalance() );

            try {
                // currency becomes the formatter's currency code and is used later for the flag
                // lookup. If this lookup throws, the raw card value is kept.
                currency = CurrencyFormatter.getInstance().getFormat(card.getCurrency()).getCurrency().getCurrencyCode();
                String symbol = CurrencyFormatter.getInstance().getFormat(card.getCurrency()).getCurrency().getSymbol();
                NumberFormat format = CurrencyFormatter.getInstance().getFormat(currency);
                // If the formatter or the number parse throws, the exception is logged and the
                // unformatted balance text is shown instead.
                balanceText = format.format(Double.parseDouble(balanceText));
            }
            catch(Exception e){
                Log.e("VirtualCardHeader",e.getMessage(),e);
            } finally{
                // The finally block runs whether or not formatting failed, so every header view is
                // still filled.
                currencyFlagImageView.setImageDrawable(VirtualCardHeaderAdapter.this.activity.getResources().getDrawable(CurrencyFormatter.getInstance().getFlagResource(currency, VirtualCardHeaderAdapter.this.activity.walletFlagImages)));
                labelTextView.setText(card.getLabel());
                walletBalanceTextView.setText(VirtualCardHeaderAdapter.this.activity.getResources().getString(R.string.wallet_balance_colon, balanceText));
                cvvTextView.setText(card.getCvv2());
                // When no expiry date is set, the expiry view is cleared.
                if (card.getExpiryDate() != null) {
                    expiryDateTextView.setText(expiryFormat.format(card.getExpiryDate()));
                } else {
                    expiryDateTextView.setText("");
                }

                cardNumberTextView.setText(getMaskedCardNumber());
                stopUnStopSwitch.setTrackResource(R.drawable.button_match_content_rectangle_rounded_transparent);
                stopUnStopSwitch.setThumbResource(R.drawable.switch_active_disabled_thumb);

                // A stopped card shows a checked switch in grey with the disabled text; an active
                // card shows it unchecked in teal. Both branches re-enable the switch, which the
                // toggle handler disables.
                if (card.isStopped()) {
                    stopUnStopSwitch.setTextColor(VirtualCardHeaderAdapter.this.activity.getResources().getColor(R.color.grey));
                    stopUnStopSwitch.setText(R.string.disabled);
                    stopUnStopSwitch.setChecked(true);
                    stopUnStopSwitch.setEnabled(true);
                } else {
                    stopUnStopSwitch.setTextColor(VirtualCardHeaderAdapter.this.activity.getResources().getColor(R.color.teal));
                    stopUnStopSwitch.setText(R.string.active);
                    stopUnStopSwitch.setChecked(false);
                    stopUnStopSwitch.setEnabled(true);
                }
                // Set last, so only changes the user makes after binding reach the listener.
                ignoreSwitchEvents = true;
            }
        }

        @OnClick(R.id.virtual_card_details_link)
        public void onVirtualCardDetailsLinkClickHandler() {
            if (listener != null) {
                listener.onDetailsRequested();
            }
        }

        @OnCheckedChanged(R.id.virtual_card_stop_unstop_switch)
        public void onVirtualCardStopUnStopSwitchCheckedHandler() {
            // Forwards only when a listener exists and binding has finished, then disables the
            // switch until the next bind enables it again.
            if (null != listener && ignoreSwitchEvents) {
                listener.onStopToggled();
                stopUnStopSwitch.setEnabled(false);
            }
        }
    }

    class VHItem extends RecyclerView.ViewHolder {

        @BindView(R.id.transaction_description) TextView transactionDescriptionTextView;
        @BindView(R.id.transaction_icon) ImageView transactionIconCircleImageView;
        @BindView(R.id.transaction_date) TextView transactionDateTextView;
        @BindView(R.id.transaction_amount) TextView transactionAmountTextView;
        @BindView(R.id.transaction_time) TextView transactionTimeTextView;
        /**
         * Holds the text for the amount view; it keeps its raw value if currency formatting
         * throws.
         */
        String amountText;
        public VHItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            DateFormat.getDateInstance(DateFormat.MEDIUM);
        }

        public void bind(VirtualCardTransaction transaction, String currency) {

            // Raw fallback text: loads show the amount as it is and other types get a leading
            // minus, e.g. "25.00" becomes "-25.00".
            amountText = String.valueOf( transaction.getTransactionType() == VirtualCardTransactionType.LOAD ? transaction.getAmount() : "-" + transaction.getAmount() );


            // The two branches differ only in the sign given to the formatted amount; the date,
            // time and amount display is the same in both.
            if(transaction.getTransactionType() == VirtualCardTransactionType.LOAD ) {
                try {
                    // Formats with the adapter's current card currency, not with the currency
                    // argument.
                    amountText = CurrencyFormatter.getInstance().getFormat(VirtualCardHeaderAdapter.this.card.getCurrency()).format(Double.parseDouble(transaction.getAmount()));
                }catch (Exception e){
                    Log.e("VirtualCardHeader","Error formatting amount",e.getCause());
                    Log.e("VirtualCardHeader","Currency: "+VirtualCardHeaderAdapter.this.card.getCurrency());
                }finally {
                    if(transaction.getDate() != null){
                        Date date = null;
                        String frommedverted = transaction.getDate();
                        // The server timestamp pattern; text that does not parse leaves date null,
                        // and placeholders are shown.
                        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.getDefault());
                        try {
                            date = serverFormat.parse(frommedverted);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Shows the day, the abbreviated month name and the four-digit year in the
                        // device locale.
                        DateFormat format = new SimpleDateFormat("dd MMM yyyy",Locale.getDefault());

                        String formatted = date != null ? format.format(date) : "--/--";
                        transactionDateTextView.setText(formatted);
                        if ( date!= null) {
                            // Takes the time from the same parsed instant and shows it as 24-hour
                            // HH:mm.
                            Date time = new Date(date.getTime());
                            String fomattedTime = new SimpleDateFormat("HH:mm",Locale.getDefault()).format(time);
                            transactionTimeTextView.setText(fomattedTime);
                        } else {
                            transactionTimeTextView.setText("--:--");
                        }

                    } else {
                        // A missing timestamp shows placeholders for both the date and the time.
                        transactionDateTextView.setText("--/--");
                        transactionTimeTextView.setText("--:--");
                    }
                    // Set in finally so the amount view is filled even when formatting failed.
                    transactionAmountTextView.setText(amountText);
                }
            } else {

                try {
                    // Multiplying by -1 makes the formatter print a negative amount, e.g. 25
                    // becomes a formatted -25 in the card's currency.
                    amountText = CurrencyFormatter.getInstance().getFormat(VirtualCardHeaderAdapter.this.card.getCurrency()).format(Double.parseDouble(transaction.getAmount()) * -1);
                }catch (Exception e){
                    Log.e("VirtualCardHeader","Error formatting amount",e.getCause());
                    Log.e("VirtualCardHeader","Currency: "+VirtualCardHeaderAdapter.this.card.getCurrency());
                }finally{

                    if(transaction.getDate() != null){
                        Date date = null;
                        String frommedverted = transaction.getDate();
                        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.getDefault());
                        try {
                            date = serverFormat.parse(frommedverted);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        DateFormat format = new SimpleDateFormat("dd MMM yyyy",Locale.getDefault());

                        String formatted = date != null ? format.format(date) : "--/--";
                        transactionDateTextView.setText(formatted);
                        if ( date!= null) {
                            Date time = new Date(date.getTime());
                            String fomattedTime = new SimpleDateFormat("HH:mm",Locale.getDefault()).format(time);
                            transactionTimeTextView.setText(fomattedTime);
                        } else {
                            transactionTimeTextView.setText("--:--");
                        }

                    } else {
                        transactionDateTextView.setText("--/--");
                        transactionTimeTextView.setText("--:--");
                    }
                    transactionAmountTextView.setText(amountText);

                }
            }

            // Loads show the fixed topped-up string; every other type, and a null type, shows the
            // transaction's own description.
            if(transaction.getTransactionType() != null){
                switch(transaction.getTransactionType()){
                    case LOAD:
                        transactionDescriptionTextView.setText(activity.getString(R.string.topped_up_card));

                        break;
                    default:
                        transactionDescriptionTextView.setText(transaction.getDescription());

                        break;
                }

            }else{
                transactionDescriptionTextView.setText(transaction.getDescription());
            }

            // Every transaction row gets the same card icon.
            transactionIconCircleImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.timeline_card));

        }
    }

    /**
     * Holds only the inflated empty-state layout; onBindViewHolder binds nothing to it.
     */
    class NoTransactionsViewHolder extends  RecyclerView.ViewHolder{

        public NoTransactionsViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Replaces the list reference only; row counts change after the caller notifies the adapter.
     */
    public void setTransactions( ArrayList<VirtualCardTransaction> transactions ) {
        this.transactions = transactions;
    }

    /**
     * The header shows the new card from its next bind, since onBindViewHolder passes the
     * adapter's current card.
     */
    public void setCard( VirtualCard card ) {
        this.card = card;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder ( ViewGroup parent, int viewType ) {
        if(viewType == 1 ){
            return new VHItem( LayoutInflater.from( parent.getContext() ).inflate(R.layout.item_transaction, parent, false) );
        } else if ( viewType == 0 ) {
            return new VHHeader( LayoutInflater.from( parent.getContext() ).inflate(R.layout.item_virtual_card_header, parent, false), card);
        } else if(viewType == 2 ){
            return new NoTransactionsViewHolder( LayoutInflater.from( parent.getContext() ).inflate(R.layout.item_virtual_card_no_transactions, parent, false) );
        }
        // Any type other than 0, 1 or 2 throws here.
        throw new RuntimeException ( "there is no type that matches the type " + viewType + " + make sure your using types correctly" );
    }

    private VirtualCardTransaction getTransactionAt( int position) {
        // Shifts past the header row; this is only called for transaction rows, so position is at
        // least 1.
        return transactions.get( position - 1 );
    }

}
