package za.co.melmevel.melmevel.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import za.co.melmevel.melmevel.domain.InvestmentsAccountStatus;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.fragment.SharesInvestmentFragment;
import za.co.melmevel.melmevel.fragment.WatchlistFragment;

/**
 * ViewPager2 adapter with one page per entry in currencies.
 */
public class CurrencyFragmentAdapter extends FragmentStateAdapter {

    private List<SupportedCurrencies> currencies;
    private ArrayList<Fragment> fragments;
    private String currencyCode;
    private InvestmentsAccountStatus investmentStatus;
    private FragmentManager fragmentManager;


    public CurrencyFragmentAdapter(Fragment fragment, List<SupportedCurrencies> currencies,String currencyCode,InvestmentsAccountStatus investmentStatus) {
        super(fragment);
        fragmentManager = fragment.getChildFragmentManager();
        this.currencies = currencies;
        fragments = new ArrayList<>();
        this.currencyCode = currencyCode;
        this.investmentStatus = investmentStatus;
        createFragments();
    }

    private List<Fragment> createFragments(){

        for(SupportedCurrencies currency : currencies){

            Fragment fragment = fragmentFor(currency);
            fragments.add(fragment);
        }

        return fragments;
    }

    /**
     * The choice depends only on currencyCode and the USD investment status, not on the currency
     * argument. With currencyCode "USD", investmentStatus must be non-null.
     */
    public Fragment fragmentFor(SupportedCurrencies currency) {

        if(currencyCode != null && currencyCode.equals("USD") && investmentStatus.getUsdInvestmentStatus() == null){

            return new WatchlistFragment();
        }

        else return new SharesInvestmentFragment();
    }

    /**
     * Reaches the page the pager holds at position, also one it restored itself after a
     * configuration change: the pager adds each page under the tag "f" plus its item id. A missing
     * page, or one whose type does not match the current branch, is left alone.
     */
    public void notifyFragmentPosition(int position){

        if(currencyCode != null && currencyCode.equals("USD") && investmentStatus.getUsdInvestmentStatus() == null) {

            Fragment frag = fragmentManager.findFragmentByTag("f" + getItemId(position));

            if(frag instanceof WatchlistFragment){

                ((WatchlistFragment)frag).updateViewAllButton(position);
            }
        }

        else {

            Fragment frag = fragmentManager.findFragmentByTag("f" + getItemId(position));
            if (frag instanceof SharesInvestmentFragment) {
                ((SharesInvestmentFragment) frag).refreshWidgets(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return currencies.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int i) {
        // The prebuilt page, so notifyFragmentPosition reaches the fragment the pager shows.
        return fragments.get(i);
    }
}
