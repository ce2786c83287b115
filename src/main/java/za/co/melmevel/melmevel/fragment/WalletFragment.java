/*
 * Shows one tab per displayed currency, using a ViewPager2 linked to a TabLayout. onViewCreated
 * either requests the currencies or, when the model already has them, goes straight to setupTabs;
 * the GetSupportedCurrencies handler stores the reply and then calls setupTabs. setupTabs builds
 * the pager adapter and attaches a TabLayoutMediator, which calls configureTab for each tab. It
 * also registers a page callback that restyles tab backgrounds and refreshes the current page.
 * Every position lookup rebuilds the filtered, sorted currency list from the model.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.util.Log;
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
import za.co.melmevel.melmevel.adapter.WatchlistPagerAdapter;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.service.event.GetSupportedCurrenciesEvent;

public class WalletFragment extends BaseFragment {

    @BindView(R.id.progressBarLayout)
    RelativeLayout progressBar;

    @BindView(R.id.walletTabLayout)
    TabLayout walletTabLayout;

    @BindView(R.id.walletViewPager)
    ViewPager2 walletViewPager;

    /**
     * configureTab fills this list as the mediator creates tabs; onPageScrolled walks it to reset
     * every background.
     */
    public ArrayList<TabLayout.Tab> tabs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watchlist_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no currencies yet, the progress layout stays visible until the
        // GetSupportedCurrencies event calls setupTabs.
        if (model.getSupportedCurrencies() == null) {
            gwService.getActiveCurrencies(true);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            setupTabs();
        }
    }

    /**
     * Returns a fresh list of currencies flagged for display, sorted by ascending getIndex; it is
     * empty when the model has none.
     */
    private List<SupportedCurrencies> getCurrenciesToDisplay() {

        List<SupportedCurrencies> supportedCurrenciesList = new ArrayList<>();

        if (model.getSupportedCurrencies() != null) {
            for (SupportedCurrencies supportedCurrency : model.getSupportedCurrencies()) {
                if (supportedCurrency.isToDisplay()) {
                    supportedCurrenciesList.add(supportedCurrency);
                }
            }
        }

        Collections.sort(supportedCurrenciesList, new Comparator<SupportedCurrencies>() {
            @Override
            public int compare(SupportedCurrencies supportedCurrencies, SupportedCurrencies t1) {
                return supportedCurrencies.getIndex().compareTo(t1.getIndex());
            }
        });

        return supportedCurrenciesList;
    }

    private void configureTab(WatchlistPagerAdapter adapter, TabLayout.Tab tab, int position) {
        Log.d("Shares tab position", String.valueOf(position));
        tab.setCustomView(R.layout.dynamic_shares_tab_view);
        View tabView = tab.getCustomView();
        // These ids must exist in dynamic_shares_tab_view, since the views are used without null
        // checks.
        TextView textView = tabView.findViewById(R.id.textTitle);
        ImageView icon = tabView.findViewById(R.id.imageIcon);
        ImageView newIndicator = tabView.findViewById(R.id.newTag);

        icon.setImageResource(getCurrencyIcon(position));
        textView.setText(getTabTitle(position));

        // The new tag is shown only for GBP and EUR.
        if (getCurrencyCodeAt(position).equals("GBP")) {
            newIndicator.setVisibility(View.VISIBLE);
        }

        if (getCurrencyCodeAt(position).equals("EUR")) {
            newIndicator.setVisibility(View.VISIBLE);
        }

        boolean isCurrencyActive = getCurrencyAt(position) != null && getCurrencyAt(position).isActive();

        // Edge tabs are set to alpha 0.2 first and the inactive check runs after. With four tabs,
        // positions 0 and 3 end at 0.2 unless inactive, in which case they end at 0.5.
        if (position == 0 || position == (adapter.getItemCount() - 1)) {
            tabView.setAlpha(0.2F);
        }

        if (!isCurrencyActive) {
            tabView.setAlpha(0.5F);
        }

        // Position 2, for example, is tagged "wallet_2".
        tabView.setTag("wallet_" + position);

        tabs.add(tab);
    }

    private void setupTabs() {
        WatchlistPagerAdapter pagerAdapter = new WatchlistPagerAdapter(this, getCurrenciesToDisplay());
        walletViewPager.setAdapter(pagerAdapter);
        // The pager opens on position 1, the second displayed currency, and the tab selection
        // below matches it.
        walletViewPager.setCurrentItem(1);
        progressBar.setVisibility(View.GONE);

        // The list is recreated before attach, which creates the tabs and runs configureTab for
        // each, so the tabs end up in this new list.
        tabs = new ArrayList<TabLayout.Tab>();

        new TabLayoutMediator(walletTabLayout, walletViewPager, (tab, position) -> configureTab(pagerAdapter, tab, position)).attach();

        walletTabLayout.selectTab(walletTabLayout.getTabAt(1));

        walletViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Tab indicators are left unchanged for BWP, ZAR and AUD
                if (getCurrencyCodeAt(position).equals("BWP") || (getCurrencyCodeAt(position).equals("ZAR")) || (getCurrencyCodeAt(position).equals("AUD"))) {
                    return;
                }

                // Every tab is first reset to inactive; only the page at the current item is then
                // marked active.
                for (TabLayout.Tab _tab : tabs) {
                    _tab.getCustomView().setBackground(getResources().getDrawable(R.drawable.inactive_wallet_tab_indicator));
                }

                // onPageScrolled fires repeatedly during a swipe, but this branch runs only when
                // the leftmost visible page is the current item, so refreshTab may run several
                // times in one gesture.
                if (walletViewPager.getCurrentItem() == position) {
                    TabLayout.Tab tab = walletTabLayout.getTabAt(position);

                    if (position == 0) tab.getCustomView().setBackground(getResources().getDrawable(R.drawable.inactive_wallet_tab_indicator));

                    tab.getCustomView().setBackground(getResources().getDrawable(R.drawable.active_wallet_tab_indicator));

                    boolean isCurrencyActive = getCurrencyAt(position) != null && getCurrencyAt(position).isActive();

                    if (!isCurrencyActive) {
                        tab.getCustomView().setAlpha(0.5F);
                    }

                    pagerAdapter.refreshTab(position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (getCurrencyCodeAt(position).equals("BWP") || (getCurrencyCodeAt(position).equals("ZAR"))) {
                    return;
                }

                if (getCurrencyCodeAt(position).equals("AUD")) {

                }
            }
        });
    }

    private int getCurrencyIcon(int position) {
        return getFlagResourceId(getCurrencyCodeAt(position));
    }

    private String getTabTitle(int position) {
        return getCurrencyCodeAt(position);
    }

    /**
     * Returns null when position is past the end; for example, with three currencies, position 3
     * gives null. The list is rebuilt up to three times per call.
     */
    public SupportedCurrencies getCurrencyAt(int position) {
        return ((getCurrenciesToDisplay() != null) && (getCurrenciesToDisplay().size() > position)) ? getCurrenciesToDisplay().get(position) : null;
    }

    /**
     * An out-of-range position gives an empty code, so callers' equals checks fail instead of
     * throwing.
     */
    public String getCurrencyCodeAt(int position) {
        return ((getCurrenciesToDisplay() != null) && (getCurrenciesToDisplay().size() > position)) ? getCurrenciesToDisplay().get(position).getCode() : "";
    }

    @Subscribe
    public void GetSupportedCurrencies(GetSupportedCurrenciesEvent event) {
        // The progress layout is hidden before the error check, so it goes away on failure too.
        this.progressBar.setVisibility(View.GONE);

        if (!event.isError()) {
            // Set the supported currencies
            model.setSupportedCurrencies((ArrayList<SupportedCurrencies>) event.getData());

            for (SupportedCurrencies supportedCurrencies : model.getSupportedCurrencies()) {
                // If more than one currency is flagged as base, the last one in the list wins.
                if (supportedCurrencies.isBase()) {
                    model.setBaseCurrency(supportedCurrencies.getCode());
                }
            }
            setupTabs();
        } else {
            // Network failures and other errors go to different BaseActivity handlers; no tabs are
            // built in either case.
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else
                getBaseActivity().showErrorResource(event, R.string.error_occurred);
        }
    }
}
