/*
 * Shows the user's watchlist of securities for the currently selected forex currency, picking one
 * panel among a sorted share list, an empty state and a US-resident notice. Loading runs through
 * events: creation requests account status, GetAccountStatus stores the tax details and asks for
 * the watchlist, and GetSecuritiesList rebuilds the shares field and chooses the panel. The
 * model's loading flag is set whenever a watchlist, add or remove request goes out, and cleared
 * when a watchlist or removal result arrives. While it is set, new requests are skipped, so calls
 * don't overlap. A successful removal triggers a fresh watchlist load, and tapping a share opens
 * its detail screen.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.InvestmentListActivity;
import za.co.melmevel.melmevel.activity.InvestmentSecurityDetailActivity;
import za.co.melmevel.melmevel.adapter.ShareListAdapter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.PaginatedShares;
import za.co.melmevel.melmevel.domain.SecurityWatchList;
import za.co.melmevel.melmevel.domain.Share;
import za.co.melmevel.melmevel.domain.TaxInformation;
import za.co.melmevel.melmevel.service.event.GetAccountStatusEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentWatchListEvent;
import za.co.melmevel.melmevel.service.event.RemoveSecurityWatchListEvent;

public class WatchlistFragment extends BaseFragment implements ShareListAdapter.ShareActionListener {

    @BindView(R.id.visible_screen)
    RelativeLayout loadedScreen;
    @BindView(R.id.bottomProgressBarLayout)
    RelativeLayout bottomProgess;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.shareExpandableList)
    RecyclerView shareExpandableList;
    @BindView(R.id.view_all_button)
    Button viewAllButton;
    @BindView(R.id.watchlist_tab_button_underline)
    View watchListTabUnderline;
    @BindView(R.id.frameExpandableList)
    FrameLayout expandableListFrameLayout;
    @BindView(R.id.watchListEmptyState)
    LinearLayout watchlistLinearLayout;
    @BindView(R.id.usdWatchListEmptyState)
    LinearLayout usdWatchlistLinearLayout;
    @BindView(R.id.us_resident_info)
    TextView usResidentInfo;
    @BindView(R.id.imageView)
    ImageView watchListImage;

    private ShareListAdapter adapter;
    /**
     * Working list of watchlist shares, created empty in onCreateView so event handlers can clear
     * and add to it before any result arrives, and deduplicated by name as results are merged in.
     */
    private List<Share> shares;
    /**
     * Filled from the currency_symbols resource in onCreateView; getCurrencySymbol reads indices 0
     * to 4, so the array needs at least five entries.
     */
    private String[] currencySymbols;
    /**
     * Set by GetAccountStatus; until that event arrives it is null, and the panel checks then fall
     * back to the empty watchlist.
     */
    private TaxInformation taxInformation;

    /**
     * Maps a currency code to its position in currencySymbols, e.g. "USD" gives index 3; any
     * unlisted code falls back to index 0, the same entry as "AUD". A null code throws
     * NullPointerException, because Java's switch on a String calls hashCode on it.
     */
    private String getCurrencySymbol(String currencyCode) {
        switch (currencyCode) {
            case "AUD":
                return currencySymbols[0];
            case "GBP":
                return currencySymbols[1];
            case "EUR":
                return currencySymbols[2];
            case "USD":
                return currencySymbols[3];
            case "ZAR":
                return currencySymbols[4];
            default:
                return currencySymbols[0];
        }
    }

    private String getCurrencySymbolWithSuffix(String s) {
        String currencySymbol;
        currencySymbol = getCurrencySymbol(s);
        // Appends a zero to the symbol, e.g. "USD" gives currencySymbols[3] followed by "0"; this
        // string fills the movement-buffer argument of each rebuilt share.
        return currencySymbol + "0";
    }

    /**
     * Linear scan that returns true on the first share whose name equals the given one exactly, so
     * the match is case-sensitive; a null list counts as not found.
     */
    private boolean containsShareNamed(List<Share> shares, String name) {
        Set<Object> duplicatedShareCheckSet = new HashSet<>();

        if (shares != null) {
            for (Share s : shares) {
                if (s.getName().equals(name))
                    return true;
                duplicatedShareCheckSet.add(s.getName());
            }
        }
        return false;
    }

    /**
     * Counts the stored shares flagged as favourite; with none it shows the empty state, otherwise
     * it hands off to showShareList, which renders the whole stored list rather than only the
     * favourites.
     */
    private void showFavouriteShares() {
        ArrayList<Share> shares = new ArrayList<>();

        if (this.shares != null) {
            for (Share share : this.shares) {
                if (share.isFavourite()) {
                    shares.add(share);
                }
            }
        }

        if (shares.size() == 0) {
            showEmptyWatchlist();
        } else {
            shares.add(shares.get(0));
            showShareList();
        }
    }

    /**
     * Builds a new adapter on every call, so each reload replaces the rows instead of appending to
     * them.
     */
    private void showShareList() {
        // The empty branch only reveals the empty-state panel and leaves the other views'
        // visibility as it was.
        if (shares.size() <= 0) {
            watchlistLinearLayout.setVisibility(View.VISIBLE);
        } else {
            expandableListFrameLayout.setVisibility(View.VISIBLE);

            ArrayList<Share> shareList = new ArrayList<>();
            // Sorts the field list in place by lower-cased name, so "apple" lands before "Banana",
            // and the order persists for later calls.
            Collections.sort(shares, new Comparator<Share>() {
                @Override
                public int compare(Share o1, Share o2) {
                    return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                }
            });

            // Blank placeholder entry shown as the first row of the list
            Share dummyShareForUi = new Share();
            dummyShareForUi.setId("");
            dummyShareForUi.setName("");
            dummyShareForUi.setImage(0);
            dummyShareForUi.setDescription("");
            dummyShareForUi.setMarketCloseTime("");
            dummyShareForUi.setCurrentPrice(0);
            dummyShareForUi.setCurrentValue(0);
            dummyShareForUi.setPurchasePrice(0);
            dummyShareForUi.setPurchasePricePerShare(0);
            dummyShareForUi.setCurrency("");
            dummyShareForUi.setDailyChange(0);
            dummyShareForUi.setMovementBuffer("");
            dummyShareForUi.setGrowthAmount(0);
            dummyShareForUi.setGrowthPercentage(0);
            dummyShareForUi.setQuantity(1);
            dummyShareForUi.setShareWatched(false);
            dummyShareForUi.setMyInvestments(null);
            dummyShareForUi.setTicker("");
            dummyShareForUi.setNetPositionId("");
            dummyShareForUi.setPriceAction(null);
            dummyShareForUi.setDisplayType("");
            dummyShareForUi.setDailyChangeValue(0);
            dummyShareForUi.setYearToDatePercentage("");
            dummyShareForUi.setYearToDateReturnPercentage("");
            dummyShareForUi.setDividendYield("");
            dummyShareForUi.setYearReturn("");
            dummyShareForUi.setMarketCap("");
            dummyShareForUi.setPeRatio("");
            dummyShareForUi.setFavourite(false);
            dummyShareForUi.setBufferPercentage("");
            dummyShareForUi.setMarketStatus("");
            dummyShareForUi.setAveragePurchasePrice("");
            dummyShareForUi.setProfitLoss(null);
            dummyShareForUi.setLastPrice(0);
            dummyShareForUi.setDailyChangePercentage(0);
            dummyShareForUi.setSecurityDisplayType("");
            dummyShareForUi.setPriceAction(null);

            // The placeholder goes in first, so adapter position 0 is the blank row and position n
            // holds the sorted share at index n-1.
            shareList.add(dummyShareForUi);

            shareList.addAll(shares);

            watchlistLinearLayout.setVisibility(View.GONE);
            shareExpandableList.setVisibility(View.VISIBLE);

            shareExpandableList.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter receives the current forex currency and the fragment as its
            // ShareActionListener, which routes row taps to onShareSelected and favourite toggles
            // to onWatchlistToggle.
            adapter = new ShareListAdapter(getContext(), shareList, this, model.getForexSellCurrency(), true);
            shareExpandableList.setAdapter(adapter);
            ShareListAdapter.setOnRowClickListener(shareExpandableList, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int childPos = shareExpandableList.getChildAdapterPosition(view);
                    if (childPos != RecyclerView.NO_POSITION){
                        Share selectedShare = shareList.get(childPos);
                    }
                }
            });
        }
    }

    /**
     * Hides the list, progress and general empty state and shows only the USD empty-state panel;
     * the two empty panels are kept mutually exclusive.
     */
    private void showUsResidentMessage() {
        shareExpandableList.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        expandableListFrameLayout.setVisibility(View.GONE);
        watchlistLinearLayout.setVisibility(View.GONE);
        usResidentInfo.setVisibility(View.GONE);
        usdWatchlistLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of showUsResidentMessage: hides the USD panel and shows the general empty state.
     */
    private void showEmptyWatchlist() {
        shareExpandableList.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        expandableListFrameLayout.setVisibility(View.GONE);
        usdWatchlistLinearLayout.setVisibility(View.GONE);
        watchlistLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Handles the account-status result: tax details are kept both here and in the model, and a
     * watchlist fetch for the current currency starts only when none is already running.
     */
    @Subscribe
    public void GetAccountStatus(GetAccountStatusEvent event) {
        if (!event.isError()) {
            taxInformation = (TaxInformation) event.getData();
            model.setAccountStatus(taxInformation);
            if (!model.isLoadingWatchList()) {
                gwService.getCurrencyBasedPaginatedWatchListItems(true, model.getForexSellCurrency());
                // Raising the flag after the request makes later status events, such as the second
                // request from onViewCreated, skip a duplicate fetch.
                model.setLoadingWatchList(true);
            }
        } else {
            showErrorScreenOrDialog(event);
        }
    }

    /**
     * The progress bar is hidden and the loading flag cleared before the error check, so both
     * also happen on failure.
     */
    @Subscribe
    public void GetSecuritiesList(GetInvestmentWatchListEvent event) {
        progressBar.setVisibility(View.GONE);
        model.setLoadingWatchList(false);
        if (!event.isError()) {
            // The field is emptied before the result is read, so a failed parse below still leaves
            // an empty list rather than stale rows.
            shares.clear();
            Share newShareItem;
            PaginatedShares data = (PaginatedShares) event.getData();
            int count = data.getCount();
            // This local variable shadows the field, which is why the rest of the method writes
            // this.shares.
            ArrayList<Share> shares = data.getShares();
            // Zero results pick a panel from the tax details: US indicators "YES" or country "US"
            // lead to the US-resident notice when the currency is USD and the indicator is "YES",
            // and to the empty state otherwise. Other accounts go through showFavouriteShares
            // unless the currency is USD and the list is empty.
            if (count == 0) {
                try {
                    if (taxInformation != null) {
                        if (taxInformation.getHasUsIndicators().equals("YES") || taxInformation.getCountry().equals("US")) {

                            if (!this.shares.isEmpty() && model.getForexSellCurrency().equals("USD")) {
                                usResidentInfo.setVisibility(View.VISIBLE);
                            } else if (model.getForexSellCurrency().equals("USD") && taxInformation.getHasUsIndicators().equals("YES")) {
                                showUsResidentMessage();
                            } else {
                                showEmptyWatchlist();
                            }
                        } else if (!this.shares.isEmpty() || !model.getForexSellCurrency().equals("USD")) {
                            showFavouriteShares();
                        } else {
                            showEmptyWatchlist();
                        }
                    } else {
                        showEmptyWatchlist();
                    }
                } catch (Exception e) {
                    showEmptyWatchlist();
                }


            } else {
                ArrayList<Share> paginatedShares = data.getShares();
                // A non-zero count with an empty page leaves the screen as it was, apart from the
                // progress bar hidden above.
                if (!paginatedShares.isEmpty()) {

                    for (Share share : paginatedShares) {
                        // Rebuilds each share for display: the last price fills all four price
                        // slots, currency and symbol come from the model's forex currency, growth
                        // is zero, quantity is 1, and image and close time are fixed.
                        newShareItem = new Share(share.getId(), share.getName(),
                                R.drawable.sparks,
                                share.getDescription(),
                                "04:15",
                                share.getLastPrice(),
                                share.getLastPrice(),
                                share.getLastPrice(),
                                share.getLastPrice(),
                                model.getForexSellCurrency(),
                                share.getDailyChangePercentage(),
                                getCurrencySymbolWithSuffix(model.getForexSellCurrency()),
                                0.0,
                                0.0F,
                                1,
                                share.getTicker(),
                                (ArrayList) share.getPriceAction(),
                                share.getSecurityDisplayType(),
                                share.isFavourite());
                        if (newShareItem.isFavourite()) {
                            share.setFavourite(true);
                        } else {
                            share.setFavourite(false);
                        }
                        // Missing market status or buffer text is shown as "N/A" rather than left
                        // null.
                        newShareItem.setMarketStatus(share.getMarketStatus() != null ? share.getMarketStatus() : "N/A");
                        newShareItem.setBufferPercentage(share.getBufferPercentage() != null ? share.getBufferPercentage() : "N/A");

                        // Name-based dedup means two securities with the same name keep only the
                        // first one seen.
                        if ((this.shares != null) && !containsShareNamed(this.shares, newShareItem.getName())) {
                            this.shares.add(newShareItem);
                        }
                    }

                    showFavouriteShares();
                }
            }
        } else {
            showErrorScreenOrDialog(event);
        }
    }

    /**
     * The position argument is not read; the button gets a label such as "View USD shares", and
     * the new account-status request leads back through GetAccountStatus to a watchlist reload.
     */
    public void updateViewAllButton(int position) {
        // The button is null before ButterKnife binds the view, so calls made before onCreateView
        // do nothing.
        if (viewAllButton != null) {
            viewAllButton.setText("View " + model.getForexSellCurrency().toUpperCase() + " shares");
            gwService.getAccountStatus();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_portfolio_full_watchlist, container, false);
        // Binding must come before anything touches the annotated views.
        ButterKnife.bind(this, view);

        List<Object> parent = new ArrayList<Object>();
        shares = new ArrayList<>();
        HashMap<Object, List<String>> child = new HashMap<>();
        currencySymbols = getResources().getStringArray(R.array.currency_symbols);
        // Starts the event chain; its result reaches GetAccountStatus, which fetches the
        // watchlist.
        gwService.getAccountStatus();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            int tab_index = args.getInt("TAB_INDEX", 1);
        }
        // Labels the button with the current currency and issues another account-status request;
        // the loading flag keeps the two requests from starting two watchlist fetches.
        if (viewAllButton != null) {
            viewAllButton.setText("View " + model.getForexSellCurrency().toUpperCase() + " shares");
            gwService.getAccountStatus();
        }

        // Applies the same tax-based panel choice as the zero-count branch of GetSecuritiesList,
        // using whatever taxInformation and shares hold at this moment.
        try {
            if (taxInformation != null) {
                if (taxInformation.getHasUsIndicators().equals("YES") || taxInformation.getCountry().equals("US")) {

                    if (!shares.isEmpty() && model.getForexSellCurrency().equals("USD")) {
                        usResidentInfo.setVisibility(View.VISIBLE);
                    } else if (model.getForexSellCurrency().equals("USD") && taxInformation.getHasUsIndicators().equals("YES")) {
                        showUsResidentMessage();
                    } else {
                        showEmptyWatchlist();
                    }
                } else if (shares.isEmpty() || !model.getForexSellCurrency().equals("USD")) {
                    showFavouriteShares();
                } else {
                    showEmptyWatchlist();
                }
            } else {
                showEmptyWatchlist();
            }
        } catch (Exception e) {
            showEmptyWatchlist();
            Log.e("Shares watchlist screen", e.getMessage());
        }
    }

    @Override
    public void onShareSelected(Share share) {
        // The share is stored in the model and also passed as an extra, so the detail screen can
        // read it either way.
        model.setTransactionalInvestmentShareItem(share);
        Intent intent = new Intent(getContext(), InvestmentSecurityDetailActivity.class);
        intent.putExtra("shareItem", share);
        intent.putExtra("nav_direction", "default");
        startActivity(intent);
    }

    @OnClick(R.id.view_all_button)
    public void viewMoreShares() {
        model.setForexSellCurrency(model.getForexSellCurrency());
        startActivity(new Intent(getContext(), InvestmentListActivity.class));
    }

    /**
     * Handles a removal result, clearing the loading flag first so that new toggles are accepted
     * again.
     */
    @Subscribe
    public void RemoveSecurityWatchListStatus(RemoveSecurityWatchListEvent event) {
        progressBar.setVisibility(View.GONE);
        model.setLoadingWatchList(false);
        // A non-empty list means rows may still be on screen, so a success re-fetches the
        // watchlist to show the change.
        if (shares.size() > 0) {
            if (!event.isError()) {
                gwService.getCurrencyBasedPaginatedWatchListItems(true, model.getForexSellCurrency());
                // The progress bar is shown again for the reload, but the loading flag stays
                // cleared during it.
                progressBar.setVisibility(View.VISIBLE);
            } else {
                // Network error screen here
                if (event.getError().isNetworkError()) {
                    getBaseActivity().showNetworkError(event);
                } else {
                    String errorMessage;
                    if (event.getError().getNonFieldErrors() != null) {
                        // Only the first non-field error message is shown; without any, the
                        // generic error string is used.
                        errorMessage = event.getError().getNonFieldErrors().get(0);
                    } else {
                        errorMessage = getResources().getString(R.string.error_occurred);
                    }

                    DialogBuilder dialog = DialogBuilder.create(this.getContext());
                    dialog.setAcceptText(getResources().getString(R.string.dismiss_app));
                    dialog.setMessage(errorMessage);
                    // Every dialog button callback is empty, so the dialog just closes without any
                    // further action.
                    dialog.setListener(new DialogBuilder.ButtonListener() {
                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onAccept() {

                        }

                        @Override
                        public void onExtra() {

                        }
                    });
                    dialog.show();
                }
            }
        } else {
            // With no shares left, a USD account carrying US indicators or a US country gets the
            // US-resident notice; this branch reads taxInformation without a null check.
            if (model.getForexSellCurrency().equals("USD") && (taxInformation.getHasUsIndicators().equals("YES") || taxInformation.getCountry().equals("US"))) {
                showUsResidentMessage();
            } else {
                showEmptyWatchlist();

            }
        }
    }

    /**
     * Called by the adapter when a row's favourite control is used: a favourite share is removed
     * and a non-favourite share is added, both by ticker. Nothing happens while a load is running,
     * because the loading flag is already set.
     */
    @Override
    public void onWatchlistToggle(Share share) {
        if (share.isFavourite()) {
            if (!model.isLoadingWatchList()) {
                // The list and empty panels are hidden so only the progress bar shows until
                // RemoveSecurityWatchListStatus hides it again.
                expandableListFrameLayout.setVisibility(View.GONE);
                watchlistLinearLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                gwService.removeInvestmentSecurityToWatchList(share.getTicker());
                model.setLoadingWatchList(true);
            }
        } else {
            if (!model.isLoadingWatchList()) {
                // Adding needs only the ticker, wrapped in a SecurityWatchList request object.
                SecurityWatchList newAdd = new SecurityWatchList();
                newAdd.setTicker(share.getTicker());

                gwService.addInvestmentSecurityToWatchList(newAdd);
                progressBar.setVisibility(View.VISIBLE);
                model.setLoadingWatchList(true);
            }
        }
    }
}
