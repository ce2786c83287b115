/*
 * Shows the user's wallets as WalletDashboardFragment pages in a ViewPager linked to a TabLayout,
 * whose five tabs get new custom views on each selection. The wallet lists come from model:
 * setupPager builds the adapter in onCreateView, and loadWallets swaps in a copy on each
 * successful wallet event and sets loaded, which gates later page moves. Choosing a tab requests
 * transactions for the currency code mapped to that tab's position. Each resume requests wallets
 * and latest rates again, and rates from the event are stored in model.
 */
package za.co.melmevel.melmevel.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
 * Shows one WalletDashboardFragment page per wallet in a ViewPager under five currency tabs. Pages
 * come from model and are rebuilt whenever a wallet event succeeds.
 */
public class WalletPagerFragment extends BaseFragment {

    @BindView(R.id.wallets_dashboard_view_pager)
    ViewPager viewPager;

    @BindView(R.id.wallets_dashboard_tabs)
    TabLayout tabLayout;

    @BindView(R.id.focusable_view)
    TextView focusView;

    @BindView(R.id.progressBarLayout)
    RelativeLayout progressBar;

    /**
     * Written only by setLoading and read only by isLoading; nothing in this class acts on it.
     */
    boolean loading = false;

    public boolean isLoading() {
        return loading;
    }

    /**
     * Position of the last selected tab. It starts at 0, so without arguments the first
     * transaction request uses currencyCodeAt(0).
     */
    public int selectedPosition = 0;

    WalletPagerAdapter pagerAdapter;
    /**
     * Filled from R.array.currency_abbreviations in onCreateView. updateTabs reads indexes 0 to 4,
     * so the array needs at least five entries.
     */
    String[] currencyAbbreviations;
    /**
     * Read only by updateTabStyles, at indexes 0 to 4.
     */
    String[] currencySymbols;
    /**
     * Set by setWallet. selectWalletPage matches it to a page by currency, not by identity.
     */
    Wallet selectedWallet;

    /**
     * False until loadWallets runs, and while it is false selectPage and selectWalletPage do
     * nothing. setupPager does not set it, so pages built by onCreateView alone cannot be moved by
     * those methods.
     */
    boolean loaded;

    /**
     * Adapter over a wallet list whose pages are all rebuilt whenever the list is swapped, through
     * generation and POSITION_NONE.
     */
    class WalletPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private List<Wallet> wallets;
        /**
         * Fragment tag of each page by position, recorded as pages are instantiated.
         */
        private SparseArray<String> tagsByPosition;
        /**
         * Bumped whenever the wallets are replaced, so item ids of a new list never match old pages.
         */
        private long generation;

        /**
         * Keeps the given list as it is: setupPager passes model's own list, while loadWallets
         * passes a copy.
         */
        public WalletPagerAdapter(FragmentManager fm, List<Wallet> wallets) {
            super(fm);
            this.wallets = wallets;
            tagsByPosition = new SparseArray<>();

        }

        public List<Wallet> getWallets() {
            return wallets;
        }

