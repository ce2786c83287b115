/*
 * Shows share positions in one currency inside a parent InvestmentTabFragment, with a second tab
 * that hosts a watchlist child fragment. onViewCreated reads the currency, its index and an active
 * flag from the arguments, and onResume checks them against the model's displayed currencies and
 * the parent's account status before asking gwService for net positions. The answer comes back on
 * the event bus to GetNetPositions, which shows the empty state or sorts a copy and hands it to a
 * PannableSecurityAdapter. Each sort callback from that adapter stores an order and requests a new
 * list, and the stored orders are applied when a list is next shown.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.InvestmentSecurityDetailActivity;
import za.co.melmevel.melmevel.adapter.PannableSecurityAdapter;
import za.co.melmevel.melmevel.domain.InvestmentsAccountStatus;
import za.co.melmevel.melmevel.domain.SecurityNetPosition;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.service.event.ListSecurityNetPositionEvent;

public class ActiveSharesPortfolioFragment extends BaseFragment implements PannableSecurityAdapter.SecurityClickListener, PannableSecurityAdapter.SortListener {

    @BindView(R.id.ownedShareListRecyclerView)
    RecyclerView ordersListView;
    @BindView(R.id.sharesPortfolioView)
    RelativeLayout sharesPortfolioView;
    @BindView(R.id.ordersProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.ordersEmptyState)
    LinearLayout orderEmpty;
    @BindView(R.id.ordersLinearLayout)
    LinearLayout ordersListLayout;
    @BindView(R.id.portfolioTabs)
    LinearLayout ownedSharesTabLayout;
    @BindView(R.id.my_portfolio_tab_button)
    LinearLayout portfolioTabButton;
    @BindView(R.id.my_portfolio_underline)
    View myPortfolioUnderline;
    @BindView(R.id.watchlist_tab_button)
    LinearLayout watchListTabButton;
    @BindView(R.id.watchlist_button_underline)
    View watchListUnderline;
    @BindView(R.id.watchlistScrollView)
    NestedScrollView watchListScrollView;
    @BindView(R.id.watchlistFrameLayout)
    FrameLayout watchListFrameLayoutView;

    /**
     * Set in onResume; the cast fails unless this fragment is nested inside an
     * InvestmentTabFragment.
     */
    private InvestmentTabFragment parentFragment;
    /**
     * Currency code read from the "currency" argument; it is sent with every position request and
     * written to the model when a row is opened.
     */
    private String currency;
    /**
     * Position of this currency among the displayable currencies sorted by index; onResume only
     * loads when the code found there equals currency.
     */
    private int currencyIndex = 0;
    /**
     * From the "CURRENCY_ACTIVE" argument; when false, onResume requests nothing.
     */
    private boolean currencyActive = false;
    /**
     * Sort orders, each empty until its adapter callback stores the value it receives. Only "ASC"
     * and "DESC" change the list, and an order is never cleared once set, so several keys can be
     * active at once.
     */
    private String idSortOrder = "";
    private String currentValueSortOrder = "";
    private String profitLossSortOrder = "";
    private String dailyMovementSortOrder = "";
    private String quantitySortOrder = "";
    private String totalValueSortOrder = "";

    public ActiveSharesPortfolioFragment() {
        //Empty Constructor
    }

    private void resetTabUnderlines() {
        myPortfolioUnderline.setVisibility(View.INVISIBLE);
        watchListUnderline.setVisibility(View.INVISIBLE);
    }

    /**
     * Called only from GetNetPositions with a non-empty list. Collections.sort is stable and the
     * sorts run in this order, so the last key with an order set decides the ranking and earlier
     * keys break its ties: with both total value and id orders set, rows of equal total value keep
     * their id order.
     */
    private void showPositions(ArrayList<SecurityNetPosition> list) {
        progressBar.setVisibility(View.GONE);
        orderEmpty.setVisibility(View.GONE);
        ownedSharesTabLayout.setVisibility(View.VISIBLE);
        ordersListLayout.setVisibility(View.VISIBLE);

        sortById(list);
        sortByCurrentValue(list);
        sortByProfitLoss(list);
        sortByDailyMovement(list);
        sortByQuantity(list);
        sortByTotalValue(list);

        // Add an empty first entry
        list.add(0, createSummaryPosition());

        // A fresh layout manager and adapter are built on each result; the blank entry is inserted
        // after sorting so it stays first whatever the orders are.
        ordersListView.setLayoutManager(new LinearLayoutManager(getContext()));
        PannableSecurityAdapter adapter = new PannableSecurityAdapter(getContext(), list, currency, this, this);
        ordersListView.setAdapter(adapter);
    }

    /**
     * Leaves ordersListLayout as it is, so after a sort callback has hidden it, an empty result
     * shows just the tabs and the empty-state view.
     */
    private void showEmptyState()
    {
        progressBar.setVisibility(View.GONE);
        ownedSharesTabLayout.setVisibility(View.VISIBLE);
        orderEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * The loading flag lives in the shared model: it is set here and cleared in GetNetPositions,
     * so a call while a request is pending sends nothing and the pending answer is sorted with the
     * latest stored orders.
     */
    private void requestPositionsIfIdle()
    {
        if (!model.isLoadingNetPositionList())
        {
            gwService.getNetPositionListByCurrency(currency);
            model.setLoadingNetPositionList(true);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private SecurityNetPosition createSummaryPosition()
    {
        return new SecurityNetPosition();
    }

    /**
     * Each comparison parses getProfitLoss, so a null or non-numeric value makes parseDouble
     * throw. "ASC" compares o2 against o1, so values 5, -2, 3 come out as 5, 3, -2; "DESC" gives
     * -2, 3, 5.
     */
    private void sortByProfitLoss(ArrayList<SecurityNetPosition> list) {
        if (!profitLossSortOrder.isEmpty() && profitLossSortOrder.equals("ASC")) {
            Collections.sort(list, new Comparator<SecurityNetPosition>() {
                @Override
                public int compare(SecurityNetPosition o1, SecurityNetPosition o2) {
                    double shares_Value = Double.parseDouble(o2.getProfitLoss());
                    double share_Value = Double.parseDouble(o1.getProfitLoss());
                    Log.d("Shares value", String.valueOf(shares_Value));
                    return Double.compare(shares_Value, share_Value);
                }
            });
        }
        if (!profitLossSortOrder.isEmpty() && profitLossSortOrder.equals("DESC")) {
            Collections.sort(list, new Comparator<SecurityNetPosition>() {
                @Override
                public int compare(SecurityNetPosition o1, SecurityNetPosition o2) {
                    return Double.compare(Double.parseDouble(o1.getProfitLoss()), Double.parseDouble(o2.getProfitLoss()));
                }
            });
        }
    }

    /**
     * Same direction rule on getDailyMovement: "ASC" puts the largest first, "DESC" the smallest.
     */
    private void sortByDailyMovement(ArrayList<SecurityNetPosition> list) {
        if (!dailyMovementSortOrder.isEmpty() && dailyMovementSortOrder.equals("ASC")) {
            Collections.sort(list, new Comparator<SecurityNetPosition>() {
                @Override
                public int compare(SecurityNetPosition o1, SecurityNetPosition o2) {
                    return Double.compare(Double.parseDouble(o2.getDailyMovement()), Double.parseDouble(o1.getDailyMovement()));
                }
            });
        }
        if (!dailyMovementSortOrder.isEmpty() && dailyMovementSortOrder.equals("DESC")) {
            Collections.sort(list, new Comparator<SecurityNetPosition>() {
                @Override
                public int compare(SecurityNetPosition o1, SecurityNetPosition o2) {
                    return Double.compare(Double.parseDouble(o1.getDailyMovement()), Double.parseDouble(o2.getDailyMovement()));
                }
            });
        }
    }

    /**
     * Uses the ids' own compareTo; here "ASC" puts the smallest id first and "DESC" the largest,
     * the reverse of the numeric sorts.
     */
    private void sortById(ArrayList<SecurityNetPosition> list) {
        if (!idSortOrder.isEmpty() && idSortOrder.equals("ASC")) {
            Collections.sort(list, new Comparator<SecurityNetPosition>() {
                @Override
                public int compare(SecurityNetPosition o1, SecurityNetPosition o2) {
                    return o1.getId().compareTo(o2.getId());
                }
            });
        }
        if (!idSortOrder.isEmpty() && idSortOrder.equals("DESC")) {
            Collections.sort(list, new Comparator<SecurityNetPosition>() {
                @Override
                public int compare(SecurityNetPosition o1, SecurityNetPosition o2) {
                    return o2.getId().compareTo(o1.getId());
                }
            });
        }
    }

    /**
     * On getCurrentValue: "ASC" puts the largest first, "DESC" the smallest.
     */
    private void sortByCurrentValue(ArrayList<SecurityNetPosition> list) {
        if (!currentValueSortOrder.isEmpty() && currentValueSortOrder.equals("ASC")) {
            Collections.sort(list, new Comparator<SecurityNetPosition>() {
                @Override
                public int compare(SecurityNetPosition o1, SecurityNetPosition o2) {
                    return Double.compare(Double.parseDouble(o2.getCurrentValue()), Double.parseDouble(o1.getCurrentValue()));
                }
            });
        }
        if (!currentValueSortOrder.isEmpty() && currentValueSortOrder.equals("DESC")) {
            Collections.sort(list, new Comparator<SecurityNetPosition>() {
                @Override
                public int compare(SecurityNetPosition o1, SecurityNetPosition o2) {
                    return Double.compare(Double.parseDouble(o1.getCurrentValue()), Double.parseDouble(o2.getCurrentValue()));
                }
            });
        }
    }

    /**
     * On getQuantity: "ASC" compares o2 with o1 (largest first), "DESC" o1 with o2 (smallest
     * first).
     */
    private void sortByQuantity(ArrayList<SecurityNetPosition> list) {
        if (!quantitySortOrder.isEmpty() && quantitySortOrder.equals("ASC")) {
            Collections.sort(list, new Comparator<SecurityNetPosition>() {
                @Override
                public int compare(SecurityNetPosition o1, SecurityNetPosition o2) {
                    return Double.compare(Double.parseDouble(o2.getQuantity()), Double.parseDouble(o1.getQuantity()));
                }
            });
        }
        if (!quantitySortOrder.isEmpty() && quantitySortOrder.equals("DESC")) {
            Collections.sort(list, new Comparator<SecurityNetPosition>() {
                @Override
                public int compare(SecurityNetPosition o1, SecurityNetPosition o2) {
                    double shares_Quantity = Double.parseDouble(o2.getQuantity());
                    double share_Quantity = Double.parseDouble(o1.getQuantity());
                    return Double.compare(share_Quantity, shares_Quantity);
                }
            });
        }
    }

    /**
     * Ranks by current value times quantity, recomputed in each comparison: value 10 with quantity
     * 3 gives 30 and comes before value 4 with quantity 5, giving 20, under "ASC"; "DESC" reverses
     * that.
     */
    private void sortByTotalValue(ArrayList<SecurityNetPosition> list) {
        if (!totalValueSortOrder.isEmpty() && totalValueSortOrder.equals("ASC")) {
            Collections.sort(list, new Comparator<SecurityNetPosition>() {
                @Override
                public int compare(SecurityNetPosition o1, SecurityNetPosition o2) {
                    double shares_Value = (Double.parseDouble(o2.getCurrentValue())) * (Double.parseDouble(o2.getQuantity()));
                    double share_Value = (Double.parseDouble(o1.getCurrentValue())) * (Double.parseDouble(o1.getQuantity()));
                    return Double.compare(shares_Value, share_Value);
                }
            });
        }
        if (!totalValueSortOrder.isEmpty() && totalValueSortOrder.equals("DESC")) {
            Collections.sort(list, new Comparator<SecurityNetPosition>() {
                @Override
                public int compare(SecurityNetPosition o1, SecurityNetPosition o2) {
                    double shares_Value = (Double.parseDouble(o2.getCurrentValue())) * (Double.parseDouble(o2.getQuantity()));
                    double share_Value = (Double.parseDouble(o1.getCurrentValue())) * (Double.parseDouble(o1.getQuantity()));
                    return Double.compare(share_Value, shares_Value);
                }
            });
        }
    }

    /**
     * Keeps the model's currencies whose isToDisplay is true, sorts them by getIndex and returns
     * the code at the given position: displayed currencies with indexes 2, 0, 1 give, for position
     * 0, the code of the one with index 0. A position past the filtered list throws
     * IndexOutOfBoundsException.
     */
    private String getDisplayedCurrencyCode(int index) {
        ArrayList<SupportedCurrencies> list = new ArrayList<>();
        if(model.getSupportedCurrencies() != null) {
            for (SupportedCurrencies currency : model.getSupportedCurrencies()) {
                if (currency.isToDisplay()) {
                    list.add(currency);
                }
            }
        }
        Collections.sort(list, new Comparator<SupportedCurrencies>() {
            @Override
            public int compare(SupportedCurrencies sc1, SupportedCurrencies sc2) {
                return sc1.getIndex().compareTo(sc2.getIndex());
            }
        });
        return list.get(index).getCode();
    }

    /**
     * Adapter sort callbacks each hide the list, store one order and request positions:
     * sortByChange sets the profit/loss order, sortByPrice current value, sortByInstrument id and
     * sortByDailyMove daily movement.
     */
    @Override
    public void sortByChange(String ascDesc) {
        ordersListLayout.setVisibility(View.GONE);
        this.profitLossSortOrder = ascDesc;
        requestPositionsIfIdle();
    }

    /**
     * Clears the shared loading flag before looking at the result, so a later request can be sent
     * even after an error.
     */
    @Subscribe
    public void GetNetPositions(ListSecurityNetPositionEvent event) {
        progressBar.setVisibility(View.GONE);
        model.setLoadingNetPositionList(false);
        if (!event.isError()) {
            List<SecurityNetPosition> list = (List<SecurityNetPosition>) event.getData();
            if(list != null) {
                if (list.size() > 0)
                {
                    // A copy: showPositions inserts into it, and every subscriber gets the same
                    // event data.
                    showPositions(new ArrayList<>(list));
                }
                else
                {
                    showEmptyState();
                }

            } else {
                showEmptyState();
            }
        } else {
            // On error the list and empty-state views keep whatever visibility they had.
            Toast.makeText(getContext(), "Error " + event.getError().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSecurityClick(SecurityNetPosition position) {
        Intent intent = new Intent(getContext(), InvestmentSecurityDetailActivity.class);
        intent.putExtra("shareItem", position);
        model.setForexSellCurrency(currency);
        startActivity(intent);
    }

    @Override
    public void sortByQuantity(String ascDesc) {
        ordersListLayout.setVisibility(View.GONE);
        this.quantitySortOrder = ascDesc;
        requestPositionsIfIdle();
    }

    @Override
    public void sortByInstrument(String ascDesc) {
        this.idSortOrder = ascDesc;
        ordersListLayout.setVisibility(View.GONE);
        requestPositionsIfIdle();
    }

    @Override
    public void sortByTotalValue(String ascDesc) {
        ordersListLayout.setVisibility(View.GONE);
        this.totalValueSortOrder = ascDesc;
        requestPositionsIfIdle();
    }

    @Override
    public void sortByPrice(String ascDesc) {
        ordersListLayout.setVisibility(View.GONE);
        this.currentValueSortOrder = ascDesc;
        requestPositionsIfIdle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_active_shares_portfolio_owned_investments, container, false);
        // Assigns every view field above; they are null until this runs.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * Runs after onViewCreated, so the argument fields are already read. Positions load only when
     * the currency is active, the model has its currency list and the displayed code at
     * currencyIndex equals currency.
     */
    @Override
    public void onResume(){
        super.onResume();

        parentFragment = (InvestmentTabFragment)getParentFragment();

        if(!currencyActive) {
            return;
        }

        if( model.getSupportedCurrencies() == null)
            return;

        String displayCode = getDisplayedCurrencyCode(currencyIndex);
        if (!displayCode.equals(currency)) {
            return;
        }

        // USD, EUR and GBP also need the parent to report that account as active for the model's
        // account status, else the empty state is shown; any other code goes straight to the
        // request.
        if (currency.equals("USD")) {
            if (!parentFragment.isUsdActive(model.getInvestmentsAccountStatus())) {
                showEmptyState();
                return;
            }
        }
        else if (currency.equals("EUR")) {
            if (!parentFragment.isEurActive(model.getInvestmentsAccountStatus())) {
                showEmptyState();
                return;
            }
        }
        else if (currency.equals("GBP")) {
            if (!parentFragment.isGbpActive(model.getInvestmentsAccountStatus())) {
                showEmptyState();
                return;
            }
        }
        requestPositionsIfIdle();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments must be set; a null bundle makes the first getString throw.
        Bundle args = getArguments();
        this.currency = args.getString("currency");
        this.currencyIndex = args.getInt("index");
        this.currencyActive = args.getBoolean("CURRENCY_ACTIVE");
        InvestmentsAccountStatus ias = (InvestmentsAccountStatus) args.getSerializable("INVESTMENT_ACCOUNTS");
    }

    /**
     * Shows the positions list and requests a fresh one behind the same loading-flag check as
     * requestPositionsIfIdle.
     */
    @OnClick(R.id.my_portfolio_tab_button)
    public void portfolioTabButtonClick() {
        resetTabUnderlines();
        myPortfolioUnderline.setVisibility(View.VISIBLE);
        ordersListLayout.setVisibility(View.VISIBLE);
        watchListScrollView.setVisibility(View.GONE);

        if (!model.isLoadingNetPositionList())
        {
            gwService.getNetPositionListByCurrency(currency);
            model.setLoadingNetPositionList(true);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void sortByDailyMove(String ascDesc) {
        ordersListLayout.setVisibility(View.GONE);
        this.dailyMovementSortOrder = ascDesc;
        requestPositionsIfIdle();
    }

    /**
     * Replaces any earlier watchlist in the frame with a new CurrencyWatchListFragment on each
     * tap, using the parent's arguments for this currency with the banner off. It reads
     * parentFragment, so onResume must have run first.
     */
    @OnClick(R.id.watchlist_tab_button)
    public void watchListTabButtonClick() {
        resetTabUnderlines();
        watchListUnderline.setVisibility(View.VISIBLE);

        // Show Watchlist

        watchListScrollView.setVisibility(View.VISIBLE);
        ordersListLayout.setVisibility(View.GONE);


        Bundle args = parentFragment.createArgs(currency);
        args.putBoolean("SHOW_BANNER", false);

        Fragment watchList = new CurrencyWatchListFragment();
        watchList.setArguments(args);

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.watchlistFrameLayout, watchList);
        fragmentTransaction.commit();
    }
}
