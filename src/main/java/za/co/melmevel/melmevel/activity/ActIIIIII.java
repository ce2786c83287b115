/*
 * Presents investment instruments in three tabs, SHARES, ETF and WATCH_LIST, and lets the user add
 * them to or remove them from a watch list. Switching to a tab resets the page to 1, clears
 * allShares and asks the service for that tab's instruments, and onResume reloads the current tab.
 * The GetSecuritiesList and GetEFTList subscribers copy each response item into a new Share in
 * allShares, filter by currentTab and pass the result to displayShares, which rebuilds the adapter
 * with a header row. Watch-list changes go through onWatchlistToggle, and a successful add or
 * remove event reloads the current tab. The model's loading-securities flag is set by the
 * watch-list tab, onResume's shares request and those reloads, and is cleared when a list result
 * arrives, except on network errors.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.ShareListAdapter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.PaginatedShares;
import za.co.melmevel.melmevel.domain.SecurityWatchList;
import za.co.melmevel.melmevel.domain.Share;
import za.co.melmevel.melmevel.service.event.AddSecurityWatchlistEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentETFListEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentSecurityListEvent;
import za.co.melmevel.melmevel.service.event.RemoveSecurityWatchListEvent;

public class ActIIIIII extends BaseActivity implements ShareListAdapter.ShareActionListener {
    @BindView(R.id.shareExpandableList)
    RecyclerView shareExpandableList;
    @BindView(R.id.frameExpandableList)
    FrameLayout expandableListFrameLayout;
    @BindView(R.id.progressBarLayout)
    RelativeLayout progressBar;
    @BindView(R.id.watchListEmptyState)
    LinearLayout watchlistLinearLayout;
    @BindView(R.id.bottomProgressBarLayout)
    RelativeLayout bottomProgess;
    @BindView(R.id.view_all_button)
    Button viewAllButton;
    @BindView(R.id.shares_tab_button_title)
    TextView sharesTabTextView;
    @BindView(R.id.eft_tab_button_title)
    TextView eftTabTextView;
    @BindView(R.id.shares_tab_button_underline)
    View sharesTabUnderline;
    @BindView(R.id.watchlist_tab_button_underline)
    View watchListTabUnderline;
    @BindView(R.id.eft_tab_button_underline)
    View eftTabUnderline;

    /**
     * Display names of the rows last passed to displayShares, in adapter order, starting with the
     * header row.
     */
    private List<String> shareNames;

    /**
     * Maps each name in shareNames to the adapter row at the same index; a repeated name keeps the
     * later row, because HashMap.put overwrites.
     */
    private HashMap<String, Share> sharesByName;
    /**
     * Shares converted from the latest list response. Every filter and display method reads from
     * it, and tab switches empty it before sending a new request.
     */
    private List<Share> allShares;
    /**
     * Response items from the last successful GetSecuritiesList event, before they are converted
     * into allShares.
     */
    private ArrayList<Share> fetchedShares;

    /**
     * Static, so every instance of this activity shares one page number. Nothing here advances it,
     * so every request is for page 1.
     */
    private static int currentPage = 1;

    /**
     * A new adapter replaces this on each displayShares call.
     */
    private ShareListAdapter shareAdapter;

    /**
     * Holds one of the literals SHARES, ETF or WATCH_LIST; the result handlers and onResume branch
     * on it.
     */
    private String currentTab = "SHARES";

    @OnClick(R.id.shares_tab_button)
    public void sharesTabButton() {

        // Unlike the watch-list tab, this request neither checks nor sets the model's loading
        // flag.
        currentPage = 1;
        currentTab = "SHARES";
        eftTabUnderline.setVisibility(View.GONE);
        watchListTabUnderline.setVisibility(View.GONE);

        sharesTabUnderline.setVisibility(View.VISIBLE);
        // Emptied before the request, and the result handler refills it.
        allShares.clear();

        service.getPaginatedInstrumentsByCurrency(currentPage, model.getForexSellCurrency(), "SINGLE_SHARE");

        progressBar.setVisibility(View.VISIBLE);
        viewAllButton.setVisibility(View.GONE);
    }

    /**
     * Follows the same steps as the shares tab but asks for ETF instruments, and leaves the
     * view-all button as it is.
     */
    private void showEftTab() {

        currentPage = 1;
        currentTab = "ETF";
        sharesTabUnderline.setVisibility(View.GONE);
        watchListTabUnderline.setVisibility(View.GONE);

        eftTabUnderline.setVisibility(View.VISIBLE);

        allShares.clear();

        service.getPaginatedEftInstruments(currentPage, "ETF");

        progressBar.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.eft_tab_button)
    public void eftTabButton() {
        showEftTab();
    }

    @OnClick(R.id.watchlist_tab_button)
    public void watchListTabButton() {
        showWatchListTab();
    }

    /**
     * Used for ETF responses: it keeps every share whose display type is not SINGLE_SHARE. Sorting
     * allShares first, ignoring case, leaves the filtered copy already in alphabetical order.
     * Every share needs a non-null name and display type.
     */
    private void showSharesOnly() {

        ArrayList<Share> shares = new ArrayList<>();

        Collections.sort(allShares, new Comparator<Share>() {
            @Override
            public int compare(Share o1, Share o2) {
                return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
            }
        });

        for (Share singleShare : allShares) {
            if (!singleShare.getDisplayType().equals("SINGLE_SHARE")) {
                shares.add(singleShare);
            }
        }

        displayShares(shares);
    }

    /**
     * The shares-tab counterpart of showSharesOnly. It uses the same case-insensitive sort but
     * keeps only SINGLE_SHARE rows, so the names Beta, alpha and Gamma become alpha, Beta, Gamma.
     */
    private void showSingleShares() {

        ArrayList<Share> shares = new ArrayList<>();

        Collections.sort(allShares, new Comparator<Share>() {
            @Override
            public int compare(Share o1, Share o2) {
                return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
            }
        });

        for (Share singleShare : allShares) {
            if (singleShare.getDisplayType().equals("SINGLE_SHARE")) {
                shares.add(singleShare);
            }
        }

        viewAllButton.setVisibility(View.GONE);
        displayShares(shares);
    }

    /**
     * Keeps favourites in response order, without sorting. When there are none, the empty
     * watch-list view replaces the list.
     */
    private void showWatchListShares() {

        ArrayList<Share> shares = new ArrayList<>();

        for (Share singleShare : allShares) {
            if (singleShare.isFavourite()) {
                shares.add(singleShare);
            }
        }

        if (shares.size() == 0) {
            showEmptyWatchList();
        } else {
            displayShares(shares);
        }
    }

    /**
     * Builds the adapter list as a header Share named Instruments followed by the given shares, so
     * three shares become four rows. A null argument only hides the list and the view-all button.
     */
    private void displayShares(ArrayList<Share> shares) {
        if (shares != null) {
            shareNames.clear();
            sharesByName.clear();
            ArrayList<Share> adapterShares = new ArrayList<>();
            Share share = new Share();
            share.setName("Instruments");
            adapterShares.add(share);


            adapterShares.addAll(shares);
            // Names are read from adapterShares, which starts with the header, for as many indexes
            // as there are shares.
            for (int i = 0; i < shares.size(); i++) {
                shareNames.add(adapterShares.get(i).getName());
            }
            for (int i = 0; i < shareNames.size(); i++) {
                if (shares.size() > 0) {
                    sharesByName.put(shareNames.get(i), adapterShares.get(i));

                }

            }
            // The sell currency from the model and the false flag are passed to ShareListAdapter,
            // with this activity as both its context and its action listener.
            shareAdapter = new ShareListAdapter(this, adapterShares, this, model.getForexSellCurrency(), false);
            shareExpandableList.setAdapter(shareAdapter);
            // Showing the list also hides both progress bars and the empty watch-list view.
            expandableListFrameLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            bottomProgess.setVisibility(View.GONE);
            shareExpandableList.setVisibility(View.VISIBLE);
            watchlistLinearLayout.setVisibility(View.GONE);

            if (shares.size() > 5 && currentTab.equals("SHARES")) {
                viewAllButton.setVisibility(View.GONE);
            }
        } else {
            viewAllButton.setVisibility(View.GONE);
            shareExpandableList.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the list and its frame and shows the empty-state layout in their place.
     */
    private void showEmptyWatchList() {
        shareExpandableList.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        expandableListFrameLayout.setVisibility(View.GONE);
        watchlistLinearLayout.setVisibility(View.VISIBLE);
    }

    private void showWatchListTab() {

        currentPage = 1;
        currentTab = "WATCH_LIST";

        eftTabUnderline.setVisibility(View.GONE);
        sharesTabUnderline.setVisibility(View.GONE);
        watchListTabUnderline.setVisibility(View.VISIBLE);
        viewAllButton.setVisibility(View.GONE);
        allShares.clear();
        // Only one watch-list request is sent at a time. The flag stays set until a list result
        // handler clears it, so tapping the tab again in the meantime only changes the underlines
        // and clears allShares.
        if (!model.isLoadingSecurities()) {
            service.getPaginatedWatchlistItems(true);
            progressBar.setVisibility(View.VISIBLE);
            model.setLoadingSecurities(true);
        }

    }

    /**
     * Handles the result of adding a watch-list item. Errors show the first non-field error, or a
     * generic message, in a dialog whose buttons do nothing.
     */
    @Subscribe
    public void AddSecurityWatchListStatus(AddSecurityWatchlistEvent event) {

        progressBar.setVisibility(View.GONE);

        if (event.isError()) {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
                return;
            }

            String errorMessage;

            if (event.getError().getNonFieldErrors() != null) {
                errorMessage = event.getError().getNonFieldErrors().get(0);
            } else {
                errorMessage = getResources().getString(R.string.error_occurred);
            }

            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setButtonText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setMessage(errorMessage);
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {

                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            dialogBuilder.show();
        } else {
            // Clearing the flag just before the checks below lets the reload for the current tab
            // go ahead, so the list is fetched again with the changed favourite state.
            model.setLoadingSecurities(false);

            if (currentTab.equals("ETF")) {
                if (!model.isLoadingSecurities()) {
                    service.getPaginatedEftInstruments(currentPage, "ETF");
                    model.setLoadingSecurities(true);
                }
            } else if (currentTab.equals("WATCH_LIST")) {
                if (!model.isLoadingSecurities()) {
                    service.getPaginatedWatchlistItems(true);
                    model.setLoadingSecurities(true);
                }
            } else {
                if (!model.isLoadingSecurities()) {
                    service.getPaginatedInstrumentsByCurrency(currentPage, model.getForexSellCurrency(), "SINGLE_SHARE");
                    model.setLoadingSecurities(true);
                }
            }

            // The progress bar stays visible until the reloaded list arrives.
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Converts an ETF list response into allShares and shows it filtered for the current tab.
     */
    @Subscribe
    public void GetEFTList(GetInvestmentETFListEvent event) {

        // allShares is cleared here before the new rows are added. A non-network error hides the
        // progress bar and clears the loading flag.
        progressBar.setVisibility(View.GONE);

        if (event.isError()) {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
                return;
            }
            // Only non-network errors clear the loading flag. After a network error it stays set,
            // so showWatchListTab skips its request until some other result clears it.
            model.setLoadingSecurities(false);
        } else {

            model.setLoadingSecurities(false);
            allShares.clear();

            PaginatedShares response = (PaginatedShares) event.getData();

            response.getCount();
            ArrayList<Share> security = response.getShares();
            for (Share shareDetails : security) {

                // Each response item is rebuilt as a new Share. Its last price fills four price
                // positions, while the icon, time text, currency and remaining numeric fields take
                // fixed values.
                Share share = new Share(shareDetails.getId(), shareDetails.getName(), R.drawable.sparks, shareDetails.getDescription(), "04:15", shareDetails.getLastPrice(), shareDetails.getLastPrice(), shareDetails.getLastPrice(), shareDetails.getLastPrice(), "USD", shareDetails.getDailyChangePercentage(), "$0", 0.0, 0.0F, 1, shareDetails.getTicker(), (ArrayList) shareDetails.getPriceAction(), shareDetails.getSecurityDisplayType(), shareDetails.isFavourite());

                if (share.isFavourite()) {
                    // Writes the new row's favourite flag back onto the response item.
                    shareDetails.setFavourite(true);
                } else {
                    shareDetails.setFavourite(false);
                }

                // A missing market status or buffer percentage becomes the text N/A.
                share.setMarketStatus(shareDetails.getMarketStatus() != null ? shareDetails.getMarketStatus() : "N/A");
                share.setBufferPercentage(shareDetails.getBufferPercentage() != null ? shareDetails.getBufferPercentage() : "N/A");

                allShares.add(share);
            }

            // Both list handlers branch on currentTab, so whichever one delivers rows while the
            // watch-list tab is open shows only favourites.
            if (currentTab.equals("WATCH_LIST")) {
                showWatchListShares();
            } else {
                showSharesOnly();
            }
        }
    }

    /**
     * Converts a single-share list response. allShares is emptied before the error check, so any
     * error, including a network one, leaves it empty.
     */
    @Subscribe
    public void GetSecuritiesList(GetInvestmentSecurityListEvent event) {

        progressBar.setVisibility(View.GONE);
        allShares.clear();

        if (event.isError()) {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
                return;
            } else {
                // Non-network errors are only logged, so the list keeps whatever it last
                // displayed.
                Log.d("Shares", event.getError().toString());
                model.setLoadingSecurities(false);
            }
        } else {

            model.setLoadingSecurities(false);

            PaginatedShares response = (PaginatedShares) event.getData();

            response.getCount();

            // The raw items are kept in fetchedShares as well as being converted below.
            fetchedShares = response.getShares();
            for (Share shareDetails : fetchedShares) {

                Share share = new Share(shareDetails.getId(), shareDetails.getName(), R.drawable.sparks, shareDetails.getDescription(), "04:15", shareDetails.getLastPrice(), shareDetails.getLastPrice(), shareDetails.getLastPrice(), shareDetails.getLastPrice(), "USD", shareDetails.getDailyChangePercentage(), "$0", 0.0, 0.0F, 1, shareDetails.getTicker(), (ArrayList) shareDetails.getPriceAction(), shareDetails.getSecurityDisplayType(), shareDetails.isFavourite());

                if (share.isFavourite()) {
                    shareDetails.setFavourite(true);
                } else {
                    shareDetails.setFavourite(false);
                }

                share.setMarketStatus(shareDetails.getMarketStatus() != null ? shareDetails.getMarketStatus() : "N/A");
                share.setBufferPercentage(shareDetails.getBufferPercentage() != null ? shareDetails.getBufferPercentage() : "N/A");

                allShares.add(share);
            }

            if (currentTab.equals("WATCH_LIST")) {
                showWatchListShares();
            } else {
                showSingleShares();
            }
        }
    }

    /**
     * Mirrors the add handler for removals, with the same error dialog and the same reload of the
     * current tab on success.
     */
    @Subscribe
    public void RemoveSecurityWatchListStatus(RemoveSecurityWatchListEvent event) {

        progressBar.setVisibility(View.GONE);

        if (event.isError()) {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
                return;
            }

            String errorMessage;

            if (event.getError().getNonFieldErrors() != null) {
                errorMessage = event.getError().getNonFieldErrors().get(0);
            } else {
                errorMessage = getResources().getString(R.string.error_occurred);
            }

            DialogBuilder dialogBuilder = DialogBuilder.create(this);
            dialogBuilder.setButtonText(getResources().getString(R.string.dismiss_app));
            dialogBuilder.setMessage(errorMessage);
            dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {

                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onExtra() {

                }
            });
            dialogBuilder.show();
        } else {
            model.setLoadingSecurities(false);

            if (currentTab.equals("ETF")) {
                if (!model.isLoadingSecurities()) {
                    service.getPaginatedEftInstruments(currentPage, "ETF");
                    model.setLoadingSecurities(true);
                }
            } else if (currentTab.equals("WATCH_LIST")) {
                if (!model.isLoadingSecurities()) {
                    service.getPaginatedWatchlistItems(true);
                    model.setLoadingSecurities(true);
                }
            } else {
                if (!model.isLoadingSecurities()) {
                    service.getPaginatedInstrumentsByCurrency(currentPage, model.getForexSellCurrency(), "SINGLE_SHARE");
                    model.setLoadingSecurities(true);
                }
            }

            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.view_all_button)
    public void viewMoreShares() {
        // Filters allShares by the current tab, using the same rules as the three show methods,
        // then sorts by name ignoring case before display.
        ArrayList<Share> moreShares = new ArrayList<>();
        Log.d("Shares", moreShares.toString());
        for (Share singleShare : allShares) {
            if (currentTab.equals("WATCH_LIST")) {
                if (singleShare.isFavourite()) {
                    moreShares.add(singleShare);
                }
            } else if (currentTab.equals("SHARES")) {
                if (singleShare.getDisplayType().equals("SINGLE_SHARE")) {
                    moreShares.add(singleShare);
                }
            } else {
                if (!singleShare.getDisplayType().equals("SINGLE_SHARE")) {
                    moreShares.add(singleShare);
                }
            }
        }

        Collections.sort(moreShares, new Comparator<Share>() {
            @Override
            public int compare(Share o1, Share o2) {
                return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
            }
        });
        displayShares(moreShares);
    }

    /**
     * A favourite is removed by its ticker; any other share is added through a SecurityWatchList
     * that carries only its ticker. The progress bar shown here is hidden by the matching status
     * event.
     */
    @Override
    public void onWatchlistToggle(Share share) {
        if (share.isFavourite()) {
            service.removeInvestmentSecurityToWatchList(share.getTicker());
            progressBar.setVisibility(View.VISIBLE);
        } else {
            SecurityWatchList securityWatchList = new SecurityWatchList();
            securityWatchList.setTicker(share.getTicker());
            service.addInvestmentSecurityToWatchList(securityWatchList);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.search_tab_button)
    public void searchTabButton() {
        // Search opens on top of this screen, with no extras.
        Intent intent = new Intent(this, InvestmentSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, this sets the navigational direction and then opens
        // DashboardActivity as the root of a new, cleared task.
        super.onBackPressed();
        model.setNavigationalDirection("invetsments");
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The three collections are created only after the layout is set, and every tab method and
     * result handler relies on them existing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_act_invest_now_uk))
            return;

        setToolbarTitle(getString(R.string.title_activity_act_iiii));
        shareNames = new ArrayList<>();
        allShares = new ArrayList<>();
        sharesByName = new HashMap<>();
    }

    /**
     * Each resume reloads the current tab, so coming back to this screen fetches the list again;
     * the first resume loads shares.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // currentTab is only ever assigned string literals, which Java interns, so these reference
        // comparisons match them.
        if (currentTab == "SHARES") {
            // This branch repeats the shares tab's request inline and sets the loading flag, but
            // doesn't clear allShares or change the underlines.
            service.getPaginatedInstrumentsByCurrency(currentPage, model.getForexSellCurrency(), "SINGLE_SHARE");
            progressBar.setVisibility(View.VISIBLE);
            viewAllButton.setVisibility(View.GONE);
            model.setLoadingSecurities(true);
        } else if (currentTab == "ETF") {
            eftTabButton();
        } else if (currentTab == "WATCH_LIST") {
            showWatchListTab();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation runs the same back handling, which restarts DashboardActivity.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onShareSelected(Share share) {
        // The share is both stored on the model and sent as the shareItem extra; putExtra here
        // requires Share to be Serializable or Parcelable.
        model.setTransactionalInvestmentShareItem(share);
        Intent shareActivity = new Intent(this, InvestmentSecurityDetailActivity.class);
        shareActivity.putExtra("shareItem", share);
        shareActivity.putExtra("nav_direction", "default");
        startActivity(shareActivity);
    }
}