        public void setWallets(List<Wallet> wallets) {
            this.wallets = wallets;
            generation++;
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter names its fragments from this id, so a new generation makes it
            // create fresh pages instead of reusing those built for the old list. Example:
            // generation 1 and position 2 give (1 << 32) + 2 = 4294967298, where generation 0 gave
            // 2.
            return (generation << 32) + position;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reports every page as gone, so notifyDataSetChanged makes the ViewPager drop and
            // rebuild all pages.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // A null list and an empty list both give zero pages.
            if (wallets == null || wallets.isEmpty())
                return 0;
            return wallets.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment whose "wallet" argument holds the wallet at that
            // position.
            Fragment fragment = new WalletDashboardFragment();
            Bundle args = new Bundle();
            args.putSerializable("wallet", wallets.get(position));
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The superclass either reuses a fragment found by its tag or creates one through
            // getItem; either way, the fragment's tag is recorded for this position.
            Object obj = super.instantiateItem(container, position);
            if(obj instanceof Fragment) {
                Fragment f = (Fragment) obj;
                String tag = f.getTag();
                tagsByPosition.put(position, tag);
            }
            return obj;
        }


    }

    private void selectPage(int position) {

        if (!loaded) { return; }

        viewPager.setCurrentItem(position);
    }

    private void selectWalletPage() {

        // Nothing moves before loadWallets has run, or when there is no wallet to match.
        if (!loaded || selectedWallet == null) { return; }
        if (model.getWallets() == null || model.getWallets().isEmpty()) { return; }

        for (Wallet wallet : model.getWallets()) {
            if (wallet.getCurrency().equals(selectedWallet.getCurrency())) {
                // indexOf returns the first wallet equal to this one. The index is in model's
                // list, which matches the adapter's pages only while that list is unchanged since
                // loadWallets copied it.
                int pos = model.getWallets().indexOf(wallet);
                viewPager.setCurrentItem(pos);
                return;
            }
        }
    }

    /**
     * Returns null before any load. Otherwise it returns the wallet of the current page.
     */
    public Wallet getCurrentWallet() {
        // The page index comes from the ViewPager and is used directly on the adapter's list, so
        // both must hold the same number of items.
        return pagerAdapter != null && !pagerAdapter.getWallets().isEmpty()
                ? pagerAdapter.getWallets().get(viewPager.getCurrentItem())
                : null;
    }

    /**
     * Builds a two-line tab: a large centred 25sp title over a bold subtitle with small side
     * padding. Both are blue when accent is true and grey otherwise.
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
     * Rebuilds all five tab views from currencySymbols and currencyAbbreviations and selects the
     * tab at position; tabs that are missing are skipped. Tabs 0 and 3 swap sources: tab 0 shows
     * index 3 and tab 3 shows index 0, while tabs 1, 2 and 4 use their own index.
     */
    public void updateTabStyles(int position) {

        TabLayout.Tab tab0 = tabLayout.getTabAt(0);
        if (tab0 != null) {
            tab0.setCustomView(null);
            tab0.setCustomView(createTabView(currencySymbols[3], currencyAbbreviations[3], position == 0 ? true : false));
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
     * Builds a tab as a FrameLayout with a background image behind a centred column holding the
     * flag icon and a bold label. Only the active tab gets the bubble drawable; resource id 0
     * leaves the image empty. The label is blue when active and grey otherwise.
     */
    public View createTabView(int flagImageResId, String tabText, boolean activeTab) {
        int mediumPadding = getResources().getDimensionPixelOffset(R.dimen.padding_medium);
        int largePadding = getResources().getDimensionPixelOffset(R.dimen.padding_large);
        int xSmallPadding = getResources().getDimensionPixelOffset(R.dimen.padding_xxsmall);

        FrameLayout.LayoutParams parentParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        FrameLayout.LayoutParams tabBackgroundImageParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        tabBackgroundImageParams.setMargins(xSmallPadding, 0, xSmallPadding, 0);

        LinearLayout.LayoutParams tabLayoutParams =
                new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Shared by the icon and the label
        ViewGroup.LayoutParams contentParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(parentParams);


        ImageView backgroundImage = new ImageView(getContext());
        backgroundImage.setLayoutParams(tabBackgroundImageParams);
        backgroundImage.setAdjustViewBounds(true);
        backgroundImage.setImageResource(activeTab ? R.drawable.wallet_bubble_background : 0);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(tabLayoutParams);
        linearLayout.setGravity(Gravity.CENTER);

        ImageView wallet_icon = new ImageView(getContext());
        wallet_icon.setLayoutParams(contentParams);
        wallet_icon.setImageResource(flagImageResId);

        TextView textView = new TextView(getContext());
        textView.setLayoutParams(contentParams);

        textView.setPadding(mediumPadding, 0, mediumPadding, 0);
        textView.setText(tabText);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ResourcesCompat.getColor(getResources(), activeTab ? R.color.blue : R.color.bluey_grey, null));
        textView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);


        linearLayout.addView(wallet_icon);
        linearLayout.addView(textView);

        frameLayout.addView(backgroundImage);
        frameLayout.addView(linearLayout);

        return frameLayout;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Rebuilds the five tab views with flag and label and selects the tab at position. Tabs 0 to 4
     * take their abbreviation from indexes 4, 3, 1, 2 and 0 in turn, and each icon comes from
     * getFlagResourceId for the same abbreviation. A position outside 0 to 4 styles every tab as
     * inactive and selects none.
     */
    public void updateTabs(int position) {
        TabLayout.Tab aud_tab = tabLayout.getTabAt(0);
        if (aud_tab != null) {
            aud_tab.setCustomView(null);
            aud_tab.setCustomView(createTabView(getFlagResourceId(currencyAbbreviations[4]), currencyAbbreviations[4], position == 0));
            if (position == 0)
                aud_tab.select();
        }

        TabLayout.Tab bwp_tab = tabLayout.getTabAt(1);
        if (bwp_tab != null) {
            bwp_tab.setCustomView(null);
            bwp_tab.setCustomView(createTabView(getFlagResourceId(currencyAbbreviations[3]), currencyAbbreviations[3], position == 1));
            if (position == 1)
                bwp_tab.select();
        }

        TabLayout.Tab eur_tab = tabLayout.getTabAt(2);
        if (eur_tab != null) {
            eur_tab.setCustomView(null);
            eur_tab.setCustomView(createTabView(getFlagResourceId(currencyAbbreviations[1]), currencyAbbreviations[1], position == 2));

            if (position == 2)
                eur_tab.select();
        }

        TabLayout.Tab gbp_tab = tabLayout.getTabAt(3);
        if (gbp_tab != null) {
            gbp_tab.setCustomView(null);
            gbp_tab.setCustomView(createTabView(getFlagResourceId(currencyAbbreviations[2]), currencyAbbreviations[2], position == 3));
            if (position == 3)
                gbp_tab.select();
        }

        TabLayout.Tab zar_tab = tabLayout.getTabAt(4);
        if (zar_tab != null) {
            zar_tab.setCustomView(null);
            zar_tab.setCustomView(createTabView(getFlagResourceId(currencyAbbreviations[0]), currencyAbbreviations[0], position == 4));
            if (position == 4)
                zar_tab.select();
        }
    }

    /**
     * Gives the adapter model's own list instead of a copy. The first call creates and attaches
     * the adapter; later calls swap the list in, which bumps the generation so all pages are
     * rebuilt. A null wallet list leaves the pager unchanged.
     */
    public void setupPager() {
        if (model.getWallets() != null) {
            if (pagerAdapter == null) {
                pagerAdapter = new WalletPagerAdapter(getChildFragmentManager(), model.getWallets());
                viewPager.setAdapter(pagerAdapter);
            } else {
                pagerAdapter.setWallets(model.getWallets());
                pagerAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Maps a tab position to the currency code used for transaction requests; for example, tab 2
     * gives GBP. Any value outside 0 to 5 gives null.
     */
    private String currencyCodeAt(int i) {
        switch (i) {
            case 0:
                return "ZAR";
            case 1:
                return "USD";
            case 2:
                return "GBP";
            case 3:
                return "EUR";
            case 4:
                return "AUD";
            case 5:
                return "BWP";
        }
        return null;
    }

    /**
     * Before the wallets are loaded, loaded is false and nothing moves.
     */
    public void setWallet(Wallet wallet) {
        this.selectedWallet = wallet;
        selectWalletPage();
    }

    /**
     * Hands the adapter a copy of model's wallets, so later changes to model's list do not affect
     * the pages until the next call. When model has no wallets it returns early and loaded keeps
     * its value.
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

            // The current page is read before the reload so that the rebuilt pages can be returned
            // to the same index through selectPage, which works once loadWallets has set loaded.
            int pos = viewPager.getCurrentItem();

            loadWallets();

            selectPage(pos);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_wallets_dashboard_pager, container, false);
        ButterKnife.bind(this, result);

        getBaseActivity().setToolbarTitle(getString(R.string.wallets));

        // Must be filled before updateTabs, which reads it.
        currencyAbbreviations = getResources().getStringArray(R.array.currency_abbreviations);

        loadFlagImages();
        // The adapter is attached before setupWithViewPager so that the tab row is filled from the
        // adapter's pages.
        setupPager();

        tabLayout.setupWithViewPager(viewPager);
        // Tabs are first styled for position 0. When arguments exist, wallet_position restyles and
        // selects that tab and chooses the currency for the transaction request; a missing key
        // reads as 0.
        updateTabs(0);
        if (getArguments() != null) {
            updateTabs(getArguments().getInt("wallet_position"));
            gwService.getTransactions(currencyCodeAt(getArguments().getInt("wallet_position")));
        } else {
            gwService.getTransactions(currencyCodeAt(selectedPosition));
        }
        // The listener is added after the initial styling, so the selections made by updateTabs
        // above do not trigger it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection shows the progress bar, requests transactions for the tab's
                // currency code and restyles every tab; tab 1, for example, requests USD.
                selectedPosition = tab.getPosition();
                progressBar.setVisibility(View.VISIBLE);
                gwService.getTransactions(currencyCodeAt(selectedPosition));
                updateTabs(selectedPosition);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Focus is taken off the pager and moved onto focusView.
        viewPager.setFocusable(false);
        viewPager.clearFocus();

        focusView.requestFocus();
        focusView.clearFocus();

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();

        focusView.requestFocus();
        focusView.findFocus();

        // Wallets and rates are requested again on every resume.
        gwService.getWallets();
        gwService.getLatestRates();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Focus returns to focusView each time the page becomes visible.
        if (isVisibleToUser) {
            focusView.requestFocus();
            focusView.findFocus();
        }
    }
}
