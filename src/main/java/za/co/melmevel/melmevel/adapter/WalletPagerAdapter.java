/*
 * Pages a fixed set of fragments, with titles kept in a parallel list so position n gives both the
 * fragment and its tab title.
 */
package za.co.melmevel.melmevel.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class WalletPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public WalletPagerAdapter(@NotNull FragmentManager fm, int behaviour) {
        super(fm, behaviour);
    }

    /**
     * Adds to both lists together to keep them aligned. It does not notify the pager, so fragments
     * should be added before the adapter is attached.
     */
    public void addFragment(@NonNull Fragment fragment, String title){
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @NotNull
    @Override
    public CharSequence getPageTitle(final int position) {
        return this.titles.get(position);
    }
}
