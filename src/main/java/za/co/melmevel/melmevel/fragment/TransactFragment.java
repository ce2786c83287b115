/*
 * Shows one wallet page per displayed currency in a ViewPager2, with a matching custom tab for
 * each. onViewCreated picks a default sell currency from the user's residency. It then either
 * builds the pager from currencies already on the model, or requests them and shows a progress
 * bar. The GetSupportedCurrenciesEvent handler stores the currencies, records the base currency
 * and builds the pager. getDisplayedCurrencies is recomputed from the model on each call, so
 * pages, tab titles, icons and the adapter agree only while the model list is unchanged.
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
import za.co.melmevel.melmevel.adapter.WalletFragmentStateAdapter;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.service.event.GetSupportedCurrenciesEvent;

public class TransactFragment extends BaseFragment {

    /**
     * Filled by setupTab as the mediator creates each tab; the scroll callback walks it to reset
     * the background of every tab.
     */
    public ArrayList<TabLayout.Tab> tabs;
    @BindView(R.id.progressBarLayout)
    RelativeLayout progressBar;
    @BindView(R.id.walletTabLayout)
    TabLayout walletTabLayout;
    @BindView(R.id.walletViewPager)
    ViewPager2 walletViewPager;

    /**
     * Returns 0 when no displayed currency has the code, including when the code is null, so the
     * pager then opens on the first page.
     */
    private int indexOfCurrency(String code) {

        List<SupportedCurrencies> sc = getDisplayedCurrencies();
        for (int i = 0; i < sc.size(); i++) {
            if (sc.get(i).getCode().equals(code))
                return i;
        }
        return 0;
    }

    private List<SupportedCurrencies> getDisplayedCurrencies() {
        List<SupportedCurrencies> currencies = new ArrayList<>();
        if(model.getSupportedCurrencies() != null) {
            for (SupportedCurrencies c : model.getSupportedCurrencies()) {
                // Only currencies flagged for display become pages; the rest stay in the model but
                // are skipped here.
                if (c.isToDisplay())
                    currencies.add(c);
            }
        }
        // Orders pages by getIndex, e.g. currencies with indexes 3, 1 and 2 end up at positions 0,
        // 1 and 2 in the order 1, 2, 3.
        Collections.sort(
                currencies,
                new Comparator<SupportedCurrencies>() {
                    public int compare(SupportedCurrencies a, SupportedCurrencies b) {
                        return a.getIndex().compareTo(b.getIndex());
                    }
                }
        );


        return currencies;
    }

    private void setupTab(TabLayout.Tab tab, int position) {


        // The layout is set on the tab before getCustomView reads it back, so wallet is the
        // freshly inflated view.
        tab.setCustomView(R.layout.dynamic_wallet_tab_view);
        View wallet = tab.getCustomView();


        TextView txt = wallet.findViewById(R.id.textTitle);
        ImageView img = wallet.findViewById(R.id.imageIcon);
        img.setImageResource(getTabIconRes(position));
        txt.setText(getTabTitle(position));

        // a currency that is missing counts as inactive and is dimmed
        boolean active = getCurrencyAt(position) != null ? getCurrencyAt(position).isActive() : false;
        if (!active) {
            tab.getCustomView().setAlpha((float) 0.5);
        }

        // Tags each tab view by position, e.g. wallet_2 for the third tab.
        wallet.setTag("wallet_" + position);
        tabs.add(tab);

    }

    private void setupViewPager() {
        WalletFragmentStateAdapter adapter = new WalletFragmentStateAdapter(this, getDisplayedCurrencies());
        walletViewPager.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);

        // tabs
        tabs = new ArrayList<>();
        // The mediator calls setupTab once per position as it builds the tabs; tabs is reset just
        // before, so it holds only this set.
        new TabLayoutMediator(walletTabLayout, walletViewPager, (tab, position) -> {
            setupTab(tab, position);
        }).attach();


        int position = indexOfCurrency(model.getForexSellCurrency());
        // smoothScroll is false so the first page shows without a scroll animation.
        walletViewPager.setCurrentItem(position, false);

        walletViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                // On every scroll frame all tabs are first reset to the inactive background, so
                // only the one set below keeps the active look.
                for (TabLayout.Tab tab : tabs) {
                    tab.getCustomView().setBackground(getResources().getDrawable(R.drawable.inactive_wallet_tab_indicator));
                }

                // The highlight and refreshFragment happen only on frames where the left-most
                // visible page is the pager's current item.
                if (walletViewPager.getCurrentItem() == position) {

                    TabLayout.Tab tab = walletTabLayout.getTabAt(position);

                    tab.getCustomView().setBackground(getResources().getDrawable(R.drawable.active_wallet_tab_indicator));

                    // Inactive or missing currencies stay dimmed to half opacity even when
                    // selected.
                    boolean active = getCurrencyAt(position) != null ? getCurrencyAt(position).isActive() : false;
                    if (!active) {
                        tab.getCustomView().setAlpha((float) 0.5);
                    }

                    adapter.refreshFragment(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

            }
        });
    }

    private int getTabIconRes(int position) {
        return getFlagResourceId(getCurrencyCode(position));
    }

    private String getTabTitle(int position) {
        return getCurrencyCode(position);
    }

    public SupportedCurrencies getCurrencyAt(int position) {
        // An out-of-range position yields null rather than an exception.
        if(getDisplayedCurrencies() != null && getDisplayedCurrencies().size() > position) {
            return getDisplayedCurrencies().get(position);
        }

        return null;
    }

    public String getCurrencyCode(int position) {
        if(getDisplayedCurrencies() != null && getDisplayedCurrencies().size() > position) {
            return getDisplayedCurrencies().get(position).getCode();
        }

        // For an out-of-range position this empty string also becomes the tab title and the code
        // passed to getFlagResourceId.
        return "";
    }

    @Subscribe
    public void GetSupportedCurrencies(GetSupportedCurrenciesEvent e) {
        progressBar.setVisibility(View.GONE);
        if (!e.isError()) {
            model.setSupportedCurrencies((ArrayList<SupportedCurrencies>) e.getData());

            // Each base currency found overwrites the previous one, so if several are marked, the
            // last in list order wins.
            for (SupportedCurrencies currency : model.getSupportedCurrencies()) {
                if (currency.isBase())
                    model.setBaseCurrency(currency.getCode());
            }

            // Built only after the model holds the currencies, because getDisplayedCurrencies and
            // indexOfCurrency read them from there.
            setupViewPager();
        } else {
            if (e.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(e);
            } else {
                getBaseActivity().showError(e, R.string.error_occurred);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_dynamic_transact_screen, container, false);

        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        model.setLoadingTransactions(false);

        // Sets a default only when none is stored and the user status is known: ZA residency
        // gives ZAR, any other gives BWP. With no status, the sell currency stays null and the
        // first page opens.
        if(model.getForexSellCurrency() == null && model.getGlobalUserStatus() != null) {
            if (model.getGlobalUserStatus().getResidency().equals("ZA")) {
                model.setForexSellCurrency("ZAR");
            } else {
                model.setForexSellCurrency("BWP");
            }
        }

        // A list already on the model skips the request, so the pager is built at once and the
        // progress bar never shows.
        if (model.getSupportedCurrencies() == null) {
            gwService.getSupportedCurrencies();
            progressBar.setVisibility(View.VISIBLE);

        } else
            setupViewPager();
    }
}
