/*
 * Renders one currency tab of the shares portfolio in one of three layouts: a full portfolio
 * (graph, owned holdings and pending orders), an empty watch-list state, or a disabled state.
 * onViewCreated stores the wallet code, tab index and active flag from the arguments.
 * refreshContent must run after that; it then flips view visibility and loads the matching child
 * fragments. Each child receives a bundle from createArgs, which also carries the model's
 * investment account status.
 */
package za.co.melmevel.melmevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.domain.InvestmentsAccountStatus;

public class InvestmentTabFragment extends BaseFragment {

    @BindView(R.id.active_shares_scroll)
    ScrollView activeSharesContentScrollView;
    @BindView(R.id.active_shares_account)
    LinearLayout activeSharesContainerLayout;
    @BindView(R.id.in_active_shares_account)
    LinearLayout inActiveSharesContainerLayout;
    @BindView(R.id.investment_empty_state)
    FrameLayout investmentEmptyStateLayout;
    @BindView(R.id.investment_disabled_state)
    FrameLayout investmentNotEnabledEmptyStateLayout;

    /**
     * Read from the "wallet" argument and passed to children under "currency". When the currency
     * is active, refreshContent compares it with "USD", "EUR" and "GBP", so onViewCreated must set
     * it first.
     */
    private String walletCode;
    private int tabIndex;
    /**
     * From "CURRENCY_ACTIVE". A false value sends refreshContent straight to the disabled state,
     * whatever the per-currency account status is.
     */
    private boolean currencyActive;

