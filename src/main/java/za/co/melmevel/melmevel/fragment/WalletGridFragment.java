/*
 * Shows a two-column grid with one cell per entry of the currency_abbreviations array, giving the
 * balance of the user's wallet in that currency or a buy prompt where there is none. Each resume
 * asks gwService for wallets; the reply arrives as a GetWalletEvent in the subscriber, which
 * stores the list in model and builds a fresh adapter. Tapping a cell opens BuyForexActivity,
 * either with the matching wallet as an extra or after setting the tapped currency on the quote.
 * onCreateView creates that quote, so it must run before any tap.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;

import za.co.melmevel.melmevel.GWApplication;
import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.BuyForexActivity;
import za.co.melmevel.melmevel.domain.Quote;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;
import za.co.melmevel.melmevel.util.CurrencyFormatter;

public class WalletGridFragment extends BaseFragment {
    @BindView(R.id.wallet_recycler_view)
    RecyclerView walletRecyclerView;

    @BindView(R.id.wallet_layout)
    View walletView;

    /**
     * Null until the first successful GetWalletEvent; the adapter built in onCreateView gets null,
     * so every cell starts as a buy prompt.
     */
    ArrayList<Wallet> wallets;

    Quote quote;

    /**
     * Only sends the request; the result comes back through getWalletHandler, which lowers the
     * activity flag raised here on success and on failure alike.
     */
    protected void refreshWallets() {
        gwService.getWallets();
        setActivityFlag(true);
    }

    /**
     * A new adapter is built on each call, so it always holds the wallets list current at that
     * moment.
     */
    protected void setUpAdapter() {
        WalletAdapter walletAdapter = new WalletAdapter(
                ((GWApplication) getActivity().getApplication()),
                wallets,
                new WalletAdapter.ViewHolder.OnWalletClickListener() {
                    @Override
                    public void onWalletSelected(String currency) {
                        // The lookup goes through model, not through the adapter's list; model
                        // gets the same list in getWalletHandler.
                        Wallet wallet = model.getWalletByCurrency(currency);
                        if (wallet != null) {
                            Intent intent = new Intent(getContext(), BuyForexActivity.class);
                            intent.putExtra("extra_selected_wallet", wallet);
                            WalletGridFragment.this.startActivity(intent);
                        } else {
                            // Unlike the branch above, this intent carries no extra, so the tapped
                            // currency reaches the next screen only through the quote.
                            Intent intent = new Intent(getContext(), BuyForexActivity.class);
                            // quote is the object created in onCreateView and handed to the model
                            // as the original quote. The buy currency is set on it before BuyForexActivity
                            // starts.
                            quote.setBuyCurrency(currency);
                            WalletGridFragment.this.startActivity(intent);
                        }
                    }
                });
        // The old adapter is captured before it is replaced and its flag array is recycled only
        // after the RecyclerView stops using it. Each adapter obtains its own TypedArray, so this
        // leaves the new one intact.
        RecyclerView.Adapter<?> oldAdapter = walletRecyclerView.getAdapter();
        walletRecyclerView.setAdapter(walletAdapter);
        if (oldAdapter instanceof WalletAdapter) {
            ((WalletAdapter) oldAdapter).flagImages.recycle();
        }
    }

    @Subscribe
    public void getWalletHandler(GetWalletEvent event) {
        // getData is cast unchecked to ArrayList<Wallet>, and the same list instance goes to both
        // this fragment and model.
        if (!event.isError()) {
            wallets = (ArrayList<Wallet>) event.getData();
            model.setWallets(wallets);
            setUpAdapter();
        } else {
            // On error the previous adapter and wallets stay in place, so the grid keeps showing
            // the last data it had.
            Toast.makeText(getContext(), "User wallet returned failed", Toast.LENGTH_LONG).show();
        }
        // Lowered in both branches, so a failed request does not leave the flag raised.
        setActivityFlag(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        ButterKnife.bind(this, view);
        // Two columns: with seven currencies, for example, the grid has four rows, and the last
        // row holds one cell.
        walletRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Runs before any wallets have arrived, so this first adapter shows every currency as a
        // buy prompt until refreshWallets gets a reply.
        setUpAdapter();
        // A new quote is made each time the view is created, and it replaces the one model held
        // before.
        quote = new Quote();
        model.setOriginalQuote(quote);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreateView, so the grid is refetched
        // whenever the user comes back from BuyForexActivity.
        refreshWallets();
    }

    /**
     * Positions follow the currency_abbreviations array, not the wallet list; the flag array is
     * indexed by the same position, so both arrays must line up entry for entry.
     */
    public static class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.ViewHolder> {
        private ArrayList<Wallet> wallets;
        private ArrayList<String> currencyAbbreviations;
        private TypedArray flagImages;
        private ViewHolder.OnWalletClickListener listener;

        public WalletAdapter(GWApplication app, ArrayList<Wallet> wallets, ViewHolder.OnWalletClickListener listener) {
            this.wallets = wallets;
            this.listener = listener;
            new ArrayList<>(Arrays.asList(app.getResources().getStringArray(R.array.currency_symbols)));
            currencyAbbreviations = new ArrayList<>(Arrays.asList(app.getResources().getStringArray(R.array.currency_abbreviations)));
            // The obtained TypedArray must be recycled once it is no longer used; setUpAdapter
            // does this when it replaces the adapter.
            flagImages = app.getResources().obtainTypedArray(R.array.wallet_flag_images);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View walletView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_wallet, parent, false);
            ViewHolder vh = new ViewHolder(walletView);
            vh.setListener(listener);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Linear search for the first wallet whose currency equals the abbreviation at this
            // position; with duplicate currencies the earlier one wins.
            Wallet wallet = null;
            if (wallets != null) {
                for (int i = 0; i < wallets.size(); i++) {
                    if (currencyAbbreviations.get(position).equals(wallets.get(i).getCurrency())) {
                        wallet = wallets.get(i);
                        break;
                    }
                }
            }
            // Set in both branches; this needs wallet_flag_images to have an entry at every
            // position of the abbreviations array.
            holder.flagImageView.setImageDrawable(flagImages.getDrawable(position));
            if (wallet != null) {
                // Balances strictly above 1000 are shown without fraction digits. The maximum is
                // lowered here, the balance is formatted below, and then it is set to 2 again.
                // With the default rounding of NumberFormat, "1500.75" prints as 1501 with its
                // symbol, while exactly 1000 keeps its decimals. This only takes effect if
                // getFormatWithSymbol returns the same instance for a currency on each call.
                if (Double.parseDouble(wallet.getBalance()) > 1000 ) {
                    try {
                        CurrencyFormatter.getInstance().getFormatWithSymbol(wallet.getCurrency()).setMaximumFractionDigits(0);
                    } catch (Exception e) {
                        Log.e("WalletAdapter", e.getMessage(), e);
                    }
                }
                holder.currencyTextView.setText(wallet.getCurrency());
                // Both visibilities are set in each branch because holders are recycled: a cell
                // that last showed a buy prompt must hide it again.
                holder.buyTextView.setVisibility(View.GONE);
                holder.balanceTextView.setVisibility(View.VISIBLE);
                // Stored on the holder so that a tap passes this currency to the listener.
                holder.currency = wallet.getCurrency();
                try {
                    holder.balanceTextView.setText(CurrencyFormatter.getInstance().getFormatWithSymbol(wallet.getCurrency()).format(Double.parseDouble(wallet.getBalance())));
                } catch (Exception e) {
                    Log.e("WalletAdapter", e.getMessage(), e);
                }
                // Sets the maximum back to 2 so the next cell in this currency starts from two
                // fraction digits.
                if (Double.parseDouble(wallet.getBalance()) > 1000 ) {
                    try {
                        CurrencyFormatter.getInstance().getFormatWithSymbol(wallet.getCurrency()).setMaximumFractionDigits(2);
                    } catch (Exception e) {
                        Log.e("WalletAdapter", e.getMessage(), e);
                    }
                }
            } else {
                // With no wallet, the abbreviation serves both as the visible label and as the
                // currency passed on a tap.
                holder.buyTextView.setVisibility(View.VISIBLE);
                holder.balanceTextView.setVisibility(View.GONE);
                holder.currency = currencyAbbreviations.get(position);
                holder.currencyTextView.setText(currencyAbbreviations.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // Every currency in the array gets a cell whether or not a wallet exists; wallets in
            // currencies missing from the array never appear.
            return currencyAbbreviations.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.wallet_item_currency_text_view)
            public TextView currencyTextView;

            @BindView(R.id.wallet_item_balance_text_view)
            public TextView balanceTextView;

            @BindView(R.id.wallet_item_flag)
            public ImageView flagImageView;

            @BindView(R.id.wallet_item_buy_text_view)
            public TextView buyTextView;

            /**
             * Written in onBindViewHolder and read in onClick; it stays null only until the holder
             * is first bound.
             */
            public String currency;

            private OnWalletClickListener listener;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The whole item view takes the click, not just one of its child views.
                itemView.setOnClickListener(this);
            }

            public void setListener(OnWalletClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View view) {
                // The listener is set after construction in onCreateViewHolder, so this check
                // ignores a click on a holder that never got one.
                if (listener != null) {
                    listener.onWalletSelected(currency);
                }
            }

            public interface OnWalletClickListener {
                void onWalletSelected(String currency);
            }

        }

    }


}
