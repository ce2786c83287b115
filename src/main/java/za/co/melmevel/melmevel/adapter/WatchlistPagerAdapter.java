package za.co.melmevel.melmevel.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.fragment.SharesWatchlistFragment;

// Custom FragmentStateAdapter for handling the dynamic fragments
public class WatchlistPagerAdapter extends FragmentStateAdapter {

    private List<SupportedCurrencies> currencies;
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;

    /**
     * One SharesWatchlistFragment is built per currency, in list order, so fragments.get(i) always pairs with
     * currencies.get(i).
     */
    public WatchlistPagerAdapter(Fragment frag, List<SupportedCurrencies> currencies) {
        super(frag);
        fragmentManager = frag.getChildFragmentManager();
        this.currencies = currencies;
        this.fragments = new ArrayList<>();
        createFragments();
    }

    private List<Fragment> createFragments() {
        for (SupportedCurrencies currency : currencies) {
            SharesWatchlistFragment fragment = new SharesWatchlistFragment();
            fragments.add(fragment);
        }
        return fragments;
    }

    public void refreshTab(int position) {
        // The pager adds each page under the tag "f" plus its item id, restored pages too; none is there before it is placed.
        SharesWatchlistFragment page = (SharesWatchlistFragment) fragmentManager.findFragmentByTag("f" + getItemId(position));
        if (page != null) page.refreshViewAllButton();
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Builds a fresh instance for this position, stores it in the list, and sets its TAB_INDEX and
        // CURRENCY_ACTIVE arguments.
        Fragment fragment = new SharesWatchlistFragment();
        fragments.set(position, fragment);

        Bundle args = new Bundle();
        args.putInt("TAB_INDEX", position);
        args.putBoolean("CURRENCY_ACTIVE", currencies.get(position).isActive());
        fragment.setArguments(args);

        return fragment;
    }
}
