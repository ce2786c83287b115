/*
 * Shows tradable securities for one sell currency in three tabs: single shares, ETFs and the watch
 * list. From this screen the user can open a security, toggle it on the watch list, switch
 * currency or load further pages. Tab, currency, lifecycle and watch-list actions send requests
 * through service, and the replies come back to the @Subscribe handlers, which rebuild the
 * RecyclerView from the static shares list. The model's loading-securities flag keeps the same tab
 * and currency from being requested twice while a reply is pending; each list handler clears that
 * flag and drops replies whose tab or currency no longer match. Paging takes the page number from
 * each reply's next URL and asks for that page when the list stops scrolling at its bottom.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.CurrencyDropDownAdapter;
import za.co.melmevel.melmevel.adapter.ShareListAdapter;
import za.co.melmevel.melmevel.currency.LabelIndex;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.PaginatedShares;
import za.co.melmevel.melmevel.domain.SecurityWatchList;
import za.co.melmevel.melmevel.domain.PriceActions;
import za.co.melmevel.melmevel.domain.Share;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.domain.form.Choice;
import za.co.melmevel.melmevel.domain.form.Field;
import za.co.melmevel.melmevel.domain.form.Options;
import za.co.melmevel.melmevel.service.event.AddSecurityWatchlistEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentETFListEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentSecurityListEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentWatchListEvent;
import za.co.melmevel.melmevel.service.event.RemoveSecurityWatchListEvent;

/**
 * Acts as the ShareListAdapter.ShareActionListener of every adapter it builds, so rows call back
 * into onShareSelected and onWatchlistToggle here.
 */
public class InvestmentListActivity extends BaseActivity implements ShareListAdapter.ShareActionListener {

    /**
     * A new instance is made on each populateShareList call; the scroll helpers read it, so they
     * must only run after that call has set it.
     */
    LinearLayoutManager layoutManager;
    private String currencyCode;

    @BindView(R.id.shareExpandableList)
    RecyclerView shareExpandableList;
    @BindView(R.id.progressBarLayout)
    RelativeLayout progressBar;
    @BindView(R.id.bottomProgressBarLayout)
    RelativeLayout bottomProgess;
    @BindView(R.id.view_all_button)
    Button viewAllButton;
    @BindView(R.id.frameExpandableList)
    FrameLayout expandableListFrameLayout;
    @BindView(R.id.search_tab_button)
    LinearLayout searchField;
    @BindView(R.id.menu_container)
    LinearLayout menu;
    @BindView(R.id.shares_tab_button_title)
    TextView sharesTabTextView;
    @BindView(R.id.eft_tab_button_title)
    TextView eftTabTextView;


    @BindView(R.id.shares_tab_button_underline)
    View sharesTabUnderline;
    @BindView(R.id.eft_tab_button_underline)
    View eftTabUnderline;
    @BindView(R.id.watchlist_tab_button_underline)
    View watchListTabUnderline;

    @BindView(R.id.title_button)
    LinearLayout sharesTitle;
    @BindView(R.id.watchListEmptyState)
    LinearLayout watchlistLinearLayout;

    @BindView(R.id.sell_currency_spinner)
    Spinner currencySpinner;

    private ShareListAdapter shareAdapter;
    /**
     * Set true by the scroll listener once shares holds totalCount rows, which stops further page
     * requests; selectSharesTab and onResume set it false only when they send a new first page.
     */
    private static boolean reachedEnd;
    private String currencySymbol;
    private String[] currencySymbols;
    private ArrayList<String> shareNames;
    private HashMap<String, Share> sharesByName;

    /**
     * Static, so it outlives this activity instance. All three tab selectors set it to 1, and
     * onResume and the watch-list add and remove handlers request this page.
     */
    private static int pageNumber = 1;
    /**
     * Page number of the last shares page received: a reply whose next URL holds page=3 sets it to
     * 2. scrollToSharesPage jumps to the list's end only when it is above 1.
     */
    private static int sharesPage = 1;
    /**
     * Page number of the last ETF page received, derived from the next URL the same way as
     * sharesPage; scrollToEftPage scrolls to the top only while it is 1.
     */
    private static int etfPage = 1;

    /**
     * Static list of every security loaded for the current tab and currency, with one entry per
     * name. Tab, currency and watch-list actions clear it before a new first page; onCreate
     * replaces it with a new list, which any other live instance of this activity then shares.
     */
    private static List<Share> shares;

    /**
     * Set true by each shares or ETF reply and false as soon as the scroll listener sends a page
     * request, so only one next-page request is out at a time; the watch list sets it false.
     */
    private boolean canLoadMore = false;
    /**
     * The next link of the last shares or ETF reply; null on the last page, which stops the scroll
     * listener from asking for more.
     */
    private String nextUrl;
    /**
     * The page number found in nextUrl, which the scroll listener requests next.
     */
    private int nextPage;
    /**
     * The count reported by the last shares or ETF reply; the scroll listener compares it with
     * shares.size() to decide whether more pages remain.
     */
    private static int totalCount;
    private ArrayList<LabelIndex> currencyItems;


