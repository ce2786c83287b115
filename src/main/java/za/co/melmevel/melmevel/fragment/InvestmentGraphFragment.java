/*
 * Drives a portfolio-performance screen: a request for a currency and timeframe goes to gwService,
 * and the reply event fills the balance and profit/loss views and redraws the chart from the
 * reply's dated values. The model's portfolio-performance loading flag stops duplicate requests
 * while one is in flight; it is cleared when the reply arrives or when the user leaves for another
 * activity. Lifecycle setup, loadPerformanceForCurrency and the five timeframe buttons put the
 * views into a loading state (spinner shown, details and graph INVISIBLE), and a successful reply
 * makes them visible. For USD, EUR or GBP with no account status, the whole graph section is
 * hidden instead.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.CorporateActionsActivity;
import za.co.melmevel.melmevel.activity.InvestNowActivity;
import za.co.melmevel.melmevel.activity.InvestmentListActivity;
import za.co.melmevel.melmevel.activity.ActNNNN;
import za.co.melmevel.melmevel.currency.DateAxisFormatter;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.domain.InvestmentPortfolioPerformance;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.GetInvestmentPortfolioPerformanceEvent;

/**
 * Shows portfolio performance for the model's sell currency, or the currency that
 * loadPerformanceForCurrency names, as a balance, a profit/loss figure and a line chart. Requests
 * go out through gwService and results arrive in GetPortfolioPerformance through the event bus.
 */
public class InvestmentGraphFragment extends BaseFragment{

    @BindView(R.id.investment_tab_empty_state_currency_title)
    TextView investmentCurrencyTitle;

    @BindView(R.id.investment_portfolio_balance)
    TextView investmentPortfolioBalance;

    @BindView(R.id.investment_growth_percentage)
    TextView investmentGrowthPercentage;

    @BindView(R.id.investment_growth_amount)
    TextView investmentGrowthAmount;

    @BindView(R.id.investment_growth_indicator)
    ImageView investmentGrowthIndicator;

    @BindView(R.id.graphLayout)
    LinearLayout graphLayout;

    @BindView(R.id.security_graph)
    LineChart shareLineChart;

    @BindView(R.id.graph_1_month)
    TextView graphOneMonthButton;

    @BindView(R.id.graph_3_month)
    TextView graphThreeMonthButton;

    @BindView(R.id.graph_6_month)
    TextView graphSixMonthButton;

    @BindView(R.id.graph_1_year)
    TextView graphOneYearButton;

    @BindView(R.id.graph_max)
    TextView graphMaxYearButton;

    @BindView(R.id.graphInvestmentButtons)
    LinearLayout graphInvestButtons;

    @BindView(R.id.investmentGraphProgressBar)
    ProgressBar progressBar;

    @BindView(R.id.performanceDetails)
    LinearLayout performanceDetailsLayout;

    @BindView(R.id.investmentGraphLayout)
    RelativeLayout investmentGraphLayout;

    @BindView(R.id.graph_1_month_layout)
    LinearLayout oneMonthLayout;

    @BindView(R.id.graph_3_month_layout)
    LinearLayout threeMonthLayout;

    @BindView(R.id.graph_6_month_layout)
    LinearLayout sixMonthLayout;

    @BindView(R.id.graph_1_year_layout)
    LinearLayout oneYearLayout;

    @BindView(R.id.graph_max_layout)
    LinearLayout maxLayout;

    /**
     * The five underline views mark the selected timeframe; callers clear all five with
     * clearTimeframeUnderlines and then set one background, so only one stays marked.
     */
    @BindView(R.id.underlineMonthDateRange)
    View underlineOneMonth;

    @BindView(R.id.underlineThreeMonthDateRange)
    View underlineThreeMonth;

    @BindView(R.id.underlineSixMonthDateRange)
    View underlineSixMonth;

    @BindView(R.id.underlineYearDateRange)
    View underlineOneYear;

    @BindView(R.id.underlineMaxDateRange)
    View underlineMaxYear;

    /**
     * Last successful reply; buildChartEntries reads this field rather than a parameter, so the
     * reply handler assigns it before calling showPerformance.
     */
    private InvestmentPortfolioPerformance performance;
    /**
     * Rebuilt on every drawChart call; each new reply replaces the chart data and does not add to
     * it.
     */
    private LineDataSet performanceDataSet;

