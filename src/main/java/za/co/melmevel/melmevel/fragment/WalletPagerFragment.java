package za.co.melmevel.melmevel.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.GetLatestRatesEvent;
import za.co.melmevel.melmevel.service.event.GetWalletEvent;
import za.co.melmevel.melmevel.util.StringResolver;

/**
 * Shows one page per wallet in a ViewPager under five custom tabs. Pages come from model and are
 * rebuilt whenever a wallet event succeeds.
 */
public class WalletPagerFragment extends BaseFragment {

    @BindView
    ViewPager viewPager;

    @BindView
    TabLayout tabLayout;

    @BindView
    TextView focusView;

    WalletPagerAdapter pagerAdapter;
    String[] currencyAbbreviations;
    String[] currencySymbols;
    Wallet selectedWallet;

    int initialPosition;
    /**
     * Set only by loadWallets once an adapter exists. Page jumps are ignored until then.
     */
    boolean loaded;

    public static class WalletPagerAdapter extends androidx.fragment.app.x {

        private List<Wallet> wallets;

        public WalletPagerAdapter(FragmentManager fm, List<Wallet> wallets) {
            super(fm);
            this.wallets = wallets;
        }

        public List<Wallet> getWallets() {
            return wallets;
        }

        public void setWallets(List<Wallet> wallets) {
            this.wallets = wallets;
        }

        @Override
        public int getCount() {
            // A null list and an empty list both give zero pages.
            return wallets != null && !wallets.isEmpty() ? wallets.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            WalletPageFragment fragment = new WalletPageFragment();
            // The position must be below getCount, and the list must not be null here.
            fragment.setWallet(this.wallets.get(position));
            return fragment;
        }

    }

    private void selectPage(int position) {

        if (!loaded) { return; }

        viewPager.setCurrentItem(position);
    }

    /**
     * Moves to the first wallet whose currency equals the selected one. The index comes from
     * model's list, which is the list the adapter copied on the last load.
     */
    private void selectWalletPage() {

        if (!loaded || selectedWallet == null) { return; }
        if (model.getWallets() == null || model.getWallets().isEmpty()) { return; }

        for (Wallet wallet : model.getWallets()) {
            if (wallet.getCurrency().equals(selectedWallet.getCurrency())) {
                int pos = model.getWallets().indexOf(wallet);
                viewPager.setCurrentItem(pos);
                return;
            }
        }
    }

    /**
     * Returns null before any load. Otherwise it returns a new page built by getItem for the
     * current index, not the instance on screen.
     */
    public WalletPageFragment getCurrentFragment() {
        return pagerAdapter != null
                ? (WalletPageFragment) pagerAdapter.getItem(viewPager.getCurrentItem())
                : null;
    }

    public Wallet getCurrentWallet() {
        return getCurrentFragment() != null ? getCurrentFragment().getWallet() : null;
    }

    /**
     * Stacks the symbol over the abbreviation. When accent is true both texts are blue, otherwise
     * both are bluey_grey.
     */
    public View createTabView(String title, String subtitle, boolean accent) {
        LinearLayout.LayoutParams llyp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams linlp =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int padding = getResources().getDimensionPixelOffset(R.dimen.padding_small);

        LinearLayout view = new LinearLayout(getContext(), null);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setLayoutParams(llyp);

        TextView symbol = new TextView(getContext(), null);
        symbol.setLayoutParams(linlp);
        symbol.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        symbol.setText(title);
        symbol.setTextSize(TypedValue.COMPLEX_UNIT_SP,25);
        symbol.setTextColor(ResourcesCompat.getColor(getResources(), accent ? R.color.blue : R.color.bluey_grey, null));

        TextView abbrev = new TextView(getContext(), null);
        abbrev.setLayoutParams(linlp);
        abbrev.setPadding(padding, 0, padding, 0);
        abbrev.setText(subtitle);
        abbrev.setTextColor(ResourcesCompat.getColor(getResources(), !accent ? R.color.bluey_grey : R.color.blue, null));
        abbrev.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

        view.addView(symbol);
        view.addView(abbrev);

        return view;
    }

