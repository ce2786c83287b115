/*
 * Shows the user's holdings and watch list for the currency held in the shared model, switching
 * between two tabs inside one layout. Requests go out through gwService and replies come back as
 * events to the @Subscribe handlers: net-position replies rebuild the holdings list through
 * showOrders, and watch-list replies rebuild the watch list through showWatchList and
 * showShareList. Column sort choices live in six string fields that persist across requests; each
 * sort callback stores one and asks for fresh data, and showOrders applies all six to the reply.
 * The model's loading flag is set when a net-position request starts and cleared by
 * GetNetPosition, and the portfolio tab reads it to decide whether to keep the spinner.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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
import za.co.melmevel.melmevel.activity.InvestmentSecurityDetailActivity;
import za.co.melmevel.melmevel.adapter.PannableSecurityAdapter;
import za.co.melmevel.melmevel.adapter.ShareListAdapter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.PaginatedShares;
import za.co.melmevel.melmevel.domain.SecurityNetPosition;
import za.co.melmevel.melmevel.domain.Share;
import za.co.melmevel.melmevel.domain.TaxInformation;
import za.co.melmevel.melmevel.service.event.GetAccountStatusEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentWatchListEvent;
import za.co.melmevel.melmevel.service.event.ListSecurityNetPositionEvent;
import za.co.melmevel.melmevel.service.event.RemoveSecurityWatchListEvent;

/**
 * Implements the click, watch-list and sort listener interfaces itself, so it passes this to both
 * adapters and receives their row taps, favourite toggles and column-sort choices.
 */
public class PortfolioFragment extends BaseFragment implements PannableSecurityAdapter.SecurityClickListener, ShareListAdapter.ShareActionListener, PannableSecurityAdapter.SortListener {

    @BindView(R.id.ownedShareListRecyclerView)
    RecyclerView ordersListView;

    @BindView(R.id.ordersProgressBar)
    ProgressBar progressBar;

    @BindView(R.id.ordersEmptyState)
    LinearLayout ordersEmptyStateLayout;

    @BindView(R.id.ordersLinearLayout)
    LinearLayout ordersLinearLayout;

    @BindView(R.id.watchlistLayout)
    FrameLayout watchListLayout;

    @BindView(R.id.shareExpandableList)
    RecyclerView shareExpandableList;

    @BindView(R.id.watchListEmptyState)
    LinearLayout watchlistLinearLayout;

    @BindView(R.id.portfolioTabs)
    LinearLayout portfolioTabs;

    @BindView(R.id.my_portfolio_underline)
    View myPortfolioTabUnderline;

    @BindView(R.id.watchlist_button_underline)
    View watchListButtonUnderline;

    @BindView(R.id.sharesPortfolioView)
    RelativeLayout sharesPortfolioView;

    /**
     * Last list from a successful net-position reply; stays null until one arrives, and
     * portfolioTab relies on that to tell "not loaded yet" apart from "loaded and empty".
     */
    ArrayList<SecurityNetPosition> netPositions;
    /**
     * Rebuilt on every showOrders call: a blank SecurityNetPosition at index 0 followed by the
     * sorted positions, and handed to ordersAdapter as its data.
     */
    private ArrayList<SecurityNetPosition> orderItems;
    private ShareListAdapter sharesAdapter;
    private PannableSecurityAdapter ordersAdapter;

    /**
     * Created only when the portfolio view is made visible (here or in showPortfolioForCurrency),
     * cleared before each watch-list load, and kept free of duplicate names by hasShareNamed.
     */
    private List<Share> watchList;
    private TaxInformation taxInformation;
    private String[] currencySymbols;

    /**
     * Each of these six fields holds "", "ASC" or "DESC" as set by a sort callback; "" means that
     * column is not sorted. They are never reset, so every column the user has sorted stays in
     * effect for later replies.
     */
    private String idSortOrder = "";
    private String currentValueSortOrder = "";

    private String profitLossSortOrder = "";

    private String dailyMovementSortOrder = "";

    private String quantitySortOrder = "";

