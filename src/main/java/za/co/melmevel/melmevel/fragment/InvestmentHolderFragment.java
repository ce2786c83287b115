package za.co.melmevel.melmevel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;

public class InvestmentHolderFragment extends BaseFragment {


    /**
     * This field is static, so every instance shares it. onAttach reads it before this instance's
     * onCreateView writes it, so a new instance sees the value an earlier instance left, or null.
     */
    private static String selectedCurrency;

    /**
     * Only currencies marked for display are kept, ordered by getIndex, and tab positions index
     * into this list. Every displayed entry needs a non-null index. A null currency list gives an
     * empty list.
     */
    private List<SupportedCurrencies> getSupportedCurrencyList() {

        List<SupportedCurrencies> filteredCurrencies = new ArrayList<SupportedCurrencies>();

        if (model.getSupportedCurrencies() != null) {

            for (SupportedCurrencies supportedCurrency : model.getSupportedCurrencies()) {
                if (supportedCurrency.isToDisplay()) {
                    filteredCurrencies.add(supportedCurrency);
                }
            }
        }

        Collections.sort(filteredCurrencies, new Comparator<SupportedCurrencies>() {
            @Override
            public int compare(SupportedCurrencies o1, SupportedCurrencies o2) {
                return o1.getIndex().compareTo(o2.getIndex());
            }
        });

        return filteredCurrencies;
    }
    /**
     * The list is rebuilt on each call. A tab past the end gives "". tabIndex must not be
     * negative, because a negative value passes the size check and get then throws.
     */
    public String getCurrencyCode(int tabIndex) {

        if (getSupportedCurrencyList() != null && getSupportedCurrencyList().size() > tabIndex) {

            return getSupportedCurrencyList().get(tabIndex).getCode();
        }

        return "";
    }

    /**
     * The remove transaction runs only when a WatchlistFragment fills investment_full_widget. A
     * new SharesInvestmentFragment is then put there.
     */
    public void showSharesWidget(
            FragmentManager manager,
            int tabIndex
    ) {
        manager.e1();

        Fragment watchlistFragment =
                manager.findFragmentById(R.id.investment_full_widget);

        if (watchlistFragment instanceof WatchlistFragment) {
            FragmentTransaction removeTransaction =
                    manager.k();

            removeTransaction.q(watchlistFragment);
            removeTransaction.g(null);
            removeTransaction.i();
        }

        // The model holds this tab's currency, or "" when the tab is out of range, before the add
        // transaction is built.
        model.setForexSellCurrency(getCurrencyCode(tabIndex));

        SharesInvestmentFragment sharesFragment =
                new SharesInvestmentFragment();

        FragmentTransaction addTransaction =
                manager.k();

        addTransaction.r(R.id.investment_full_widget, sharesFragment);
        addTransaction.g(null);
        addTransaction.i();
    }

    /**
     * This mirrors showSharesWidget: a SharesInvestmentFragment there is removed, then a new
     * WatchlistFragment is put in the container.
     */
    public void showOpenAccountWidget(
            FragmentManager manager,
            int tabIndex
    ) {
        manager.e1();

        Fragment sharesFragment =
                manager.findFragmentById(R.id.investment_full_widget);

        if (sharesFragment instanceof SharesInvestmentFragment) {
            FragmentTransaction removeTransaction =
                    manager.k();

            removeTransaction.q(sharesFragment);
            removeTransaction.g(null);
            removeTransaction.i();
        }

        model.setForexSellCurrency(getCurrencyCode(tabIndex));

        WatchlistFragment watchlistFragment =
                new WatchlistFragment();

        FragmentTransaction addTransaction =
                manager.k();

        addTransaction.r(R.id.investment_full_widget, watchlistFragment);
        addTransaction.g(null);
        addTransaction.i();
    }

