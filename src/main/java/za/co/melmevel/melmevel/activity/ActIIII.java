/*
 * Shows a paged, tabbed list of investment securities (single shares, ETFs and the watchlist) and
 * lets the user open one or toggle its watchlist state. Tab buttons and onResume ask the inherited
 * service for a page. Results come back as EventBus events to the @Subscribe handlers, which copy
 * each security into the shared shareList, skipping names already present. The handlers then
 * filter that list for the active tab, and displayShares rebuilds the RecyclerView from it.
 * displayShares also installs a scroll listener that requests the next page at the bottom of the
 * list, driven by the nextPage, totalCount and canLoadMore values the handlers set; watchlist add
 * and remove clear shareList and reload the current tab.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.ShareListAdapter;
import za.co.melmevel.melmevel.domain.PaginatedShares;
import za.co.melmevel.melmevel.domain.SecurityWatchList;
import za.co.melmevel.melmevel.domain.Share;
import za.co.melmevel.melmevel.service.event.AddSecurityWatchlistEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentETFListEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentSecurityListEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentWatchListEvent;
import za.co.melmevel.melmevel.service.event.RemoveSecurityWatchListEvent;
import za.co.melmevel.melmevel.util.DialogBuilder;

/**
 * Acts as its own ShareActionListener, so adapter row actions come back to onShareSelected and
 * onWatchlistToggle.
 */
public class ActIIII extends BaseActivity implements ShareListAdapter.ShareActionListener {

    /**
     * Holds "SHARES", "ETF" or "WATCH_LIST". The request, filter and scroll branches compare
     * against these literals. onResume compares them by identity, which matches only because each
     * assignment uses a string literal.
     */
    private  String currentTab = "SHARES";

    /**
     * Static, so these page numbers outlive a single activity instance. Each holds the page last
     * loaded for its tab, derived as one less than the next-page number, and is set to 1 on a
     * switch to that tab.
     */
    private static int sharesPageNumber =1;
    private static int etfPageNumber =1;

    @BindView(R.id.watchListEmptyState)
    LinearLayout watchlistLinearLayout;

    /**
     * Only ever set to 1 in this class, so onResume and the refreshes after a watchlist change
     * reload the first page.
     */
    private int currentPage =1;

    /**
     * Paging state from the latest response. The next-page URL gates further loads when null,
     * nextPage is parsed from it, and totalCount decides when the list is complete.
     */
    private String nextPageUrl;
    private int nextPage;
    private int totalCount;
    /**
     * Set once shareList reaches totalCount at the bottom of the list; tab switches and onResume
     * reset it. It also chooses between the page-based scroll restore and jumping to the last item
     * in displayShares.
     */
    private static boolean allItemsLoaded = false;
    /**
     * Cleared when a next-page request is sent and set again by each successful list response.
     * Repeated idle events at the bottom therefore send at most one request per response.
     */
    private boolean canLoadMore = false;
    /**
     * Accumulates the pages received for the current tab; static, and replaced with a new list in
     * onCreate. Tab switches and watchlist toggles clear it before the next load.
     */
    private static List<Share> shareList;
    private ShareListAdapter adapter;

    @BindView(R.id.shareExpandableList)
    RecyclerView shareExpandableList;

    @BindView(R.id.frameExpandableList)
    FrameLayout expandableListFrameLayout;

    @BindView(R.id.progressBarLayout)
    RelativeLayout progressBar;


    @BindView(R.id.shares_tab_button_title)
    TextView sharesTabTextView;

    @BindView(R.id.shares_tab_button_underline)
    View sharesTabUnderline;

    @BindView(R.id.view_all_button)
    Button viewAllButton;

    @BindView(R.id.eft_tab_button_title)
    TextView eftTabTextView;

    @BindView(R.id.eft_tab_button_underline)
    View eftTabUnderline;

    @BindView(R.id.watchlist_tab_button_underline)
    View watchListTabUnderline;

    @BindView(R.id.bottomProgressBarLayout)
    RelativeLayout bottomProgess;