    private String marketValueSortOrder = "";
    /**
     * Inflates and binds the views, then either hides the whole portfolio or starts the first
     * net-position request. currencySymbols must be loaded before any reply handler runs, because
     * GetSecuritiesList calls getPaddedCurrencySymbol.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_investment_orders_fragment, container, false);
        ButterKnife.bind(this, view);

        // getCurrencySymbol reads indices 0 to 4 of this array, so the resource needs at least
        // five entries.
        currencySymbols = getContext().getResources().getStringArray(R.array.currency_symbols);

        // For USD, EUR and GBP the portfolio is hidden when the model has no account status for
        // that currency; any other currency code always takes the visible branch.
        if(model.getUsdPortfolioAccountStatus() == null && model.getForexSellCurrency().equals("USD")) {
            sharesPortfolioView.setVisibility(View.GONE);
        } else if (model.getEurPortfolioAccountStatus() == null && model.getForexSellCurrency().equals("EUR")) {
            sharesPortfolioView.setVisibility(View.GONE);
        } else if (model.getGbpPortfolioAccountStatus() == null && model.getForexSellCurrency().equals("GBP")) {
            sharesPortfolioView.setVisibility(View.GONE);
        } else {
            sharesPortfolioView.setVisibility(View.VISIBLE);
            // The loading flag stops a second request while one is in flight. GetNetPosition
            // clears it when any reply arrives.
            if(!model.isLoadingNetPositionList()){
                gwService.getNetPositionListByCurrency(model.getForexSellCurrency());
                showLoading(model.getForexSellCurrency());
                model.setLoadingNetPositionList(true);
            }
            watchList = new ArrayList<>();
            new ArrayList<>();
            new HashMap<>();
        }

        return view;
    }


    /**
     * Maps a currency code to a fixed index in currencySymbols: AUD 0, GBP 1, EUR 2, USD 3, ZAR 4.
     * Any other code also returns index 0; a null code throws NullPointerException because Java's
     * switch on a String dereferences it.
     */
    private String getCurrencySymbol(String currency) {
        switch (currency) {
            case "GBP":
                return currencySymbols[1];
            case "USD":
                return currencySymbols[3];
            case "EUR":
                return currencySymbols[2];
            case "ZAR":
                return currencySymbols[4];
            case "AUD":
                return currencySymbols[0];
        }
        return currencySymbols[0];
    }

    /**
     * Appends the character "0" to the symbol, so "USD" yields element 3 of currencySymbols
     * followed by "0".
     */
    private String getPaddedCurrencySymbol(String currency) {

        return getCurrencySymbol(currency) + "0";
    }

    /**
     * The currency argument is not read; the method only shows the spinner and hides the
     * empty-state view.
     */
    private void showLoading(String currency) {
        progressBar.setVisibility(View.VISIBLE);
        ordersEmptyStateLayout.setVisibility(View.GONE);

    }

    /**
     * Scans the list in order and returns true on the first share whose name equals the given one
     * exactly, so the match is case sensitive: "Gold" and "gold" count as different. A null list
     * returns false.
     */
    private boolean hasShareNamed(List<Share> watchList, String name) {
        Set<String> names = new HashSet<>();
        if (watchList != null) {
            for (Share share : watchList) {
                if (share.getName().equals(name)) {
                    return true;
                }
                names.add(share.getName());
            }
        }
        return false;
    }

    /**
     * Switches to the watch list: empties the current entries, hides the holdings views, shows the
     * spinner and moves the underline, then asks for the watch list.
     */
    @OnClick(R.id.watchlist_tab_button)
    public void watchListTab() {
        watchList.clear();

        watchlistLinearLayout.setVisibility(View.GONE);
        ordersListView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        myPortfolioTabUnderline.setVisibility(View.GONE);
        ordersEmptyStateLayout.setVisibility(View.GONE);

        watchListButtonUnderline.setVisibility(View.VISIBLE);

        // The reply arrives at GetSecuritiesList, which hides the spinner and refills watchList.
        gwService.getCurrencyBasedPaginatedWatchListItems(true, model.getForexSellCurrency());
    }

