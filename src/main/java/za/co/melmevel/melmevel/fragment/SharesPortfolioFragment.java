/*
 * Builds a tabbed pager of currency pages for the shares portfolio, with one tab per currency
 * flagged for display, ordered by each currency's index. When the model has no currency list yet,
 * onViewCreated asks the gateway service and shows the progress layout. The GetSupportedCurrencies
 * subscriber then stores the result and builds the pager, so setupSharesPager runs only once
 * currencies are in the model. The pager opens on the default currency's page. A page-change
 * callback repaints the tab backgrounds, using the tabs list that is filled while
 * TabLayoutMediator configures each tab. Tabs whose currency exchange is not active are drawn at
 * half opacity.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.adapter.CurrencyPagerAdapter;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.service.event.GetSupportedCurrenciesEvent;

public class SharesPortfolioFragment extends BaseFragment {
    @BindView(R.id.sharesTabLayout)
    TabLayout activeSharesTabLayout;
    @BindView(R.id.sharePortfolioViewPager)
    ViewPager2 sharesPortfolioViewPager;
    /**
     * Holds the custom-view tabs in the order the mediator configured them. setupSharesPager
     * replaces the list before attaching, and configureTab appends to it.
     */
    public ArrayList<TabLayout.Tab> tabs;
    @BindView(R.id.progressBarLayout)
    RelativeLayout progressBar;

    /**
     * Picks the first currency that has an investment status, checking USD, then EUR, then GBP;
     * for example, a status for EUR only gives "EUR". With no account status, or none of the
     * three, it returns USD.
     */
    private String getDefaultCurrencyCode() {
        if (model.getInvestmentsAccountStatus() != null) {
            if (model.getInvestmentsAccountStatus().getUsdInvestmentStatus() != null) {
                return "USD";
            } else if (model.getInvestmentsAccountStatus().getEurInvestmentStatus() != null) {
                return "EUR";
            } else if (model.getInvestmentsAccountStatus().getGbpInvestmentStatus() != null) {
                return "GBP";
            }
            else
                return "USD";
        } else
            return "USD";
    }

    /**
     * Linear search over the display order. A code that is not in the list, including one filtered
     * out by isToDisplay, yields 0, the first page.
     */
    private int indexOfCurrency(String currencyCode) {
        List<SupportedCurrencies> currencies = this.getDisplayCurrencies();
        int index = 0;
        for (int i = 0; i < currencies.size(); i++) {
            if (currencies.get(i).getCode().equals(currencyCode)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Keeps the model's currencies that are flagged for display and sorts them ascending by
     * getIndex; for example, indexes 3, 1, 2 end up in positions 0, 1, 2 as 1, 2, 3. Returns an
     * empty list, not null, when the model has no currencies. A new list is built on every call,
     * so positions agree between calls only while the model's list is unchanged.
     */
    private List<SupportedCurrencies> getDisplayCurrencies() {
        List<SupportedCurrencies> displayCurrencies = new ArrayList<>();
        if (model.getSupportedCurrencies() != null) {
            for (SupportedCurrencies supportedCurrencies : model.getSupportedCurrencies()) {
                if (supportedCurrencies.isToDisplay()) {
                    displayCurrencies.add(supportedCurrencies);
                }
            }
        }

        Collections.sort(displayCurrencies, new Comparator<SupportedCurrencies>() {
            @Override
            public int compare(SupportedCurrencies supportedCurrencies1, SupportedCurrencies supportedCurrencies2) {
                return supportedCurrencies1.getIndex().compareTo(supportedCurrencies2.getIndex());
            }
        });

        return displayCurrencies;
    }

    private void configureTab(TabLayout.Tab tab, int position) {
        // The custom view must be set before getCustomView, so that the finds below search the
        // inflated tab layout.
        tab.setCustomView(R.layout.dynamic_wallet_tab_view);
        View tabView = tab.getCustomView();
        TextView tabTitle = tabView.findViewById(R.id.textTitle);
        ImageView tabIcon = tabView.findViewById(R.id.imageIcon);
        ImageView tabNewTagIcon = tabView.findViewById(R.id.newTagImageView);
        tabIcon.setImageResource(getTabIconRes(position));
        tabTitle.setText(getTabTitle(position));
        // a tab without a known currency is dimmed as well
        boolean active = getCurrencyAt(position) != null ? getCurrencyAt(position).isExchangeActive() : false;
        if (!active) {
            tabView.setAlpha(0.5f);
        }

        // Tags the tab view by position; for example, position 2 gives "wallet_2".
        tabView.setTag("wallet_" + position);
        this.tabs.add(tab);
    }

    /**
     * Creates the adapter over the display currencies, hides the progress layout and links the
     * tabs to the pages. The tabs list is reset before attach, because attach calls configureTab
     * for each position and appends to the list.
     */
    private void setupSharesPager() {
        CurrencyPagerAdapter currencyPagerAdapter = new CurrencyPagerAdapter(this, getDisplayCurrencies());
        sharesPortfolioViewPager.setAdapter(currencyPagerAdapter);
        progressBar.setVisibility(View.GONE);
        this.tabs = new ArrayList<>();
        new TabLayoutMediator(activeSharesTabLayout, sharesPortfolioViewPager, (tab, position) -> {
            configureTab(tab, position);
        }).attach();
        int startPosition = indexOfCurrency(getDefaultCurrencyCode());
        // Jumps without animation, so the pager opens directly on the default currency, or on page
        // 0 if that currency is not displayed.
        sharesPortfolioViewPager.setCurrentItem(startPosition, false);
        sharesPortfolioViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Every scroll step first resets all tabs to the inactive background. Only the
                // settled page, where the current item equals position, then gets the active one.
                for (TabLayout.Tab tab : tabs) {
                    tab.getCustomView().setBackground(getResources().getDrawable(R.drawable.inactive_wallet_tab_indicator));
                }

                if (sharesPortfolioViewPager.getCurrentItem() == position) {
                    TabLayout.Tab selectedTab = activeSharesTabLayout.getTabAt(position);
                    selectedTab.getCustomView().setBackground(getResources().getDrawable(R.drawable.active_wallet_tab_indicator));
                    // The selected tab of an inactive exchange is dimmed again, the same as in
                    // configureTab.
                    boolean active = getCurrencyAt(position) != null ? getCurrencyAt(position).isExchangeActive() : false;
                    if (!active) {
                        selectedTab.getCustomView().setAlpha(0.5f);
                    }
                    currencyPagerAdapter.refreshTab(position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
    }

    private int getTabIconRes(int position) {
        return getFlagResourceId(getCurrencyCodeAt(position));
    }

    private String getTabTitle(int position) {
        return getCurrencyCodeAt(position);
    }

    /**
     * Returns null for a position at or past the end of the display list. Each call rebuilds that
     * list through getDisplayCurrencies.
     */
    public SupportedCurrencies getCurrencyAt(int position) {
        if (getDisplayCurrencies() == null || getDisplayCurrencies().size() <= position) {
            return null;
        }
        return getDisplayCurrencies().get(position);
    }

    /**
     * Uses the same bound check as getCurrencyAt but returns an empty code instead of null. The
     * result feeds both the tab title and the flag lookup.
     */
    public String getCurrencyCodeAt(int position) {
        if (getDisplayCurrencies() == null || getDisplayCurrencies().size() <= position) {
            return "";
        }
        return getDisplayCurrencies().get(position).getCode();
    }

    /**
     * EventBus delivers the gateway's currency response here. On success it stores the list,
     * records the base currency and builds the pager. On error it only hides the progress layout
     * and shows a network or generic error, so no tabs are built.
     */
    @Subscribe
    public void GetSupportedCurrencies(GetSupportedCurrenciesEvent event) {
        progressBar.setVisibility(View.GONE);
        if (!event.isError()) {
            // The cast requires the event data to be an ArrayList of currencies.
            model.setSupportedCurrencies((ArrayList<SupportedCurrencies>) event.getData());
            // The loop does not stop at a match, so when several currencies are flagged base, the
            // last one becomes the base currency.
            for (SupportedCurrencies supportedCurrency : model.getSupportedCurrencies()) {
                if (supportedCurrency.isBase()) {
                    model.setBaseCurrency(supportedCurrency.getCode());
                }
            }
            setupSharesPager();
        } else {
            if (event.getError().isNetworkError())
                getBaseActivity().showNetworkError(event);
            else {
                getBaseActivity().showError(event, R.string.error_occurred);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_active_shares_portfolio, container, false);
        // Binding must happen here, before onViewCreated reads progressBar and the pager fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A cached currency list skips the network call. Otherwise the pager is built later, by
        // the event subscriber.
        if (model.getSupportedCurrencies() == null) {
            gwService.getSupportedCurrencies();
            progressBar.setVisibility(View.VISIBLE);
        } else {
            setupSharesPager();
        }
    }
}