    /**
     * An existing menu child is reused; otherwise one is added. Either way its page listener is
     * replaced on every call.
     */
    public void setupCurrencyMenu(final int position) {

        DynamicCurrencyMenuFragment dynamicMenu =
                (DynamicCurrencyMenuFragment)getChildFragmentManager()
                        .findFragmentById(R.id.investment_dynamic_currency_menu);

        if (dynamicMenu == null) {

            dynamicMenu =
                    new DynamicCurrencyMenuFragment();

            FragmentTransaction menuTransaction =
                    getChildFragmentManager().k();

            menuTransaction.r(R.id.investment_dynamic_currency_menu, dynamicMenu);

            menuTransaction.i();
        }


        /*
         * Add an observer for page selection
         */
        dynamicMenu.setPageSelectedListener(
                new DynamicCurrencyMenuFragment
                        .PageSelectedListener() {

                    @Override
                    public void onPageSelected(int tabIndex) {
                        // The model can be null here, so nothing changes until it is set.
                        if (model != null) {
                            String sellCurrency =
                                    getCurrencyCode(tabIndex);

                            model.setSelectedCurrency(sellCurrency);

                            // USD, EUR and GBP without a portfolio account status show the
                            // watchlist. Every other code, including BWP and "", shows shares.
                            if ("USD".equals(sellCurrency) && model.getUsdPortfolioAccountStatus() == null) {

                                getChildFragmentManager().e1();

                                showOpenAccountWidget(
                                        getChildFragmentManager(),
                                        tabIndex
                                );

                            } else if ("EUR".equals(sellCurrency) && model.getEurPortfolioAccountStatus() == null) {

                                getChildFragmentManager().e1();

                                showOpenAccountWidget(
                                        getChildFragmentManager(),
                                        tabIndex
                                );

                            } else if ("GBP".equals(sellCurrency) && model.getGbpPortfolioAccountStatus() == null) {

                                getChildFragmentManager().e1();

                                showOpenAccountWidget(
                                        getChildFragmentManager(),
                                        tabIndex
                                );

                            } else {   // we have a share account set up for that currency

                                getChildFragmentManager().e1();

                                showSharesWidget(
                                        getChildFragmentManager(),
                                        tabIndex
                                );
                            }
                        }
                    }
                }
        );
    }

    /**
     * This builds a menu and the first full widget. It runs before onCreateView, so
     * selectedCurrency still holds an earlier instance's value.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        DynamicCurrencyMenuFragment dynamicMenu =
                new DynamicCurrencyMenuFragment();

        dynamicMenu.onSelectedCurrencyChanged(selectedCurrency);

        dynamicMenu.setPageSelectedListener(
                new DynamicCurrencyMenuFragment.PageSelectedListener() {
                    @Override
                    public void onPageSelected(int tabIndex) {
                        // The listener can fire after detach. isAdded keeps getCurrencyCode and
                        // the child manager from being used then.
                        if (isAdded()) {

                            // A BWP tab does not call setupCurrencyMenu, so the full widget stays
                            // as it was.
                            if (!getCurrencyCode(tabIndex).equals("BWP")) {

                                setupCurrencyMenu(tabIndex);
                            }
                        }
                    }
                }
        );

        FragmentTransaction menuTransaction =
                getChildFragmentManager().k();

        menuTransaction.
                r(
                        R.
                                id.
                                investment_dynamic_currency_menu,
                        dynamicMenu
                );

        menuTransaction.i();

        // The checks run EUR, then USD, then GBP. The watchlist shows if any of the three statuses
        // is null, and shares only when all are set or the model is null. A non-null model needs a
        // non-null getInvestmentsAccountStatus.
        if (model != null && model.getInvestmentsAccountStatus().getEurInvestmentStatus() == null) {
            getChildFragmentManager().e1();

            FragmentTransaction fullTransaction =
                    getChildFragmentManager().k();

            fullTransaction.r(R.id.investment_full_widget, new WatchlistFragment());
            fullTransaction.i();


        } else if (model != null && model.getInvestmentsAccountStatus().getUsdInvestmentStatus() == null) {
            getChildFragmentManager().e1();

            FragmentTransaction fullTransaction =
                    getChildFragmentManager().k();

            fullTransaction.r(R.id.investment_full_widget, new WatchlistFragment());
            fullTransaction.i();

        } else if (model != null && model.getInvestmentsAccountStatus().getGbpInvestmentStatus() == null) {
            getChildFragmentManager().e1();

            FragmentTransaction fullTransaction =
                    getChildFragmentManager().k();

            fullTransaction.r(R.id.investment_full_widget, new WatchlistFragment());
            fullTransaction.i();

        } else {
            getChildFragmentManager().e1();

            FragmentTransaction fullTransaction =
                    getChildFragmentManager().k();

            fullTransaction.r(R.id.investment_full_widget, new SharesInvestmentFragment());
            fullTransaction.i();
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_holder_pattern, container, false);
        ButterKnife.bind(this, view);

        // Both branches leave the forex sell currency equal to the selected currency, null
        // included.
        selectedCurrency = model.getSelectedCurrency();

        if (selectedCurrency != null) {

            model.setForexSellCurrency(selectedCurrency);

        } else {

            model.setForexSellCurrency(null);
        }

        return view;
    }
}