    /**
     * Switches back to holdings. The holdings list already built by showOrders is shown again
     * rather than re-requested.
     */
    @OnClick(R.id.my_portfolio)
    public void portfolioTab() {

        progressBar.setVisibility(View.VISIBLE);

        showLoading(model.getForexSellCurrency());

        // The spinner stays only while a net-position request is in flight. With no request
        // pending, the empty state is shown only when a reply has arrived and held no positions;
        // if netPositions is still null nothing extra is shown.
        if (!model.isLoadingNetPositionList()) {
            progressBar.setVisibility(View.GONE);
            if (netPositions != null && netPositions.isEmpty()) {
                showEmptyOrders();
            }
        }

        watchlistLinearLayout.setVisibility(View.GONE);

        myPortfolioTabUnderline.setVisibility(View.VISIBLE);
        watchListButtonUnderline.setVisibility(View.GONE);

        ordersListView.setVisibility(View.VISIBLE);

        shareExpandableList.setVisibility(View.GONE);
    }


    private void showEmptyOrders() {
        ordersEmptyStateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called only with a non-empty list from GetNetPosition. The passed list itself is sorted in
     * place, so netPositions ends up in the displayed order.
     */
    private void showOrders(ArrayList<SecurityNetPosition> orders) {
        orderItems = new ArrayList<>();
        SecurityNetPosition header = new SecurityNetPosition();
        orderItems.add(header);

        // Collections.sort is stable, so these calls chain: the last column with a non-empty order
        // becomes the primary key and earlier ones break ties. For example, with idSortOrder "ASC"
        // and quantitySortOrder "DESC", positions with equal quantity stay in id order.
        sortById(orders);
        sortByCurrentValue(orders);
        sortByProfitLoss(orders);
        sortByDailyMovement(orders);
        sortByQuantity(orders);
        sortByMarketValue(orders);

        orderItems.addAll(orders);

        ordersEmptyStateLayout.setVisibility(View.GONE);
        // A fresh layout manager and adapter are created on each reply, so the list is rebuilt
        // from scratch rather than updated in place.
        ordersListView.setLayoutManager(new LinearLayoutManager(getContext()));
        ordersAdapter = new PannableSecurityAdapter(getContext(), orderItems,
                this, model.getForexSellCurrency(), this);
        ordersListView.setAdapter(ordersAdapter);
    }

    /**
     * Collects the favourite entries only to choose between the empty state and the list; if at
     * least one is a favourite, showShareList displays every entry in watchList, favourite or not.
     */
    private void showWatchList() {

        List<Share> myInvestmentSubMenuItems = new ArrayList<>();
        if (watchList != null) {
            for (Share share : watchList) {
                if (share.isFavourite()) {
                    myInvestmentSubMenuItems.add(share);
                }
            }
        }

        if (myInvestmentSubMenuItems.size() == 0) {
           showEmptyWatchList();
        } else {
            watchListLayout.setVisibility(View.VISIBLE);
            myInvestmentSubMenuItems.add(myInvestmentSubMenuItems.get(0));

            showShareList();
        }
    }


    /**
     * Sorts watchList by name and shows it under a placeholder row; if watchList is empty it shows
     * the watch-list empty state instead.
     */
    private void showShareList() {
        if (watchList.size() > 0) {

            ArrayList<Share> shareList = new ArrayList<>();

            // Compares lower-cased names, so "apple" and "Banana" sort as a, b. The sort reorders
            // watchList itself, and a share with a null name would throw here.
            Collections.sort(watchList, new Comparator<Share>() {
                @Override
                public int compare(final Share object1, final Share object2) {

                   return object1.getName().toLowerCase().compareTo(object2.getName().toLowerCase());
                }
            });

            // Empty placeholder item placed before the watch list entries
            Share header = new Share();
            header.setId("");
            header.setName("");
            header.setImage(0);
            header.setDescription("");
            header.setMarketCloseTime("");
            header.setCurrentPrice(0);
            header.setCurrentValue(0);
            header.setPurchasePrice(0);
            header.setPurchasePricePerShare(0);
            header.setCurrency("");
            header.setDailyChange(0);
            header.setMovementBuffer("");
            header.setGrowthAmount(0);
            header.setGrowthPercentage(0);
            header.setQuantity(1);
            header.setShareWatched(false);
            header.setMyInvestments(null);
            header.setTicker("");
            header.setNetPositionId("");
            header.setPriceAction(null);
            header.setDisplayType("");
            header.setDailyChangeValue(0);
            header.setYearToDatePercentage("");
            header.setYearToDateReturnPercentage("");
            header.setDividendYield("");
            header.setYearReturn("");
            header.setMarketCap("");
            header.setPeRatio("");
            header.setFavourite(false);
            header.setBufferPercentage("");
            header.setMarketStatus("");
            header.setAveragePurchasePrice("");
            header.setProfitLoss(null);
            header.setLastPrice(0);
            header.setDailyChangePercentage(0);
            header.setSecurityDisplayType("");
            header.setPriceAction(null);
            // The placeholder goes first, so adapter position 0 is the blank row and position n
            // maps to the sorted watchList entry at n - 1.
            shareList.add(header);
            shareList.addAll(watchList);

            watchlistLinearLayout.setVisibility(View.GONE);
            shareExpandableList.setVisibility(View.VISIBLE);

            shareExpandableList.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter receives the list that includes the placeholder, this as its action
            // listener, and the model's current currency.
            sharesAdapter = new ShareListAdapter(getContext(), shareList,
                    this, model.getForexSellCurrency(), true);
            shareExpandableList.setAdapter(sharesAdapter);

            // getChildAdapterPosition returns -1 (RecyclerView.NO_POSITION) for a view not bound
            // to a position, so the guard keeps shareList.get from being called with -1.
            ShareListAdapter.setOnRowClickListener(shareExpandableList, new View.OnClickListener() {
                public void onClick(View v) {
                    int position = shareExpandableList
                            .getChildAdapterPosition(v);
                    if (position != -1) {
                        Share share = shareList
                                .get(position);
                    }
                }

            });
        } else {
            shareExpandableList.setVisibility(View.GONE);
            watchlistLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showPortfolioTabs() {
        portfolioTabs.setVisibility(View.VISIBLE);
    }

    private void showEmptyWatchList() {
        ordersListView.setVisibility(View.GONE);
        shareExpandableList.setVisibility(View.GONE);
        watchlistLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Parses getProfitLoss strings with Double.parseDouble, so a null or non-numeric value throws
     * and aborts the sort. With "ASC" the comparator compares the second item to the first,
     * putting larger values first; for profits of 5 and -2, "ASC" gives 5, -2 and "DESC" gives -2,
     * 5.
     */
    private void sortByProfitLoss(ArrayList<SecurityNetPosition> orders) {
        if (!profitLossSortOrder.isEmpty() && profitLossSortOrder.equals("ASC")) {
            Collections.sort(orders, new Comparator<SecurityNetPosition>() {
                @Override
                public int compare(final SecurityNetPosition object1, final SecurityNetPosition object2) {

                    double secondProfitLoss = Double.parseDouble(object2.getProfitLoss());
                    double firstProfitLoss = Double.parseDouble(object1.getProfitLoss());

                    Log.d("Shares value", String.valueOf(secondProfitLoss));

                    return Double.compare(secondProfitLoss ,firstProfitLoss);
                }
            });
        }

        if (!profitLossSortOrder.isEmpty() && profitLossSortOrder.equals("DESC")) {
            Collections.sort(orders, new Comparator<SecurityNetPosition>() {

                @Override
                public int compare(final SecurityNetPosition object1, final SecurityNetPosition object2) {

                    double firstProfitLoss = Double.parseDouble(object1.getProfitLoss());
                    double secondProfitLoss = Double.parseDouble(object2.getProfitLoss());

                    return Double.compare(firstProfitLoss, secondProfitLoss);
                }
            });
        }
    }

    /**
     * Same pattern as sortByProfitLoss on getDailyMovement: "ASC" puts the larger parsed value
     * first, "DESC" the smaller, and unparsable strings throw.
     */
    private void sortByDailyMovement(ArrayList<SecurityNetPosition> orders) {
        if (!dailyMovementSortOrder.isEmpty() && dailyMovementSortOrder.equals("ASC")) {
            Collections.sort(orders, new Comparator<SecurityNetPosition>() {
                @Override
                public int compare(final SecurityNetPosition object1, final SecurityNetPosition object2) {

                    double secondDailyMovement = Double.parseDouble(object2.getDailyMovement());
                    double firstDailyMovement = Double.parseDouble(object1.getDailyMovement());

                    return Double.compare(secondDailyMovement, firstDailyMovement);
                }
            });
        }
        if (!dailyMovementSortOrder.isEmpty() && dailyMovementSortOrder.equals("DESC")) {
            Collections.sort(orders, new Comparator<SecurityNetPosition>() {

                @Override
                public int compare(final SecurityNetPosition object1, final SecurityNetPosition object2) {

                    double firstDailyMovement = Double.parseDouble(object1.getDailyMovement());
                    double secondDailyMovement = Double.parseDouble(object2.getDailyMovement());

                    return Double.compare(firstDailyMovement, secondDailyMovement);
                }
            });
        }
    }

    /**
     * Compares ids as strings, not numbers, so "ASC" puts "10" before "9" because '1' sorts before
     * '9'. A null id throws NullPointerException.
     */
    private void sortById(ArrayList<SecurityNetPosition> orders) {
        if (!idSortOrder.isEmpty() && idSortOrder.equals("ASC")) {
            Collections.sort(orders, new Comparator<SecurityNetPosition>() {
                @Override
                public int compare(final SecurityNetPosition object1, final SecurityNetPosition object2) {

                    return object1.getId().compareTo(object2.getId());
                }
            });
        }
        if (!idSortOrder.isEmpty() &&  idSortOrder.equals("DESC")) {
            Collections.sort(orders, new Comparator<SecurityNetPosition>() {

                @Override
                public int compare(final SecurityNetPosition object1, final SecurityNetPosition object2) {

                    return object2.getId().compareTo(object1.getId());
                }
            });
        }
    }

    /**
     * Same pattern on getCurrentValue: under "ASC" a value of 120.5 comes before 80, under "DESC"
     * after it.
     */
    private void sortByCurrentValue(ArrayList<SecurityNetPosition> orders) {
        if (!currentValueSortOrder.isEmpty() && currentValueSortOrder.equals("ASC")) {
            Collections.sort(orders, new Comparator<SecurityNetPosition>() {
                @Override
                public int compare(final SecurityNetPosition object1, final SecurityNetPosition object2) {

                    double secondCurrentValue = Double.parseDouble(object2.getCurrentValue());
                    double firstCurrentValue = Double.parseDouble(object1.getCurrentValue());

                    return Double.compare(secondCurrentValue, firstCurrentValue);
                }
            });
        }
        if (!currentValueSortOrder.isEmpty() && currentValueSortOrder.equals("DESC")) {
            Collections.sort(orders, new Comparator<SecurityNetPosition>() {

                @Override
                public int compare(final SecurityNetPosition object1, final SecurityNetPosition object2) {

                    double firstCurrentValue = Double.parseDouble(object1.getCurrentValue());
                    double secondCurrentValue = Double.parseDouble(object2.getCurrentValue());

                    return Double.compare(firstCurrentValue, secondCurrentValue);
                }
            });
        }
    }

    /**
     * Same pattern on getQuantity parsed as a double, so fractional quantities compare correctly,
     * for example 2.5 above 2 under "ASC".
     */
    private void sortByQuantity(ArrayList<SecurityNetPosition> orders) {
        if (!quantitySortOrder.isEmpty() && quantitySortOrder.equals("ASC")) {
            Collections.sort(orders, new Comparator<SecurityNetPosition>() {
                @Override
                public int compare(final SecurityNetPosition object1, final SecurityNetPosition object2) {

                    double secondQuantity = Double.parseDouble(object2.getQuantity());
                    double firstQuantity = Double.parseDouble(object1.getQuantity());

                    return Double.compare(secondQuantity, firstQuantity);
                }
            });
        }
        if (!quantitySortOrder.isEmpty() && quantitySortOrder.equals("DESC")) {
            Collections.sort(orders, new Comparator<SecurityNetPosition>() {

                @Override
                public int compare(final SecurityNetPosition object1, final SecurityNetPosition object2) {

                    double secondQuantity = Double.parseDouble(object2.getQuantity());
                    double firstQuantity = Double.parseDouble(object1.getQuantity());

                    return Double.compare(firstQuantity, secondQuantity);
                }
            });
        }
    }

    /**
     * Sorts by the product of current value and quantity, both parsed from strings. For 12.5 × 4 =
     * 50 and 30 × 1 = 30, "ASC" orders 50 then 30 and "DESC" orders 30 then 50.
     */
    private void sortByMarketValue(ArrayList<SecurityNetPosition> orders) {
        if (!marketValueSortOrder.isEmpty() && marketValueSortOrder.equals("ASC")) {
            Collections.sort(orders, new Comparator<SecurityNetPosition>() {
                @Override
                public int compare(final SecurityNetPosition object1, final SecurityNetPosition object2) {

                    double secondMarketValue = Double.parseDouble(object2.getCurrentValue()) * Double.parseDouble(object2.getQuantity());
                    double firstMarketValue = Double.parseDouble(object1.getCurrentValue()) * Double.parseDouble(object1.getQuantity());

                    return Double.compare(secondMarketValue, firstMarketValue);
                }
            });
        }
        if (!marketValueSortOrder.isEmpty() && marketValueSortOrder.equals("DESC")) {
            Collections.sort(orders, new Comparator<SecurityNetPosition>() {

                @Override
                public int compare(final SecurityNetPosition object1, final SecurityNetPosition object2) {

                    double secondMarketValue = Double.parseDouble(object2.getCurrentValue())* Double.parseDouble(object2.getQuantity());
                    double firstMarketValue = Double.parseDouble(object1.getCurrentValue())* Double.parseDouble(object1.getQuantity());

                    return Double.compare(firstMarketValue, secondMarketValue);
                }
            });
        }
    }

    /**
     * Opens the detail screen for a tapped holding, passing the SecurityNetPosition under the
     * "shareItem" key.
     */
    @Override
    public void onSecurityClick(SecurityNetPosition position) {
        Intent intent = new Intent(getContext(), InvestmentSecurityDetailActivity.class);
        intent.putExtra("shareItem", position);
        startActivity(intent);
    }

    /**
     * Opens the same detail screen for a watch-list share. It also stores the share in the model
     * and adds "nav_direction" set to "default", which onSecurityClick does not.
     */
    @Override
    public void onShareSelected(Share item) {
        model.setTransactionalInvestmentShareItem(item);
        Intent intent = new Intent(getBaseActivity(), InvestmentSecurityDetailActivity.class);
        intent.putExtra("shareItem", item);
        intent.putExtra("nav_direction",  "default");
        startActivity(intent);
    }

    /**
     * Only a share that is already a favourite triggers a request, which removes it by ticker.
     * RemoveSecurityWatchListStatus hides the progress bar when the reply arrives.
     */
    @Override
    public void onWatchlistToggle(Share share) {

        if (share.isFavourite()) {
            progressBar.setVisibility(View.VISIBLE);
            gwService.removeInvestmentSecurityToWatchList(share.getTicker());
        }
    }

    /**
     * All six sort callbacks follow one pattern: store the chosen order, hide the holdings layout
     * behind the spinner and re-request net positions; GetNetPosition then re-applies every stored
     * order. These requests do not set the model's loading flag.
     */
    @Override
    public void sortByInstrument(String orderby) {
        idSortOrder = orderby;
        progressBar.setVisibility(View.VISIBLE);
        ordersLinearLayout.setVisibility(View.GONE);
        gwService.getNetPositionListByCurrency(model.getForexSellCurrency());
    }

    @Override
    public void sortByChange(String orderby) {
        progressBar.setVisibility(View.VISIBLE);
        ordersLinearLayout.setVisibility(View.GONE);
        profitLossSortOrder = orderby;
        gwService.getNetPositionListByCurrency(model.getForexSellCurrency());
    }

    @Override
    public void sortByDailyMove(String orderby) {
        progressBar.setVisibility(View.VISIBLE);
        ordersLinearLayout.setVisibility(View.GONE);
        dailyMovementSortOrder = orderby;
        gwService.getNetPositionListByCurrency(model.getForexSellCurrency());
    }

    @Override
    public void sortByPrice(String orderby) {
        progressBar.setVisibility(View.VISIBLE);
        ordersLinearLayout.setVisibility(View.GONE);
        currentValueSortOrder = orderby;
        gwService.getNetPositionListByCurrency(model.getForexSellCurrency());
    }

    @Override
    public void sortByQuantity(String orderby) {
        progressBar.setVisibility(View.VISIBLE);
        ordersLinearLayout.setVisibility(View.GONE);
        quantitySortOrder = orderby;
        gwService.getNetPositionListByCurrency(model.getForexSellCurrency());
    }

    @Override
    public void sortByTotalValue(String orderby) {
        progressBar.setVisibility(View.VISIBLE);
        ordersLinearLayout.setVisibility(View.GONE);
        marketValueSortOrder = orderby;
        gwService.getNetPositionListByCurrency(model.getForexSellCurrency());
    }

    /**
     * Handles every net-position reply, including those from sort callbacks. Tabs and the holdings
     * layout are shown and the watch-list layout hidden before the result is checked, so even an
     * error reply leaves the portfolio tab showing.
     */
    @Subscribe
    public void GetNetPosition(ListSecurityNetPositionEvent event) {
        progressBar.setVisibility(View.GONE);
        showPortfolioTabs();
        ordersLinearLayout.setVisibility(View.VISIBLE);
        watchListLayout.setVisibility(View.GONE);

        model.setForexSellCurrency(model.getForexSellCurrency());

        // Cleared on success and on error alike, so a failed request does not block the next one
        // from onCreateView or showPortfolioForCurrency.
        model.setLoadingNetPositionList(false);
        if (!event.isError()) {
            netPositions = (ArrayList<SecurityNetPosition>) event.getData();
            // A null payload leaves the list and empty state as they were; an empty list shows the
            // empty state.
            if (netPositions != null) {
                if (netPositions.size() > 0) {
                    showOrders(netPositions);

                } else {
                    showEmptyOrders();
                }
            }
        } else {
            // Network failures go to the activity's shared handler; other errors show a one-button
            // dialog whose callbacks do nothing, so it only informs.
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                String errorMessage = event.getError().getNonFieldErrors() != null
                        ? event.getError().getNonFieldErrors().get(0)
                        : getResources().getString(R.string.error_occurred);

                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setMessage(errorMessage);
                builder.setListener(new DialogBuilder.ButtonListener() {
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
                builder.show();
            }
        }
    }

    /**
     * Rebuilds watchList from a paginated reply. A count of zero shows the empty state; a non-zero
     * count with no shares leaves the views as they are apart from the hidden spinner.
     */
    @Subscribe
    public void GetSecuritiesList(GetInvestmentWatchListEvent event) {
        progressBar.setVisibility(View.GONE);
        PaginatedShares paginatedShares;
        showPortfolioTabs();

        // Clearing before refilling keeps entries from an earlier reply from piling up, since this
        // runs after each tab switch and each removal.
        watchList.clear();

        if (!event.isError()) {
            paginatedShares = (PaginatedShares) event.getData();
            int count = paginatedShares.getCount();
            ArrayList<Share> shareList = paginatedShares.getShares();

            if (count == 0) {
                showEmptyWatchList();
            } else {

                ArrayList<Share> orders = paginatedShares.getShares();

                if (!orders.isEmpty()) {
                    for (Share security : orders) {
                        // Each returned security is copied into a new Share with the sparks
                        // drawable, the model's currency and the padded currency symbol; its last
                        // price is passed for four consecutive price arguments.
                        Share share = new Share(security.getId(),
                                security.getName(),
                                R.drawable.sparks,
                                security.getDescription(),
                                "04:15",
                                security.getLastPrice(),
                                security.getLastPrice(),
                                security.getLastPrice(),
                                security.getLastPrice(),
                                model.getForexSellCurrency(),
                                security.getDailyChangePercentage(),
                                getPaddedCurrencySymbol(model.getForexSellCurrency()),
                                0, 0,
                                1,
                                security.getTicker(),
                                (ArrayList) security.getPriceAction(),
                                security.getSecurityDisplayType(),
                                security.isFavourite());
                        if (share.isFavourite()) {
                            security.setFavourite(true);
                        } else {
                            security.setFavourite(false);
                        }
                        // Missing market status or buffer percentage is stored as "N/A" rather
                        // than null.
                        share.setMarketStatus(security.getMarketStatus()!=null?security.getMarketStatus() : "N/A");
                        share.setBufferPercentage(security.getBufferPercentage()!=null?security.getBufferPercentage() : "N/A");
                        if(watchList != null){
                            // Only the first share with a given name is kept; a later security
                            // with the same name is dropped even if its ticker differs.
                            if(!hasShareNamed(watchList, share.getName())) {
                                watchList.add(share);
                            }
                        }
                    }
                    // Runs once after all shares are added, so showShareList sorts and displays
                    // the complete list.
                    showWatchList();
                }
            }
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            }
        }
    }

    /**
     * Stores a successful account-status reply both in the field and in the shared model. Unlike
     * the other handlers it does not touch the spinner or any views.
     */
    @Subscribe
    public void GetAccountStatus(GetAccountStatusEvent event) {
        if (!event.isError()) {
            taxInformation = (TaxInformation) event.getData();
            model.setAccountStatus(taxInformation);
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                // Falls back to the generic error text when the non-field error list is null or
                // empty.
                String errorMessage = event.getError().getNonFieldErrors() != null && !event.getError().getNonFieldErrors().isEmpty()
                        ? event.getError().getNonFieldErrors().get(0)
                        : getResources().getString(R.string.error_occurred);

                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setMessage(errorMessage);
                builder.setListener(new DialogBuilder.ButtonListener() {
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
                builder.show();
            }
        }
    }

    /**
     * Reply to the removal sent by onWatchlistToggle.
     */
    @Subscribe
    public void RemoveSecurityWatchListStatus(RemoveSecurityWatchListEvent event) {
        if (!event.isError()) {
            // On success the watch list is requested again, and GetSecuritiesList rebuilds it
            // without the removed share. The spinner is hidden right away even though that refresh
            // is still pending.
            gwService.getCurrencyBasedPaginatedWatchListItems(true, model.getForexSellCurrency());
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                String errorMessage = event.getError().getNonFieldErrors() != null
                        ? event.getError().getNonFieldErrors().get(0)
                        : getResources().getString(R.string.error_occurred);

                DialogBuilder builder = DialogBuilder.create(getContext());
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setMessage(errorMessage);
                builder.setListener(new DialogBuilder.ButtonListener() {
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
                builder.show();
            }
        }
    }


    /**
     * Same visibility rules as onCreateView, applied to the given currency instead of the model's.
     * When shown, it starts a new net-position load unless one is in flight and replaces watchList
     * with an empty list.
     */
    public void showPortfolioForCurrency(String currency) {
        if(model.getUsdPortfolioAccountStatus() == null && currency.equals("USD")) {
            sharesPortfolioView.setVisibility(View.GONE);
        } else if (model.getEurPortfolioAccountStatus() == null && currency.equals("EUR")) {
            sharesPortfolioView.setVisibility(View.GONE);
        } else if (model.getGbpPortfolioAccountStatus() == null && currency.equals("GBP")) {
            sharesPortfolioView.setVisibility(View.GONE);
        } else {
            sharesPortfolioView.setVisibility(View.VISIBLE);
            if (!model.isLoadingNetPositionList()) {
                // The request uses the passed currency, while showOrders and the adapters read the
                // currency from the model, so the caller is expected to keep the two in step.
                gwService.getNetPositionListByCurrency(currency);
                showLoading(currency);
                model.setLoadingNetPositionList(true);
            }
            watchList = new ArrayList<>();
            new ArrayList<>();
            new HashMap<>();
        }
    }

}