    /**
     * Rebuilds all five tabs so only the tab at position is accented and selected. Tabs 0 and 3
     * take array entries 3 and 0, so the tab order differs from the resource arrays at those two
     * slots. Both arrays need at least five entries. Missing tabs are skipped.
     */
    public void updateTabStyles(int position) {

        TabLayout.Tab tab0 = tabLayout.getTabAt(0);
        if (tab0 != null) {
            tab0.setCustomView(null);
            tab0.setCustomView(createTabView(currencySymbols[3], currencyAbbreviations[3], position == 0 ? true : false));
            // Selecting here can fire onTabSelected, which moves the pager to this same page and
            // restyles once more.
            if (position == 0) { tab0.select(); }
        }

        TabLayout.Tab tab1 = tabLayout.getTabAt(1);
        if (tab1 != null) {
            tab1.setCustomView(null);
            tab1.setCustomView(createTabView(currencySymbols[1], currencyAbbreviations[1], position == 1 ? true : false));
            if (position == 1) { tab1.select(); }
        }

        TabLayout.Tab tab2 = tabLayout.getTabAt(2);
        if (tab2 != null) {
            tab2.setCustomView(null);
            tab2.setCustomView(createTabView(currencySymbols[2], currencyAbbreviations[2], position == 2 ? true : false));
            if (position == 2) { tab2.select(); }
        }

        TabLayout.Tab tab3 = tabLayout.getTabAt(3);
        if (tab3 != null) {
            tab3.setCustomView(null);
            tab3.setCustomView(createTabView(currencySymbols[0], currencyAbbreviations[0], position == 3 ? true : false));
            if (position == 3) { tab3.select(); }
        }

        TabLayout.Tab tab4 = tabLayout.getTabAt(4);
        if (tab4 != null) {
            tab4.setCustomView(null);
            tab4.setCustomView(createTabView(currencySymbols[4], currencyAbbreviations[4], position == 4 ? true : false));
            if (position == 4) { tab4.select(); }
        }
    }

    /**
     * Before the view exists, loaded is false and nothing moves. onCreateView retries the jump
     * after loading.
     */
    public void setWallet(Wallet wallet) {
        this.selectedWallet = wallet;
        selectWalletPage();
    }

    /**
     * Copies model's list so the adapter keeps its own list until the next load. The adapter is
     * created once and reused after that. With no list in model, nothing changes, including
     * loaded.
     */
    public void loadWallets() {

        if (model.getWallets() == null) { return; }

        List<Wallet> wallets = new ArrayList<>(model.getWallets());

        if (pagerAdapter == null) {
            pagerAdapter = new WalletPagerAdapter(getChildFragmentManager(), wallets);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setWallets(wallets);
            pagerAdapter.notifyDataSetChanged();
        }

        // Set even when the list is empty.
        loaded = true;

    }

    @Subscribe
    public void getLatestRatesHandler(GetLatestRatesEvent event) {
        if (!event.isError()) {
            model.setLatestRates((Map) event.getData());
        }
    }

    @Subscribe
    public void getWalletHandler(GetWalletEvent event) {

        if (!event.isError()) {

            // Read before reloading so the same index is shown afterwards. ViewPager clamps it if
            // fewer pages remain.
            int pos = viewPager.getCurrentItem();

            loadWallets();

            selectPage(pos);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_pager, container, false);
        ButterKnife.bind(this, view);

        getBaseActivity().setToolbarTitle(getString(R.string.wallets));

        // Uses whatever model already holds. onResume requests fresh wallets.
        loadWallets();
        selectWalletPage();

        if (getArguments() != null) {
            // Defaults to 0 when "display_number" is absent.
            initialPosition = getArguments().getInt("display_number");
        }

        // Every pager and tab callback pulls focus back to focusView.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                focusView.requestFocus();
                focusView.findFocus();
            }

            @Override
            public void onPageSelected(int i) {

                String secondCurrency = StringResolver.resolveSecond(
                        getCurrentWallet().getCurrency(),
                        getContext(),
                        appComponent);

                // apply writes in the background, and the value is readable at once through the
                // same preferences.
                sharedPreferences
                        .edit()
                        .putString("b.v.f", secondCurrency)
                        .apply();

                updateTabStyles(i);

                focusView.requestFocus();
                focusView.findFocus();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

                focusView.requestFocus();
                focusView.findFocus();
            }
        });

        // Must be loaded before updateTabStyles reads them below.
        currencyAbbreviations = getResources().getStringArray(R.array.currency_abbreviations);
        currencySymbols = getResources().getStringArray(R.array.currency_symbols);

        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        // Runs before the tab listener is attached, so selecting the first tab here does not move
        // the pager. The setCurrentItem below does that.
        updateTabStyles(initialPosition);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                focusView.requestFocus();
                focusView.findFocus();
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);
                updateTabStyles(tab.getPosition());

                focusView.requestFocus();
                focusView.findFocus();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                focusView.requestFocus();
                focusView.findFocus();
            }
        });

        viewPager.setCurrentItem(initialPosition);

        // Keeps the pager from holding focus.
        viewPager.setFocusable(false);
        viewPager.clearFocus();

        focusView.requestFocus();
        focusView.clearFocus();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        focusView.requestFocus();
        focusView.findFocus();

        // Runs on every resume. Results arrive through the subscribed handlers.
        gwService.getWallets();
        gwService.getLatestRates();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            focusView.requestFocus();
            focusView.findFocus();
        }
    }
}
