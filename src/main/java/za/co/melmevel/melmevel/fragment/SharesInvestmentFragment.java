/*
 * Shows one currency's investment view as three child widgets, added in onAttach: owned portfolio,
 * performance graph and pending orders. refreshWidgets passes a tab position's currency code to
 * each widget that is present, but only when that position equals this fragment's tabIndex.
 * onViewCreated reads tabIndex from the TAB_INDEX argument, defaulting to 1. The code for a
 * position is found as in InvestmentHolderFragment, from the displayed supported currencies sorted
 * by index.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;

public class SharesInvestmentFragment extends BaseFragment {

    /**
     * Stays 0 until onViewCreated sets it. InvestmentHolderFragment creates this fragment with no
     * arguments, so there it becomes 1.
     */
    public int tabIndex;

    /**
     * Uses the same filter and order as InvestmentHolderFragment's list, so a tab position
     * resolves to the same code in both.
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
     * The list is rebuilt on each call, and a position past its end gives "", which is then passed
     * on to the widgets.
     */
    public String getCurrencyCode(int tabIndex) {

        if (getSupportedCurrencyList() != null && getSupportedCurrencyList().size() > tabIndex) {

            return getSupportedCurrencyList().get(tabIndex).getCode();
        }

        return "";
    }

    public void refreshWidgets(int position) {
        // With tabIndex 1, refreshWidgets(1) updates the widgets and refreshWidgets(0) returns at
        // once. Before onViewCreated, only position 0 would get past this check.
        if (tabIndex != position) return;
        // A widget not yet in its container is skipped. Each cast assumes the container holds the
        // type added in onAttach.
        PortfolioFragment ownedWidget =
                (PortfolioFragment)getChildFragmentManager()
                        .findFragmentById(R.id.investment_owned_widget);
        if (ownedWidget != null) {
            ownedWidget.showPortfolioForCurrency(
                    getCurrencyCode(position)
            );
        }
        InvestmentGraphFragment graphWidget =
                (InvestmentGraphFragment)getChildFragmentManager()
                        .findFragmentById(R.id.investment_graph_widget);

        if (graphWidget != null) {
            graphWidget.loadPerformanceForCurrency(
                    getCurrencyCode(position)
            );
        }

        InvestmentPendingOrdersFragment pendingWidget =
                (InvestmentPendingOrdersFragment)getChildFragmentManager()
                        .findFragmentById(R.id.investment_pending_widget);
        if (pendingWidget != null) {
            pendingWidget.refreshPendingOrders(
                    getCurrencyCode(position)
            );
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Each widget gets its own replace, so a later attach swaps in fresh instances rather than
        // stacking copies.
        FragmentTransaction ownedTransaction =
                getChildFragmentManager().beginTransaction();

        ownedTransaction.
                replace(
                        R.id.investment_owned_widget,
                        new PortfolioFragment()
                );

        ownedTransaction.commit();

        FragmentTransaction graphTransaction =
                getChildFragmentManager().beginTransaction();

        graphTransaction.
                replace(
                        R.id.investment_graph_widget,
                        new InvestmentGraphFragment()
                );

        graphTransaction.commit();

        FragmentTransaction pendingTransaction =
                getChildFragmentManager().beginTransaction();

        pendingTransaction.
                replace(
                        R.id.investment_pending_widget,
                        new InvestmentPendingOrdersFragment()
                );

        pendingTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Does nothing beyond BaseFragment.onCreate, which injects the dependencies and subscribes
        // to events.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_frag_dynamic_shares, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle =
                this.getArguments();

        if (bundle != null) {
            // A bundle without TAB_INDEX also gives 1.
            this.tabIndex =
                    bundle.getInt("TAB_INDEX", 1);
        } else {
            this.tabIndex = 1;
        }


    }
}
