/*
 * Shows a shares watchlist for the model's sell currency, driven by event-bus results.
 * onCreateView asks the gateway for account status. GetAccountStatus stores the tax information
 * and asks for the first watchlist page. GetSecuritiesList rebuilds the shares list from that page
 * and picks between the list, the empty state and the US-resident panel. Adapter taps come back
 * through onWatchlistToggle and onShareSelected, and removal results land in
 * RemoveSecurityWatchListStatus, which reloads the page. The model's loading-watchlist flag is
 * shared by these handlers, and the guarded paths send no watchlist request while it is set.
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
import android.widget.ScrollView;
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
import java.util.Map;
import java.util.Set;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.InvestmentListActivity;
import za.co.melmevel.melmevel.activity.InvestmentSecurityDetailActivity;
import za.co.melmevel.melmevel.adapter.ShareListAdapter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.domain.InvestmentsAccountStatus;
import za.co.melmevel.melmevel.domain.PaginatedShares;
import za.co.melmevel.melmevel.domain.SecurityWatchList;
import za.co.melmevel.melmevel.domain.PriceActions;
import za.co.melmevel.melmevel.domain.Share;
import za.co.melmevel.melmevel.domain.TaxInformation;
import za.co.melmevel.melmevel.service.event.GetAccountStatusEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentWatchListEvent;
import za.co.melmevel.melmevel.service.event.RemoveSecurityWatchListEvent;

/**
 * Watchlist screen for shares in the currency held by model.getForexSellCurrency(). It requests
 * account status when created, then loads the watchlist and shows one of three states: the list,
 * the empty state or the US-resident message. It implements ShareActionListener so that the
 * adapter reports taps back here. Per currency it also carries the no-shares-account message and
 * the view-currency-shares button, configured from its arguments bundle.
 */
public class SharesWatchlistFragment extends BaseFragment implements ShareListAdapter.ShareActionListener {

    @BindView(R.id.imageView)
    ImageView watchListImage;
    @BindView(R.id.progress_bar)
    RelativeLayout progressBar;
    @BindView(R.id.bottomProgressBarLayout)
    RelativeLayout bottomProgess;
    @BindView(R.id.visible_screen)
    RelativeLayout loadedScreen;

    private ShareListAdapter adapter;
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

    @BindView(R.id.parentShares)
    ScrollView parentShares;

    @BindView(R.id.watchlist_message_textview)
    TextView watchListMessageTextView;
    @BindView(R.id.view_currency_shares_button)
    Button viewCurrencySharesButton;

    private String currencyCode;
    private InvestmentsAccountStatus investmentsAccountStatus;

    private List<Share> shares;

    private TaxInformation taxInformation;

    private String[] currencySymbols;

    /**
     * Maps a currency code to an entry of the currency_symbols resource array by fixed index: AUD
     * and any unlisted code use index 0, GBP 1, EUR 2, USD 3, ZAR 4. The array must hold at least
     * five entries and must already be loaded by onCreateView. A null code throws
     * NullPointerException, because the switch is on a String.
     */
    private String currencySymbol(String currency) {
        switch (currency) {
            case "GBP":
                return currencySymbols[1];
            case "EUR":
                return currencySymbols[2];
            case "USD":
                return currencySymbols[3];
            case "ZAR":
                return currencySymbols[4];
            case "AUD":
                return currencySymbols[0];
        }

        return currencySymbols[0];
    }

    /**
     * Builds the movement-buffer value given to each copied Share: the currency's symbol followed
     * by "0". For USD it is currencySymbols[3] + "0".
     */
    private String currencyKey(String currency) {
        return currencySymbol(currency) + "0";
    }

    /**
     * Returns true at the first share whose name equals the given name exactly, so the match is
     * case-sensitive. A null list gives false. GetSecuritiesList uses it to keep names unique when
     * merging a page into shares.
     */
    private boolean containsShare(List<Share> shares, String name) {

        Set<String> uniques = new HashSet<>();

        if (shares != null) {
            for (Share share : shares) {
                if (share.getName().equals(name)) {
                    return true;
                }

                uniques.add(share.getName());

            }
        }

        return false;

    }

