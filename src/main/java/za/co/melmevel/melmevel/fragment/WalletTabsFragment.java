/*
 * Shows a tab strip over a ViewPager2 with one page for each displayable supported currency,
 * ordered by each currency's index, and keeps the model's forex sell currency in step with the
 * selected page. If the model has no currency list yet, onViewCreated requests one. The
 * GetSupportedCurrencies event handler then stores the result, records the base currency and
 * builds the pager; otherwise the pager is built at once. setupViewPager attaches a
 * TabLayoutMediator whose callback styles each tab and collects it in tabs, then selects the page
 * of the stored sell currency. A page-change callback repaints the tab backgrounds and, for all
 * but three excluded codes, reports the selection to the hosting activity and stores the new sell
 * currency.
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
import androidx.fragment.app.FragmentActivity;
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
import za.co.melmevel.melmevel.activity.InvestNowActivity;
import za.co.melmevel.melmevel.adapter.WatchlistPagerAdapter;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.service.event.GetSupportedCurrenciesEvent;

public class WalletTabsFragment extends BaseFragment {

    /**
     * Receives the position of each page selection that passes the excluded-code check in
     * onPageSelected, and is called only when a listener is set.
     */
    public interface PageSelectedListener {
        void onPageSelected(int position);
    }

    @BindView(R.id.walletTabLayout)
    TabLayout walletTabLayout;
    @BindView(R.id.walletViewPager)
    ViewPager2 walletViewPager;
    @BindView(R.id.progressBarLayout)
    RelativeLayout progressBar;

    private PageSelectedListener pageSelectedListener;
    /**
     * Holds the tabs collected by configureTab. It is null until setupViewPager runs, which
     * replaces the list before attaching the mediator, and onPageScrolled walks it to reset every
     * tab background.
     */
    public ArrayList<TabLayout.Tab> tabs;

    /**
     * Returns the position of the first visible currency whose code equals currencyCode, or 0 when
     * nothing matches, including a null code. For example, with visible [ZAR, USD, EUR], "EUR"
     * gives 2 and "JPY" gives 0.
     */
    private int findCurrencyIndex(String currencyCode) {
        List<SupportedCurrencies> visibleCurrencies = getVisibleCurrencies();
        int index = 0;
        for (int i = 0; i < visibleCurrencies.size(); i++) {
            if (visibleCurrencies.get(i).getCode().equals(currencyCode)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Builds a fresh list on every call from the model's currencies that have isToDisplay set,
     * sorted by getIndex. With no model list it returns an empty list. Collections.sort is stable,
     * so equal indices keep their model order. Positions elsewhere come from this list, so they
     * match the adapter's order only while the model list is unchanged.
     */
    private List<SupportedCurrencies> getVisibleCurrencies() {
        List<SupportedCurrencies> visibleCurrencies = new ArrayList<>();
        if (model.getSupportedCurrencies() != null) {
            for (SupportedCurrencies currency : model.getSupportedCurrencies()) {
                if (currency.isToDisplay()) {
                    visibleCurrencies.add(currency);
                }
            }
        }
        Collections.sort(visibleCurrencies, new Comparator<SupportedCurrencies>() {
            @Override
            public int compare(SupportedCurrencies currency1, SupportedCurrencies currency2) {
                return currency1.getIndex().compareTo(currency2.getIndex());
            }
        });
        return visibleCurrencies;
    }

    /**
     * The mediator calls this once per tab. Position 0 and the last position are dimmed to 0.2
     * alpha, and an inactive or unknown currency overrides that with 0.5. For example, with five
     * tabs an active currency at position 4 shows at 0.2 and an inactive one at 0.5.
     */
    private void configureTab(WatchlistPagerAdapter adapter, TabLayout.Tab tab, int position) {
        tab.setCustomView(R.layout.dynamic_watchlist_tab_view);
        View customView = tab.getCustomView();
        TextView title = (TextView) customView.findViewById(R.id.textTitle);
        ImageView icon = (ImageView) customView.findViewById(R.id.imageIcon);
        ImageView newTag = (ImageView) customView.findViewById(R.id.newTag);
        icon.setImageResource(getTabIconResource(position));
        title.setText(getTabTitle(position));

        // The new-tag badge is turned visible only for the GBP and EUR tabs; other tabs keep the
        // layout's own visibility.
        if (getCurrencyCodeAt(position).equals("GBP")) {
            newTag.setVisibility(View.VISIBLE);
        }

        if (getCurrencyCodeAt(position).equals("EUR")) {
            newTag.setVisibility(View.VISIBLE);
        }

        boolean isActive = getCurrencyAt(position) != null ? getCurrencyAt(position).isActive() : false;
        if (position == 0 || position == adapter.getItemCount() - 1) {
            customView.setAlpha(.2f);
        }
        if (isActive == false) {
            customView.setAlpha(.5f);
        }
        // Tags read "shares_" plus the position, for example "shares_3".
        customView.setTag("shares_" + position);
        tabs.add(tab);
    }

    private void setupViewPager() {
        // The adapter gets its own snapshot of the visible currencies at this moment.
        WatchlistPagerAdapter adapter = new WatchlistPagerAdapter(this, getVisibleCurrencies());
        walletViewPager.setAdapter(adapter);
        walletViewPager.setCurrentItem(1);
        progressBar.setVisibility(View.GONE);
        // The list is reset before attach because attaching runs configureTab for each tab, which
        // appends to it.
        tabs = new ArrayList<>();

        TabLayoutMediator mediator = new TabLayoutMediator(walletTabLayout, walletViewPager, (tab, position) -> {
            configureTab(adapter, tab, position);
        });
        mediator.attach();

        // Both the tab and the pager are moved to the stored sell currency, with the pager jumping
        // without animation; a code that is not visible lands on index 0.
        walletTabLayout.selectTab(walletTabLayout.getTabAt(findCurrencyIndex(model.getForexSellCurrency())));
        walletViewPager.setCurrentItem(findCurrencyIndex(model.getForexSellCurrency()), false);
        walletViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Pages for BWP, ZAR and AUD are skipped entirely: no highlight change, no
                // selection report and no sell currency update.
                if (!getCurrencyCodeAt(position).equals("BWP") && !getCurrencyCodeAt(position).equals("ZAR")
                        && !getCurrencyCodeAt(position).equals("AUD")) {
                    // Every tab reverts to the inactive background first, so only the tab
                    // highlighted below stays active.
                    for (TabLayout.Tab tab : tabs) {
                        tab.getCustomView().setBackground(getResources().getDrawable(R.drawable.inactive_wallet_tab_indicator));
                    }
                    // onPageScrolled reports the page on the left of the scroll offset, so this
                    // holds while resting on a page or dragging from it toward the next. The
                    // current tab is then highlighted, dimmed if its currency is inactive, and
                    // refreshed in the adapter.
                    if (walletViewPager.getCurrentItem() == position) {
                        TabLayout.Tab tab = walletTabLayout.getTabAt(position);
                        if (position == 0) {
                            tab.getCustomView().setBackground(getResources().getDrawable(R.drawable.inactive_wallet_tab_indicator));
                        }
                        tab.getCustomView().setBackground(getResources().getDrawable(R.drawable.active_wallet_tab_indicator));
                        // the selected tab stays dimmed when its currency is inactive or unknown
                        boolean isActive = getCurrencyAt(position) != null ? getCurrencyAt(position).isActive() : false;
                        if (isActive == false) {
                            tab.getCustomView().setAlpha(.5f);
                        }
                        adapter.refreshTab(position);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (!getCurrencyCodeAt(position).equals("BWP") && !getCurrencyCodeAt(position).equals("ZAR")
                        && !getCurrencyCodeAt(position).equals("AUD")) {
                    // requireActivity throws if the fragment is detached, and the activity is told
                    // only when it is an InvestNowActivity.
                    FragmentActivity activity = requireActivity();
                    if (activity instanceof InvestNowActivity) {
                        ((InvestNowActivity) activity).selectCurrency(position);
                    }
                    if (pageSelectedListener != null) {
                        pageSelectedListener.onPageSelected(position);
                    }
                    // Storing the code here lets the choice survive a rebuild, since
                    // setupViewPager reads it back through findCurrencyIndex.
                    model.setForexSellCurrency(getCurrencyCodeAt(position));
                }
            }
        });
    }

    private int getTabIconResource(int index) {
        return getFlagResourceId(getCurrencyCodeAt(index));
    }

    private String getTabTitle(int index) {
        return getCurrencyCodeAt(index);
    }

    public SupportedCurrencies getCurrencyAt(int index) {
        if (getVisibleCurrencies() == null || getVisibleCurrencies().size() <= index) {
            return null;
        } else return getVisibleCurrencies().get(index);
    }

    public String getCurrencyCodeAt(int index) {
        if (getVisibleCurrencies() == null || getVisibleCurrencies().size() <= index) {
            return "";
        } else return getVisibleCurrencies().get(index).getCode();
    }

    /**
     * Handles the currency list response through EventBus, hiding the progress view on both paths.
     * On success, each currency flagged as base is written to the model in turn, so with several
     * the last wins and with none the base stays as it was. The pager is then built. Errors go to
     * the activity's network message or its generic error message.
     */
    @Subscribe
    public void GetSupportedCurrencies(GetSupportedCurrenciesEvent event) {
        progressBar.setVisibility(View.GONE);

        if (!event.isError()) {
            // The cast requires the event data to be an ArrayList.
            model.setSupportedCurrencies((ArrayList<SupportedCurrencies>) event.getData());
            for (SupportedCurrencies currency : model.getSupportedCurrencies()) {
                if (currency.isBase()) {
                    model.setBaseCurrency(currency.getCode());
                }
            }
            setupViewPager();
        } else {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {
                getBaseActivity().showEventError(event, R.string.error_occurred);
            }
        }
    }

    /**
     * Changes the sell currency only when a SharesWatchlistFragment sits in dynamic_shares_list.
     * Otherwise this does nothing.
     */
    public void selectCurrencyForShares(int index) {
        SharesWatchlistFragment fragment = (SharesWatchlistFragment) getParentFragmentManager().findFragmentById(R.id.dynamic_shares_list);
        if (fragment != null) {
            // An index past the visible list stores an empty code as the sell currency.
            model.setForexSellCurrency(getCurrencyCodeAt(index));
            fragment.refreshViewAllButton();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frag_dynamic_shares_menu, container, false);
        // Fills the @BindView fields through WalletTabsFragment_ViewBinding, so the layout must
        // contain all three ids.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The sell currency defaults to USD only when none is chosen yet, so an earlier choice
        // survives view recreation.
        if (model.getForexSellCurrency() == null) {
            model.setForexSellCurrency("USD");
        }
        // Without a cached list, the request is sent and the progress view shown, and the pager is
        // built later by GetSupportedCurrencies.
        if (model.getSupportedCurrencies() == null) {
            gwService.getActiveCurrencies(true);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            setupViewPager();
        }
    }
}