    /**
     * Each show*State method replaces one container's contents with a new child fragment through
     * the child fragment manager. The children are therefore tied to this tab's lifecycle, and a
     * repeated refresh swaps the fragment in a container rather than stacking another one.
     */
    private void showDisabledState(String walletCode) {
        Fragment fragment = new DisabledSharesCurrencyFragment();
        fragment.setArguments(createArgs(walletCode));

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.investment_disabled_state, fragment);
        transaction.commit();
    }

    private void showEmptyState(String walletCode) {
        Fragment fragment = new CurrencyWatchListFragment();
        fragment.setArguments(createArgs(walletCode));

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.investment_empty_state, fragment);
        transaction.commit();
    }

    private void showOwnedState(String walletCode) {
        Fragment fragment = new ActiveSharesPortfolioFragment();
        fragment.setArguments(createArgs(walletCode));

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.investment_owned_widget, fragment);
        transaction.commit();
    }

    private void showPendingState(String walletCode) {
        Fragment fragment = new PendingOrdersFragment();
        fragment.setArguments(createArgs(walletCode));

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.investment_pending_widget, fragment);
        transaction.commit();
    }

    private void showGraphState(String walletCode) {
        Fragment fragment = new PortfolioGraphFragment();
        fragment.setArguments(createArgs(walletCode));

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.investment_graph_widget, fragment);
        transaction.commit();
    }

    /**
     * The three visibility methods below produce distinct layouts. Active shows the scroll view
     * and portfolio container. Inactive and not-enabled both show the inactive container but
     * differ in which frame is visible: the empty-state frame or the disabled-state frame.
     */
    private void showActiveShares() {
        activeSharesContentScrollView.setVisibility(View.VISIBLE);
        activeSharesContainerLayout.setVisibility(View.VISIBLE);
        inActiveSharesContainerLayout.setVisibility(View.GONE);
        investmentEmptyStateLayout.setVisibility(View.GONE);
        investmentNotEnabledEmptyStateLayout.setVisibility(View.GONE);
    }

    private void showInactiveShares() {
        activeSharesContentScrollView.setVisibility(View.GONE);
        activeSharesContainerLayout.setVisibility(View.GONE);
        inActiveSharesContainerLayout.setVisibility(View.VISIBLE);
        investmentEmptyStateLayout.setVisibility(View.VISIBLE);
        investmentNotEnabledEmptyStateLayout.setVisibility(View.GONE);
    }

    private void showNotEnabledShares() {
        activeSharesContentScrollView.setVisibility(View.GONE);
        activeSharesContainerLayout.setVisibility(View.GONE);
        inActiveSharesContainerLayout.setVisibility(View.VISIBLE);
        investmentEmptyStateLayout.setVisibility(View.GONE);
        investmentNotEnabledEmptyStateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Children read these keys. tabIndex and currencyActive come from the fields, so the bundle
     * reflects the arguments only after onViewCreated has run.
     */
    public Bundle createArgs(String walletCode) {
        Bundle args = new Bundle();
        args.putString("currency", walletCode);
        args.putInt("index", tabIndex);
        args.putBoolean("CURRENCY_ACTIVE", currencyActive);
        args.putSerializable("INVESTMENT_ACCOUNTS", model.getInvestmentsAccountStatus());
        return args;
    }

    /**
     * Each is*Active check guards against null at both levels and is true only for the exact,
     * case-sensitive status "ACTIVE". For example, "active" or a null status both give false.
     */
    public boolean isUsdActive(InvestmentsAccountStatus investmentsAccount){
        return investmentsAccount != null && investmentsAccount.getUsdInvestmentStatus() != null &&
                investmentsAccount.getUsdInvestmentStatus().equals("ACTIVE");
    }

    public boolean isEurActive(InvestmentsAccountStatus investmentsAccount){
        return investmentsAccount != null && investmentsAccount.getEurInvestmentStatus() != null &&
                investmentsAccount.getEurInvestmentStatus().equals("ACTIVE");
    }

    public boolean isGbpActive(InvestmentsAccountStatus investmentsAccount){
        return investmentsAccount != null && investmentsAccount.getGbpInvestmentStatus()!= null &&
                investmentsAccount.getGbpInvestmentStatus().equals("ACTIVE");
    }
    /**
     * A null parent fragment makes this do nothing. Otherwise the order is: inactive currency goes
     * to the disabled state; a USD, EUR or GBP wallet without an ACTIVE status goes to the
     * watch-list state; anything else, including another wallet code, shows the full portfolio.
     * Example: walletCode "EUR", currencyActive true and a null EUR status give showInactiveShares
     * plus a CurrencyWatchListFragment.
     */
    public void refreshContent() {
        SharesPortfolioFragment tabLayoutFragment = (SharesPortfolioFragment) getParentFragment();
        if (tabLayoutFragment != null) {
            int centerPageIndex = tabIndex;

            if (tabIndex == centerPageIndex) {
                if (currencyActive) {
                    if(walletCode.equals("USD") && !isUsdActive(model.getInvestmentsAccountStatus())) {
                        showInactiveShares();
                        showEmptyState(walletCode);
                    }else if(walletCode.equals("EUR") && !isEurActive(model.getInvestmentsAccountStatus())){
                        showInactiveShares();
                        showEmptyState(walletCode);
                    } else if(walletCode.equals("GBP") && !isGbpActive(model.getInvestmentsAccountStatus())){
                        showInactiveShares();
                        showEmptyState(walletCode);
                    } else {
                        // The graph, owned and pending containers are not bound fields. The child
                        // fragment manager finds them by id inside this fragment's view when each
                        // transaction runs.
                        showActiveShares();
                        showGraphState(walletCode);
                        showOwnedState(walletCode);
                        showPendingState(walletCode);
                    }
                } else {
                    showNotEnabledShares();
                    showDisabledState(walletCode);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only inflates and binds. Nothing is made visible or loaded until refreshContent runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dynamic_active_portfolio_item_view, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * Arguments are read here, after the view exists, and must not be null. The incoming keys
     * ("wallet", "TAB_INDEX") differ from those createArgs passes to children ("currency",
     * "index").
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        walletCode = args.getString("wallet");
        tabIndex = args.getInt("TAB_INDEX");
        currencyActive = args.getBoolean("CURRENCY_ACTIVE");
    }
}
