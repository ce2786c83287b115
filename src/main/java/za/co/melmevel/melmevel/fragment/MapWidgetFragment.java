/*
 * Builds a swipeable pager of four summary cards from several gateway calls chained one after
 * another. Each event handler stores its data on the shared model, or marks a failure key in
 * loadFailures, and then makes the next call. The order is latest rates, investment indicators,
 * then wallets and virtual cards if the model lacks them, then investment status, and portfolio
 * performance for an active USD account. loadMapItemWidgets ends the chain: it shows the empty
 * card if any call failed and otherwise builds the pager. Steps whose data is already on the model
 * are skipped.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.MapWidgetPagerAdapter;
import za.co.melmevel.melmevel.domain.InvestmentIndicativeRates;
import za.co.melmevel.melmevel.domain.InvestmentPortfolioPerformance;
import za.co.melmevel.melmevel.domain.InvestmentsAccountStatus;
import za.co.melmevel.melmevel.domain.MapWidgetItem;
import za.co.melmevel.melmevel.domain.VirtualCard;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.GetInvestmentIndicativeRatesEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentPortfolioPerformanceEvent;
import za.co.melmevel.melmevel.service.event.GetLatestRatesEvent;
import za.co.melmevel.melmevel.service.event.GetVirtualCardListEvent;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;
import za.co.melmevel.melmevel.service.event.InvestmentAccountStatusEvent;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;

public class MapWidgetFragment extends BaseFragment implements MapWidgetPagerAdapter.MapWidgetListener{

    // Items shown in the widget pager and the calls that failed while loading them
    private ArrayList<MapWidgetItem> mapWidgetItems;
    /**
     * Keys such as "CARDS_FAILED" map to true; no handler ever stores false, so any entry marks a
     * failure.
     */
    private Map<String, Boolean> loadFailures;

    @BindView(R.id.map_widget_viewpager)
    ViewPager mapWidgetViewPager;
    @BindView(R.id.map_widget_viewpager_indicator)
    CirclePageIndicatorWithoutTouch mapWidgetViewPagerIndicator;
    @BindView(R.id.map_widget_empty_cardview)
    CardView mapWidgetEmptyCardView;

    @BindView(R.id.progress_bar) ProgressBar progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_global_view_map_onboarded, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mapWidgetItems = new ArrayList<>();
        // Recreated before the first call so failures from an earlier view do not carry over, and
        // so the handlers have maps to write into.
        loadFailures = new HashMap<>();

        showLoading();
        // Starts the chain; each handler below makes the next call, even after a failure.
        gwService.getLatestRates();
    }

    /**
     * A fresh map of four currencies, each at zero, built on every call; it feeds the top-up card.
     */
    private Map<String, Double> defaultBalances() {
        Map<String, Double> defaultRates = new HashMap<>();

        defaultRates.put("USD", 0.00);
        defaultRates.put("EUR", 0.00);
        defaultRates.put("GBP", 0.00);
        defaultRates.put("AUD", 0.00);

        return defaultRates;
    }

    /**
     * Maps each indicator's name to its parsed daily change. For example, "1.25" becomes 1.25; a
     * string that is not a number makes parseDouble throw. If no indicators are cached, the map is
     * empty.
     */
    private Map<String, Double> indicativeRateChanges() {
        Map<String, Double> latestRateChanges = new HashMap<>();

        if(model.getInvestmentIndicativeRates() != null) {
            for(InvestmentIndicativeRates indicativeRates : model.getInvestmentIndicativeRates()) {
                latestRateChanges.put(indicativeRates.getName(), Double.parseDouble(indicativeRates.getDailyChangePercentage()));
            }
        }

        return latestRateChanges;
    }

    /**
     * Sums wallet and active card balances per currency. For example, a USD wallet of "100.50"
     * plus an active USD card of 20.0 gives USD 120.5. Cards in a currency with no wallet are not
     * added. A non-empty total positions value then replaces the USD entry outright, so "350.00"
     * makes USD 350.0.
     */
    private Map<String, Double> holdingsBalances() {
        Map<String, Double> holdings = new HashMap<>();

        if(model.getWallets() != null) {
            for(Wallet wallet : model.getWallets()){
                holdings.put(wallet.getCurrency(), Double.parseDouble(wallet.getBalance()));
            }
        }

        if(model.getVirtualCards() != null) {
            // put on a key that already exists changes no map structure, so updating during this
            // entrySet loop does not throw.
            for(Map.Entry<String, Double> holding : holdings.entrySet()) {
                for(VirtualCard card : model.getVirtualCards()) {
                    if (card.getIs_active() && card.getCurrency().equals(holding.getKey())) {
                        holdings.put(holding.getKey(), holdings.get(holding.getKey()) + card.getBalance());
                    }
                }
            }
        }

        if(model.getTotalPositionsValue() != null && !model.getTotalPositionsValue().isEmpty()) {
            holdings.put("USD", Double.parseDouble(model.getTotalPositionsValue()));
        }

        return holdings;
    }

    private void showEmptyWidget() {
        progressBar.setVisibility(View.GONE);
        mapWidgetViewPager.setVisibility(View.GONE);
        mapWidgetViewPagerIndicator.setVisibility(View.GONE);
        mapWidgetEmptyCardView.setVisibility(View.VISIBLE);
    }

    private void showWidgets(){
        progressBar.setVisibility(View.GONE);
        mapWidgetViewPager.setVisibility(View.VISIBLE);
        mapWidgetViewPagerIndicator.setVisibility(View.VISIBLE);
        mapWidgetEmptyCardView.setVisibility(View.GONE);
    }

    private void loadMapItemWidgets() {

        Log.d("MapWidgetFragment", "loadMapItemWidgets: rbell [epic] - Init the loadMapItemMethod");

        // Any failed call shows the empty widget instead of the pager
        List<String> failedCalls = new ArrayList<>();

        // A single failed call hides the pager and shows the empty card. The failing keys are
        // collected into failedCalls first.
        if(loadFailures.containsValue(true)) {

            for(Map.Entry<String, Boolean> itemError : loadFailures.entrySet()) {
                if (Boolean.TRUE.equals(itemError.getValue())) {
                    failedCalls.add(itemError.getKey());
                }
            }

            showEmptyWidget();

        } else {
            Log.d("MapWidgetFragment", "loadMapItemWidgets: rbell [epic] - should be showing the adapter now");

            // Cleared so repeated calls rebuild the list instead of appending duplicate cards.
            mapWidgetItems.clear();

            // The three helper methods always return a map, so only the cached latest rates decide
            // this branch. With none cached, only a log is written and the view stays as it was.
            if (defaultBalances() != null
                    && model.getLatestRates() != null
                    && holdingsBalances() != null
                    && indicativeRateChanges() != null
            ) {
                // List order is the pager order: top-up, indicative rates, total holdings, market
                // indicators.
                mapWidgetItems.add(new MapWidgetItem(true, defaultBalances(), "Top Up Widget", "", 0, "top_up_widget"));
                mapWidgetItems.add(new MapWidgetItem(false, model.getLatestRates(), "Indicative Rates", "Tap to buy", 0, "indicative_rate"));
                mapWidgetItems.add(new MapWidgetItem(false, holdingsBalances(), "Total Holdings", "Tap to transact", 1, "total_holdings"));
                mapWidgetItems.add(new MapWidgetItem(false, indicativeRateChanges(), "Market Indicators", "Tap to trade", 2, "market_indicators"));

                MapWidgetPagerAdapter mWidgetPagerAdapter = new MapWidgetPagerAdapter(getContext(), mapWidgetItems, this);
                mapWidgetViewPager.setAdapter(mWidgetPagerAdapter);
                // The indicator is bound after the adapter is set so it picks up the page count.
                mapWidgetViewPagerIndicator.setViewPager(mapWidgetViewPager);

                showWidgets();
            } else {
                Log.d("MapWidgetFragment", "loadMapItemWidgets: rbell [epic] - Something is null");
            }

        }

    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        mapWidgetViewPager.setVisibility(View.GONE);
        mapWidgetViewPagerIndicator.setVisibility(View.GONE);
        mapWidgetEmptyCardView.setVisibility(View.GONE);
    }

    /**
     * Clicks from the pager cards are received here but do nothing.
     */
    @Override
    public void onTopUpClicked() {
    }

    @Override
    public void onTransactClicked(int tabId, String eventTag) {
    }

    @Subscribe
    public void GetCards(GetVirtualCardListEvent event) {
        if (!event.isError()) {
            model.setVirtualCards((List<VirtualCard>) event.getData());
        } else {
            // A card failure is recorded but the chain still goes on.
            loadFailures.put("CARDS_FAILED", true);
        }
        // A status already cached on the model skips the status call and its portfolio step.
        if(model.getInvestmentsAccountStatus() == null) {
            gwService.getInvestmentsAccountStatus();
        } else{
            loadMapItemWidgets();
        }
    }

    // Investment status call
    @Subscribe
    public void GetInvestmentStatus(InvestmentAccountStatusEvent event) {

        if (!event.isError()) {
            InvestmentsAccountStatus data = (InvestmentsAccountStatus) event.getData();
            // Only a USD status of exactly "ACTIVE" fetches monthly performance for the model's
            // forex sell currency; any other status finishes the chain here.
            if (data.getUsdInvestmentStatus() != null && data.getUsdInvestmentStatus().equals("ACTIVE")) {
                gwService.getPortfolioPerformanceByCurrency("month", model.getForexSellCurrency());
            }else{
                loadMapItemWidgets();
            }
        } else {
            // A status failure is recorded under the same key as a performance failure.
            loadFailures.put("PORTFOLIO_FAILED", true);
            loadMapItemWidgets();
        }
    }

    // Latest indicative rate call
    @Subscribe
    public void GetLatestIndicativeRates(GetLatestRatesEvent event) {

        if(!event.isError()) {
            // A rates failure is recorded, but the indicators call below is still made.
            model.setLatestRates((Map<String, Double>) event.getData());
            Log.d("MapWidgetFragment", "GetLatestIndicativeRates: rbell [epic] - Loaded the rates " + model.getLatestRates().size());
        } else {
            Log.d("MapWidgetFragment", "GetLatestIndicativeRates: rbell [epic] - Indicative rates failed");
            loadFailures.put("INDICATIVE_RATE_FAILED", true);
        }
        gwService.getLatestInvestmentIndicators();
    }


    // Portfolio performance call
    @Subscribe
    public void GetPortfolioPerformance(GetInvestmentPortfolioPerformanceEvent event) {
        if (!event.isError()) {
            InvestmentPortfolioPerformance data = (InvestmentPortfolioPerformance) event.getData();
            // The total position value string stored here overrides the USD holding in
            // holdingsBalances.
            model.setTotalPositionsValue(data.getTotalPositionValue());
        } else {
            loadFailures.put("PORTFOLIO_FAILED", true);
        }
        loadMapItemWidgets();
    }

    // Share market indicative rate call
    @Subscribe
    public void GetShareMarketIndicativeRates(GetInvestmentIndicativeRatesEvent event) {

        if(!event.isError()) {
            model.setInvestmentIndicativeRates((ArrayList<InvestmentIndicativeRates>) event.getData());
        } else {
            loadFailures.put("SHARE_INDICATIVE_RATE_FAILED", true);
        }

        // Wallets and cards are fetched only when missing. With both already cached, the widgets
        // are built straight away and the status and performance calls are skipped.
        if(model.getWallets() == null) {
            gwService.getWallets();
        } else if(model.getVirtualCards() == null) {
            gwService.getVirtualCards();
        } else{
            loadMapItemWidgets();
        }
    }


    // Wallets data call
    @Subscribe
    public void GetWallets(GetWalletEvent event) {
        if (!event.isError()) {
            model.setWalletsOrderZARUSDGBPEURAUD((List<Wallet>)event.getData());
        } else {
            loadFailures.put("WALLETS_FAILED", true);
        }
        // After wallets, cards are requested if missing; that handler then continues to the status
        // step.
        if(model.getVirtualCards() == null) {
            gwService.getVirtualCards();
        } else{
            loadMapItemWidgets();
        }
    }

}