    /**
     * Chooses between the list and the empty state by favourite flags alone. If no share is marked
     * favourite, the empty state shows even when shares holds items. Otherwise showShareList draws
     * the whole shares list, not just the favourites.
     */
    private void showFavourites() {
        List<Share> favouriteShares = new ArrayList<>();

        // get favorite shares

        if (shares != null) {
            for (Share share : shares) {
                if (share.isFavourite()) {
                    favouriteShares.add(share);
                }
            }
        }

        if (favouriteShares.size() == 0) {
            showWatchlistEmpty();
        } else {
            favouriteShares.add(favouriteShares.get(0));
            showShareList();
        }
    }

    /**
     * Sorts shares by name ignoring case, puts a blank placeholder Share at position 0 and gives
     * the result to a new ShareListAdapter. Adapter position n therefore maps to sorted shares
     * element n-1. For example, shares [beta, Alpha] becomes items [placeholder, Alpha, beta].
     */
    private void showShareList() {
        // An empty list only reveals the empty-state layout and leaves the other panels'
        // visibility unchanged.
        if (shares.size() <= 0) {
            this.watchlistLinearLayout.setVisibility(View.VISIBLE);
        } else {
            expandableListFrameLayout.setVisibility(View.VISIBLE);

            final ArrayList<Share> items = new ArrayList<>();

            // The sort is in place, so shares keeps the alphabetical order after this call. Every
            // name must be non-null for toLowerCase.
            Collections.sort(shares, new Comparator<Share>() {
                @Override
                public int compare(Share s1, Share s2) {
                    return s1.getName().toLowerCase().compareTo(s2.getName().toLowerCase());
                }
            });

            // The placeholder fills the first adapter row. Each field is set to an empty string,
            // zero, false or null, except quantity, which is 1.
            Share first = new Share();

            first.setId("");
            first.setName("");
            first.setImage(0);
            first.setDescription("");
            first.setMarketCloseTime("");
            first.setCurrentPrice(0.0);
            first.setCurrentValue(0.0);
            first.setPurchasePrice(0.0);
            first.setPurchasePricePerShare(0.0);
            first.setCurrency("");
            first.setDailyChange((float) 0.0);
            first.setMovementBuffer("");
            first.setGrowthAmount(0.0);
            first.setGrowthPercentage((float) 0.0);
            first.setQuantity(1);
            first.setShareWatched(false);
            first.setMyInvestments(null);
            first.setTicker("");
            first.setNetPositionId("");
            first.setPriceAction(null);
            first.setDisplayType("");
            first.setDailyChangeValue(0.0);
            first.setYearToDatePercentage("");
            first.setYearToDateReturnPercentage("");
            first.setDividendYield("");
            first.setYearReturn("");
            first.setMarketCap("");
            first.setPeRatio("");
            first.setFavourite(false);
            first.setBufferPercentage("");
            first.setMarketStatus("");
            first.setAveragePurchasePrice("");
            first.setProfitLoss(null);
            first.setLastPrice(0.0);
            first.setDailyChangePercentage((float) 0.0);
            first.setSecurityDisplayType("");
            first.setPriceAction(null);

            items.add(first);
            items.addAll(shares);


            watchlistLinearLayout.setVisibility(View.GONE);
            shareExpandableList.setVisibility(View.VISIBLE);
            // Each call makes a new layout manager and adapter, replacing the previous ones rather
            // than updating them.
            shareExpandableList.setLayoutManager(new LinearLayoutManager(getContext()));
            // This fragment is passed as the ShareActionListener, together with the current sell
            // currency and a true flag.
            adapter = new ShareListAdapter(getContext(), items, this, model.getForexSellCurrency(), true);
            shareExpandableList.setAdapter(adapter);


            ShareListAdapter.setOnRowClickListener(shareExpandableList, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getChildAdapterPosition returns -1 when the view is no longer bound to a
                    // position, so that case is skipped before indexing items. Index 0 is the
                    // placeholder row.
                    int index = shareExpandableList.getChildAdapterPosition(v);
                    if (index != -1) {
                        Share item = items.get(index);
                    }
                }
            });
        }
    }

    /**
     * Hides the list, progress, general empty state and the US info line, leaving only the USD
     * empty-state panel visible.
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
     * Hides the same panels as the US message but leaves the general empty-state layout visible
     * instead of the USD one.
     */
    private void showWatchlistEmpty() {
        shareExpandableList.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        expandableListFrameLayout.setVisibility(View.GONE);
        usdWatchlistLinearLayout.setVisibility(View.GONE);
        watchlistLinearLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Account status result. On success it stores the tax information and requests the first
     * watchlist page for the current currency. The loading flag blocks a second request while one
     * is in flight, and GetSecuritiesList clears it when the page answers.
     */
    @Subscribe
    public void GetAccountStatus(GetAccountStatusEvent event) {
        if (!event.isError()) {
            // The cast assumes the success payload is TaxInformation. GetSecuritiesList,
            // onViewCreated and RemoveSecurityWatchListStatus read this field later.
            TaxInformation data = (TaxInformation) event.getData();
            taxInformation = data;
            if (!model.isLoadingWatchList()) {
                gwService.getCurrencyBasedPaginatedWatchListItems(true, model.getForexSellCurrency());
                model.setLoadingWatchList(true);
            }
        } else {
            // On error taxInformation keeps its previous value, and no page is requested.
            showErrorScreenOrDialog(event);
        }
    }

    /**
     * Watchlist page result. The progress bar is hidden and the loading flag cleared first on
     * every outcome.
     */
    @Subscribe
    public void GetSecuritiesList(GetInvestmentWatchListEvent event) {
        progressBar.setVisibility(View.GONE);
        model.setLoadingWatchList(false);

        if (!event.isError()) {
            // Clearing first makes each result replace the list rather than append to it. In the
            // zero-count branch below, shares is therefore empty.
            shares.clear();

            PaginatedShares paginatedShares = (PaginatedShares) event.getData();

            int counts = paginatedShares.getCount();
            List<Share> listShares = paginatedShares.getShares();

            // Worked case: with count 0, indicators "YES" and sell currency USD, shares is empty,
            // so the first check fails and the USD-with-YES branch shows the US-resident panel.
            // With country "US" but indicators not "YES", the result is the general empty state.
            if (counts == 0) {

                // Any exception in these checks, such as a null indicator or country string, falls
                // back to the empty state.
                try {

                    if (taxInformation != null) {

                        if (taxInformation.getHasUsIndicators().equals("YES")
                                || taxInformation.getCountry().equals("US")) {
                            /*
                            * here we check if usd watchlist is empty and show message there is no
                            * watchlist
                            * */
                            if (!shares.isEmpty()
                                    && model.getForexSellCurrency().equals("USD")){
                                usResidentInfo.setVisibility(View.VISIBLE);
                            }else if (model.getForexSellCurrency().equals("USD")
                                    && taxInformation.getHasUsIndicators().equals("YES")){

                                showUsResidentMessage();

                            }else {
                                showWatchlistEmpty();
                            }
                        } else {

                            // Shares is empty here, so USD shows the empty state. Other currencies
                            // reach showFavourites, which finds no favourites and also shows the
                            // empty state.
                            if (shares.size() == 0 && model.getForexSellCurrency().equals("USD")) {
                                showWatchlistEmpty();
                            } else {
                                showFavourites();
                            }
                        }
                    } else {
                        showWatchlistEmpty();
                    }
                } catch (Exception e) {
                    showWatchlistEmpty();
                }


            } else {
                // Watchlist shares
                List<Share> shareItems = paginatedShares.getShares();

                // If the count is nonzero but the list is empty, nothing changes on screen beyond
                // the progress bar already hidden above.
                if (!shareItems.isEmpty()) {
                    for (Share item : shareItems) {
                        Share share = new Share(item.getId(), item.getName(), R.drawable.sparks, item.getDescription(), "04:15",
                                item.getLastPrice(), item.getLastPrice(), item.getLastPrice(), item.getLastPrice(),
                                model.getForexSellCurrency(), item.getDailyChangePercentage(),
                                currencyKey(model.getForexSellCurrency()), 0.0, (float) 0.0, 1,
                                item.getTicker(), (ArrayList<PriceActions>) item.getPriceAction(), item.getSecurityDisplayType(), item.isFavourite());

                        // set watchlist status

                        if (share.isFavourite()) {
                            // The copy took its favourite flag from the item, so this writes the
                            // item's own value back. Only the copy goes into shares.
                            item.setFavourite(true);
                        } else {
                            item.setFavourite(false);
                        }

                        // A missing market status or buffer percentage becomes the literal "N/A",
                        // so the copy always carries a string.
                        String marketStatus = (item.getMarketStatus() != null) ? item.getMarketStatus() : "N/A";
                        share.setMarketStatus(marketStatus);
                        String bufferPercentage = (item.getBufferPercentage() != null) ? item.getBufferPercentage() : "N/A";
                        share.setBufferPercentage(bufferPercentage);


                        // A name already present is skipped, so duplicate names within a page keep
                        // only their first entry.
                        if (shares != null) {
                            if (!containsShare(shares, share.getName())) {
                                shares.add(share);
                            }
                        }
                    }

                    // The favourite flags of the merged copies decide between the list and the
                    // empty state.
                    showFavourites();
                }
            }

        } else {
            // An error result leaves shares cleared, and only the base-class error handling runs.
            showErrorScreenOrDialog(event);
        }
    }

    /**
     * Relabels the view-all button with the upper-cased sell currency, for example "View USD
     * shares". It then asks for account status again. GetAccountStatus handles that result and
     * requests the page unless a watchlist load is pending. The null check skips both steps while
     * views are unbound.
     */
    public void refreshViewAllButton() {
        if (viewAllButton != null) {
            viewAllButton.setText("View " + model.getForexSellCurrency().toUpperCase() + " shares");
            // refresh
            gwService.getAccountStatus();
        }
    }


    /**
     * Removal result. The progress bar and loading flag are cleared first. When shares is
     * non-empty, success reloads the page with progress shown, and failure shows a network error
     * or a dialog. When shares is empty, the currency and tax data choose between the US panel and
     * the empty state.
     */
    @Subscribe
    public void RemoveSecurityWatchListStatus(RemoveSecurityWatchListEvent event) {
        progressBar.setVisibility(View.GONE);
        model.setLoadingWatchList(false);

        if (shares.size() > 0) {
            if (!event.isError()) {
                gwService.getCurrencyBasedPaginatedWatchListItems(true, model.getForexSellCurrency());
                model.setLoadingWatchList(true);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                if (event.getError().isNetworkError()) {
                    getBaseActivity().showNetworkError(event);
                } else {
                    String errorMessage;
                    // Only the first non-field error is shown. A null error list falls back to the
                    // generic error_occurred string.
                    if (event.getError().getNonFieldErrors() != null)
                        errorMessage = event.getError().getNonFieldErrors().get(0);
                    else
                        errorMessage = getResources().getString(R.string.error_occurred);

                    DialogBuilder builder = DialogBuilder.create(getContext());
                    builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                    builder.setMessage(errorMessage);
                    // All three dialog callbacks are empty, so any button just closes the dialog.
                    builder.setListener(new DialogBuilder.ButtonListener() {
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
                    builder.show();
                }
            }

        } else if (model.getForexSellCurrency().equals("USD") &&
                (taxInformation.getHasUsIndicators().equals("YES") || taxInformation.getCountry().equals("US"))) {
            // Reached only when shares is empty. taxInformation is dereferenced here without a
            // null check, so account status must already have succeeded.
            showUsResidentMessage();
        } else {
            showWatchlistEmpty();
        }
    }


    /**
     * Handles the adapter's watchlist toggle. A favourite share is removed by ticker, after the
     * list and empty state are hidden and progress is shown. A non-favourite share is added
     * through a SecurityWatchList carrying only its ticker. A tap while the loading flag is set
     * does nothing.
     */
    @Override
    public void onWatchlistToggle(final Share share) {
        if (share.isFavourite()) {
            if (!model.isLoadingWatchList()) {
                expandableListFrameLayout.setVisibility(View.GONE);
                watchlistLinearLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                gwService.removeInvestmentSecurityToWatchList(share.getTicker());
                model.setLoadingWatchList(true);
            }
        } else {
            if (!model.isLoadingWatchList()) {
                SecurityWatchList newWatchList = new SecurityWatchList();
                newWatchList.setTicker(share.getTicker());
                gwService.addInvestmentSecurityToWatchList(newWatchList);
                progressBar.setVisibility(View.VISIBLE);
                model.setLoadingWatchList(true);
            }
        }
    }


    /**
     * Each call resets shares to a fresh empty list and loads the currency symbols before anything
     * else can use them. The account-status request is sent before inflation, and ButterKnife
     * binds the views its result handlers touch just after.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<Share> initialShares = new ArrayList<>();
        shares = new ArrayList<>();

        Map<String, String> map = new HashMap<String, String>();

        currencySymbols = getResources().getStringArray(R.array.currency_symbols);

        gwService.getAccountStatus();
        View view = inflater.inflate(R.layout.fragment_dynamic_shares_view, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments, when set, carry "currency" and "INVESTMENT_ACCOUNTS"; "index" and
        // "CURRENCY_ACTIVE" are read without being stored. Pages created without them follow the
        // model's sell currency and account status.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        currencyCode = arguments.getString("currency", model.getForexSellCurrency());
        arguments.getInt("index");
        arguments.getBoolean("CURRENCY_ACTIVE");
        investmentsAccountStatus = (InvestmentsAccountStatus) arguments.getSerializable("INVESTMENT_ACCOUNTS");
        if (investmentsAccountStatus == null) {
            investmentsAccountStatus = model.getInvestmentsAccountStatus();
        }

        // currencyCode comes from the arguments, or from the sell currency when no "currency"
        // argument is set. It fills the button's format string.
        viewCurrencySharesButton.setText(String.format(getString(R.string.view_ccy_shares_btn_text), currencyCode));
        // "YES" is on the left of equals, so a null indicator or a null account status picks the
        // no-shares-account text without throwing.
        String watchlistMessage = investmentsAccountStatus != null && "YES".equals(investmentsAccountStatus.hasUsIndicators()) ? getString(R.string.us_indicator_warning_text) : getString(R.string.no_shares_account_warning_text);
        watchListMessageTextView.setText(watchlistMessage);

        // Repeats the zero-count decision from GetSecuritiesList against the current
        // taxInformation and shares. On a fresh view shares is empty, and taxInformation may be
        // null until account status answers, which shows the empty state. Exceptions here are only
        // logged, so the views keep their inflated state.
        try {

            if (taxInformation != null) {

                if (taxInformation.getHasUsIndicators().equals("YES") ||
                        taxInformation.getCountry().equals("US")) {
                    /*
                     * here we check if usd watchlist is empty and show message there is no
                     * watchlist
                     * */
                    if (!shares.isEmpty()
                            && model.getForexSellCurrency().equals("USD")){
                        usResidentInfo.setVisibility(View.VISIBLE);
                    }else if (model.getForexSellCurrency().equals("USD")
                            && taxInformation.getHasUsIndicators().equals("YES")){

                        showUsResidentMessage();

                    }else {
                        showWatchlistEmpty();
                    }
                } else {

                    if (!shares.isEmpty() && model.getForexSellCurrency().equals("USD")) {
                        showWatchlistEmpty();
                    } else {
                        showFavourites();
                    }
                }
            } else {
                showWatchlistEmpty();
            }
        } catch (Exception e) {
            Log.e("Shares watchlist screen", e.getMessage());
        }
    }


    /**
     * Stores the tapped share on the model and also passes it as the "shareItem" extra. The detail
     * screen opens with nav_direction set to "default".
     */
    @Override
    public void onShareSelected(Share share) {
        model.setTransactionalInvestmentShareItem(share);
        Intent intent = new Intent(getContext(), InvestmentSecurityDetailActivity.class);

        intent.putExtra("shareItem", share);
        intent.putExtra("nav_direction", "default");

        startActivity(intent);
    }

    /**
     * Bound to view_all_button.
     */
    @OnClick(R.id.view_all_button)
    public void viewMoreShares() {

        // Sets the sell currency to its own current value, then opens the investment list screen.
        model.setForexSellCurrency(model.getForexSellCurrency());
        startActivity(new Intent(getContext(), InvestmentListActivity.class));
    }

    @OnClick(R.id.view_currency_shares_button)
    public void viewCurrencySharesButtonClick() {
    }
}
