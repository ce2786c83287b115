package za.co.melmevel.melmevel.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.fragment.InvestmentTabFragment;

/**
 * Builds one fragment per currency up front. refreshTab reaches the page the pager holds, also one
 * the pager restored itself after a configuration change.
 */
public class CurrencyPagerAdapter extends FragmentStateAdapter
{
    private List<SupportedCurrencies> currencies;
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;

   private List<Fragment> createFragments() {
       for(SupportedCurrencies currency : currencies) {
           final InvestmentTabFragment vTabs = new InvestmentTabFragment();
           fragments.add(vTabs);
       }

       return fragments;
   }

    public void refreshTab(int tabIndex){
       // The pager adds each page under the tag "f" plus its item id, restored pages too; none is there before it is placed.
       InvestmentTabFragment fragment =(InvestmentTabFragment) fragmentManager.findFragmentByTag("f" + getItemId(tabIndex));
       if (fragment != null) fragment.refreshContent();
    }

    public CurrencyPagerAdapter(Fragment fragment, List<SupportedCurrencies> currencies)
    {
        super(fragment);
        fragmentManager = fragment.getChildFragmentManager();
        this.currencies = currencies;
        fragments = new ArrayList<>();
        // Called once, so fragments has one entry per currency, in the same order.
        createFragments();
    }

    @Override
    public int getItemCount()
    {
        return this.currencies.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position)
    {
        // Builds a fresh instance for this position and stores it in the list. Its arguments carry
        // the wallet code, tab index and exchange-active flag.
        InvestmentTabFragment fragment = new InvestmentTabFragment();
        fragments.set(position, fragment);

        Bundle bundle = new Bundle();

        bundle.putString("wallet", currencies.get(position).getCode());
        bundle.putInt("TAB_INDEX", position);
        bundle.putBoolean("CURRENCY_ACTIVE", currencies.get(position).isExchangeActive());
        fragment.setArguments(bundle);

        return fragment;
    }
}
