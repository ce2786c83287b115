/*
 * Drives the wallet details screen as a RecyclerView whose rows depend on the wallet's currency. A
 * ZAR wallet shows a header followed by one row per transaction, or a single empty-state row. Any
 * other currency shows exactly four rows: header, physical cards, virtual cards, footer.
 * getItemViewType and getItemCount derive row kinds from the same currency test,
 * onCreateViewHolder picks a layout per kind, and onBindViewHolder fills it. The card rows host
 * nested WalletCardAdapter and VirtualCardAdapter lists that this adapter creates once and keeps.
 * It also remembers those rows' spinners and lists so that showCardProgress and showCardLists can
 * swap them later. Every click, from rows or from the nested adapters, is forwarded to one
 * ViewHolderListener. The setters replace data without notifying the adapter.
 */
package za.co.melmevel.melmevel.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.Transaction;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

/**
 * Implements both nested adapters' CardActionListener interfaces, so clicks inside the card lists
 * come back here and are relayed to the outer listener.
 */
public class WalletDetailsAdapter extends RecyclerView.Adapter<WalletDetailsAdapter.ViewHolder> implements VirtualCardAdapter.CardActionListener, WalletCardAdapter.CardActionListener {
    /**
     * These hold drawable resource IDs, not colors. bindTransaction uses the blue one as the icon
     * background for most transaction types and the aqua one for fees and top-ups.
     */
    private final int timelineCircleBlue;
    private final int timelineCircleAqua;
    /**
     * These lists are stored by reference, so changes the caller makes to them later appear on the
     * next bind.
     */
    private List<VirtualCard> virtualCards;
    private List<VirtualCard> physicalCards;
    private List<VirtualCard> archivedCards;
    private List<Transaction> transactions;
    private Wallet wallet;
    private Context context;
    /**
     * A single medium-length en-ZA date format is shared by every transaction row.
     */
    private final DateFormat dateFormat;
    private ViewHolder.ViewHolderListener listener;
    /**
     * Zero hides the order-physical-card option; any other value shows it.
     */
    private int physicalCardsOrderable;
    /**
     * Captured from the most recently bound virtual-card row. It stays null until that row is
     * bound, and until then showCardProgress and showCardLists skip that pair.
     */
    private ProgressBar virtualCardProgressBar;
    private RecyclerView virtualCardRecycler;
    /**
     * Set to true the first time an empty virtual card list opens the collapsed section. Later
     * binds then leave the section as the user set it.
     */
    private Boolean hiddenViewExpanded = false;
    private Activity activity;
    /**
     * Set when the first virtual-card holder is created. Any later holder of that type gets a
     * hidden blank layout, so only one full virtual-card section exists.
     */
    private Boolean inflated = false;

    /**
     * Created on the first bind of its row and then reused, so a rebind only hands the nested
     * adapter new cards instead of replacing it.
     */
    private WalletCardAdapter physicalCardAdapter;
    private VirtualCardAdapter virtualCardAdapter;
    private ProgressBar progressBarPhysical;
    private RecyclerView physicalCardRecycler;
    /**
     * The header reads these names by fixed index: AUD 0, GBP 1, EUR 2, USD 3, ZAR 4. The resource
     * array must therefore have at least five entries in that order.
     */
    private String[] currencyNames;


