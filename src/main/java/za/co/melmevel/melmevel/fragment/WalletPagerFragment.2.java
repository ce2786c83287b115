package za.co.melmevel.melmevel.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseArray;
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

import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.Wallet;

public class WalletPagerFragment extends BaseFragment  {

    @BindView
    TabLayout tabLayout;

    @BindView
    ViewPager viewPager;

    @BindView
    RelativeLayout progressBar;

    boolean loading = false;
    WalletPagerAdapter pagerAdapter;

    public boolean isLoading() {
        return loading;
    }

    String[] currencyAbbreviations;
    public int selectedPosition = 0;

    /**
     * Builds one tab's custom view: a full-size frame with a background image underneath and a
     * centred icon-over-label column on top. Only the active tab gets the bubble drawable and a
     * blue label; the others get no background image and a bluey grey label.
     */
    public View createTabView(int flagImageResId, String tabText, boolean activeTab) {
        int mediumPadding = getResources().getDimensionPixelOffset(R.dimen.padding_medium);
        int largePadding = getResources().getDimensionPixelOffset(R.dimen.padding_large);
        int xSmallPadding = getResources().getDimensionPixelOffset(R.dimen.padding_xxsmall);

        FrameLayout.LayoutParams parentParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        FrameLayout.LayoutParams tabBackgroundImageParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Insets the bubble horizontally from the tab edges by padding_xxsmall on each side.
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
        // A resource id of 0 sets no drawable, so inactive tabs show no background.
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
     * Rebuilds all five tab views so that only the tab at position is drawn active. The tabs 0 to
     * 4 take their labels from currencyAbbreviations entries 4, 3, 1, 2 and 0, so that array needs
     * at least five entries. Tabs that don't exist are skipped, and a position outside 0 to 4
     * leaves every tab inactive with none selected.
     */
    public void updateTabs(int position) {
        TabLayout.Tab aud_tab = tabLayout.getTabAt(0);
        if (aud_tab != null) {
            aud_tab.setCustomView(null);
            aud_tab.setCustomView(createTabView(getFlagResourceId(currencyAbbreviations[4]), currencyAbbreviations[4], position == 0));
            // When this runs from onTabSelected, the tab is already selected, so select() only
            // fires onTabReselected, which does nothing, and no loop follows.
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
     * Creates the adapter once and reuses it afterwards, swapping in the new list and notifying.
     * While the wallets are null, the pager has no adapter.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_wallets_dashboard_pager, container, false);
        ButterKnife.bind(this, result);

        currencyAbbreviations = getResources().getStringArray(R.array.currency_abbreviations);

        loadFlagImages();
        setupPager();

        // This must follow setupPager, because the tabs are created from the adapter's pages. Only
        // after it are there tabs for updateTabs to restyle.
        tabLayout.setupWithViewPager(viewPager);
        updateTabs(0);
        if (getArguments() != null) {
            // The "wallet_position" argument picks both the starting tab and the currency whose
            // transactions are fetched. Without arguments, selectedPosition is used, which is 0 on
            // a fresh instance.
            updateTabs(getArguments().getInt("wallet_position"));
            gwService.getTransactions(currencyCodeAt(getArguments().getInt("wallet_position")));
        } else {
            gwService.getTransactions(currencyCodeAt(selectedPosition));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedPosition = tab.getPosition();
                // The progress overlay is shown before each transaction fetch for the newly
                // selected tab.
                progressBar.setVisibility(View.VISIBLE);
                gwService.getTransactions(currencyCodeAt(selectedPosition));
                updateTabs(selectedPosition);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return result;
    }

    /**
     * Maps a tab position to a currency code. Any position outside 0 to 5 returns null, which is
     * then passed to getTransactions.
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

    class WalletPagerAdapter extends androidx.fragment.app.x {
        private List<Wallet> wallets;
        /**
         * Holds the tag of the fragment last instantiated at each page position.
         */
        private SparseArray<String> tagsByPosition;

        public WalletPagerAdapter(FragmentManager fm, List<Wallet> wallets) {
            super(fm);
            this.wallets = wallets;
            tagsByPosition = new SparseArray<>();

        }

        public void setWallets(List<Wallet> wallets) {
            this.wallets = wallets;
        }

        @Override
        public int getCount() {
            // A null or empty list yields zero pages.
            if (wallets == null || wallets.isEmpty())
                return 0;
            return wallets.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment, with its wallet passed under the "wallet" argument.
            Fragment fragment = new WalletDashboardFragment();
            Bundle args = new Bundle();
            args.putSerializable("wallet", wallets.get(position));
            fragment.setArguments(args);
            return fragment;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object obj = super.instantiateItem(container, position);
            if(obj instanceof Fragment) {
                Fragment f = (Fragment) obj;
                String tag = f.getTag();
                // Overwrites any earlier tag for this position, so the entry always reflects the
                // latest instantiation.
                tagsByPosition.put(position, tag);
            }
            return obj;
        }


    }

}