    /**
     * Date strings in the same order as the chart entries, so entry x = i has its date at index i;
     * the x-axis formatter reads this list.
     */
    private List<String> dateLabels;

    /**
     * Clears the shared loading flags before leaving for another activity, so the
     * isLoadingPortfolioPerformance guards in onCreateView, onViewCreated and
     * loadPerformanceForCurrency can send a fresh request on return.
     */
    private void resetLoadingFlags(){
        model.setLoadingSecurities(false);
        model.setLoadingPendingOrders(false);
        model.setLoadingNetPositionList(false);
        model.setLoadingPortfolioPerformance(false);
    }

    private void showPerformance(InvestmentPortfolioPerformance performance, String currency) {
        // The title uses the currency the reply was requested for, upper-cased, e.g. "usd" gives
        // "USD Portfolio".
        String title = currency.toUpperCase() + " Portfolio";
        investmentCurrencyTitle.setText(title);
        String portfolioBalance = formatCurrency(currency,
                Double.valueOf(performance.getTotalPositionValue()));
        Spannable spannable = new SpannableString(portfolioBalance);
        // Colours only the first character of the formatted balance (range 0 to 1, exclusive end);
        // the rest keeps the view's own colour.
        spannable.setSpan(
                new ForegroundColorSpan(getContext().getResources().getColor(R.color.blue)),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        investmentPortfolioBalance.setText(spannable);
        // The percentage text is set but then hidden along with the growth arrow, so only the
        // amount shows.
        investmentGrowthPercentage.setText(performance.getProfitLossMetrics().getPercentage());
        investmentGrowthPercentage.setVisibility(View.GONE);
        investmentGrowthIndicator.setVisibility(View.GONE);
        investmentGrowthAmount.setText(
                formatCurrency(currency,
                        Double.valueOf(performance.getProfitLossMetrics().getValue())));

        // The value string is parsed again here; negative amounts turn red, while zero and
        // positive turn green, e.g. "-12.5" is red and "0" is green. A non-numeric string throws
        // NumberFormatException.
        if(Double.valueOf(performance.getProfitLossMetrics().getValue()) < 0.0){
            investmentGrowthAmount.setTextColor(getResources().getColor(R.color.indicative_red));
        }else{
            investmentGrowthAmount.setTextColor(getResources().getColor(R.color.indicative_green));
        }
        performanceDetailsLayout.setVisibility(View.VISIBLE);
        graphLayout.setVisibility(View.VISIBLE);

        // Runs after the views are visible and draws from the performance field.
        drawChart();
    }

    // Hides the graph section when the currency has no portfolio account
    private void hideGraph(){
        investmentGraphLayout.setVisibility(View.GONE);
        graphInvestButtons.setVisibility(View.GONE);
        // The spinner is hidden as well, so no progress indicator is left showing when no request
        // will be sent.
        progressBar.setVisibility(View.GONE);
        ArrayList<InvestmentPortfolioPerformance.DateValues> valuesArrayList = new ArrayList<>();
        List<Entry> tempWorstChartDataTEST = new ArrayList<>();
        HashMap<String, ArrayList<InvestmentPortfolioPerformance.DateValues>> portfolioMap = new HashMap<>();
        String[] labels = getResources().getStringArray(R.array.currency_symbols);
    }

    private List<Entry> buildChartEntries() {
        List<Entry> dataPoints = new ArrayList<>();

        // A new list is made on every build, so labels from an earlier timeframe never mix with
        // the current entries.
        dateLabels = new ArrayList<>();

        // With no performance or no metrics, the method returns an empty entry list and leaves
        // dateLabels empty, and the chart is drawn with no line.
        if(performance != null && performance.getPerformanceMetrics() != null) {
            ArrayList<InvestmentPortfolioPerformance.DateValues> dataArray = performance.getPerformanceMetrics();
            // a single data point is duplicated
            if(dataArray.size() == 1) {
                // Appends the list's own single element, so the size becomes 2 and entries sit at
                // x=0 and x=1 with the same value. Circles are turned off in drawChart, so one
                // lone point would draw nothing; two points give a flat line.
                dataArray.addAll(performance.getPerformanceMetrics());
            }
            for (int i = 0; i < dataArray.size(); i++) {
                dateLabels.add(dataArray.get(i).getDate());
                // The x value is the list index, not a date; the date is recovered through
                // dateLabels. Float.parseFloat throws on a null or non-numeric value.
                dataPoints.add(new Entry(i, Float.parseFloat(dataArray.get(i).getValue())));
            }
        }
        return dataPoints;
    }

    private void drawChart(){
        // buildChartEntries must run before configureXAxis, because it replaces dateLabels, which
        // the axis formatter is then given.
        performanceDataSet = new LineDataSet(buildChartEntries(), "");

        performanceDataSet.setColor(getResources().getColor(R.color.blue));
        performanceDataSet.setHighLightColor(getResources().getColor(R.color.blue));
        performanceDataSet.setLineWidth(1f);
        performanceDataSet.setDrawValues(false);
        performanceDataSet.setDrawCircles(false);
        performanceDataSet.setDrawCircleHole(false);
        // Highlighting and touch are turned off, so the chart is display-only with no markers or
        // zooming.
        performanceDataSet.setHighlightEnabled(false);
        performanceDataSet.setDrawFilled(true);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.forex_graph_gradient);
        performanceDataSet.setFillDrawable(drawable);

        LineData forexData = new LineData(performanceDataSet);
        shareLineChart.setData(forexData);
        shareLineChart.getLegend().setEnabled(false);
        shareLineChart.getDescription().setEnabled(false);
        shareLineChart.setTouchEnabled(false);

        configureYAxis();
        configureXAxis();

        // Redraws the chart with the new data and axis settings, which are applied above before
        // this call.
        shareLineChart.invalidate();
    }