    /**
     * Keeps references to the caller's lists and listener. The currency name array is read from
     * resources here, so context must already be usable.
     */
    public WalletDetailsAdapter(Context context, Wallet wallet, List<VirtualCard> virtualCards,
                                List<VirtualCard> physicalCards,
                                List<VirtualCard> archivedCards,
                                List<Transaction> transactions,
                                int expiredCardCount,
                                ViewHolder.ViewHolderListener listener,
                                int physicalCardsOrderable,
                                Activity activity) {
        this.context = context;
        this.wallet = wallet;
        this.virtualCards = virtualCards;
        this.physicalCards = physicalCards;
        this.archivedCards = archivedCards;
        this.transactions = transactions;
        this.listener = listener;
        this.activity = activity;


        this.physicalCardsOrderable = physicalCardsOrderable;
        // Only the resource IDs are stored here; bindTransaction resolves them when it sets the
        // background.
        this.timelineCircleBlue = R.drawable.timeline_circle_blue;
        this.timelineCircleAqua = R.drawable.timeline_circle_aqua;
        this.dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, new Locale("en", "ZA"));
        this.currencyNames = context.getResources().getStringArray(R.array.currency_display_names);
    }


    /**
     * Sorts the caller's list in place and then keeps that same list. Example: entries dated the
     * 1st, undated and the 5th of a month come out as undated, 5th, 1st. A null entry is ordered
     * like an undated one.
     */
    public void setTransactions(List<Transaction> transactions) {
        // newest first; transactions without a date go first
        Collections.sort(transactions, new Comparator<Transaction>() {
            // The result stays consistent in both directions: swapping the arguments flips the
            // sign, and two undated entries tie.
            @Override
            public int compare(Transaction o1, Transaction o2) {
                int result = 0;

                // When both entries are dated, comparing o2 against o1 reverses natural date
                // order, which puts the newest first.
                if (o1 != null && o2 != null && o1.getCreatedAtDate() != null && o2.getCreatedAtDate() != null) {
                    result = o2.getCreatedAtDate().compareTo(o1.getCreatedAtDate());
                } else if (o1 == null || o1.getCreatedAtDate() == null) {
                    if (o2 != null && o2.getCreatedAtDate() != null) {
                        result = -1;
                    } else {
                        result = 0;
                    }
                } else {
                    // This branch is reached only when o1 is dated and o2 is not, so o2 goes
                    // first.
                    result = 1;
                }
                return result;
            }
        });
        this.transactions = transactions;
    }

    /**
     * This setter and the ones below only replace the reference; the caller must notify the
     * adapter before the rows reflect the change.
     */
    public void setArchivedCards(List<VirtualCard> archivedCards) {
        this.archivedCards = archivedCards;
    }

    public void setPhysicalCardsOrderable(int physicalCardsOrderable) {
        this.physicalCardsOrderable = physicalCardsOrderable;
    }

    public void setPhysicalCards(List<VirtualCard> physicalCards) {
        this.physicalCards = physicalCards;
    }

    public void setVirtualCards(List<VirtualCard> virtualCards) {
        this.virtualCards = virtualCards;
    }

    public void setWallet(Wallet wallet) {
        this.wallet = wallet;
    }

    /**
     * Swaps each card list for its spinner, but only for rows already bound and only when that
     * spinner is not already on screen. isShown also returns false while an ancestor is hidden.
     */
    public void showCardProgress() {
        if (this.virtualCardProgressBar != null && this.virtualCardRecycler != null && !virtualCardProgressBar.isShown()) {
            virtualCardProgressBar.setVisibility(View.VISIBLE);
            virtualCardRecycler.setVisibility(View.GONE);
        }

        if (this.progressBarPhysical != null && this.physicalCardRecycler != null && !progressBarPhysical.isShown()) {
            progressBarPhysical.setVisibility(View.VISIBLE);
            physicalCardRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Does the reverse of showCardProgress, without the on-screen check. It is the only code here
     * that makes a card list visible again after a bind hid it for being empty.
     */
    public void showCardLists() {
        if (this.virtualCardProgressBar != null && this.virtualCardRecycler != null) {
            virtualCardProgressBar.setVisibility(View.GONE);
            virtualCardRecycler.setVisibility(View.VISIBLE);
        }
        if (this.progressBarPhysical != null && this.physicalCardRecycler != null) {
            progressBarPhysical.setVisibility(View.GONE);
            physicalCardRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example for a non-ZAR wallet, where getItemCount is 4: position 0 gives 0, position 1 equals
     * 4 - 3 and gives 3, position 2 gives 4, and position 3 gives 6. The rows are therefore
     * header, physical cards, virtual cards, footer.
     */
    @Override
    public int getItemViewType(int position) {
        // The currency match here is case-sensitive. getItemCount uses the same test, so the row
        // count and the row types agree.
        if (wallet != null && wallet.getCurrency().equals("ZAR")) { //zar wallet
            if (position == 0) { //header view
                return 0;
            } else {
                if (transactions != null && !transactions.isEmpty()) { //if there are transactions, then inflate transactions
                    return 7;
                } else { //no transactions yet, inflate no transaction view
                    return 8;
                }
            }
        } else { //none zar wallet
            if (position == 0) { //header view
                return 0;
            } else if (position == getItemCount() - 1) { //last position, display footer view
                return 6;
            } else if (position == getItemCount() - 3) { // 2 positions before the last position, show physical cards
                return 3;
            } else {
                return 4;
            }
        }

    }

    /**
     * For ZAR the count is the header plus one row per transaction, so 5 transactions give 6. No
     * transactions give 2: the header and the empty-state row. Other currencies always give 4.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (wallet != null && wallet.getCurrency().equals("ZAR")) {
            if (transactions != null && !transactions.isEmpty()) {
                count = transactions.size() + 1;
            } else {
                count = 2;
            }
        } else { //other
            count = 4;
        }
        return count;
    }

    /**
     * Every holder gets the shared listener. The activity is passed along, but the holder does not
     * keep it.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        boolean attachToRoot = false;
        switch (viewType) {
            case 0:
                // The header layout is chosen by currency with case ignored.
                if (wallet.getCurrency().toUpperCase().equals("ZAR")) {
                    view = layoutInflater.inflate(R.layout.header_wallet_details_zar, parent, attachToRoot);
                } else {
                    view = layoutInflater.inflate(R.layout.header_wallet_details, parent, attachToRoot);
                }
                break;
            case 2:
                view = layoutInflater.inflate(R.layout.item_wallet_detail_platic_card, parent, attachToRoot);
                break;
            case 3:
                view = layoutInflater.inflate(R.layout.item_card_physical, parent, attachToRoot);
                break;
            case 4:
                // inflated is never reset, so only the first virtual-card holder this adapter
                // creates gets the real layout. Any later holder of that type is a hidden blank
                // view.
                if (inflated == false) {
                    view = layoutInflater.inflate(R.layout.virtual_card_view, parent, attachToRoot);
                    inflated = !inflated;
                } else {
                    view = layoutInflater.inflate(R.layout.virtual_blank_view, parent, attachToRoot);
                    view.setVisibility(View.GONE);
                }

                break;

            case 5:
                view = layoutInflater.inflate(R.layout.item_wallet_detail_archived_card, parent, attachToRoot);
                // archivedCards must be non-null here. An empty list hides the row as soon as it
                // is created.
                if (archivedCards.isEmpty()) {
                    view.setVisibility(View.GONE);
                }
                break;
            case 6:
                view = layoutInflater.inflate(R.layout.item_wallet_detail_footer, parent, attachToRoot);
                break;
            case 7:
                view = layoutInflater.inflate(R.layout.item_transaction, parent, attachToRoot);
                break;
            case 8:
                view = layoutInflater.inflate(R.layout.item_no_transaction, parent, attachToRoot);

                break;
            // Unknown types get a hidden blank row, so a holder is always returned.
            default:
                view = layoutInflater.inflate(R.layout.virtual_blank_view, parent, attachToRoot);
                view.setVisibility(View.GONE);
                break;
        }
        return new ViewHolder(view, listener, activity);
    }

    /**
     * Recomputes the type from the position rather than reading it from the holder, so the same
     * rules decide both which layout is created and what is bound into it.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0://header view, see header_wallet_details_zar.xml and header_wallet_details.xml
                // The header fields are used without null checks, so both header layouts need
                // every view set below. The only exception is the coins image, which the ZAR
                // branch does not touch.
                if (wallet != null) {
                    // The total is the wallet balance plus every virtual card balance. Example: a
                    // wallet at 100.50 with cards holding 20 and 5 shows 125.50 in the amount
                    // field, while the balance field below shows the wallet's 100.50 on its own.
                    Double totalBalance = getTotalBalance();
                    holder.headerCurrencyTextView.setText(wallet.getCurrency());
                    try {
                        // If formatting throws, the raw balance string is shown in place of the
                        // total.
                        holder.headerAmountTextView.setText(CurrencyFormatter.getInstance().getFormatWithSymbol(wallet.getCurrency()).format(totalBalance));
                    } catch (Exception e) {
                        Log.e(WalletDetailsAdapter.class.getSimpleName(), e.getMessage(), e);
                        holder.headerAmountTextView.setText(wallet.getBalance());
                    }
                    holder.headerDetailsTextView.setText(context.getString(R.string.wallet_details_wallet_description, wallet.getCurrency()));
                    try {
                        holder.headerBalanceTextView.setText(CurrencyFormatter.getInstance().getFormatWithSymbol(wallet.getCurrency()).format(Double.valueOf(wallet.getBalance())));
                    } catch (Exception e) {
                        Log.e(WalletDetailsAdapter.class.getSimpleName(), e.getMessage(), e);
                        holder.headerBalanceTextView.setText(wallet.getBalance());
                    }
                    // Made visible before the currency checks, so a rebound header ends up hidden
                    // only through the ZAR branch.
                    holder.headerWalletBalanceHeaderLayout.setVisibility(View.VISIBLE);


                    // Currencies other than these five keep whatever flag, icon and description
                    // the layout or an earlier bind left in place.
                    if ("USD".equals(wallet.getCurrency().toUpperCase())) {
                        holder.headerCurrencyFlagImageView.setImageResource(R.drawable.flag_usd);
                        holder.headerCurrencyCoinsImageView.setImageResource(R.drawable.icn_wallet_usd);
                        holder.headerCurrencyDescriptionTextView.setText(currencyNames[3]);
                    } else if ("GBP".equals(wallet.getCurrency().toUpperCase())) {
                        holder.headerCurrencyFlagImageView.setImageResource(R.drawable.flad_gbp);
                        holder.headerCurrencyCoinsImageView.setImageResource(R.drawable.icn_wallet_gbp);
                        holder.headerCurrencyDescriptionTextView.setText(currencyNames[1]);
                    } else if ("EUR".equals(wallet.getCurrency().toUpperCase())) {
                        holder.headerCurrencyFlagImageView.setImageResource(R.drawable.flag_eur);
                        holder.headerCurrencyCoinsImageView.setImageResource(R.drawable.icn_wallet_eur);
                        holder.headerCurrencyDescriptionTextView.setText(currencyNames[2]);
                    } else if ("AUD".equals(wallet.getCurrency().toUpperCase())) {
                        holder.headerCurrencyFlagImageView.setImageResource(R.drawable.flag_aud);
                        holder.headerCurrencyCoinsImageView.setImageResource(R.drawable.icn_wallet_aud);
                        holder.headerCurrencyDescriptionTextView.setText(currencyNames[0]);
                    } else if ("ZAR".equals(wallet.getCurrency().toUpperCase())) {
                        holder.headerCurrencyFlagImageView.setImageResource(R.drawable.flag_zar);
                        holder.headerCurrencyDescriptionTextView.setText(currencyNames[4]);
                        holder.headerWalletBalanceHeaderLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case 7: // bind transaction
                if (transactions != null && !transactions.isEmpty()) {
                    // position - 1 skips the header. It passes blue as the card background, aqua
                    // as the accent, resolved white as the text color and the fixed code ZAR,
                    // because only ZAR wallets produce this row type.
                    holder.bindTransaction(transactions.get(position - 1), "ZAR", timelineCircleBlue, timelineCircleAqua, ResourcesCompat.getColor(context.getResources(), R.color.white, null), dateFormat, ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_transaction_background_dark, null));
                }
                break;
            case 8: // no transaction
                break;
            case 3:
                // Remembers this row's spinner and list for showCardProgress and showCardLists.
                progressBarPhysical = holder.progressBarPhysical;
                physicalCardRecycler = holder.physicalCardRecyclerView;

                // The first bind creates the nested adapter and points its callbacks at this
                // adapter. Later binds reuse it.
                if (this.physicalCardAdapter == null) {
                    this.physicalCardAdapter = new WalletCardAdapter(context);
                    this.physicalCardAdapter.setListener(this);
                }

                if (holder.physicalCardRecyclerView != null) {
                    holder.physicalCardRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                    holder.physicalCardRecyclerView.setAdapter(physicalCardAdapter);

                    // physicalCards must be non-null. An empty list hides the nested list and
                    // skips setCards, so the nested adapter keeps whatever cards it had before.
                    if (physicalCards.size() <= 0) {
                        holder.physicalCardRecyclerView.setVisibility(View.GONE);
                    } else {
                        physicalCardAdapter.setCards(physicalCards);
                    }
                }

                // orderPhysical and linkPhysical are used without null checks, so the physical
                // card layout must contain both.
                if (physicalCardsOrderable == 0) {
                    holder.orderPhysical.setVisibility(View.GONE);
                } else {
                    holder.orderPhysical.setVisibility(View.VISIBLE);
                }

                // The link option is hidden only at exactly three physical cards; any other count
                // shows it.
                if (physicalCards.size() == 3) {
                    holder.linkPhysical.setVisibility(View.GONE);
                } else {
                    holder.linkPhysical.setVisibility(View.VISIBLE);
                }

                // If this row's layout also has the header currency view, focus moves off the
                // nested list onto that view, so the nested list does not hold focus.
                if (holder.headerCurrencyTextView != null) {
                    holder.physicalCardRecyclerView.setFocusable(false);
                    holder.physicalCardRecyclerView.clearFocus();

                    holder.headerCurrencyTextView.requestFocus();
                    holder.headerCurrencyTextView.findFocus();
                }


                break;
            case 2:
                break;
            case 4://load viewcard

                // Collects the labels of expired cards. Only the count is used, to decide whether
                // the hide-expired toggle appears.
                List<String> expiredCards = new ArrayList<>();
                virtualCardProgressBar = holder.virtualCardProgress;
                virtualCardRecycler = holder.virtualCardRecyclerView;

                if (this.virtualCardAdapter == null) {
                    this.virtualCardAdapter = new VirtualCardAdapter(context, wallet);
                    this.virtualCardAdapter.setListener(this);
                }


                if (holder.virtualCardRecyclerView != null) {

                    holder.virtualCardRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                    holder.virtualCardRecyclerView.setAdapter(virtualCardAdapter);

                    try {


                        // Sorts the adapter's virtualCards list in place on every bind, latest
                        // expiry first. The comparator returns 1 when o1 expires before o2, which
                        // places o1 after o2, and returns -1 otherwise, including for equal dates.
                        Collections.sort(virtualCards, new Comparator<VirtualCard>() {
                            @Override
                            public int compare(VirtualCard o1, VirtualCard o2) {
                                Date expiryCard = null, expiryCard2 = null;
                                int comparedValue = 1;
                                // Expiry strings are expected in yyyy-MM-dd form, and a new parser
                                // is built for each comparison.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                                try {
                                    expiryCard = sdf.parse(o1.getExpiry_date());
                                    expiryCard2 = sdf.parse(o2.getExpiry_date());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                if (expiryCard.before(expiryCard2)) {
                                    comparedValue = 1;
                                } else {
                                    comparedValue = -1;
                                }

                                return comparedValue;
                            }
                        });
                    }catch (NullPointerException e){
                        e.printStackTrace();
                    }

                    // An empty list hides the nested list and does not call setCards.
                    // showCardLists is what shows it again.
                    if (virtualCards.size() <= 0) {
                        holder.virtualCardRecyclerView.setVisibility(View.GONE);
                    } else {
                        virtualCardAdapter.setCards(virtualCards);
                    }
                    if (virtualCards.size() > 0) {
                        for (int i = 0; i < virtualCards.size(); i++) {
                            // A card counts as expired only when its status equals the
                            // expired_card string resource exactly.
                            if (virtualCards.get(i).getStatus().equals(context.getString(R.string.expired_card))) {
                                String card = virtualCards.get(i).getLabel();
                                expiredCards.add(card);
                            }
                        }

                        // Any expired card shows the container holding the toggle, which calls
                        // onExpiredCardsToggled on the listener.
                        if (expiredCards.size() > 0) {
                            holder.hideCardsContainer.setVisibility(View.VISIBLE);
                        } else {
                            holder.hideCardsContainer.setVisibility(View.GONE);
                        }

                    } else {
                        // With no virtual cards, the toggle is hidden and the collapsed section is
                        // opened once per adapter. Rotation 270 is the expanded marker that
                        // onImageClicked also checks.
                        holder.hideCardsContainer.setVisibility(View.GONE);
                        if (holder.hiddenView.getVisibility() == View.GONE && !hiddenViewExpanded) {
                            holder.hiddenView.setVisibility(View.VISIBLE);
                            holder.openViewImage.setRotation(270);
                            hiddenViewExpanded = true;
                        }
                    }

                    // The prompt text uses the upper-cased currency code.
                    holder.detailTextView.setText(context.getString(R.string.wallet_details_add_virtual_card, wallet.getCurrency().toUpperCase()));

                    if (holder.headerCurrencyTextView != null) {
                        holder.virtualCardRecyclerView.setFocusable(false);
                        holder.virtualCardRecyclerView.clearFocus();

                        holder.headerCurrencyTextView.requestFocus();
                        holder.headerCurrencyTextView.findFocus();
                    }

                }


                break;
            case 5:
                // The archived row is shown or hidden through the text view's parent, which must
                // be a LinearLayout. The text carries the archived card count.
                LinearLayout parentLayout = (LinearLayout) holder.detailTextView.getParent();
                parentLayout.setVisibility(archivedCards.isEmpty() ? View.GONE : View.VISIBLE);
                holder.detailTextView.setText(context.getString(R.string.wallet_details_archived_cards, archivedCards.size()));
                break;
            case 6:
                // The footer comes from a plain findViewById in the binding, so it is set whenever
                // the footer layout has that ID.
                holder.footer.requestLayout();
                break;


        }
    }

    /**
     * Parses the wallet's balance string with Double.parseDouble, so a non-numeric balance throws
     * NumberFormatException. A null wallet or balance adds nothing, and so does a null or empty
     * card list.
     */
    public Double getTotalBalance() {
        Double totalBalance = 0D;

        if (wallet != null && wallet.getBalance() != null) {
            totalBalance += Double.parseDouble(wallet.getBalance());
        }

        if (virtualCards != null && !virtualCards.isEmpty()) {
            for (VirtualCard virtualCard : virtualCards) {
                totalBalance += virtualCard.getBalance();
            }
        }

        return totalBalance;
    }

    /**
     * Forwards the click as onCardAction, with the view type taken from this adapter's own row
     * rules for the position number it receives.
     */
    @Override
    public void onTopUpClicked(int position) {
        if (listener != null) {
            listener.onCardAction(getItemViewType(position), position);
        }
    }

    /**
     * Forwards a card click as onCardRemoved with the same position.
     */
    @Override
    public void onCardClicked(int position) {
        if (listener != null) {
            listener.onCardRemoved(position);
        }
    }

    /**
     * Forwards the click as onTopUpItemClicked, again taking the view type from this adapter's row
     * rules for the given position.
     */
    @Override
    public void onVirtualCardTopUpClicked(int position) {
        if (listener != null) {
            listener.onTopUpItemClicked(getItemViewType(position), position);
        }

    }

    /**
     * Forwards the click as onPhysicalCardAction with the same position.
     */
    @Override
    public void onVirtualCardClicked(int position) {
        if (listener != null) {
            listener.onPhysicalCardAction(position);
        }
    }

    /**
     * One holder type serves every row layout. Its bindings are optional, so each holder has only
     * the fields its own layout contains, and the rest stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.transaction_icon)
        ImageView transactionIconImageView;
        @BindView(R.id.transaction_description)
        TextView transactionDescriptionTextView;
        @BindView(R.id.transaction_date)
        TextView transactionDateTextView;
        @BindView(R.id.transaction_reference)
        TextView transactionReferenceTextView;
        @BindView(R.id.transaction_amount)
        TextView transactionAmountTextView;
        @BindView(R.id.header_wallet_details_currency)
        TextView headerCurrencyTextView;
        @BindView(R.id.header_wallet_details_description)
        TextView headerDetailsTextView;
        @BindView(R.id.header_wallet_details_amount)
        TextView headerAmountTextView;
        @BindView(R.id.header_wallet_details_balance)
        TextView headerBalanceTextView;
        @BindView(R.id.header_wallet_details_balance_layout)
        LinearLayout headerWalletBalanceHeaderLayout;
        @BindView(R.id.header_wallet_details_currency_description)
        TextView headerCurrencyDescriptionTextView;
        @BindView(R.id.header_wallet_details_currency_coins)
        ImageView headerCurrencyCoinsImageView;
        @BindView(R.id.transaction_amount_holder)
        LinearLayout transactionAmountHolderLayout;
        @BindView(R.id.header_wallet_details_flag)
        ImageView headerCurrencyFlagImageView;
        @BindView(R.id.item_wallet_detail_footer)
        View footer;
        @BindView(R.id.item_wallet_detail_image)
        ImageView imageView;
        @BindView(R.id.item_wallet_detail_balance)
        TextView balanceTextView;
        @BindView(R.id.item_wallet_details_top_up)
        Button buyButton;
        @BindView(R.id.item_wallet_details_top_up_phys)
        Button physTopupButton;
        @BindView(R.id.item_wallet_detail_text)
        TextView detailTextView;
        @BindView(R.id.virtual_card_recycler_view)
        RecyclerView virtualCardRecyclerView;
        @BindView(R.id.physical_card_recycler_view)
        RecyclerView physicalCardRecyclerView;
        @BindView(R.id.virtual_card_progress_bar)
        ProgressBar virtualCardProgress;
        @BindView(R.id.progress_bar_physical)
        ProgressBar progressBarPhysical;
        @BindView(R.id.hidden_view)
        LinearLayout hiddenView;
        @BindView(R.id.open_view_image)
        ImageView openViewImage;
        @BindView(R.id.order_physical)
        LinearLayout orderPhysical;
        @BindView(R.id.link_physical)
        LinearLayout linkPhysical;

        @BindView(R.id.physical_card_layout)
        LinearLayout physicalCardLayout;

        @BindView(R.id.hide_cards_linear_container)
        LinearLayout hideCardsContainer;

        /**
         * Set by the three-argument constructor. A holder built with the one-argument constructor
         * has a null listener, and then every handler below does nothing.
         */
        ViewHolderListener listener;

        /**
         * textColorRes actually receives a resolved color value, not a resource ID, and passes it
         * straight to setTextColor. The description starts as the detail's reason, and each known
         * type below replaces it.
         */
        public void bindTransaction(Transaction transaction, String currency, int cardBackgroundRes, int accentBackgroundRes, int textColorRes, DateFormat dateFormat, Drawable background) {
            transactionDescriptionTextView.setText(transaction.getTransactionDetail() != null ? transaction.getTransactionDetail().getReason() : null);
            transactionAmountTextView.setTextColor(textColorRes);
            transactionReferenceTextView.setTextColor(textColorRes);
            transactionDateTextView.setTextColor(textColorRes);
            transactionDescriptionTextView.setTextColor(textColorRes);
            // Above JELLY_BEAN the code uses setBackground; at JELLY_BEAN or below it uses
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                transactionAmountHolderLayout.setBackground(background);
            } else {
                transactionAmountHolderLayout.setBackgroundDrawable(background);
            }
            // The unformatted amount is the fallback. The finally block writes whichever string is
            // current, along with the date, so both are set even when formatting fails.
            String toSet = String.valueOf(transaction.getAmount());
            try {
                toSet = CurrencyFormatter.getInstance().getFormatWithSymbol(currency).format(transaction.getAmount());
            } catch (Exception e) {
                Log.e(WalletDetailsAdapter.class.getSimpleName(), "Error formatting currency");
            } finally {
                if (transaction.getCreatedAtDate() != null) {
                    transactionDateTextView.setText(dateFormat.format(transaction.getCreatedAtDate()));
                } else {
                    transactionDateTextView.setText("--/--");
                }
                transactionAmountTextView.setText(toSet);
            }
            // Cleared on every bind because holders are reused and only currency trades set a
            // reference.
            transactionReferenceTextView.setText("");

            if (transaction.getType() != null) {
                switch (transaction.getType()) {
                    case PAYMENT:
                        if (transaction.getTransactionDetail() != null && transaction.getTransactionDetail().getReason() != null && !transaction.getTransactionDetail().getReason().isEmpty()) {
                            transactionDescriptionTextView.setText("Transaction: " + transaction.getTransactionDetail().getReason());
                        } else {
                            transactionDescriptionTextView.setText("Transaction");
                        }
                        transactionIconImageView.setImageResource(R.drawable.timeline_send);
                        transactionIconImageView.setBackgroundResource(cardBackgroundRes);
                        break;
                    case CARD:
                        if (transaction.getTransactionDetail() != null && transaction.getTransactionDetail().getLabel() != null && !transaction.getTransactionDetail().getLabel().isEmpty()) {
                            // A negative amount reads as money going to the card. Example: -50
                            // with label X reads "Top Up Card: X", and +50 reads "From Card: X".
                            if (transaction.getAmount() < 0D) {
                                transactionDescriptionTextView.setText("Top Up Card: " + transaction.getTransactionDetail().getLabel());
                            } else {
                                transactionDescriptionTextView.setText("From Card: " + transaction.getTransactionDetail().getLabel());
                            }

                        } else {
                            if (transaction.getAmount() < 0D) {
                                transactionDescriptionTextView.setText("Top Up Card");
                            } else {
                                transactionDescriptionTextView.setText("From Card");
                            }
                        }
                        transactionIconImageView.setImageResource(R.drawable.timeline_card);
                        transactionIconImageView.setBackgroundResource(cardBackgroundRes);
                        break;
                    // Fees, bank transfers and admin top-ups use the accent background; every
                    // other listed type uses the card background.
                    case FEE:
                        if (transaction.getTransactionDetail() != null && transaction.getTransactionDetail().getReason() != null && !transaction.getTransactionDetail().getReason().isEmpty()) {
                            transactionDescriptionTextView.setText("Fee: " + transaction.getTransactionDetail().getReason());
                        } else {
                            transactionDescriptionTextView.setText("Fee");
                        }
                        transactionIconImageView.setImageResource(R.drawable.timeline_fees);
                        transactionIconImageView.setBackgroundResource(accentBackgroundRes);
                        break;
                    case BANK_TRANSFER:
                        transactionDescriptionTextView.setText(R.string.wallet_transaction_top_up);
                        transactionIconImageView.setImageResource(R.drawable.timeline_topup);
                        transactionIconImageView.setBackgroundResource(accentBackgroundRes);
                        break;
                    case CURRENCY_TRADE:
                        // The sign picks the wording: a negative amount names the buy currency
                        // after "Transfer", and otherwise the sell currency follows "Exchange".
                        if (transaction.getAmount() < 0D) {
                            transactionDescriptionTextView.setText("Transfer " + transaction.getTransactionDetail().getBuyCurrency());
                        } else {
                            transactionDescriptionTextView.setText("Exchange " + transaction.getTransactionDetail().getSellCurrency());
                        }
                        // The currency codes are the fallback. The try below swaps them for
                        // symbols and uses the AUD format whenever either side is AUD.
                        String buyCurrency = transaction.getTransactionDetail().getBuyCurrency();
                        String sellCurrency = transaction.getTransactionDetail().getSellCurrency();
                        try {
                            if (transaction.getTransactionDetail().getBuyCurrency().equals("AUD")) {

                                buyCurrency = CurrencyFormatter.getInstance().getAudFormat().getDecimalFormatSymbols().getCurrencySymbol();
                                sellCurrency = CurrencyFormatter.getInstance().getFormatWithSymbol(transaction.getTransactionDetail().getSellCurrency()).getDecimalFormatSymbols().getCurrencySymbol();

                            } else if (transaction.getTransactionDetail().getSellCurrency().equals("AUD")) {

                                buyCurrency = CurrencyFormatter.getInstance().getFormatWithSymbol(buyCurrency).getDecimalFormatSymbols().getCurrencySymbol();
                                sellCurrency = CurrencyFormatter.getInstance().getAudFormat().getDecimalFormatSymbols().getCurrencySymbol();


                            } else {
                                sellCurrency = CurrencyFormatter.getInstance().getFormatWithSymbol(transaction.getTransactionDetail().getSellCurrency()).getDecimalFormatSymbols().getCurrencySymbol();
                                buyCurrency = CurrencyFormatter.getInstance().getFormatWithSymbol(buyCurrency).getDecimalFormatSymbols().getCurrencySymbol();

                            }
                        } catch (Exception ex) {
                            Log.e(WalletDetailsAdapter.class.getSimpleName(), "Error formatting currency");
                            ex.printStackTrace();
                        } finally {
                            // Runs even if a symbol lookup failed, so the reference may mix a
                            // symbol and a code. Example: a rate of 18.25 prints as 18.2500,
                            // followed by sell/buy, using the default locale's decimal mark.
                            transactionReferenceTextView.setText(String.format("%.4f %s/%s", transaction.getTransactionDetail().getExchangeRate(), sellCurrency, buyCurrency));

                        }

                        transactionIconImageView.setImageResource(R.drawable.timeline_transfer);
                        transactionIconImageView.setBackgroundResource(cardBackgroundRes);
                        break;
                    case WALLET_REFUND:
                        transactionDescriptionTextView.setText(R.string.wallet_refund_desc);
                        transactionIconImageView.setImageResource(R.drawable.timeline_refund);
                        transactionIconImageView.setBackgroundResource(cardBackgroundRes);
                        break;
                    case WALLET_REFUND_FEE:
                        transactionDescriptionTextView.setText(R.string.wallet_refund_fee_desc);
                        transactionIconImageView.setImageResource(R.drawable.timeline_fees);
                        transactionIconImageView.setBackgroundResource(cardBackgroundRes);
                        break;
                    case PHYSICAL_CARD:
                        transactionDescriptionTextView.setText(R.string.ordered_physical_card);
                        transactionIconImageView.setImageResource(R.drawable.timeline_card);
                        transactionIconImageView.setBackgroundResource(cardBackgroundRes);
                        break;
                    case PAYMENT_REFUND:
                        transactionDescriptionTextView.setText(R.string.payment_refund);
                        transactionIconImageView.setImageResource(R.drawable.timeline_refund);
                        transactionIconImageView.setBackgroundResource(cardBackgroundRes);
                        break;
                    case ADMIN_WALLET_TOP_UP:
                        transactionDescriptionTextView.setText(R.string.top_up);
                        transactionIconImageView.setImageResource(R.drawable.timeline_topup);
                        transactionIconImageView.setBackgroundResource(accentBackgroundRes);
                        break;
                }
            } else {
                // A transaction with no type gets a fixed unknown-type label and the transfer
                // icon.
                transactionDescriptionTextView.setText(R.string.unknown_transaction_type);
                transactionIconImageView.setImageResource(R.drawable.timeline_transfer);
                transactionIconImageView.setBackgroundResource(cardBackgroundRes);
            }
        }

        /**
         * ButterKnife.bind fills the fields and click handlers through
         * WalletDetailsAdapter$ViewHolder_ViewBinding. The whole row is also made clickable and
         * reports to onClick.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }


        public ViewHolder(View itemView, ViewHolderListener listener, Activity activity) {
            this(itemView);
            this.listener = listener;
        }


        /**
         * getAdapterPosition can be NO_POSITION, which is -1, while the adapter is updating.
         * Listeners receive it unchanged.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClicked(getItemViewType(), getAdapterPosition());
            }
        }

        @OnClick(R.id.header_wallet_details_get_statement)
        @Optional
        public void onStatementClickHandler() {
            if (listener != null) {
                listener.onStatementClicked();
            }
        }

        /**
         * Sends the holder's own view type with its adapter position. This differs from the
         * nested-card path, which derives the type from the position.
         */
        @OnClick(R.id.item_wallet_details_top_up)
        @Optional
        public void onTopUpItemClickHandler() {
            if (listener != null) {
                listener.onTopUpItemClicked(getItemViewType(), getAdapterPosition());

            }
        }

        @OnClick(R.id.zar_topup)
        @Optional
        public void onTopUpZarClick() {
            if (listener != null) {
                listener.onTopUpZarClicked();
            }

        }

        @OnClick(R.id.create_virtual_card)
        @Optional
        public void onVirtualCreateClicked() {

            if (listener != null) {
                listener.onVirtualCardCreateClicked();
            }
        }

        @OnClick(R.id.link_physical)
        @Optional
        public void onLinkPhysicalClick() {

            if (listener != null) {
                listener.onLinkPhysicalClicked();
            }
        }

        @OnClick(R.id.order_physical)
        @Optional
        public void onOrderPhysicalClick() {

            if (listener != null) {
                listener.onOrderPhysicalClicked();
            }
        }

        @OnClick(R.id.hide_expired_cards)
        @Optional
        public void onExpiredButtonClicked() {

            if (listener != null) {
                listener.onExpiredCardsToggled();
            }
        }

        @OnClick(R.id.zar_refund)
        @Optional
        public void onRefundZarClick() {
            if (listener != null) {

                listener.onRefundZarClicked();
            }
        }

        /**
         * Rotation also serves as the open/closed state: 270 means open. A tap on an open section
         * closes it and sets 90, and any other rotation opens it and sets 270. This matches the
         * auto-expand in onBindViewHolder.
         */
        @OnClick(R.id.open_view)
        @Optional
        public void onImageClicked() {
            if (openViewImage.getRotation() == 270) {
                openViewImage.setRotation(90);
                hiddenView.setVisibility(View.GONE);
            } else {
                hiddenView.setVisibility(View.VISIBLE);
                hiddenView.setFocusable(false);
                hiddenView.clearFocus();
                if (headerCurrencyTextView != null) {
                    headerCurrencyTextView.requestFocus();
                    headerCurrencyTextView.findFocus();
                }
                openViewImage.setRotation(270);
            }
        }

        /**
         * The single receiver for every user action, from the rows and from the nested card lists.
         * The adapter and each holder share one instance.
         */
        public interface ViewHolderListener {

            void onItemClicked(int viewType, int position);

            void onStatementClicked();

            void onCardAction(int viewType, int position);

            void onVirtualCardCreateClicked();

            void onLinkPhysicalClicked();

            void onOrderPhysicalClicked();

            void onRefundZarClicked();

            void onTopUpZarClicked();


            void onTopUpItemClicked(int viewType, int position);

            void onPhysicalCardAction(int position);

            void onCardRemoved(int position);

            void onExpiredCardsToggled();
        }

    }
}
