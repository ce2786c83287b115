/*
 * Data flows from the account status, taken from the shared model or fetched once, to the currency
 * dropdown, whose selection sends a performance request; the event handlers then fill the value,
 * profit or loss and chart. The currency and performance fields record what the card currently
 * shows: loadPerformance clears performance and skips a currency already shown, and onDestroyView
 * clears currency so a recreated view loads again. The month and year tabs set yearly and redraw
 * from the stored reply when one exists. Both event handlers return at once while the view is
 * unbound.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.InvestmentListActivity;
import za.co.melmevel.melmevel.activity.InvestmentTutorialActivity;
import za.co.melmevel.melmevel.adapter.ForexCurrencySpinnerAdapter;
import za.co.melmevel.melmevel.currency.DateAxisFormatter;
import za.co.melmevel.melmevel.currency.LabelIndex;
import za.co.melmevel.melmevel.domain.InvestmentPortfolioPerformance;
import za.co.melmevel.melmevel.domain.InvestmentsAccountStatus;
import za.co.melmevel.melmevel.service.event.GetWidgetInvestmentPortfolioPerformanceEvent;
import za.co.melmevel.melmevel.service.event.InvestmentAccountStatusEvent;
import za.co.melmevel.melmevel.util.KycDialog;
import za.co.melmevel.melmevel.util.StringResolver;

/**
 * The investments card of the global view. With an investment account in USD, EUR or GBP it shows
 * one portfolio's value, its profit or loss and a one-month or one-year line, the currency picked
 * in the dropdown; without one it shows an invitation to invest. Performance comes through
 * getWidgetPortfolioPerformanceByCurrency, whose event only this card reads, so the investments
 * tab's own chart is never disturbed.
 */
public class InvestmentWidgetFragment extends BaseFragment {

    /**
     * This order fixes the dropdown's order, and accountCurrencies keeps only those with an
     * account, so the dropdown can hold at most these three.
     */
    private static final String[] PORTFOLIO_CURRENCIES = {"USD", "EUR", "GBP"};

    @BindView(R.id.investmentWidgetProgressBar)
    ProgressBar progressBar;

    @BindView(R.id.cardWidgetLayout)
    LinearLayout cardLayout;

    @BindView(R.id.portfolio_value_textview)
    TextView widgetPortfolioValueTextView;

    @BindView(R.id.portfolio_profitLossValue)
    TextView widgetPortfolioProfitLossValueTextView;

    @BindView(R.id.portfolio_profitlossPercentage)
    TextView widgetPortfolioProfitLossPercentage;

    @BindView(R.id.market_movement_indicator_imageview)
    ImageView widgetPortfolioProfitLossPercentageImageView;

    @BindView(R.id.forex_performance_dropdown)
    Spinner forex_graph_dropdown;

    @BindView(R.id.graph_1_month)
    TextView graphOneMonthButton;

    @BindView(R.id.underlineMonthDateRange)
    View underlineOneMonth;

    @BindView(R.id.graph_1_year)
    TextView graphOneYearButton;

    @BindView(R.id.underlineYearDateRange)
    View underlineOneYear;

    @BindView(R.id.security_graph)
    LineChart shareLineChart;

    @BindView(R.id.emptyCardState)
    CardView emptyStateCardView;

    @BindView(R.id.filledCardState)
    CardView filledStateCardView;

    /** The filled card's content (the binding gives this field the RelativeLayout, not the chart). */
    @BindView(R.id.filledCardStateLayout)
    RelativeLayout security_graph;