    /**
     * Holds one of "SHARES", "ETF" or "WATCH_LIST". The list handlers compare it with the tab a
     * reply belongs to, and the scroll listener uses it to choose which next page to request.
     */
    private String selectedTab = "SHARES";

    int selectedCurrencyIndex;

    @OnClick(R.id.shares_tab_button)
    public void sharesTabButton(){
        selectSharesTab();
    }

    @OnClick(R.id.eft_tab_button)
    public void eftTabButton(){
        selectEftTab();
    }

    @OnClick(R.id.watchlist_tab_button)
    public void watchListTabButton(){
        selectWatchListTab();
    }

    private void selectEftTab() {
        // Resetting etfPage matters for scrolling: a first reply whose next URL holds page=2
        // leaves etfPage at 1, so scrollToEftPage shows the top of the list.
        pageNumber = 1;
        etfPage = 1;
        // Another tab asks for its list at once, even while the last tab's is pending; the list
        // handlers drop a reply for a tab or currency no longer shown.
        if(!selectedTab.equals("ETF")){
            model.setLoadingSecurities(false);
        }
        selectedTab = "ETF";
        sharesTabUnderline.setVisibility(View.INVISIBLE);
        watchListTabUnderline.setVisibility(View.GONE);
        eftTabUnderline.setVisibility(View.VISIBLE);
        // Clearing here keeps the previous tab's rows from being merged with the ETF rows that the
        // reply appends.
        shares.clear();

        // While a load for this tab and currency is pending, selecting them again resets the page
        // and clears shares but sends nothing new, and the pending result fills the list.
        if(!model.isLoadingSecurities()){
            service.getPaginatedEftInstrumentsByCurrency(etfPage, model.getForexSellCurrency(), "ETF");
            progressBar.setVisibility(View.VISIBLE);
            viewAllButton.setVisibility(View.GONE);
            model.setLoadingSecurities(true);
        }
    }