    /**
     * Recreated on each displayShares call; the scroll helpers read its item count.
     */
    LinearLayoutManager layoutManager;

    /**
     * Resets ETF paging and the shared list before asking for the first ETF page. The list redraws
     * when GetEFTList receives the response.
     */
    private void showEftTab(){
        currentPage =1;
        etfPageNumber=1;
        currentTab = "ETF";
        allItemsLoaded=false;
        sharesTabUnderline.setVisibility(View.GONE);
        watchListTabUnderline.setVisibility(View.GONE);

        eftTabUnderline.setVisibility(View.VISIBLE);
        shareList.clear();
        service.getPaginatedEftInstruments(currentPage, "ETF");
        allItemsLoaded=false;

        progressBar.setVisibility(View.VISIBLE);
        viewAllButton.setVisibility(View.GONE);
    }

    /**
     * Returns the digits after the first "page=" in the URL, or null when the URL is null or has
     * none. Example: "...?page=3&size=20" gives "3".
     */
    private String extractPageNumber(String url) {
        if (url != null) {
            Pattern pattern = Pattern.compile("page=(\\d+)");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    /**
     * Linear scan comparing names with equals, returning true on the first match. Duplicates are
     * detected by name only, so of two securities sharing a name only the first is kept.
     */
    private boolean containsShareNamed(List<Share> list, String shareName) {
        Set<String> shareNames = new HashSet<>();

        for (Share share : list) {
            if (share.getName().equals(shareName)) {
                return true;
            }
            shareNames.add(share.getName());
        }
        return false;
    }

    /**
     * Used for the ETF tab: passes each accumulated entry whose display type is not "SINGLE_SHARE"
     * to displayShares, which hides the progress bar shown here.
     */
    private void showNonSingleShares(){
        shareExpandableList.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        expandableListFrameLayout.setVisibility(View.VISIBLE);

        ArrayList<Share> shares = new ArrayList<>();
        for(Share shareData : shareList){
            if(!shareData.getDisplayType().equals("SINGLE_SHARE")){
                shares.add(shareData);
            }
        }
        displayShares(shares);
    }

    /**
     * Counterpart for the shares tab, keeping only "SINGLE_SHARE" entries.
     */
    private void showSingleShares(){
        shareExpandableList.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        expandableListFrameLayout.setVisibility(View.VISIBLE);

        ArrayList<Share> shares = new ArrayList<>();
        for(Share shareData : shareList){
            if(shareData.getDisplayType().equals("SINGLE_SHARE")){
                shares.add(shareData);
            }
        }
        viewAllButton.setVisibility(View.GONE);
        displayShares(shares);
    }


    /**
     * Keeps only favourites. When none match, the empty-state layout replaces the list instead of
     * drawing an empty one.
     */
    private void showWatchlistShares(){

        ArrayList<Share> shares = new ArrayList<>();
        for(Share shareData : shareList){
            if(shareData.isFavourite()){
                shares.add(shareData);
            }
        }

        if (shares.size() == 0){
            showEmptyWatchlist();
        }else{
            displayShares(shares);
        }


    }

    /**
     * Builds a new adapter over a copy of shares on each call. A null shares argument takes the
     * null branch.
     */
    private void displayShares(ArrayList<Share> shares) {
        if(shares != null){
            // The row click listener reads this copy, so a clicked position maps to the same list
            // the adapter was built with.
            final ArrayList<Share> items = new ArrayList<>();
            Share share = new Share();
            items.addAll(shares);

            adapter = new ShareListAdapter(this, items, this, "", true);
            watchlistLinearLayout.setVisibility(View.GONE);
            shareExpandableList.setVisibility(View.VISIBLE);

            layoutManager = new LinearLayoutManager(this);
            shareExpandableList.setLayoutManager(layoutManager);
            progressBar.setVisibility(View.GONE);
            shareExpandableList.setAdapter(adapter);
            bottomProgess.setVisibility(View.GONE);
            shareExpandableList.setVisibility(View.VISIBLE);
            watchlistLinearLayout.setVisibility(View.GONE);

            adapter.notifyDataSetChanged();

            ShareListAdapter.setOnRowClickListener(shareExpandableList, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int viewPosition = shareExpandableList.getChildAdapterPosition(view);

                    // -1 is RecyclerView.NO_POSITION, returned when the view is no longer bound to
                    // an item; such clicks are ignored.
                    if (viewPosition != -1) {
                        Share share = items.get(viewPosition);

                        onShareSelected(share);

                    }
                }
            });

            // displayShares runs after every page, so earlier listeners are removed first. Without
            // this, each call would stack another listener and one scroll could send several
            // requests.
            shareExpandableList.clearOnScrollListeners();
            shareExpandableList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        try {
                            // canScrollVertically(1) is false once the list cannot move further
                            // down, meaning the last row is reached.
                            if (!shareExpandableList.canScrollVertically(1)) {
                                // Example: totalCount 45 with 20 items loaded requests page
                                // nextPage. At 45 items the else branch marks loading finished
                                // instead.
                                if (shareList.size() != totalCount) {
                                    if(currentTab.equals("ETF")) {
                                        // All three must hold: a response has arrived since the
                                        // last request, loading isn't finished, and the response
                                        // gave a next URL.
                                        if (canLoadMore && (!allItemsLoaded) && (nextPageUrl != null)) {
                                            bottomProgess.setVisibility(View.VISIBLE);
                                            service.getPaginatedEftInstruments(nextPage, "ETF");
                                            canLoadMore = false;

                                        }
                                    }else if (!currentTab.equals("WATCH_LIST")){
                                        if (canLoadMore && (!allItemsLoaded) && (nextPageUrl != null)) {
                                            bottomProgess.setVisibility(View.VISIBLE);
                                            // The shares tab pages through the
                                            // single-share listing here.
                                            service.getPaginatedInstruments(nextPage, "SINGLE_SHARE");
                                            canLoadMore = false;
                                        }
                                    }

                                } else {
                                    allItemsLoaded = true;
                                }

                            }
                        } catch (Exception e) {

                        }

                    }
                }


                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            // With paging still open, the list jumps to the top for a first page and to the last
            // item on later pages, because the adapter was rebuilt with all pages. The watchlist
            // tab matches neither branch and stays at the top of the new layout manager.
            if (!allItemsLoaded){
                // If currentTab is "ETF", handle ETF scrolling
                if (currentTab.equals("ETF")) {
                    restoreEftScroll();
                }
                // If currentTab is "SHARES", handle SHARES scrolling
                else if (currentTab.equals("SHARES")) {
                    restoreSharesScroll();
                }
            } else{
                int scrollPosition = layoutManager.getItemCount() - 1;
                layoutManager.scrollToPosition(scrollPosition);
            }
        }else{
            viewAllButton.setVisibility(View.GONE);
            shareExpandableList.setVisibility(View.VISIBLE);

        }
    }

    // Helper method to restore ETF scroll position
    private void restoreEftScroll() {
        // Example: a response whose next URL has "page=2" sets etfPageNumber 1 and the list shows
        // from the top; "page=3" gives 2 and it jumps to the last item.
        if (etfPageNumber == 1 || !currentTab.equals("ETF")) {
            layoutManager.scrollToPosition(0);
        } else {
            int scrollPosition = layoutManager.getItemCount() - 1;
            layoutManager.scrollToPosition(scrollPosition);
        }
    }


    /**
     * Same rule for the shares tab using sharesPageNumber: above 1 it shows the last item,
     * otherwise the top.
     */
    private void restoreSharesScroll() {
        if (sharesPageNumber > 1 && currentTab.equals("SHARES")) {
            int scrollPosition = layoutManager.getItemCount() - 1;
            layoutManager.scrollToPosition(scrollPosition);
        } else {
            layoutManager.scrollToPosition(0);
        }
    }


    /**
     * Hides list, frame and spinner together so only the empty-state layout remains. displayShares
     * hides that layout again when a list is drawn.
     */
    private void showEmptyWatchlist(){
        shareExpandableList.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        expandableListFrameLayout.setVisibility(View.GONE);
        watchlistLinearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the other tabs, requests watchlist items with a boolean argument instead of a page
     * number; GetSecuritiesWatchList draws the result.
     */
    private void showWatchListTab(){
        currentPage =1;
        currentTab = "WATCH_LIST";
        eftTabUnderline.setVisibility(View.GONE);
        sharesTabUnderline.setVisibility(View.GONE);
        watchListTabUnderline.setVisibility(View.VISIBLE);
        viewAllButton.setVisibility(View.GONE);
        shareList.clear();
        service.getPaginatedWatchlistItems(true);

        allItemsLoaded=false;
        progressBar.setVisibility(View.VISIBLE);
    }


    /**
     * On success, reloads the current tab from currentPage, which is 1. onWatchlistToggle already
     * cleared shareList, so that tab's handler rebuilds it with the favourite flags in the new
     * response. Network errors go to showNetworkError; other errors show a dialog.
     */
    @Subscribe
    public void AddSecurityWatchListStatus(AddSecurityWatchlistEvent event){
        progressBar.setVisibility(View.GONE);
        if(!event.isError()) {
           if(currentTab.equals("ETF")){
               service.getPaginatedEftInstruments(currentPage,"ETF");
           } else if (currentTab.equals("WATCH_LIST")) {
               service.getPaginatedWatchlistItems(true);
           }
           else{
               service.getPaginatedInstruments(currentPage, "SINGLE_SHARE");
           }
            // Shows the spinner again for the reload just sent; the list handler hides it when the
            // response arrives.
            progressBar.setVisibility(View.VISIBLE);


        } else {
            if(event.getError().isNetworkError()){
                showNetworkError(event);
            } else {
                // getNonFieldErrors may be null, hence the generic fallback; when present, only
                // its first entry is shown.
                String error = event.getError().getNonFieldErrors() != null ? event.getError().getNonFieldErrors().get(0) : getResources().getString(R.string.error_occurred);
                DialogBuilder dialogBuilder = DialogBuilder.with(this);
                dialogBuilder.setButtonText(getResources().getString(R.string.dismiss_app));
                dialogBuilder.setMessage(error);
                // All three callbacks are empty, so the dialog only informs.
                dialogBuilder.setButtonListener(new DialogBuilder.ButtonListener() {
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
                dialogBuilder.show();
            }
        }
    }

    /**
     * Merges one ETF page into shareList and redraws the ETF tab. Only network errors get a
     * response here.
     */
    @Subscribe
    public void GetEFTList(GetInvestmentETFListEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {

            canLoadMore=true;
            PaginatedShares paginatedShares = (PaginatedShares) event.getData();
            totalCount = paginatedShares.getCount();
            nextPageUrl = paginatedShares.getNext();
            ArrayList<Share> Shares = paginatedShares.getShares();

            // Expects the next URL to contain page=N. When the URL is null, nextPage and
            // etfPageNumber keep their earlier values. Example: "page=4" sets nextPage 4 and
            // etfPageNumber 3, the page just loaded.
            if (nextPageUrl != null){
                String pageNumber = extractPageNumber(nextPageUrl);
                nextPage = Integer.parseInt(pageNumber);
                etfPageNumber = nextPage - 1;
            }

            // A zero count empties the list and rebuilds it.
            if (totalCount == 0){
                Shares.clear();
                shareList.clear();
                showNonSingleShares();
            }else{

                ArrayList<Share> shares = paginatedShares.getShares();

                // A non-zero total with an empty page leaves the current list on screen unchanged.
                if (!shares.isEmpty()){

                    for(Share shareData : shares){
                        // Each entry is rebuilt as a new Share, copying id, name, description,
                        // ticker, price history, display type and favourite flag. The last price
                        // is passed for four price arguments, and the remaining arguments are
                        // fixed values.
                        Share newShare = new Share(shareData.getId(), shareData.getName(),
                                R.drawable.sparks, shareData.getDescription(), "04:15", shareData.getLastPrice(), shareData.getLastPrice(),
                                shareData.getLastPrice(),shareData.getLastPrice(), "USD", shareData.getDailyChangePercentage(), "$0",
                                0.0, 0.0f, 1,shareData.getTicker(),(ArrayList) shareData.getPriceAction(),shareData.getSecurityDisplayType(),
                                shareData.isFavourite());
                        if(newShare.isFavourite()){
                            shareData.setFavourite(true);
                        }
                        else{
                            shareData.setFavourite(false);
                        }
                        // Missing market status and buffer percentage default to the text "N/A".
                        String marketStatus = shareData.getMarketStatus() !=null ? shareData.getMarketStatus() : "N/A";
                        newShare.setMarketStatus(marketStatus);
                        String bufferPercentage =  shareData.getBufferPercentage() !=null ? shareData.getBufferPercentage() : "N/A";
                        newShare.setBufferPercentage(bufferPercentage);

                        // Entries whose name is already listed are skipped, so a refetched page
                        // does not duplicate rows.
                        if(!containsShareNamed(shareList, newShare.getName())){
                            shareList.add(newShare);
                        }
                    }
                    showNonSingleShares();
            }
            }

        } else {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            }

        }

    }

    /**
     * Same merge as GetEFTList for the shares tab, tracking sharesPageNumber and redrawing through
     * showSingleShares.
     */
    @Subscribe
    public void GetSecuritiesList(GetInvestmentSecurityListEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            canLoadMore=true;
            PaginatedShares paginatedShares = (PaginatedShares) event.getData();
            totalCount = paginatedShares.getCount();
            nextPageUrl = paginatedShares.getNext();
            ArrayList<Share> Shares = paginatedShares.getShares();

            if (nextPageUrl != null){
                String pageNumber = extractPageNumber(nextPageUrl);
                nextPage = Integer.parseInt(pageNumber);
                sharesPageNumber = nextPage-1;
            }

            // A zero total clears the list and draws it empty; unlike the watchlist, no
            // empty-state layout is shown.
            if (totalCount == 0){
               Shares.clear();
               shareList.clear();
               showSingleShares();
            }else{
                ArrayList<Share> shares = paginatedShares.getShares();

                if (!shares.isEmpty()){

                    for(Share shareData : shares){
                        Share newShare = new Share(shareData.getId(), shareData.getName(),
                                R.drawable.sparks, shareData.getDescription(), "04:15", shareData.getLastPrice(), shareData.getLastPrice(),
                                shareData.getLastPrice(),shareData.getLastPrice(), "USD", shareData.getDailyChangePercentage(), "$0",
                                0.0, 0.0f, 1,shareData.getTicker(),(ArrayList) shareData.getPriceAction(),shareData.getSecurityDisplayType(),
                                shareData.isFavourite());
                        if(newShare.isFavourite()){
                            shareData.setFavourite(true);
                        }
                        else{
                            shareData.setFavourite(false);
                        }
                        String marketStatus = shareData.getMarketStatus() !=null ? shareData.getMarketStatus() : "N/A";
                        newShare.setMarketStatus(marketStatus);
                        String bufferPercentage =  shareData.getBufferPercentage() !=null ? shareData.getBufferPercentage() : "N/A";
                        newShare.setBufferPercentage(bufferPercentage);

                        if(!containsShareNamed(shareList, newShare.getName())){
                            shareList.add(newShare);
                        }
                    }
                    showSingleShares();
                }
            }

        } else {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            }

        }

    }

    /**
     * Same merge for watchlist items. It updates nextPage but keeps no tab page number, since the
     * scroll listener never pages this tab. A zero total shows the empty-state layout instead of
     * the list.
     */
    @Subscribe
    public void GetSecuritiesWatchList(GetInvestmentWatchListEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            canLoadMore=true;
            PaginatedShares paginatedShares = (PaginatedShares) event.getData();
            totalCount = paginatedShares.getCount();
            nextPageUrl = paginatedShares.getNext();
            ArrayList<Share> Shares = paginatedShares.getShares();

            if (nextPageUrl != null){
                String pageNumber = extractPageNumber(nextPageUrl);
                nextPage = Integer.parseInt(pageNumber);
            }

            if (totalCount == 0){

               showEmptyWatchlist();
            }else{
                ArrayList<Share> shares = paginatedShares.getShares();

                if (!shares.isEmpty()){

                    for(Share shareData : shares){
                        Share newShare = new Share(shareData.getId(), shareData.getName(),
                                R.drawable.sparks, shareData.getDescription(), "04:15", shareData.getLastPrice(), shareData.getLastPrice(),
                                shareData.getLastPrice(),shareData.getLastPrice(), "USD", shareData.getDailyChangePercentage(), "$0",
                                0.0, 0.0f, 1,shareData.getTicker(),(ArrayList) shareData.getPriceAction(),shareData.getSecurityDisplayType(),
                                shareData.isFavourite());
                        if(newShare.isFavourite()){
                            shareData.setFavourite(true);
                        }
                        else{
                            shareData.setFavourite(false);
                        }
                        String marketStatus = shareData.getMarketStatus() !=null ? shareData.getMarketStatus() : "N/A";
                        newShare.setMarketStatus(marketStatus);
                        String bufferPercentage =  shareData.getBufferPercentage() !=null ? shareData.getBufferPercentage() : "N/A";
                        newShare.setBufferPercentage(bufferPercentage);

                        if(!containsShareNamed(shareList, newShare.getName())){
                            shareList.add(newShare);
                        }

                    }
                    // showWatchlistShares filters by favourite, so a merged entry not flagged as
                    // favourite is not shown.
                    showWatchlistShares();
                }
            }

        } else {
            if (event.getError().isNetworkError()) {
                showNetworkError(event);
            }

        }

    }


    /**
     * Mirror of AddSecurityWatchListStatus for removals, with the same reload and error handling.
     */
    @Subscribe
    public void RemoveSecurityWatchListStatus(RemoveSecurityWatchListEvent event){
        progressBar.setVisibility(View.GONE);
        if(!event.isError()) {
            if(currentTab.equals("ETF")){
                service.getPaginatedEftInstruments(currentPage,"ETF");
            } else if (currentTab.equals("WATCH_LIST")) {
                service.getPaginatedWatchlistItems(true);
            }
            else{
                service.getPaginatedInstruments(currentPage,"SINGLE_SHARE");
            }

            progressBar.setVisibility(View.VISIBLE);


        } else {
            if(event.getError().isNetworkError()){
                showNetworkError(event);
            } else {
                String error = event.getError().getNonFieldErrors() != null ? event.getError().getNonFieldErrors().get(0) : getResources().getString(R.string.error_occurred);
                DialogBuilder dialogBuilder = DialogBuilder.with(this);
                dialogBuilder.setButtonText(getResources().getString(R.string.dismiss_app));
                dialogBuilder.setMessage(error);
                dialogBuilder.setButtonListener(new DialogBuilder.ButtonListener() {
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
                dialogBuilder.show();
            }
        }
    }




    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Records a navigation direction in the shared model after the default back handling, then
        // starts the dashboard.
        model.setNavigationalDirection("invetsments");
        Intent intent =
                new Intent(ActIIII.this, DashboardActivity.class);

        // NEW_TASK together with CLEAR_TASK discards the existing task. Back from here therefore
        // lands on a fresh DashboardActivity rather than on earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When setContentLayout returns true, setup stops here before shareList is created.
        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_invest_now)) return;

        setToolbarTitle(getString(R.string.title_activity_act_iiii));

        ArrayList<String> tabNames = new ArrayList<>();

        // shareList must exist before onResume issues the first request, since the handlers and
        // tab methods use it. A fresh list here drops what an earlier instance left in the static
        // field.
        shareList = new ArrayList<>();
        Map<String,List<Share>> stateCityList = new HashMap<>();

    }

    /**
     * Reloads the current tab each time the activity returns to the foreground. On the shares and
     * ETF tabs, entries already in shareList are kept and later duplicates are skipped by name;
     * the watchlist tab clears it first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (currentTab == "SHARES"){
            service.getPaginatedInstruments(currentPage, "SINGLE_SHARE");
            allItemsLoaded = false;
            progressBar.setVisibility(View.VISIBLE);
            viewAllButton.setVisibility(View.GONE);
        } else if (currentTab == "ETF"){
            service.getPaginatedEftInstruments(currentPage, "ETF");
            allItemsLoaded=false;
            progressBar.setVisibility(View.VISIBLE);
            viewAllButton.setVisibility(View.GONE);
        }else if(currentTab == "WATCH_LIST"){
            shareList.clear();
            showWatchListTab();
            }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Delegates to onBackPressed, so the toolbar up arrow also clears the task and opens the
        // dashboard.
        onBackPressed();
        return super.onSupportNavigateUp();
    }



    @Override
    public void onShareSelected(Share share) {
        // Hands the chosen share to the detail screen two ways: stored in the shared model and
        // attached as the "shareItem" extra, with "nav_direction" set to "default".
        model.setTransactionalInvestmentShareItem(share);
        Intent transactionsActivity = new Intent(ActIIII.this, InvestmentSecurityDetailActivity.class);
        transactionsActivity.putExtra("shareItem", share);
        transactionsActivity.putExtra("nav_direction","default");
        startActivity(transactionsActivity);
    }

    @Override
    public void onWatchlistToggle(Share share) {
        // Clears shareList before the request so the reload triggered by the add or remove event
        // rebuilds it. The current favourite flag decides between removal by ticker and adding a
        // new SecurityWatchList entry.
        shareList.clear();

        if (share.isFavourite()) {
            service.removeInvestmentSecurityToWatchList(share.getTicker());
            progressBar.setVisibility(View.VISIBLE);
        }
        else {
            SecurityWatchList securityWatchList = new SecurityWatchList();
            securityWatchList.setTicker(share.getTicker());
            service.addInvestmentSecurityToWatchList(securityWatchList);
            progressBar.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.shares_tab_button)
    public void sharesTabButton(){
        // Resets shares paging and the shared list, then requests page 1 of single shares;
        // GetSecuritiesList draws it.
        currentPage =1;
        sharesPageNumber=1;
        currentTab = "SHARES";

        eftTabUnderline.setVisibility(View.GONE);
        watchListTabUnderline.setVisibility(View.GONE);
        sharesTabUnderline.setVisibility(View.VISIBLE);

        shareList.clear();

        service.getPaginatedInstruments(sharesPageNumber, "SINGLE_SHARE");
        allItemsLoaded=false;

        progressBar.setVisibility(View.VISIBLE);
        viewAllButton.setVisibility(View.GONE);

    }

    @OnClick(R.id.watchlist_tab_button)
    public void watchListTabButton(){
        showWatchListTab();
    }


    @OnClick(R.id.eft_tab_button)
    public void eftTabButton(){
        showEftTab();

    }

    @OnClick(R.id.view_all_button)
    public void viewMoreShares(){
        // Applies the same per-tab filter as the show methods to the whole accumulated list and
        // redraws it. The watchlist tab keeps favourites, the shares tab keeps "SINGLE_SHARE", and
        // the ETF tab keeps everything else.
        final ArrayList<Share> shares = new ArrayList<>();

        for(Share shareData : shareList){
            if (currentTab.equals("WATCH_LIST")){
                if(shareData.isFavourite()){
                    shares.add(shareData);
                }
            }else if (currentTab.equals("SHARES")){
                if(shareData.getDisplayType().equals("SINGLE_SHARE")){
                    shares.add(shareData);
                }
            }else{
                if(!shareData.getDisplayType().equals("SINGLE_SHARE")){
                    shares.add(shareData);
                }
            }

        }
        displayShares(shares);
    }


    @OnClick(R.id.search_tab_button)
    public void searchTabButton() {
        // Opens the search screen without passing any state.
        Intent intent = new Intent(ActIIII.this, InvestmentSearchActivity.class);
        startActivity(intent);
    }



}