    private Unbinder unbinder;
    /**
     * The last performance reply for currency; null while a request is pending or after an error,
     * which makes showRange send a new request instead of redrawing.
     */
    private InvestmentPortfolioPerformance performance;
    /**
     * The currency whose performance was last requested; null until the first request and again
     * after the view is destroyed.
     */
    private String currency;
    /**
     * True for the one-year range; it picks both the range sent with a request and which figures
     * showPerformance reads from a reply.
     */
    private boolean yearly;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_investment_widget, container, false);
        // The unbinder doubles as a flag: the event handlers treat a null unbinder as no view and
        // return.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before any request, so the first performance request always asks for "Month" and
        // the month tab starts underlined.
        selectRange(false);
        if (model.getInvestmentsAccountStatus() != null) {
            showAccounts(model.getInvestmentsAccountStatus());
        } else {
            // The dashboard asks for the status when it opens; the card asks only when nobody has.
            showLoading();
            // The model's flag stops a second status request while one is in flight;
            // onInvestmentAccountStatus clears it again.
            if (!model.isLoadingAccoutStatus()) {
                model.setLoadingAccoutStatus(true);
                gwService.getInvestmentsAccountStatus();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Without this reset, loadPerformance would skip the same currency when the view is
        // recreated, and the new chart would never load.
        currency = null;
    }

    /** The currencies of the user's investment accounts, in the dropdown's order. */
    private List<String> accountCurrencies(InvestmentsAccountStatus status) {
        List<String> currencies = new ArrayList<>();
        for (String code : PORTFOLIO_CURRENCIES) {
            // A non-null status for a currency counts as an account there. For example, USD null,
            // EUR and GBP set gives [EUR, GBP].
            String accountStatus = code.equals("USD") ? status.getUsdInvestmentStatus()
                    : code.equals("EUR") ? status.getEurInvestmentStatus() : status.getGbpInvestmentStatus();
            if (accountStatus != null) {
                currencies.add(code);
            }
        }
        return currencies;
    }

    private void showAccounts(InvestmentsAccountStatus status) {
        List<String> currencies = accountCurrencies(status);
        // No account in any of the three currencies shows the invitation card instead of the
        // chart.
        if (currencies.isEmpty()) {
            progressBar.setVisibility(View.GONE);
            filledStateCardView.setVisibility(View.GONE);
            emptyStateCardView.setVisibility(View.VISIBLE);
            return;
        }
        emptyStateCardView.setVisibility(View.GONE);
        filledStateCardView.setVisibility(View.VISIBLE);
        ArrayList<LabelIndex> items = new ArrayList<>();
        for (String code : currencies) {
            items.add(new LabelIndex(code, getFlagResourceId(code)));
        }
        forex_graph_dropdown.setAdapter(new ForexCurrencySpinnerAdapter(items, false, true));
        forex_graph_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadPerformance(((LabelIndex) parent.getItemAtPosition(position)).getLabel());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The wallet currency the user last chose leads when it has an account; the listener
        // then loads whichever currency is selected.
        int first = Math.max(0, currencies.indexOf(model.getForexSellCurrency()));
        forex_graph_dropdown.setSelection(first);
        // This loads directly on the first showing; if the listener also fires for the same
        // selection, loadPerformance ignores the repeat because currency already matches.
        if (currency == null) {
            loadPerformance(currencies.get(first));
        }
    }

    /** Each currency is asked for once per choice; the dropdown reports a choice again on layout. */
    private void loadPerformance(String code) {
        if (code.equals(currency)) {
            return;
        }
        // currency is set before the reply arrives, so showPerformance formats the reply's amounts
        // in the currency that was asked for.
        currency = code;
        // Clearing the old reply keeps a range switch from redrawing another currency's figures
        // while this request is pending.
        performance = null;
        showLoading();
        gwService.getWidgetPortfolioPerformanceByCurrency(yearly ? "Year" : "Month", code);
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the content's space, so the card does not change height
        // while loading.
        security_graph.setVisibility(View.INVISIBLE);
    }

    @Subscribe
    public void onInvestmentAccountStatus(InvestmentAccountStatusEvent event) {
        // The flag is cleared even when the view is gone, so a later view is not left waiting on a
        // request that already finished.
        model.setLoadingAccoutStatus(false);
        if (unbinder == null) {
            return;
        }
        if (!event.isError()) {
            InvestmentsAccountStatus status = (InvestmentsAccountStatus) event.getData();
            // Caching the status in the model lets the next onViewCreated show the accounts
            // without a new request.
            model.setInvestmentsAccountStatus(status);
            showAccounts(status);
        } else {
            // The card keeps its spinner off and stays on the invitation; the dashboard reports
            // the failed request.
            progressBar.setVisibility(View.GONE);
            filledStateCardView.setVisibility(View.GONE);
            emptyStateCardView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onWidgetPerformance(GetWidgetInvestmentPortfolioPerformanceEvent event) {
        if (unbinder == null) {
            return;
        }
        // The spinner is hidden on every reply, error or not.
        progressBar.setVisibility(View.GONE);
        if (event.isError()) {
            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            }
            // On error the earlier figures and chart are not shown; the value line reads
            // unavailable and the profit or loss texts are emptied.
            widgetPortfolioValueTextView.setText(R.string.investment_widget_unavailable);
            widgetPortfolioProfitLossValueTextView.setText("");
            widgetPortfolioProfitLossPercentage.setText("");
            security_graph.setVisibility(View.VISIBLE);
            return;
        }
        // A null reply leaves performance null and the content still invisible, so a later range
        // switch sends a fresh request.
        performance = (InvestmentPortfolioPerformance) event.getData();
        if (performance != null) {
            showPerformance();
        }
    }

    private void showPerformance() {
        security_graph.setVisibility(View.VISIBLE);
        widgetPortfolioValueTextView.setText(formatCurrency(currency, parse(performance.getTotalPositionValue())));
        // A reply may lack the range-specific figures; the general profit or loss metrics are used
        // then, and zeroes when those are missing too.
        InvestmentPortfolioPerformance.ProfitLoss profitLoss = yearly ? performance.getYearlyProfitLoss() : performance.getMonthlyProfitLoss();
        if (profitLoss == null) {
            profitLoss = performance.getProfitLossMetrics();
        }
        double value = profitLoss == null ? 0 : parse(profitLoss.getValue());
        double percentage = profitLoss == null ? 0 : parse(profitLoss.getPercentage());
        // Only a negative value turns red; zero counts as a gain and shows green with the up
        // indicator.
        int colour = getResources().getColor(value < 0 ? R.color.indicative_red : R.color.indicative_green);
        widgetPortfolioProfitLossValueTextView.setText(formatCurrency(currency, value));
        widgetPortfolioProfitLossValueTextView.setTextColor(colour);
        // Locale.US keeps a dot as the decimal separator whatever the device locale; 3.456 shows
        // as "3.46%".
        widgetPortfolioProfitLossPercentage.setText(String.format(Locale.US, "%.2f%%", percentage));
        widgetPortfolioProfitLossPercentage.setTextColor(colour);
        widgetPortfolioProfitLossPercentageImageView.setImageDrawable(ContextCompat.getDrawable(getContext(),
                value < 0 ? R.drawable.red_down_arrow : R.drawable.small_invesment_movement_indicator));
        ArrayList<InvestmentPortfolioPerformance.DateValues> points = yearly ? performance.getYearlyPerformance() : performance.getMonthlyPerformance();
        // The chart falls back to the general performance metrics when the reply has no points for
        // the chosen range.
        drawChart(points != null ? points : performance.getPerformanceMetrics());
    }

    private static double parse(String number) {
        try {
            // Null or unparsable text becomes 0, so "12.5" gives 12.5 while "abc" or null gives 0
            // instead of throwing.
            return number == null ? 0 : Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void drawChart(List<InvestmentPortfolioPerformance.DateValues> points) {
        List<Entry> entries = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        if (points != null) {
            for (InvestmentPortfolioPerformance.DateValues point : points) {
                dates.add(point.getDate());
                // Each point's x is its position in the list, 0 to n-1, and dates is filled in the
                // same order, so the axis formatter can map an index back to its date.
                entries.add(new Entry(entries.size(), (float) parse(point.getValue())));
            }
        }
        // With null points the data set is empty and the chart is redrawn blank rather than
        // keeping the previous line.
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(getResources().getColor(R.color.blue));
        dataSet.setLineWidth(1f);
        dataSet.setDrawValues(false);
        dataSet.setDrawCircles(false);
        dataSet.setHighlightEnabled(false);
        dataSet.setDrawFilled(true);
        dataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.forex_graph_gradient));
        shareLineChart.setData(new LineData(dataSet));
        shareLineChart.getLegend().setEnabled(false);
        shareLineChart.getDescription().setEnabled(false);
        // Touch is off, so the card's chart cannot be zoomed or highlighted.
        shareLineChart.setTouchEnabled(false);
        shareLineChart.getAxisRight().setEnabled(false);
        shareLineChart.getAxisLeft().setTextColor(getResources().getColor(R.color.bluey_grey));
        shareLineChart.getAxisLeft().setDrawAxisLine(false);
        XAxis xAxis = shareLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new DateAxisFormatter(dates));
        xAxis.setTextColor(getResources().getColor(R.color.bluey_grey));
        // true forces exactly three evenly spaced labels on the date axis.
        xAxis.setLabelCount(3, true);
        xAxis.setDrawGridLines(false);
        shareLineChart.invalidate();
    }

    private void selectRange(boolean year) {
        // yearly is set before showRange draws or requests, since both read it.
        yearly = year;
        underlineOneMonth.setBackground(year ? null : ContextCompat.getDrawable(getContext(), R.drawable.background_blue_button));
        underlineOneYear.setBackground(year ? ContextCompat.getDrawable(getContext(), R.drawable.background_blue_button) : null);
        graphOneMonthButton.setSelected(!year);
        graphOneYearButton.setSelected(year);
    }

    /**
     * A performance reply carries both the month's and the year's figures, so switching range
     * redraws what arrived; only a reply still missing sends a request.
     */
    private void showRange(boolean year) {
        selectRange(year);
        if (performance != null) {
            showPerformance();
        } else if (currency != null) {
            showLoading();
            gwService.getWidgetPortfolioPerformanceByCurrency(year ? "Year" : "Month", currency);
        }
    }

    @OnClick(R.id.graph_1_month)
    public void graphOneMonthClick() {
        showRange(false);
    }

    @OnClick(R.id.graph_1_year)
    public void graphOneYearClick() {
        showRange(true);
    }

    /**
     * The invitation's button: an onboarded user who has been through the investment tutorial
     * goes straight to the US share list, one who hasn't to the tutorial; anyone else is told what
     * the account still needs.
     */
    @OnClick(R.id.investment_invest_now_button)
    public void buyNowEmptyState() {
        // A missing user status is passed to the dialog as null, and any status other than
        // ONBOARDED, including null, ends in the dialog.
        String status = model.getGlobalUserStatus() != null ? model.getGlobalUserStatus().getStatus() : null;
        if (!"ONBOARDED".equals(status)) {
            new KycDialog(getActivity(), status);
            return;
        }
        String confirmed = StringResolver.resolveFirst(sharedPreferences.getString("u.s.i.c", String.valueOf(false)),
                getContext(), appComponent);
        // Only text parsing as true (in any letter case) counts as confirmed; the default "false"
        // and anything else open the tutorial.
        if (Boolean.parseBoolean(confirmed)) {
            // USD is set as the chosen currency before the share list opens.
            model.setForexSellCurrency("USD");
            startActivity(new Intent(getContext(), InvestmentListActivity.class));
        } else {
            startActivity(new Intent(getContext(), InvestmentTutorialActivity.class));
        }
    }
}
