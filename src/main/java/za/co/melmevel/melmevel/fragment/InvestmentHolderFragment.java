/*
 * Hosts the investments area in two child containers: a currency tab menu (SharesFragment) and a
 * full widget showing either SharesInvestmentFragment or WatchlistFragment. Tab positions map to
 * currency codes through the model's supported currencies, filtered to those marked for display
 * and sorted by index. onAttach builds the menu and the first widget from the investment account
 * statuses. A page selection then goes through showWidgetForTab, which records the selected
 * currency and swaps the widget according to the portfolio account status for USD, EUR or GBP.
 * Both swap methods also store the tab's code as the forex sell currency in the shared model.
 */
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

    private List<SupportedCurrencies> getSupportedCurrencyList() {

        // A new list is built on each call, and a null supported-currency list gives an empty one.
        // Ascending getIndex order defines the tab positions; a null index throws in compareTo.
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
    public String getCurrencyCode(int tabIndex) {

        // tabIndex must be non-negative, and positions past the end give "". For example,
        // displayed USD (index 0), ZAR (index 2) and EUR (index 1) sort to USD, EUR, ZAR, so tab 1
        // gives "EUR" and tab 5 gives "". The list is rebuilt for each of the up to three calls
        // here.
        if (getSupportedCurrencyList() != null && getSupportedCurrencyList().size() > tabIndex) {

            return getSupportedCurrencyList().get(tabIndex).getCode();
        }

        return "";
    }

    public void showSharesWidget(
            FragmentManager manager,
            int tabIndex
    ) {
        // Pops the top back-stack entry first. FragmentManager runs this pop and the commits below
        // asynchronously, in the order queued.
        manager.popBackStack();

        Fragment watchlistFragment =
                manager.findFragmentById(R.id.investment_full_widget);

        // Only a WatchlistFragment is removed explicitly; the replace below swaps out any other
        // fragment in the container.
        if (watchlistFragment instanceof WatchlistFragment) {
            FragmentTransaction removeTransaction =
                    manager.beginTransaction();

            removeTransaction.remove(watchlistFragment);
            removeTransaction.addToBackStack(null);
            removeTransaction.commit();
        }

        model.setForexSellCurrency(getCurrencyCode(tabIndex));

        SharesInvestmentFragment sharesFragment =
                new SharesInvestmentFragment();

        FragmentTransaction addTransaction =
                manager.beginTransaction();

        addTransaction.replace(R.id.investment_full_widget, sharesFragment);
        // Each swap is added to the back stack, so back undoes them one step at a time.
        addTransaction.addToBackStack(null);
        addTransaction.commit();
    }

    public void showOpenAccountWidget(
            FragmentManager manager,
            int tabIndex
    ) {
        // Mirrors showSharesWidget with the roles swapped: it removes a SharesInvestmentFragment
        // and puts a WatchlistFragment in the full widget.
        manager.popBackStack();

        Fragment sharesFragment =
                manager.findFragmentById(R.id.investment_full_widget);

        if (sharesFragment instanceof SharesInvestmentFragment) {
            FragmentTransaction removeTransaction =
                    manager.beginTransaction();

            removeTransaction.remove(sharesFragment);
            removeTransaction.addToBackStack(null);
            removeTransaction.commit();
        }

        model.setForexSellCurrency(getCurrencyCode(tabIndex));

        WatchlistFragment watchlistFragment =
                new WatchlistFragment();

        FragmentTransaction addTransaction =
                manager.beginTransaction();

        addTransaction.replace(R.id.investment_full_widget, watchlistFragment);
        addTransaction.addToBackStack(null);
        addTransaction.commit();
    }

    public void setupCurrencyMenu(final int position) {

        // The cast assumes the menu container holds a SharesFragment; any other type throws
        // ClassCastException. A new menu is made only when the container is empty.
        SharesFragment dynamicMenu =
                (SharesFragment)getChildFragmentManager()
                        .findFragmentById(R.id.investment_dynamic_currency_menu);

        if (dynamicMenu == null) {

            dynamicMenu =
                    new SharesFragment();

            FragmentTransaction menuTransaction =
                    getChildFragmentManager().beginTransaction();

            menuTransaction.replace(R.id.investment_dynamic_currency_menu, dynamicMenu);

            menuTransaction.commit();
        }


        /*
         * Add an observer for page selection
         */
        dynamicMenu.setPageSelectedListener(
                new SharesFragment
                        .PageSelectedListener() {

                    @Override
                    public void onPageSelected(int tabIndex) {
                        // This listener sends every tab, BWP included, to showWidgetForTab,
                        // without the isAdded and BWP checks of the listener set in onAttach.
                        showWidgetForTab(tabIndex);
                    }
                }
        );
    }

    /**
     * The model can be null here, so nothing changes until it is set. USD, EUR and GBP without a
     * portfolio account status show the watchlist. Every other code, including BWP and "", shows
     * shares.
     */
    private void showWidgetForTab(int tabIndex) {
        if (model == null) {
            return;
        }
        String sellCurrency = getCurrencyCode(tabIndex);
        model.setSelectedCurrency(sellCurrency);
        getChildFragmentManager().popBackStack();
        if (("USD".equals(sellCurrency) && model.getUsdPortfolioAccountStatus() == null)
                || ("EUR".equals(sellCurrency) && model.getEurPortfolioAccountStatus() == null)
                || ("GBP".equals(sellCurrency) && model.getGbpPortfolioAccountStatus() == null)) {
            // showOpenAccountWidget is the method that places the WatchlistFragment.
            showOpenAccountWidget(getChildFragmentManager(), tabIndex);
        } else {
            showSharesWidget(getChildFragmentManager(), tabIndex);
        }
    }

    /**
     * This builds a menu, seeded with the model's selected currency, and the first full widget.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // onAttach runs before onCreate, where BaseFragment injects model. Unless model was set
        // earlier, it is null here, so the menu is seeded with null and the last branch puts
        // SharesInvestmentFragment in the full widget.
        SharesFragment dynamicMenu =
                new SharesFragment();

        dynamicMenu.onSelectedCurrencyChanged(model != null ? model.getSelectedCurrency() : null);

        dynamicMenu.setPageSelectedListener(
                new SharesFragment.PageSelectedListener() {
                    @Override
                    public void onPageSelected(int tabIndex) {
                        // Selections arriving after the fragment is detached are ignored, and the
                        // BWP tab changes nothing. Any other tab first sets up the menu listener
                        // and then swaps the widget.
                        if (isAdded()) {

                            if (!getCurrencyCode(tabIndex).equals("BWP")) {

                                setupCurrencyMenu(tabIndex);
                                showWidgetForTab(tabIndex);
                            }
                        }
                    }
                }
        );

        FragmentTransaction menuTransaction =
                getChildFragmentManager().beginTransaction();

        menuTransaction.
                replace(
                        R.
                                id.
                                investment_dynamic_currency_menu,
                        dynamicMenu
                );

        menuTransaction.commit();

        // EUR is checked first, then USD, then GBP investment status: if any of them is null the
        // watchlist is shown, and only when all three are set are shares shown. These are the
        // investment statuses, not the portfolio statuses used by showWidgetForTab, and
        // getInvestmentsAccountStatus must be non-null whenever model is.
        if (model != null && model.getInvestmentsAccountStatus().getEurInvestmentStatus() == null) {
            // Each branch pops the child back stack before replacing, and none of these replaces
            // is added to the back stack.
            getChildFragmentManager().popBackStack();

            FragmentTransaction fullTransaction =
                    getChildFragmentManager().beginTransaction();

            fullTransaction.replace(R.id.investment_full_widget, new WatchlistFragment());
            fullTransaction.commit();


        } else if (model != null && model.getInvestmentsAccountStatus().getUsdInvestmentStatus() == null) {
            getChildFragmentManager().popBackStack();

            FragmentTransaction fullTransaction =
                    getChildFragmentManager().beginTransaction();

            fullTransaction.replace(R.id.investment_full_widget, new WatchlistFragment());
            fullTransaction.commit();

        } else if (model != null && model.getInvestmentsAccountStatus().getGbpInvestmentStatus() == null) {
            getChildFragmentManager().popBackStack();

            FragmentTransaction fullTransaction =
                    getChildFragmentManager().beginTransaction();

            fullTransaction.replace(R.id.investment_full_widget, new WatchlistFragment());
            fullTransaction.commit();

        } else {
            getChildFragmentManager().popBackStack();

            FragmentTransaction fullTransaction =
                    getChildFragmentManager().beginTransaction();

            fullTransaction.replace(R.id.investment_full_widget, new SharesInvestmentFragment());
            fullTransaction.commit();
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // model must be set by now, because BaseFragment.onCreate injects it before the view is
        // created.
        View view = inflater.inflate(R.layout.fragment_holder_pattern, container, false);
        ButterKnife.bind(this, view);

        // The forex sell currency becomes the selected currency, null included.
        model.setForexSellCurrency(model.getSelectedCurrency());

        return view;
    }
}