    /**
     * Returns the digits after the first "page=" in url, or null when url is null or has none; for
     * "?page=3&type=ETF" the result is "3". The callers pass the result straight to
     * Integer.parseInt, which throws NumberFormatException on null.
     */
    private String extractPageNumber(String url) {
        if (url != null) {
            String pageNumberPattern = "page=(\\d+)";
            Pattern pattern = Pattern.compile(pageNumberPattern);
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When setContentLayout returns true, onCreate returns before any view or list is touched,
        // so no request is sent and no spinner is set up.
        if (setContentLayout(R.layout.activity_act_invest_now_uk)) {
            return;
        }

        setToolbarTitle(model.getForexSellCurrency());
        currencySymbols = getResources().getStringArray(R.array.currency_symbols);

        // These lists must exist before selectSharesTab and setupCurrencySpinner run, since both
        // call shares.clear().
        shareNames = new ArrayList<>();
        shares = new ArrayList<>();
        sharesByName = new HashMap<>();

        progressBar.setVisibility(View.VISIBLE);
        viewAllButton.setVisibility(View.GONE);
        // selectedTab starts as "SHARES", so this call keeps the loading flag as it is and sends
        // the first request only when no load is already pending.
        selectSharesTab();



        // Setting the spinner's selection fires onItemSelected. That call either finds the
        // currency unchanged and leaves the pending load alone, or switches currency and sends a
        // new request.
        setupCurrencySpinner();
        
    }

    /**
     * Maps a currency code to an entry of the currency_symbols array by fixed index; AUD and any
     * unlisted code both give index 0. A switch on a null String throws NullPointerException.
     */
    public String getCurrencySymbol(String currencyCode) {
        switch (currencyCode) {
            case "ZAR":
                return currencySymbols[4];
            case "USD":
                return currencySymbols[3];
            case "GBP":
                return currencySymbols[1];
            case "EUR":
                return currencySymbols[2];
            case "AUD":
                return currencySymbols[0];
            default:
                return currencySymbols[0];
        }
    }

    /**
     * For USD this gives the entry at index 3 followed by "0"; listedShare passes it for every
     * copied share, always in the current sell currency.
     */
    private String getPlaceholderValue(String currencyCode) {
        String symbol = getCurrencySymbol(currencyCode);
        return symbol + "0";
    }

    /**
     * Looks up the wallet for the code and maps the wallet's own currency to a currency_symbols
     * entry, returning "-" when that currency is null or not listed. Its index mapping is kept
     * apart from getCurrencySymbol's, so any reordering of the array has to be matched in both
     * switches.
     */
    private String getWalletSymbol(String currencyCode) {
        Wallet wallet = model.getWalletByCurrency(currencyCode);

        if (wallet.getCurrency() != null) {
            switch (wallet.getCurrency()) {
                case "ZAR":
                    return getResources().getStringArray(R.array.currency_symbols)[4];
                case "USD":
                    return getResources().getStringArray(R.array.currency_symbols)[0];
                case "GBP":
                    return getResources().getStringArray(R.array.currency_symbols)[1];
                case "EUR":
                    return getResources().getStringArray(R.array.currency_symbols)[2];
                case "AUD":
                    return getResources().getStringArray(R.array.currency_symbols)[3];
                    case "BWP":
                    return getResources().getStringArray(R.array.currency_symbols)[5];
                default:
                    break;
            }
        }
        return "-";
    }

    @Override
    protected void onResume() {
            // Each time the activity comes to the front, the shares or ETF tab asks for page
            // pageNumber again if no load is pending. onShareSelected clears the flag before
            // opening the detail screen, so coming back from it reloads the current tab.
            super.onResume();
        setToolbarTitle(model.getForexSellCurrency());
        if (sharesPage != 1) {
            int currentPage = pageNumber;
        }

        if (selectedTab == "SHARES") {
            if(!model.isLoadingSecurities()){
                service.getPaginatedInstrumentsByCurrency(pageNumber, model.getForexSellCurrency(), "SINGLE_SHARE");
                progressBar.setVisibility(View.VISIBLE);
                viewAllButton.setVisibility(View.GONE);
                // reachedEnd is cleared so that, after this first page, the scroll listener can
                // ask for later pages again.
                reachedEnd = false;
                model.setLoadingSecurities(true);
            }
        }
        else if (selectedTab == "ETF") {
            if(!model.isLoadingSecurities()){
                service.getPaginatedEftInstrumentsByCurrency(pageNumber, model.getForexSellCurrency(), "ETF");
                progressBar.setVisibility(View.VISIBLE);
                viewAllButton.setVisibility(View.GONE);
                reachedEnd = false;
                model.setLoadingSecurities(true);
            }
        }
        else if (selectedTab == "WATCH_LIST") {
            // The watch-list tab reloads through selectWatchListTab, which also empties shares
            // before asking.
            selectWatchListTab();
        }
    }


    private void selectWatchListTab() {
        pageNumber = 1;
        // As in selectEftTab, another tab asks for its list even while the last tab's is pending.
        if(!selectedTab.equals("WATCH_LIST")){
            model.setLoadingSecurities(false);
        }
        selectedTab  = "WATCH_LIST";
        eftTabUnderline.setVisibility(View.INVISIBLE);
        sharesTabUnderline.setVisibility(View.INVISIBLE);
        watchListTabUnderline.setVisibility(View.VISIBLE);
        // There is no page counter for this tab: the whole watch list for the sell currency is
        // asked for in one call. The progress bar is shown even when a pending request is left to
        // finish; that reply hides it.
        shares.clear();
        progressBar.setVisibility(View.VISIBLE);
        if(!model.isLoadingSecurities()){
            service.getCurrencyBasedPaginatedWatchListItems(true, model.getForexSellCurrency());
            model.setLoadingSecurities(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super runs first, so this activity is already finishing when DashboardActivity starts. The
        // flags clear the whole task, leaving DashboardActivity as its only activity.
        model.setNavigationalDirection("invetsments");
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed, so it also clears the task and restarts DashboardActivity.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onShareSelected(Share shareItem) {
        // The share is handed over both through the model and as an intent extra. Clearing the
        // loading flag lets onResume send a fresh list request when this activity returns to the
        // front.
        model.setTransactionalInvestmentShareItem(shareItem);
        model.setLoadingSecurities(false);
        Intent loUyInvestUK = new Intent(this, InvestmentSecurityDetailActivity.class);
        loUyInvestUK.putExtra("shareItem", shareItem);
        loUyInvestUK.putExtra("nav_direction", "default");
        startActivity(loUyInvestUK);
    }

    @OnClick(R.id.search_tab_button)
    public void searchTabButton(){
        // Opens the search screen; nothing in this activity's state is changed before leaving.
        Intent gloIntentInvestmentsInvestmentSearchActivity = new Intent(this, InvestmentSearchActivity.class);
        startActivity(gloIntentInvestmentsInvestmentSearchActivity);
    }

    @Subscribe
    public void AddSecurityWatchListStatus(AddSecurityWatchlistEvent event) {
        progressBar.setVisibility(View.GONE);

        // On success, the current tab is reloaded from page pageNumber. onWatchlistToggle has
        // already emptied shares, so the reply rebuilds the list with the changed favourite flags.
        // Clearing the loading flag first means the reload goes out even if another list request
        // is still pending.
        if (!event.isError()) {
            model.setLoadingSecurities(false);
            if (selectedTab.equals("ETF")) {
                if(!model.isLoadingSecurities()){
                    service.getPaginatedEftInstrumentsByCurrency(pageNumber, model.getForexSellCurrency(), "ETF");
                    progressBar.setVisibility(View.VISIBLE);
                    viewAllButton.setVisibility(View.GONE);
                    model.setLoadingSecurities(true);
                }
            }
            else if (selectedTab.equals("WATCH_LIST")) {
                if(!model.isLoadingSecurities()){
                    service.getCurrencyBasedPaginatedWatchListItems(true, model.getForexSellCurrency());
                    model.setLoadingSecurities(true);
                }

            }
            else {
                if(!model.isLoadingSecurities()){
                    service.getPaginatedInstrumentsByCurrency(pageNumber, model.getForexSellCurrency(), "SINGLE_SHARE");
                    progressBar.setVisibility(View.VISIBLE);
                    viewAllButton.setVisibility(View.GONE);
                    model.setLoadingSecurities(true);
                }
            }

            // Runs after every branch, including the watch-list one that does not show the
            // progress bar itself; the list handler hides it again.
            progressBar.setVisibility(View.VISIBLE);
        } else if (event.getError().isNetworkError()) {
            showNetworkError(event);
        } else {
            // The message is the first non-field error when the error carries that list, otherwise
            // the generic error_occurred string. All three button callbacks are empty, so any
            // button only closes the dialog.
            String errorMessage = event.getError().getNonFieldErrors() != null ? event.getError().getNonFieldErrors().get(0) : getResources().getString(R.string.error_occurred);


            DialogBuilder dialog = DialogBuilder.create(this);
            dialog.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialog.setMessage(errorMessage);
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

    @Subscribe
    public void RemoveSecurityWatchListStatus(RemoveSecurityWatchListEvent event) {
        // Follows AddSecurityWatchListStatus, except that the shares and ETF reloads leave
        // viewAllButton as it is; the final line still shows the progress bar for every tab.
        progressBar.setVisibility(View.GONE);

        if (!event.isError()) {
            model.setLoadingSecurities(false);
            if (selectedTab.equals("ETF")) {
                if(!model.isLoadingSecurities()){
                    service.getPaginatedEftInstrumentsByCurrency(pageNumber, model.getForexSellCurrency(), "ETF");
                    model.setLoadingSecurities(true);
                }
            } else if (selectedTab.equals("WATCH_LIST"))
            {
                if(!model.isLoadingSecurities()){
                    service.getCurrencyBasedPaginatedWatchListItems(true, model.getForexSellCurrency());
                    model.setLoadingSecurities(true);
                }
            }
            else {
                if(!model.isLoadingSecurities()){
                    service.getPaginatedInstrumentsByCurrency(pageNumber, model.getForexSellCurrency(), "SINGLE_SHARE");
                    model.setLoadingSecurities(true);
                }
            }

            progressBar.setVisibility(View.VISIBLE);
        } else if (event.getError().isNetworkError()) {
            showNetworkError(event);
        } else {
            String errorMessage = event.getError().getNonFieldErrors() != null ? event.getError().getNonFieldErrors().get(0) : getResources().getString(R.string.error_occurred);


            DialogBuilder dialog = DialogBuilder.create(this);
            dialog.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialog.setMessage(errorMessage);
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

    @Override
    public void onWatchlistToggle(Share shareItem) {
        // shares is cleared at once, because the add or remove handler reloads the tab and that
        // reply refills the list. The adapter's favourite flag chooses the call: a favourite is
        // removed by ticker, and anything else is added through a SecurityWatchList carrying only
        // the ticker.
        shares.clear();
        if (shareItem.isFavourite()){
            service.removeInvestmentSecurityToWatchList(shareItem.getTicker());
            progressBar.setVisibility(View.VISIBLE);
        }
        else{
           SecurityWatchList securityWatchList= new SecurityWatchList();
           securityWatchList.setTicker(shareItem.getTicker());
            service.addInvestmentSecurityToWatchList(securityWatchList);
            progressBar.setVisibility(View.VISIBLE);

        }

    }

    @Subscribe
    public void GetEFTList(GetInvestmentETFListEvent event) {
        progressBar.setVisibility(View.GONE);
        model.setLoadingSecurities(false);
        // As in the shares handler, a reply for a tab or currency no longer shown is dropped.
        if (!selectedTab.equals("ETF") || !model.getForexSellCurrency().equals(event.getCurrency())) {
            return;
        }
        if (!event.isError()) {
            // Set again on each reply, so the scroll listener may send the next request once this
            // one has arrived.
            canLoadMore = true;
            PaginatedShares paginatedShares = (PaginatedShares) event.getData();
            totalCount = paginatedShares.getCount();
            nextUrl = paginatedShares.getNext();
            // On the last page next is null. nextPage and etfPage then keep their earlier values,
            // and the scroll listener stops because nextUrl is null.
            if(nextUrl != null){
                // A next URL holding page=4 gives nextPage 4 and etfPage 3, the page just
                // received.
                nextPage = Integer.parseInt(extractPageNumber(nextUrl));
                etfPage = nextPage - 1;
            }

            ArrayList<Share> shareItems = paginatedShares.getShares();

            // An empty result empties shares and rebuilds the list.
            if(totalCount == 0){
                shareItems.clear();
                shares.clear();
                showNonSingleShares();
            }
            else{
                ArrayList<Share> sharess = paginatedShares.getShares();
                if(!sharess.isEmpty()){

                    // Each security is copied through listedShare and appended only when shares
                    // has no entry of the same name. Later pages therefore extend the list, and a
                    // repeated name keeps its first entry.
                    for(Share share: sharess){
                        Share tempShare = listedShare(share);


                        if(tempShare.isFavourite()){
                            share.setFavourite(true);
                        }
                        else{
                            share.setFavourite(false);
                        }


                        if(!containsShare(shares, tempShare.getName())){
                            shares.add(tempShare);
                        }

                    }
                    // Runs only when the page held rows; a non-zero count with an empty page
                    // leaves the shown list as it was.
                    showNonSingleShares();
                }
            }
        } else if (event.getError().isNetworkError()) {
            // Errors that are not network errors are not reported here; the progress bar is
            // already hidden.
            showNetworkError(event);
        }


    }

    @Subscribe
    public void GetWatchList(GetInvestmentWatchListEvent event) {
        progressBar.setVisibility(View.GONE);
        model.setLoadingSecurities(false);
        // As in the shares handler, a reply for a tab or currency no longer shown is dropped.
        if (!selectedTab.equals("WATCH_LIST") || !model.getForexSellCurrency().equals(event.getCurrency())) {
            return;
        }
        if (!event.isError()) {
            // The watch list comes as one page, so the scroll listener asks for no next page here.
            canLoadMore = false;
            // Every watched security is copied and kept once per name. No display-type filter is
            // applied, unlike the shares and ETF handlers.
            for (Share share : ((PaginatedShares) event.getData()).getShares()) {
                Share tempShare = listedShare(share);
                if(!containsShare(shares, tempShare.getName())){
                    shares.add(tempShare);
                }
            }
            populateShareList(new ArrayList<>(shares));
        } else if (event.getError().isNetworkError()) {
            showNetworkError(event);
        }
    }

    /**
     * Chooses the flag drawable for a choice's value; an unlisted code gives 0, which names no
     * resource.
     */
    private int getFlagResource(String currencyCode) {
        switch (currencyCode) {
            case "ZAR":
                return R.drawable.flag_zar;
            case "USD":
                return R.drawable.flag_usd;
            case "GBP":
                return R.drawable.flad_gbp;
            case "EUR":
                return R.drawable.flag_eur;
            case "AUD":
                return R.drawable.flag_aud;
            case "BWP":
                return R.drawable.flag_bots;
            default:
                return 0;
        }
    }

    //Currency dropdown
    private void setupCurrencySpinner() {
        currencyItems = new ArrayList<>();
        currencyItems.clear();
        // Choices come from the "ccy" field of the POST action in the model's peer-to-peer
        // currency options. When those options are null, the spinner gets an empty list.
        Options options = model.getPeerToPeerAvailableCurrencies();

        if(options != null){

            Field currencyField = options.getActions().getPost().get("ccy");
            List<Choice> choices = currencyField.getChoices();

            for (Choice choice : choices) {
                // ZAR, AUD and BWP are left out by display name. The positions used below treat 0
                // as EUR, 1 as GBP and 2 as USD, whatever order currencyItems has.
                if(!choice.getDisplayName().equals("ZAR") && !choice.getDisplayName().equals("AUD") && !choice.getDisplayName().equals("BWP") ){
                    currencyItems.add(new LabelIndex(choice.getDisplayName(), getFlagResource(choice.getValue())));
                }
            }
        }

        currencySpinner.setAdapter(new CurrencyDropDownAdapter(currencyItems, false, true));

        // Any sell currency other than EUR or GBP selects position 2 and shows USD, while the
        // model keeps the old code until onItemSelected sets USD. With ZAR in the model, the
        // listener sees USD differ from ZAR, clears the loading flag and requests the USD list,
        // and the ZAR reply from onCreate is then dropped by the currency check.
        if(model.getForexSellCurrency().equals("EUR")){
            shares.clear();
            setToolbarTitle("EUR");
            currencySpinner.setSelection(0);

        }
        else if(model.getForexSellCurrency().equals("GBP")){
            shares.clear();
            setToolbarTitle("GBP");
            currencySpinner.setSelection(1);
        }
        else{
            shares.clear();
            setToolbarTitle("USD");
            currencySpinner.setSelection(2);
        }

        //Handle currency change
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selectedCurrencyIndex = position;
                // Another currency asks for its list at once, even while the last one's is
                // pending; the list handlers drop that reply. The first call, for the currency
                // already shown, still waits on the load onCreate sent.
                if(!(position == 0 ? "EUR" : position == 1 ? "GBP" : "USD").equals(model.getForexSellCurrency())){
                    model.setLoadingSecurities(false);
                }
                // Each position stores its currency in the model before the tab is reselected, so
                // both the request and the handlers' currency check use the new code. The
                // watch-list tab is not kept: from it, any selection opens the shares tab.
                if(position == 0){
                    shares.clear();
                    model.setForexSellCurrency("EUR");
                    setToolbarTitle("EUR");
                    if (selectedTab.equals("ETF")) {
                        selectEftTab();
                    }else {
                        selectSharesTab();
                    }

                }
                else if(position == 1){
                    shares.clear();
                    model.setForexSellCurrency("GBP");
                    setToolbarTitle("GBP");
                    if (selectedTab.equals("ETF")) {
                        selectEftTab();
                    }else {
                        selectSharesTab();
                    }
                }
                else{
                    shares.clear();
                    model.setForexSellCurrency("USD");
                    setToolbarTitle("USD");
                    if (selectedTab.equals("ETF")) {
                        selectEftTab();
                    }else {
                        selectSharesTab();
                    }

                }

                // currencySymbol comes from the wallet in the new currency, and currencyCode is
                // the label at this position in currencyItems.
                currencySymbol = getWalletSymbol(model.getForexSellCurrency());
                currencyCode = currencyItems.get(position).getLabel();

                progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    


    /**
     * Searches shares linearly and returns true at the first equal name; an empty list gives
     * false. Every check walks the whole list, so adding a page of m rows costs up to m times the
     * list's size.
     */
    private boolean containsShare(List<Share> shares, String shareName) {

        Set<String> uniqueShareNames = new HashSet<>();

        for (Share share : shares) {
            if (share.getName().equals(shareName)) {
                return true;
            }
            // Add the share name to the set
            uniqueShareNames.add(share.getName());
        }
        return false;
    }




    private void selectSharesTab() {
        pageNumber = 1;
        sharesPage = 1;
        // shares is cleared before the loading check, so even when a pending request is left to
        // finish, its reply fills an empty list.
        shares.clear();
        // As in selectEftTab, another tab asks for its list even while the last tab's is pending.
        if(!selectedTab.equals("SHARES")){
            model.setLoadingSecurities(false);
        }
        selectedTab = "SHARES";
        eftTabUnderline.setVisibility(View.INVISIBLE);
        watchListTabUnderline.setVisibility(View.GONE);
        sharesTabUnderline.setVisibility(View.VISIBLE);


        if(!model.isLoadingSecurities()){
            service.getPaginatedInstrumentsByCurrency(sharesPage, model.getForexSellCurrency(), "SINGLE_SHARE");
            // reachedEnd is reset only when a request is actually sent, and the scroll listener
            // needs it false to fetch later pages.
            reachedEnd = false;
            progressBar.setVisibility(View.VISIBLE);
            viewAllButton.setVisibility(View.GONE);
            model.setLoadingSecurities(true);
        }
    }

    @Subscribe
    public void shareExpandableList(GetInvestmentSecurityListEvent clickEvent) {

        // Any exception in the handler, including NumberFormatException from a next URL with no
        // page number, is logged and ends the handler; the loading flag has already been cleared
        // by then.
        try{
            progressBar.setVisibility(View.GONE);
            model.setLoadingSecurities(false);
            // A reply asked for before the tab or currency changed is not this list's; the change
            // sent its own request.
            if (!selectedTab.equals("SHARES") || !model.getForexSellCurrency().equals(clickEvent.getCurrency())) {
                return;
            }
            if (!clickEvent.isError()) {
                canLoadMore = true;
                PaginatedShares paginatedShares = (PaginatedShares) clickEvent.getData();
                totalCount = paginatedShares.getCount();
                nextUrl = paginatedShares.getNext();
                if(nextUrl != null){
                    nextPage = Integer.parseInt(extractPageNumber(nextUrl));
                    sharesPage = nextPage - 1;
                }

                ArrayList<Share> shareItems = paginatedShares.getShares();

                // A count of zero empties shares and still calls showSingleShares, which rebuilds
                // the list with only the blank first row.
                if(totalCount == 0){
                    shareItems.clear();
                    shares.clear();
                    showSingleShares();
                }
                else{
                    ArrayList<Share> sharess = paginatedShares.getShares();
                    if(!sharess.isEmpty()){

                        for(Share share: sharess){
                            Share tempShare = listedShare(share);

                            if(tempShare.isFavourite()){
                                share.setFavourite(true);
                            }
                            else{
                                share.setFavourite(false);
                            }






                            if(!containsShare(shares, tempShare.getName())){
                                shares.add(tempShare);
                            }
                        }
                        // showSingleShares gathers only the rows whose display type is
                        // SINGLE_SHARE.
                        showSingleShares();
                    }
                }
            } else if (clickEvent.getError().isNetworkError()) {
                showNetworkError(clickEvent);
            } else {
                // Errors that are not network errors are only logged under the "Shares" tag; no
                // dialog is shown.
                Log.d("Shares", clickEvent.getError().toString());
            }

        }
        catch (Exception e){
            Log.d("Error", String.valueOf(e.getMessage()), e);
        }
    }

    /**
     * Copies a listed security into a new Share. The last price fills all four price arguments,
     * and the currency is the current sell currency rather than one from the response. A null
     * market status or buffer percentage is shown as "N/A".
     */
    private Share listedShare(Share share) {
        Share tempShare = new Share(share.getId(),
                share.getName(),
                R.drawable.sparks,
                share.getDescription(),
                "04:15",
                share.getLastPrice(),
                share.getLastPrice(),
                share.getLastPrice(),
                share.getLastPrice(),
                model.getForexSellCurrency(),
                share.getDailyChangePercentage(),
                getPlaceholderValue(model.getForexSellCurrency()),
                0,
                0,
                1,
                share.getTicker(),
                (ArrayList<PriceActions>) share.getPriceAction(),
                share.getSecurityDisplayType(),
                share.isFavourite());
        tempShare.setMarketStatus(share.getMarketStatus() != null ? share.getMarketStatus() : "N/A");
        tempShare.setBufferPercentage(share.getBufferPercentage() != null ? share.getBufferPercentage() : "N/A");
        return tempShare;
    }

    /**
     * Gathers securities whose display type is anything but SINGLE_SHARE, which is how the ETF tab
     * separates its rows. The progress bar shown here is hidden again by populateShareList.
     */
    private void showNonSingleShares() {
        shareExpandableList.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        expandableListFrameLayout.setVisibility(View.VISIBLE);

        ArrayList<Share> nonSingleShares = new ArrayList<>();
        for(Share share: shares){
            if(!share.getDisplayType().equals("SINGLE_SHARE")){
                nonSingleShares.add(share);
            }
        }
        populateShareList(nonSingleShares);

    }

    /**
     * Counterpart of showNonSingleShares for SINGLE_SHARE rows; it also hides viewAllButton.
     */
    private void showSingleShares() {
        shareExpandableList.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        expandableListFrameLayout.setVisibility(View.VISIBLE);

        ArrayList<Share> singleShares = new ArrayList<>();
        for(Share share: shares){
            if(share.getDisplayType().equals("SINGLE_SHARE")){
                singleShares.add(share);
            }
        }
        viewAllButton.setVisibility(View.GONE);
        populateShareList(singleShares);

    }


    /**
     * Builds a new adapter and layout manager on every call, so a later page is shown by a fresh
     * adapter that holds every loaded row. The scroll helpers then move to the right place. A null
     * argument only hides viewAllButton.
     */
    private void populateShareList(ArrayList<Share> sharesWatchList) {
        if (sharesWatchList != null) {
            shareNames.clear();
            sharesByName.clear();
            ArrayList<Share> shareList = new ArrayList<>();

            // A blank Share of empty strings, zeros and nulls is always the first row, so loaded
            // securities start at adapter position 1.
            Share shareE = new Share();
            shareE.setId("");
            shareE.setName("");
            shareE.setImage(0);
            shareE.setDescription("");
            shareE.setMarketCloseTime("");
            shareE.setCurrentPrice(0);
            shareE.setCurrentValue(0);
            shareE.setPurchasePrice(0);
            shareE.setPurchasePricePerShare(0);
            shareE.setCurrency("");
            shareE.setDailyChange(0);
            shareE.setMovementBuffer("");
            shareE.setGrowthAmount(0);
            shareE.setGrowthPercentage(0);
            shareE.setQuantity(1);
            shareE.setShareWatched(false);
            shareE.setMyInvestments(null);
            shareE.setTicker("");
            shareE.setNetPositionId("");
            shareE.setPriceAction(null);
            shareE.setDisplayType("");
            shareE.setDailyChangeValue(0.0);
            shareE.setYearToDatePercentage("");
            shareE.setYearToDateReturnPercentage("");
            shareE.setDividendYield("");
            shareE.setYearReturn("");
            shareE.setMarketCap("");
            shareE.setPeRatio("");
            shareE.setFavourite(false);
            shareE.setBufferPercentage("");
            shareE.setMarketStatus("");
            shareE.setAveragePurchasePrice("");
            shareE.setProfitLoss(null);
            shareE.setLastPrice(0.0);
            shareE.setDailyChangePercentage(0);
            shareE.setSecurityDisplayType("");
            shareE.setPriceAction(null);

            shareList.add(shareE);

            shareList.addAll(shares);

            shareAdapter = new ShareListAdapter(this, shareList, this, model.getForexSellCurrency(), false);
            watchlistLinearLayout.setVisibility(View.GONE);
            shareExpandableList.setVisibility(View.VISIBLE);
            layoutManager = new LinearLayoutManager(this);
            shareExpandableList.setLayoutManager(layoutManager);
            progressBar.setVisibility(android.view.View.GONE);
            shareExpandableList.setAdapter(shareAdapter);
            bottomProgess.setVisibility(View.GONE);


            shareExpandableList.setVisibility(View.VISIBLE);
            watchlistLinearLayout.setVisibility(View.GONE);
            shareAdapter.notifyDataSetChanged();

            // Each row gets the click listener as it is attached, so the view clicked is a row and
            // its pos indexes shareList. A pos of -1 is skipped, and so is the blank row at 0.
            ShareListAdapter.setOnRowClickListener(shareExpandableList, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = shareExpandableList.getChildAdapterPosition(view);
                    if(pos > 0){
                        Share shareItem = shareList.get(pos);
                        onShareSelected(shareItem);
                    }
                }
            });

            // populateShareList runs on every reply, so old listeners are removed first. Without
            // this, each rebuild would add another listener, and one stop at the bottom would send
            // several page requests.
            shareExpandableList.clearOnScrollListeners();
            shareExpandableList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // 0 is RecyclerView.SCROLL_STATE_IDLE, and canScrollVertically(1) is false
                    // once the list can move no further down. Paging is therefore checked only
                    // when scrolling stops at the bottom.
                    if (newState == 0) {
                        try{
                            if (!shareExpandableList.canScrollVertically(1)) {
                                // With totalCount 45 and 20 rows loaded, the next page is
                                // requested and canLoadMore stays false until it arrives, so
                                // further stops at the bottom send nothing. Equal counts set
                                // reachedEnd instead. The else branch also runs on the watch-list
                                // tab, where canLoadMore is false.
                                if (shares.size() != totalCount) {
                                    if(selectedTab.equals("ETF")){//ETF
                                        if (canLoadMore && !reachedEnd && nextUrl != null) {
                                            bottomProgess.setVisibility(View.VISIBLE);
                                            service.getPaginatedEftInstrumentsByCurrency(nextPage, model.getForexSellCurrency(), "ETF");
                                            canLoadMore = false;
                                        }
                                    }
                                    else{//SHARES
                                        if (canLoadMore && !reachedEnd && nextUrl != null) {
                                            bottomProgess.setVisibility(View.VISIBLE);
                                            service.getPaginatedInstrumentsByCurrency(nextPage, model.getForexSellCurrency(), "SINGLE_SHARE");
                                            canLoadMore = false;
                                        }
                                    }
                                }
                                else{
                                    reachedEnd = true;
                                }
                            }

                        }
                        catch (Exception e){

                        }

                    }

                }
            });


            // Without reachedEnd, the shares and ETF tabs scroll to the top after a first page or
            // to the last row after a later one. The watch-list tab takes neither branch and stays
            // where the new layout manager starts.
            if (!reachedEnd) {
                if(selectedTab.equals("ETF")){
                    scrollToEftPage();
                }
                else if(selectedTab.equals("SHARES")){
                    scrollToSharesPage();
                }
            } else {
                // Once every row is loaded, each rebuild jumps to the last row.
                int lastItemPosition = layoutManager.getItemCount() - 1;
                layoutManager.scrollToPosition(lastItemPosition);
            }
        } else {
            viewAllButton.setVisibility(View.GONE);
            shareExpandableList.setVisibility(View.VISIBLE);
        }
    }

    private void scrollToEftPage(){
        // etfPage 1 means the first page was the last one received, so the view goes to the top.
        // After page 2 or later it goes to the last row, where the user was when that page was
        // asked for.
        if(etfPage == 1 || !selectedTab.equals("ETF")){
            layoutManager.scrollToPosition(0);
        }
        else{
            int lastItemPosition = layoutManager.getItemCount() - 1;
            layoutManager.scrollToPosition(lastItemPosition);
        }

    }

    private void scrollToSharesPage(){
        // Same rule for the shares tab, keyed on sharesPage being above 1.
        if(sharesPage > 1 && selectedTab.equals("SHARES")) {
            int lastItemPosition = layoutManager.getItemCount() - 1;
            layoutManager.scrollToPosition(lastItemPosition);
        }
        else{
            layoutManager.scrollToPosition(0);
        }
    }



}
