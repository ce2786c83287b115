package za.co.melmevel.melmevel.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.fragment.WalletSummaryFragment;

/**
 * One page per currency. Each page is a WalletSummaryFragment built ahead of time in the constructor.
 */
public class WalletFragmentStateAdapter extends FragmentStateAdapter {

    private List<SupportedCurrencies> currencies;
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;

    public WalletFragmentStateAdapter(@NonNull Fragment fragment, List<SupportedCurrencies> currencies) {
        super(fragment);
        fragmentManager = fragment.getChildFragmentManager();

        this.currencies = currencies;
        this.fragments = new ArrayList<>();
        // The fragments list is filled only here. Its size equals currencies at construction, and
        // every index lookup below relies on that.
        this.createFragments();
    }

    private List<Fragment> createFragments(){
        for (SupportedCurrencies currency : this.currencies) {
            WalletSummaryFragment f = new WalletSummaryFragment();
            fragments.add(f);
        }

        return this.fragments;
    }

    /**
     * The pager adds each page under the tag "f" plus its item id, restored pages too; none is
     * there before it is placed.
     */
    public void refreshFragment(int position) {
        WalletSummaryFragment walletTransactions = (WalletSummaryFragment) fragmentManager.findFragmentByTag("f" + getItemId(position));
        if (walletTransactions != null) walletTransactions.refreshWalletData();
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns a new instance, kept at this position in the list, with arguments holding the
        // code, tab index and active flag for this position.
        WalletSummaryFragment f = new WalletSummaryFragment();
        fragments.set(position, f);

        Bundle b = new Bundle();
        b.putString("wallet", currencies.get(position).getCode());
        b.putInt("TAB_INDEX", position);
        b.putBoolean("CURRENCY_ACTIVE",  currencies.get(position).isActive());
        f.setArguments(b);

        return f;
    }
}