    private void configureXAxis(){
        XAxis xAxis = shareLineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The formatter gets the dateLabels list built for this draw, and the axis values it
        // formats are entry indexes.
        xAxis.setValueFormatter(new DateAxisFormatter(dateLabels));
        xAxis.setTextColor(getResources().getColor(R.color.bluey_grey));
        // Passing true forces exactly four evenly spaced labels, whatever the number of entries.
        xAxis.setLabelCount(4, true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
    }

    private void configureYAxis(){
        // Only the left axis is shown, with exactly three forced labels and grid lines in the same
        // grey.
        shareLineChart.getAxisRight().setEnabled(false);
        shareLineChart.getAxisLeft().setEnabled(true);
        YAxis axisLeft = shareLineChart.getAxisLeft();
        axisLeft.setTextColor(getResources().getColor(R.color.bluey_grey));
        axisLeft.setGridColor(getResources().getColor(R.color.bluey_grey));
        axisLeft.setLabelCount(3, true);
        axisLeft.setDrawAxisLine(false);
    }

    /**
     * Called by the event bus when a portfolio-performance reply is posted; every request path in
     * this class (lifecycle, currency change and timeframe buttons) ends here.
     */
    @Subscribe
    public void GetPortfolioPerformance(GetInvestmentPortfolioPerformanceEvent event){
        // The spinner is hidden and the loading flag cleared whatever the outcome.
        progressBar.setVisibility(View.GONE);
        model.setLoadingPortfolioPerformance(false);
        if(!event.isError()){
            performance = (InvestmentPortfolioPerformance) event.getData();
            // Success with null data draws nothing, and the details and graph stay INVISIBLE from
            // the request. Data is shown under the currency its request named.
            if(performance != null) {
                showPerformance(performance, event.getCurrency());
            }
        }else if(event.getError().isNetworkError()){
            // Network failures are handed to the activity's shared handler; only other errors get
            // the dialog below.
            getBaseActivity().showNetworkError(event);
        }
        else{
            String message;

            // Shows the first non-field error from the server if there is a list, otherwise the
            // generic error string.
            if(event.getError().getNonFieldErrors() != null){
                message = event.getError().getNonFieldErrors().get(0);
            }else{
                message = getResources().getString(R.string.error_occurred);
            }
            DialogBuilder dialog = DialogBuilder.create(getContext());
            dialog.setAcceptText(getResources().getString(R.string.dismiss_app));
            dialog.setMessage(message);
            // All three callbacks are empty, so the dialog only informs and closes; no retry is
            // sent.
            dialog.setListener(new DialogBuilder.ButtonListener() {
                @Override
                public void onAccept() {

                }

                @Override
                public void onDismiss() {
                }

                @Override
                public void onExtra() {

                }
            });
            dialog.show();
        }
    }

    public void loadPerformanceForCurrency(String currency){
        // Only USD, EUR and GBP are checked for a missing account status; any other currency
        // always goes to the request branch.
        if(model.getUsdPortfolioAccountStatus() == null && currency.equals("USD")){
            hideGraph();
        }
        else if(model.getEurPortfolioAccountStatus() == null && currency.equals("EUR")){
            hideGraph();
        }
        else if(model.getGbpPortfolioAccountStatus() == null && currency.equals("GBP")){
            hideGraph();
        }
        else{
            investmentGraphLayout.setVisibility(View.VISIBLE);
            graphInvestButtons.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // The views switch to the loading state even when no request is sent below; in that
            // case the reply already in flight hides the spinner and shows its own currency.
            performanceDetailsLayout.setVisibility(View.INVISIBLE);
            graphLayout.setVisibility(View.INVISIBLE);
            // Guards against a second request while one is pending; the reply handler clears the
            // flag.
            if (!model.isLoadingPortfolioPerformance()) {
                // The currency asked for is requested, and its reply is shown under it. The
                // timeframe is always reset to "Month" here, and the underline with it.
                if (currency.equals(model.getForexSellCurrency())) {
                    // When the currency equals the model's sell currency, the value sent is the
                    // same either way; the reply's currency drives the title in showPerformance.
                    gwService.getPortfolioPerformanceByCurrency("Month", model.getForexSellCurrency());
                } else {
                    gwService.getPortfolioPerformanceByCurrency("Month", currency);
                }
                model.setLoadingPortfolioPerformance(true);
                clearTimeframeUnderlines();
                underlineOneMonth.setBackground(getResources().getDrawable(R.drawable.background_blue_button));
            }
        }
    }

    private void clearTimeframeUnderlines(){
        underlineOneYear.setBackground(null);
        underlineOneMonth.setBackground(null);
        underlineMaxYear.setBackground(null);
        underlineSixMonth.setBackground(null);
        underlineThreeMonth.setBackground(null);
    }

    /**
     * The timeframe buttons always request the model's sell currency, not a currency passed to
     * loadPerformanceForCurrency. They do not check or set the loading flag, so a click sends a
     * request even while another is pending.
     */
    @OnClick(R.id.graph_max)
    public void graphMaxClick(){
        clearTimeframeUnderlines();
        underlineMaxYear.setBackground(getResources().getDrawable(R.drawable.background_blue_button));
        // "MAX", "Month", "Quarter", "SixMonths" and "Year" are the timeframe keys these handlers
        // pass to the service.
        gwService.getPortfolioPerformanceByCurrency("MAX",model.getForexSellCurrency());
        progressBar.setVisibility(View.VISIBLE);
        performanceDetailsLayout.setVisibility(View.INVISIBLE);
        graphLayout.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.graph_1_month)
    public void graphOneMonthClick(){
        clearTimeframeUnderlines();
        underlineOneMonth.setBackground(getResources().getDrawable(R.drawable.background_blue_button));
        gwService.getPortfolioPerformanceByCurrency("Month", model.getForexSellCurrency());
        progressBar.setVisibility(View.VISIBLE);
        performanceDetailsLayout.setVisibility(View.INVISIBLE);
        graphLayout.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.graph_1_year)
    public void graphOneYearClick(){
        clearTimeframeUnderlines();
        underlineOneYear.setBackground(getResources().getDrawable(R.drawable.background_blue_button));
        gwService.getPortfolioPerformanceByCurrency("Year",model.getForexSellCurrency());
        progressBar.setVisibility(View.VISIBLE);
        performanceDetailsLayout.setVisibility(View.INVISIBLE);
        graphLayout.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.graph_6_month)
    public void graphSixMonthClick(){
        clearTimeframeUnderlines();
        underlineSixMonth.setBackground(getResources().getDrawable(R.drawable.background_blue_button));
        gwService.getPortfolioPerformanceByCurrency("SixMonths",model.getForexSellCurrency());
        progressBar.setVisibility(View.VISIBLE);
        performanceDetailsLayout.setVisibility(View.INVISIBLE);
        graphLayout.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.graph_3_month)
    public void graphThreeMonthClick(){
        clearTimeframeUnderlines();
        underlineThreeMonth.setBackground(getResources().getDrawable(R.drawable.background_blue_button));
        gwService.getPortfolioPerformanceByCurrency("Quarter",model.getForexSellCurrency());
        progressBar.setVisibility(View.VISIBLE);
        performanceDetailsLayout.setVisibility(View.INVISIBLE);
        graphLayout.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.investment_invest_now_button)
    public void investNowButtonClick(){
        resetLoadingFlags();
        // The stored preference defaults to the string "false" and is passed through
        // StringResolver before parsing. Boolean.parseBoolean gives true only for "true" in any
        // letter case, so any other result, including null, opens InvestNowActivity.
        if (Boolean.parseBoolean(StringResolver.resolveFirst(sharedPreferences.getString("u.s.i.c", String.valueOf(false)), getContext(), appComponent))) {
            Intent intent = new Intent(getContext(), InvestmentListActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(getContext(), InvestNowActivity.class);
            startActivity(intent);
        }

    }

    @OnClick(R.id.investment_corporate_actions_button)
    public void investmentCorporateActionsButton(){
        resetLoadingFlags();
        Intent intent = new Intent(getContext(), CorporateActionsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.investment_transaction_button)
    public void investmentTransactionButtonClick(){
        resetLoadingFlags();
        // The wallet for the sell currency is both stored on the model as the transactional wallet
        // and passed as the "investmentWallet" extra.
        Wallet wallet = model.getWalletByCurrency(model.getForexSellCurrency());
        model.setTransactionalWallet(wallet);
        Intent intent = new Intent(getContext(), ActNNNN.class);
        intent.putExtra("investmentWallet", wallet);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_investment_graph, container, false);
        // Binding must happen before any bound view is touched below.
        ButterKnife.bind(this, root);
        // The currency checks run in USD, GBP, EUR order; at most one can match, because the sell
        // currency has a single value.
        if(model.getUsdPortfolioAccountStatus() == null && model.getForexSellCurrency().equals("USD")){
            hideGraph();
        }
        else if(model.getGbpPortfolioAccountStatus() == null && model.getForexSellCurrency().equals("GBP")){
            hideGraph();
        }
        else if(model.getEurPortfolioAccountStatus() == null && model.getForexSellCurrency().equals("EUR")){
            hideGraph();
        }
        else{
            investmentGraphLayout.setVisibility(View.VISIBLE);
            graphInvestButtons.setVisibility(View.VISIBLE);
            if (!model.isLoadingPortfolioPerformance()) {
                gwService.getPortfolioPerformanceByCurrency("Month", model.getForexSellCurrency());
                progressBar.setVisibility(View.VISIBLE);
                performanceDetailsLayout.setVisibility(View.INVISIBLE);
                graphLayout.setVisibility(View.INVISIBLE);
                // Setting the flag here stops onViewCreated, which repeats these checks, from
                // sending a second request for the same view.
                model.setLoadingPortfolioPerformance(true);
            }
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Repeats the onCreateView checks; while the request from onCreateView is pending, the
        // loading guard below skips sending again, though the hide and show branches still run.
        if(model.getUsdPortfolioAccountStatus() == null && model.getForexSellCurrency().equals("USD")){
            hideGraph();
        }
        else if(model.getGbpPortfolioAccountStatus() == null && model.getForexSellCurrency().equals("GBP")){
            hideGraph();
        }
        else if(model.getEurPortfolioAccountStatus() == null && model.getForexSellCurrency().equals("EUR")){
            hideGraph();
        }
        else{
            investmentGraphLayout.setVisibility(View.VISIBLE);
            graphInvestButtons.setVisibility(View.VISIBLE);
            if (!model.isLoadingPortfolioPerformance()) {
                gwService.getPortfolioPerformanceByCurrency("Month", model.getForexSellCurrency());
                progressBar.setVisibility(View.VISIBLE);
                performanceDetailsLayout.setVisibility(View.INVISIBLE);
                graphLayout.setVisibility(View.INVISIBLE);
                model.setLoadingPortfolioPerformance(true);
            }
        }

        // The one-month underline is marked on every view creation, even when the graph is hidden,
        // to match the "Month" timeframe used for the first request.
        clearTimeframeUnderlines();
        underlineOneMonth.setBackground(getResources().getDrawable(R.drawable.background_blue_button));
    }
}
