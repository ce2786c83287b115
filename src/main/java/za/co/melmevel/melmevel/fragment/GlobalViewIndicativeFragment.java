/*
 * Loads three data sets into the shared model: investment indicative rates, latest forex rates and
 * wallets. Once all three are present, it shows them as three pages of a ViewPager. onViewCreated
 * always requests the indicative rates and requests the other two only when the model lacks them.
 * The indicative and latest-rate handlers store their result and then request whatever is still
 * missing, until one of the handlers finds all three and calls populateViewPager. Failures switch
 * to the error layout, and latest-rate failures are retried up to three times first.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.GlobalViewPagerAdapter;
import za.co.melmevel.melmevel.domain.GlobalViewIndicativeRateModel;
import za.co.melmevel.melmevel.domain.InvestmentIndicativeRates;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.GetInvestmentIndicativeRatesEvent;
import za.co.melmevel.melmevel.service.event.GetLatestRatesEvent;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;

public class GlobalViewIndicativeFragment extends BaseFragment implements GlobalViewPagerAdapter.GlobalViewActionListener {

    @BindView(R.id.progress_bar_map_user)
    ProgressBar progressBar;

    @BindView(R.id.globalview_indicative_viewpager)
    ViewPager indicativeViewPager;

    @BindView(R.id.globalview_viewpager_indicator)
    CirclePageIndicatorWithoutTouch viewPagerIndicator;

    @BindView(R.id.map_full_user_layout)
    LinearLayout mapFullUserLayout;

    @BindView(R.id.map_full_user_error_layout)
    LinearLayout mapFullUserErrorLayout;

    /**
     * Rebuilt on every populateViewPager call; its order of forex rates, market balances and
     * wallet balances is the page order.
     */
    private List<GlobalViewIndicativeRateModel> rateModels;
    /**
     * Counts latest-rate failures that led to a retry; once it reaches three, the next failure
     * shows the error layout.
     */
    private int retryCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_globalview_indicative_map_full_user, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //get latest investment indicative rates
        gwService.getLatestInvestmentIndicators();
        // The spinner is shown for this request; each event handler hides it first and shows it
        // again only if it issues another request.
        progressBar.setVisibility(View.VISIBLE);

        //call latest forex rate and wallets if not already done
        if (model.getLatestRates() == null) gwService.getLatestRates();
        if (model.getWallets() == null) gwService.getWallets();
    }

    private boolean isLatestRatesMissing() {
        return model.getLatestRates() == null;
    }

    private boolean isIndicativeRatesMissing() {
        return model.getInvestmentIndicativeRates() == null;
    }

    private boolean isWalletsMissing() {
        return model.getWallets() == null;
    }

    private Map<String, Double> getLatestRatesMap() {
        return model.getLatestRates();
    }

    /**
     * Adds the total open-positions value to a wallet balance when that currency's investment
     * account is ACTIVE. Only USD, GBP and EUR have a status here; any other currency leaves
     * accVal empty and returns the balance unchanged. For example, a USD balance of 100 with
     * status ACTIVE and a positions total of 25.5 gives 125.5, and any other status leaves 100. If
     * either the positions total or the account status is missing, the balance is returned as it
     * is.
     */
    private double addActivePositionValue(String currency, double value) {
        if (model.getTotalPositionsValue() == null || model.getInvestmentsAccountStatus() == null) {
            return value;
        }

        String accVal = "";

        switch (currency) {
            case "USD":
                accVal = model.getInvestmentsAccountStatus().getUsdInvestmentStatus();
                break;
            case "GBP":
                accVal = model.getInvestmentsAccountStatus().getGbpInvestmentStatus();
                break;
            case "EUR":
                accVal = model.getInvestmentsAccountStatus().getEurInvestmentStatus();
                break;
        }

        //if investment account is active total active positions need to be added to wallets balances
        if (accVal.equals("ACTIVE")) {
            value += Double.valueOf(model.getTotalPositionsValue());
        }
        return value;
    }

    /*
    this object only holds percentages
     */
    private ArrayList<Double> getDailyChangePercentages() {
        // Parses each rate's daily change string in list order, and a non-numeric value throws
        // NumberFormatException. Returns an empty list when the model has no rates.
        ArrayList<Double> percentages = new ArrayList<>();
        if (model.getInvestmentIndicativeRates() != null && !model.getInvestmentIndicativeRates().isEmpty()) {
            for (InvestmentIndicativeRates rate : model.getInvestmentIndicativeRates()) {
                percentages.add(Double.parseDouble(rate.getDailyChangePercentage()));
            }
        }
        return percentages;
    }

    /*
    holds the names of the rates
     */
    private ArrayList<String> getRateNames() {
        // Uses the same list order as getDailyChangePercentages, so index i in both lists refers
        // to the same rate.
        ArrayList<String> rateNames = new ArrayList<>();
        if (model.getInvestmentIndicativeRates() != null && !model.getInvestmentIndicativeRates().isEmpty()) {
            for (InvestmentIndicativeRates rate : model.getInvestmentIndicativeRates()) {
                rateNames.add(rate.getName());
            }
        }
        return rateNames;
    }

    /**
     * Pairs rate names with daily change percentages by index. If the two lists differ in length,
     * size is 0 and the map is empty, and a repeated name keeps its last percentage. For example,
     * names [A, B] with percentages [1.2, -0.4] give {A=1.2, B=-0.4}.
     */
    private Map<String, Double> buildMarketBalances() {
        ArrayList<Double> percentages = new ArrayList<>();
        ArrayList<String> rateNames = new ArrayList<>();

        for (double item : getDailyChangePercentages()) {
            percentages.add(item);
        }

        for (String item : getRateNames()) {
            rateNames.add(item);
        }

        int size = percentages.size() == rateNames.size() ? percentages.size() : 0;

        Map<String, Double> balances = new HashMap<>();
        for (int i = 0; i < size; ++i) {
            balances.put(rateNames.get(i), percentages.get(i));
        }
        return balances;
    }

    /**
     * Maps each wallet's currency to its parsed balance plus any active positions; a later wallet
     * with the same currency replaces an earlier one.
     */
    private Map<String, Double> buildWalletBalances() {
        Map<String, Double> balances = new HashMap<>();

        if (model.getWallets() != null) {
            for (Wallet wallet : model.getWallets()) {
                balances.put(wallet.getCurrency(), addActivePositionValue(wallet.getCurrency(), Double.parseDouble(wallet.getBalance())));
            }
        }
        return balances;
    }

    private void populateViewPager() {
        rateModels = new ArrayList<>();
        rateModels.clear();
        rateModels.add(new GlobalViewIndicativeRateModel(getLatestRatesMap(),
                getResources().getString(R.string.globalview_indicative_rate)));
        rateModels.add(new GlobalViewIndicativeRateModel(buildMarketBalances(),
                getResources().getString(R.string.globalview_market_balances)));
        rateModels.add(new GlobalViewIndicativeRateModel(buildWalletBalances(),
                getResources().getString(R.string.globalview_wallet_balances)));

        // Leaves any earlier error state by showing the content layout before the adapter is set.
        mapFullUserErrorLayout.setVisibility(View.GONE);
        mapFullUserLayout.setVisibility(View.VISIBLE);

        // Only the adapter's fourth argument differs between the branches, and it follows
        // model.isWalletEmpty().
        if (model.isWalletEmpty()) {
            indicativeViewPager.setAdapter(new GlobalViewPagerAdapter(getContext(),
                    rateModels, false, true, this, null));
        } else {
            indicativeViewPager.setAdapter(new GlobalViewPagerAdapter(getContext(),
                    rateModels, false, false, this, null));
        }

        viewPagerIndicator.setViewPager(indicativeViewPager);
    }

    @Subscribe
    public void GetLatestInvestmentIndicativeRates(GetInvestmentIndicativeRatesEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            model.setInvestmentIndicativeRates((ArrayList<InvestmentIndicativeRates>) event.getData());
            // Requests only the first missing item, and that item's handler checks and requests
            // the next. So when both are missing, latest rates are fetched before wallets.
            if (isLatestRatesMissing()) {
                gwService.getLatestRates();
                progressBar.setVisibility(View.VISIBLE);
                Log.d("GlobalViewIndicativeFragment", "GetLatestInvestmentIndicativeRates: ikhom investments forex rate load is required");
            } else if (isWalletsMissing()) {
                gwService.getWallets();
                progressBar.setVisibility(View.VISIBLE);
                Log.d("GlobalViewIndicativeFragment", "GetLatestInvestmentIndicativeRates: ikhom investments wallets loading is required");
            } else {
                populateViewPager();
                Log.d("GlobalViewIndicativeFragment", "GetLatestInvestmentIndicativeRates: ikhom investments not needed to load the silly items");
            }
            if (model.getInvestmentIndicativeRates() != null && !model.getInvestmentIndicativeRates().isEmpty()) {
                Log.d("GlobalViewIndicativeFragment", "GetLatestInvestmentIndicativeRates: ikhom investments first item name: " +
                        model.getInvestmentIndicativeRates().get(0).getName());
            }
        } else {
            // There is no retry on this path: a failed indicative-rate request goes straight to
            // the error layout.
            mapFullUserLayout.setVisibility(View.GONE);
            mapFullUserErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void GetLatestRatesEvent(GetLatestRatesEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            // Unchecked cast; the event data is taken to be a currency-to-rate map.
            Map<String, Double> rates = (Map<String, Double>) event.getData();
            model.setLatestRates(rates);
            // Wallets are fetched before indicative rates when both are missing. The wallet
            // handler makes no further request, so it builds the pager only if both rate sets are
            // present by then.
            if (isWalletsMissing()) {
                gwService.getWallets();
                progressBar.setVisibility(View.VISIBLE);
            } else if (isIndicativeRatesMissing()) {
                gwService.getLatestInvestmentIndicators();
                progressBar.setVisibility(View.VISIBLE);
            } else {
                populateViewPager();
            }
        } else {
            // Failures one to three each reissue the request, and the failure that finds
            // retryCount already at 3 shows the error layout. The spinner stays hidden during
            // retries, because it was hidden above and is not shown again.
            if (retryCount < 3) {
                gwService.getLatestRates();
                retryCount++;
            } else if (retryCount >= 3) {
                mapFullUserLayout.setVisibility(View.GONE);
                mapFullUserErrorLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
    }

    @Subscribe
    public void GetWalletsEvent(GetWalletEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            model.setWalletsOrderZARUSDGBPEURAUD((ArrayList<Wallet>) event.getData());
            // The pager is built only when the other two sets are already in the model; otherwise
            // no request is made from here, and another handler is left to build it.
            if (!isIndicativeRatesMissing() && !isLatestRatesMissing()) {
                populateViewPager();
            }
        } else {
            mapFullUserLayout.setVisibility(View.GONE);
            mapFullUserErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSectionClick(String section) {

    }

    @Override
    public void onLearnMoreClick() {

    }

    @Override
    public void onGetStartedClick() {

    }
}
