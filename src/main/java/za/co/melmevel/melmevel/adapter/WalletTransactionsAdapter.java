/*
 * Shows a wallet's transactions in a RecyclerView: onCreateViewHolder inflates one of two row
 * layouts, and onBindViewHolder fills each row with a formatted amount, date, time, description
 * and icon. The description and icon come from the transaction type, the detail's status and the
 * sign of the amount. Amounts use the wallet's currency, and currency-trade rows add an
 * exchange-rate line built from a string-array of symbols. Creating a holder while useWalletLayout
 * is set also turns on useReasonLayout, which binding reads; RecyclerView creates a holder before
 * binding it.
 */
package za.co.melmevel.melmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.Transaction;
import za.co.melmevel.melmevel.domain.TransactionStatus;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class WalletTransactionsAdapter extends RecyclerView.Adapter<WalletTransactionsAdapter.WalletTransactionsViewHolder> {
    /**
     * One transaction per row, indexed by adapter position; a null list is allowed and counts as
     * empty.
     */
    private ArrayList<Transaction> transactions;
    private Wallet wallet;
    private Context context;
    private String walletName;
    /**
     * Fixed at construction; true picks the wallet row layout over the generic one.
     */
    private boolean useWalletLayout;
    /**
     * Stays false until onCreateViewHolder runs with useWalletLayout true. It then decides whether
     * a P2P reference goes in its own reason view or is appended to the description.
     */
    private boolean useReasonLayout = false;

    public WalletTransactionsAdapter(Context context, Wallet wallet, ArrayList<Transaction> transactions, String walletName, boolean useWalletLayout) {
        this.context = context;
        this.wallet = wallet;
        this.transactions = transactions;
        this.useWalletLayout = useWalletLayout;
        this.walletName = walletName;
    }

    /**
     * Maps a three-letter code to a fixed index in the currency_symbols array, e.g. "USD" gives
     * element 3 and "ZAR" element 4. Any other code gives an empty string, and a null code throws
     * NullPointerException from the string switch. The array needs at least six entries for the
     * BWP case.
     */
    public String getCurrencySymbol(String currencyName) {
        String[] currencySymbols = context.getResources().getStringArray(R.array.currency_symbols);
        switch (currencyName) {
            case "BWP":
                return currencySymbols[5];
            case "AUD":
                return currencySymbols[0];
            case "USD":
                return currencySymbols[3];
            case "GBP":
                return currencySymbols[1];
            case "EUR":
                return currencySymbols[2];
            case "ZAR":
                return currencySymbols[4];
            default:return "";
        }
    }

    @Override
    public int getItemCount() {
        // With a null list the view shows no rows.
        return transactions != null ? transactions.size() : 0;
    }

    /**
     * Any exception from the formatter yields an empty string, which onBindViewHolder takes as the
     * cue to keep its first amount text.
     */
    public String formatAmount(String currencyCode, Double amount) {
        try {
            return CurrencyFormatter.getInstance().getFormatWithSymbol(currencyCode).format(amount);
        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public void onBindViewHolder(WalletTransactionsViewHolder holder, int position) {
        Transaction transaction = this.transactions.get(position);
        // The wallet's currency is the formatter's code for every row, whatever currencies the
        // transaction itself involves.
        String walletSymbol = wallet.getCurrency();
        // Both formats are built on each bind with the English South Africa locale: medium style
        // for the date and short style for the time.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale("en", "ZA"));

        String currencyDropdownRateFormat = context.getString(R.string.currency_drop_down_rate_format);
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, new Locale("en", "ZA"));

        // Default description: the detail's reason, or empty without a detail. Types missing from
        // the switch below, and branches that set no text, keep it.
        holder.descriptionTextView.setText(transaction.getTransactionDetail() != null ? transaction.getTransactionDetail().getReason() : "");
        // Rows are reused, so the reference view is hidden on every bind and only the
        // currency-trade case shows it again. The reason view is reset the same way when the
        // reason layout is in use.
        holder.transactionReferenceTextView.setVisibility(View.GONE);
        if (useReasonLayout)
            holder.transactionReson.setVisibility(View.GONE);
        // Starts as the raw number, so a formatter failure still leaves text to show.
        String payAmount = String.valueOf(transaction.getAmount());
        try{
            payAmount = CurrencyFormatter.getInstance().getFormatWithSymbol(walletSymbol).format(transaction.getAmount());
            // A leading "A" is cut from the formatted text, e.g. "A$5.00" becomes "$5.00".
            if (payAmount.startsWith("A"))
                payAmount = payAmount.substring(1);
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            // Runs whether or not formatting threw. A missing creation date shows "--/--" and a
            // blank time, replacing any text left from a reused row.
            if (transaction.getCreatedAtDate() != null) {
                holder.dateAndAmountTextView.setText(dateFormat.format(transaction.getCreatedAtDate()));
                holder.transactionTime.setText(timeFormat.format(transaction.getCreatedAtDate()));
            } else {
                String emptyText = "--/--";
                holder.dateAndAmountTextView.setText(emptyText);
                String timeText = " ";
                holder.transactionTime.setText(timeText);
            }
            holder.transactionAmountTextView.setText(payAmount);
        }
        // Negative amounts are formatted again from their size and given a plain minus: -12.5
        // becomes the string "-12.5", substring(1) gives "12.5", and that is formatted and
        // prefixed with "-". If this formatting fails, payAmount is kept. Both branches set the
        // final amount text.
        if (transaction.getAmount() < 0) {
            Double amount = Double.parseDouble(String.valueOf(transaction.getAmount()).substring(1));
            String negativeAmount = formatAmount(walletSymbol,amount);
            if (negativeAmount.startsWith("A"))
                negativeAmount = negativeAmount.substring(1);
            holder.transactionAmountTextView.setText(negativeAmount.isEmpty() ? payAmount : "-"+negativeAmount);
        } else {
            holder.transactionAmountTextView.setText(payAmount);
        }

        // A null type leaves the default description and the current icon as they are.
        if (transaction.getType() != null) {
            switch (transaction.getType()) {
                case PAYMENT:
                    // A non-empty reason is needed. A pending or failed status then replaces the
                    // text with the beneficiary name and changes the icon, while a null status
                    // keeps "Payment: " plus the reason and sets no icon.
                    if (transaction.getTransactionDetail() != null && (transaction.getTransactionDetail().getReason() != null && !transaction.getTransactionDetail().getReason().isEmpty())) {
                        holder.descriptionTextView.setText("Payment: " + transaction.getTransactionDetail().getReason());
                        if (transaction.getTransactionDetail().getStatus() != null) {
                            if (transaction.getTransactionDetail().getStatus().equals(TransactionStatus.PENDING)) {
                                holder.iconCircleImageView.setImageResource(R.drawable.ic_pending_payment);
                                holder.descriptionTextView.setText(String.format("Pending Payment: %s", transaction.getBeneficiaryName()));
                            } else if (transaction.getTransactionDetail().getStatus().equals(TransactionStatus.FAILED)) {
                                holder.iconCircleImageView.setImageResource(R.drawable.ic_declinedpayment);
                                holder.descriptionTextView.setText(String.format("Failed Payment: %s", transaction.getBeneficiaryName()));
                            } else {
                                holder.iconCircleImageView.setImageResource(R.drawable.ic_forward_b);
                            }
                        }
                    } else {
                        holder.descriptionTextView.setText("Payment");
                    }
                    break;

                // From here through WALLET_REFUND_FEE, each case sets fixed text from a string
                // resource and an icon, whatever the detail or amount.
                case ADMIN_WALLET_TOP_UP:
                    holder.descriptionTextView.setText(R.string.admin_top_up);
                    holder.iconCircleImageView.setImageResource(R.drawable.btn_add);
                    break;

                case WALLET_TOP_UP:
                    holder.descriptionTextView.setText(R.string.wallet_top_up);
                    holder.iconCircleImageView.setImageResource(R.drawable.btn_add);
                    break;

                case BANK_TRANSFER:
                    holder.descriptionTextView.setText(R.string.virtual_card_transaction_transfer);
                    holder.iconCircleImageView.setImageResource(R.drawable.ic_transfer_blue);
                    break;

                case INWARD_PAYMENT_FEE:
                    holder.descriptionTextView.setText(R.string.fee_top_up);
                    holder.iconCircleImageView.setImageResource(R.drawable.fee_icon_shares);
                    break;

                case PAYMENT_REFUND:
                    holder.descriptionTextView.setText(R.string.payment_refund);
                    holder.iconCircleImageView.setImageResource(R.drawable.ic_return_funds_b);
                    break;

                case WALLET_REFUND:
                    // The resource string is a format pattern that takes the wallet name given to
                    // the constructor.
                    holder.descriptionTextView.setText(String.format(context.getResources().getString(R.string.dynamic_wallet_refund), walletName));
                    holder.iconCircleImageView.setImageResource(R.drawable.ic_return_funds_t);
                    break;

                case WALLET_REFUND_FEE:
                    holder.descriptionTextView.setText(String.format(context.getResources().getString(R.string.dynamic_wallet_refund_fee), walletName));
                    holder.iconCircleImageView.setImageResource(R.drawable.ic_statement_alt);
                    break;

                case CURRENCY_TRADE:
                    // Unlike the other cases, this one reads the detail without a null check, so
                    // each currency trade is expected to carry a detail.
                    String buyCurrency = transaction.getTransactionDetail().getBuyCurrency();
                    // The raw currency code stands in if the symbol lookup fails
                    String buyCurrencySymbol = buyCurrency;
                    String sellCurrencySymbol = transaction.getTransactionDetail().getSellCurrency();
                    // Only this case makes the reference line visible. It shows the rate through
                    // the currency_drop_down_rate_format pattern, with the exchange rate, then the
                    // sell symbol, then the buy symbol.
                    holder.transactionReferenceTextView.setVisibility(View.VISIBLE);
                    try {
                        // An unknown code gives an empty symbol, not the raw code; the raw codes
                        // remain only when a lookup throws, such as for a null code.
                        buyCurrencySymbol = getCurrencySymbol(transaction.getTransactionDetail().getBuyCurrency());
                        sellCurrencySymbol = getCurrencySymbol(transaction.getTransactionDetail().getSellCurrency());
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }finally {
                        holder.transactionReferenceTextView.setText(String.format(currencyDropdownRateFormat,transaction.getTransactionDetail().getExchangeRate(),sellCurrencySymbol,buyCurrencySymbol));
                    }
                    // A negative amount reads "Exchanged to" the buy currency; zero or positive
                    // reads "Exchanged from" the sell currency.
                    if (transaction.getAmount() < 0) {
                        holder.descriptionTextView.setText(String.format("Exchanged to %s", transaction.getTransactionDetail().getBuyCurrency()));
                    } else {
                        holder.descriptionTextView.setText(String.format("Exchanged from %s", transaction.getTransactionDetail().getSellCurrency()));
                    }
                    holder.iconCircleImageView.setImageResource(R.drawable.icn_transactions);
                    break;

                case CARD:
                    // With a non-empty label, a negative amount reads as a card top-up and zero or
                    // positive as a withdrawal, each followed by the label. Without a label the
                    // same split uses fixed text.
                    if (transaction.getTransactionDetail() != null && (transaction.getTransactionDetail().getLabel() != null && !transaction.getTransactionDetail().getLabel().isEmpty())) {
                        if (transaction.getAmount() < 0) {
                            holder.descriptionTextView.setText("Top up Card: " + transaction.getTransactionDetail().getLabel());
                        } else {
                            holder.descriptionTextView.setText("Withdrew From Card: " + transaction.getTransactionDetail().getLabel());
                        }
                    } else {
                        if (transaction.getAmount() < 0) {
                            holder.descriptionTextView.setText(R.string.top_up_card);
                        } else {
                            holder.descriptionTextView.setText("Withdrew From Card");
                        }
                    }
                    holder.iconCircleImageView.setImageResource(R.drawable.ic_card_b);
                    break;
                // SELL_ORDER and POSITIVE_BUFFER_RETURN show the same string and icon; BUY_ORDER
                // and NEGATIVE_BUFFER_RETURN share an icon but not text.
                case SELL_ORDER:
                    holder.descriptionTextView.setText(R.string.funding_returned);
                    holder.iconCircleImageView.setImageResource(R.drawable.ic_transaction_addition_blue);
                    break;
                case BUY_ORDER:
                    holder.descriptionTextView.setText(R.string.trade_funding);
                    holder.iconCircleImageView.setImageResource(R.drawable.ic_out_transaction);
                    break;
                case NEGATIVE_BUFFER_RETURN:
                    holder.descriptionTextView.setText(R.string.trade_buffer);
                    holder.iconCircleImageView.setImageResource(R.drawable.ic_out_transaction);
                    break;
                case FAILED_ORDER:
                    holder.descriptionTextView.setText(R.string.failed_order);
                    holder.iconCircleImageView.setImageResource(R.drawable.ic_transaction_addition_blue);
                    break;
                case CANCELLED_ORDER:
                    holder.descriptionTextView.setText(R.string.cancelled_order);
                    holder.iconCircleImageView.setImageResource(R.drawable.ic_transaction_addition_blue);
                    break;
                case POSITIVE_BUFFER_RETURN:
                    holder.descriptionTextView.setText(R.string.funding_returned);
                    holder.iconCircleImageView.setImageResource(R.drawable.ic_transaction_addition_blue);
                    break;

                case FEE:
                    // A reason with a null status sets neither text nor icon here, so the default
                    // reason description stays. The failed branch shows the beneficiary name; the
                    // pending and other branches show the reason.
                    if (transaction.getTransactionDetail() != null && (transaction.getTransactionDetail().getReason() != null && !transaction.getTransactionDetail().getReason().isEmpty())) {
                        if (transaction.getTransactionDetail().getStatus() != null) {
                            if (transaction.getTransactionDetail().getStatus().equals(TransactionStatus.PENDING)) {
                                holder.iconCircleImageView.setImageResource(R.drawable.ic_pending_payment);
                                holder.descriptionTextView.setText(String.format("Pending Fee: %s", transaction.getTransactionDetail().getReason()));
                            } else if (transaction.getTransactionDetail().getStatus().equals(TransactionStatus.FAILED)) {
                                holder.iconCircleImageView.setImageResource(R.drawable.ic_declinedpayment);
                                holder.descriptionTextView.setText(String.format("Failed Fee: %s", transaction.getBeneficiaryName()));
                            } else {
                                holder.iconCircleImageView.setImageResource(R.drawable.ic_statement_alt);
                                holder.descriptionTextView.setText("Fee: " + transaction.getTransactionDetail().getReason());
                            }
                        }
                    } else {
                        holder.descriptionTextView.setText("Fee");
                    }
                    break;

                case PHYSICAL_CARD:
                    holder.descriptionTextView.setText(R.string.ordered_physical_card);
                    holder.iconCircleImageView.setImageResource(R.drawable.ic_card_b);
                    break;
                case SAFE_CUSTODY_FEE:
                    holder.descriptionTextView.setText("Custody Fees");
                    holder.iconCircleImageView.setImageResource(R.drawable.fee_icon_shares);
                    break;
                case P2P_PAYMENT:
                    // A non-empty reason decides the text by itself. Otherwise the other party is
                    // the recipient for a negative amount and the sender for a positive one, and
                    // an amount of exactly zero sets no text here. Only the first space-separated
                    // word of the name is used, e.g. "x y" gives "x".
                    if (transaction.getTransactionDetail() != null && (transaction.getTransactionDetail().getReason() != null && !transaction.getTransactionDetail().getReason().isEmpty())) {
                        holder.descriptionTextView.setText("Shyft to Shyft payment: " + transaction.getTransactionDetail().getReason());
                    } else if (transaction.getTransactionDetail() != null) {
                        if (transaction.getAmount() < 0) {
                            if (transaction.getTransactionDetail().getToUser() != null) {
                                String name = transaction.getTransactionDetail().getToUser();
                                String[] names = name.split(" ");
                                name = names[0];
                                // If that first word contains "@", the row shows the transaction
                                // reference instead of a name.
                                if (name.contains("@")) {
                                    holder.descriptionTextView.setText("Shyft to Shyft Payment: " + transaction.getTransactionReference());
                                } else {
                                    // With the reason layout, the detail's reference goes in its
                                    // own view, made visible here after the reset at the top of
                                    // the bind. Otherwise it is appended to the description after
                                    // a space.
                                    if (useReasonLayout) {
                                        holder.descriptionTextView.setText("Payment: " + name);
                                        holder.transactionReson.setText(transaction.getTransactionDetail().getReference());
                                        holder.transactionReson.setVisibility(View.VISIBLE);
                                    } else
                                        holder.descriptionTextView.setText("Payment: " + name + " " + transaction.getTransactionDetail().getReference());
                                }
                            } else {
                                holder.descriptionTextView.setText("Shyft to Shyft Payment ");
                            }
                        } else if (transaction.getAmount() > 0) {
                            if (transaction.getTransactionDetail().getFromUser() != null) {
                                String name = transaction.getTransactionDetail().getFromUser();
                                String[] names = name.split(" ");
                                name = names[0];
                                if (name.contains("@")) {
                                    holder.descriptionTextView.setText("Shyft to Shyft Payment: " + transaction.getTransactionReference());
                                } else {
                                    if (useReasonLayout) {
                                        holder.descriptionTextView.setText("Payment: " + name);
                                        holder.transactionReson.setText(transaction.getTransactionDetail().getReference());
                                        holder.transactionReson.setVisibility(View.VISIBLE);
                                    } else
                                        holder.descriptionTextView.setText("Payment: " + name + " " + transaction.getTransactionDetail().getReference());
                                }
                            } else {
                                holder.descriptionTextView.setText("Shyft to Shyft Payment ");
                            }
                        }
                    }
                    // Every P2P row gets the forward icon, whichever branch above ran.
                    holder.iconCircleImageView.setImageResource(R.drawable.ic_forward_b);
                    break;
                // From here to the end, each case sets fixed text and an icon, whatever the detail
                // or amount.
                case CORPORATE_ACTION:
                    holder.descriptionTextView.setText("Corporate Action");
                    holder.iconCircleImageView.setImageResource(R.drawable.btn_add);
                    break;
                case FUND_TRADING_ACC:
                    holder.descriptionTextView.setText("Trade Funding");
                    holder.iconCircleImageView.setImageResource(R.drawable.minus_icon_investments_shares);
                    break;
                case DEFUND_TRADING_ACC:
                    holder.descriptionTextView.setText("Funding Returned");
                    holder.iconCircleImageView.setImageResource(R.drawable.btn_add);
                    break;
                case TRADING_FEE:
                    holder.descriptionTextView.setText("Fee");
                    holder.iconCircleImageView.setImageResource(R.drawable.fee_icon_shares);
                    break;
                // FIA_FEE is the last case, so no break is needed.
                case FIA_FEE:
                    holder.descriptionTextView.setText("FIA Fee");
                    holder.iconCircleImageView.setImageResource(R.drawable.fee_icon_shares);
            }
        }
    }

    @Override
    public WalletTransactionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The reason flag lives on the adapter, not the holder, and stays true once set.
        // useWalletLayout never changes after construction, so all holders use one layout.
        if (useWalletLayout) {
            useReasonLayout = true;
            return new WalletTransactionsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_transaction_item, parent, false));
        } else
            return new WalletTransactionsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction, parent, false));
    }

    /**
     * Holds the seven row views; each bound id must exist in whichever layout onCreateViewHolder
     * inflated.
     */
    public static class WalletTransactionsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.transaction_description)
        TextView descriptionTextView;
        @BindView(R.id.transaction_date)
        TextView dateAndAmountTextView;
        @BindView(R.id.transaction_time)
        TextView transactionTime;
        @BindView(R.id.transaction_amount)
        TextView transactionAmountTextView;
        @BindView(R.id.transaction_reference)
        TextView transactionReferenceTextView;
        @BindView(R.id.transaction_icon)
        ImageView iconCircleImageView;
        @BindView(R.id.transaction_reason)
        TextView transactionReson;

        /**
         * ButterKnife fills every annotated field before the next line. The time view is then
         * hidden, and onBindViewHolder sets its text but never its visibility.
         */
        public WalletTransactionsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            transactionTime.setVisibility(View.GONE);
        }
    }
}
