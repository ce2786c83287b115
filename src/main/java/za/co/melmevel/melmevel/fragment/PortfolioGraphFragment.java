/*
 * Shows one currency's portfolio value, profit or loss and a performance line chart as a page
 * inside an InvestmentTabFragment. onViewCreated reads the currency, its display index and an
 * active flag from the arguments. onResume then asks the gateway service for Month performance. It
 * does so only if the page is active, the supported-currency list is loaded, the index still maps
 * to this currency, a USD, EUR or GBP account is active, and no request is outstanding. Replies
 * arrive as EventBus events, are filtered by currency, and fill the summary and chart; the period
 * buttons re-request other ranges. The action buttons reset the loading flags shared with the
 * model before opening other screens.
 */
package za.co.melmevel.melmevel.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import java.util.Collections;
import java.util.Comparator;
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
import za.co.melmevel.melmevel.domain.InvestmentsAccountStatus;
import za.co.melmevel.melmevel.domain.SupportedCurrencies;
import za.co.melmevel.melmevel.domain.Wallet;
import za.co.melmevel.melmevel.service.event.GetInvestmentPortfolioPerformanceEvent;

public class PortfolioGraphFragment extends BaseFragment {

    @BindView(R.id.investment_tab_empty_state_currency_title)
    TextView investmentCurrencyTitle;
    @BindView(R.id.investment_portfolio_balance)
    TextView investmentPortfolioBalance;
    @BindView(R.id.investment_growth_percentage)
    TextView investmentGrowthPercentage;
    @BindView(R.id.investment_growth_indicator)
    ImageView investmentGrowthIndicator;
    @BindView(R.id.investment_growth_amount)
    TextView investmentGrowthAmount;
    @BindView(R.id.underlineYearDateRange)
    View underlineOneYear;
    @BindView(R.id.graph_1_year)
    TextView graphOneYearButton;
    @BindView(R.id.underlineMonthDateRange)
    View underlineOneMonth;
    @BindView(R.id.graph_1_month_layout)
    LinearLayout oneMonthLayout;
    @BindView(R.id.graph_1_month)
    TextView graphOneMonthButton;
    @BindView(R.id.underlineMaxDateRange)
    View underlineMaxYear;
    @BindView(R.id.graph_max)
    TextView graphMaxYearButton;
    @BindView(R.id.graph_max_layout)
    LinearLayout maxLayout;
    @BindView(R.id.underlineSixMonthDateRange)
    View underlineSixMonth;
    @BindView(R.id.graph_6_month)
    TextView graphSixMonthButton;
    @BindView(R.id.graph_6_month_layout)
    LinearLayout sixMonthLayout;
    @BindView(R.id.underlineThreeMonthDateRange)
    View underlineThreeMonth;
    @BindView(R.id.graph_3_month)
    TextView graphThreeMonthButton;
    @BindView(R.id.graph_3_month_layout)
    LinearLayout threeMonthLayout;
    @BindView(R.id.investmentGraphProgressBar)
    ProgressBar progressBar;
    @BindView(R.id.security_graph)
    LineChart shareLineChart;
    @BindView(R.id.graph_1_year_layout)
    LinearLayout oneYearLayout;
    @BindView(R.id.graphInvestmentButtons)
    LinearLayout graphInvestButtons;
    @BindView(R.id.investmentGraphLayout)
    RelativeLayout investmentGraphLayout;
    @BindView(R.id.graphLayout)
    LinearLayout graphLayout;
    @BindView(R.id.performanceDetails)
    LinearLayout performanceDetailsLayout;

    /**
     * Currency code from the arguments. It is sent with every performance request and compared
     * with each reply's currency.
     */
    private String currency;
    /**
     * Position of this page among the displayed supported currencies once they are sorted by
     * index; onResume checks it against the current list.
     */
    private int currencyIndex;

    /**
     * Last successful reply; buildChartEntries reads it, so it must be set before setupChart runs.
     */
    private InvestmentPortfolioPerformance performance;
    private LineDataSet lineDataSet;
    /**
     * One date per chart point, rebuilt by each buildChartEntries call. The entry at x = i is
     * labelled from dates.get(i) through DateAxisFormatter.
     */
    private List<String> dates;
    /**
     * From the arguments; when false, onResume never requests performance.
     */
    private boolean currencyActive;
    /**
     * Stops onResume from sending a second Month request while one is outstanding. The reply
     * handler and clearLoadingFlags reset it; the period buttons neither check nor set it.
     */
    private boolean loadingPerformance;

    /**
     * Resets the model's four loading flags and the local one. The three action buttons call it
     * before leaving for another screen.
     */
    private void clearLoadingFlags() {
        model.setLoadingSecurities(false);
        model.setLoadingPendingOrders(false);
        model.setLoadingNetPositionList(false);
        model.setLoadingPortfolioPerformance(false);
        loadingPerformance = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_frag_active_shares_portfolio_graph, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The parent is assumed to be an InvestmentTabFragment; it is used only for the account
        // checks below.
        InvestmentTabFragment homeFragment = (InvestmentTabFragment) getParentFragment();

        // The checks run in order and any failure returns without a request: active flag, loaded
        // currency list, index match, then account status.
        if(!currencyActive){
            return;
        }

        // getCurrencyCodeAt would otherwise build an empty list, and get(position) would throw
        // IndexOutOfBoundsException.
        if(model.getSupportedCurrencies() == null){
            return;
        }

        // Example: displayed currencies sorted to [USD, EUR, GBP] with currencyIndex 1 give "EUR".
        // A page for "EUR" continues; if the list has changed so that index 1 now holds GBP, it
        // stops here.
        String currentCurrency = getCurrencyCodeAt(currencyIndex);
        if(!currentCurrency.equals(currency)){
            return;
        }

        // Only USD, EUR and GBP are checked against the account status through the parent; any
        // other code skips this step.
        if(currency.equals("USD")){
            if(!homeFragment.isUsdActive(model.getInvestmentsAccountStatus())){
               return;
            }
        }else if(currency.equals("EUR")){
            if(!homeFragment.isEurActive(model.getInvestmentsAccountStatus())){
                return;
            }
        }else if(currency.equals("GBP")){
            if(!homeFragment.isGbpActive(model.getInvestmentsAccountStatus())){
                return;
            }
        }

        // Sets both the local and the model flag and shows the progress bar;
        // GetPortfolioPerformance undoes all three when a reply for this currency arrives.
        if (!loadingPerformance) {
            gwService.getPortfolioPerformanceByCurrency("Month", currency);
            loadingPerformance = true;
            model.setLoadingPortfolioPerformance(true);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs before onResume, so currency, currencyIndex and currencyActive are set by the time
     * onResume reads them.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        currency = bundle.getString("currency");
        currencyIndex = bundle.getInt("index");
        currencyActive = bundle.getBoolean("CURRENCY_ACTIVE");
        InvestmentsAccountStatus valuesInSession = (InvestmentsAccountStatus) bundle.getSerializable("INVESTMENT_ACCOUNTS");

    }

    /**
     * Example: for "USD" the title reads "USD Portfolio". The growth percentage is filled in but
     * stays hidden along with its indicator. The profit or loss amount turns red only when
     * negative, so zero shows green. The summary and graph are then made visible, undoing the
     * INVISIBLE state set by the period buttons.
     */
    private void showPortfolioSummary(InvestmentPortfolioPerformance performance) {
        String title = currency + " Portfolio";
        investmentCurrencyTitle.setText(title);
        String amount = formatCurrency(currency, Double.valueOf(performance.getTotalPositionValue()));
        SpannableString spannableString = new SpannableString(amount);
        // The span covers only the first character of the formatted amount.
        spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.blue)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        investmentPortfolioBalance.setText(spannableString);

        investmentGrowthPercentage.setText(performance.getProfitLossMetrics().getPercentage());
        investmentGrowthPercentage.setVisibility(View.GONE);
        investmentGrowthIndicator.setVisibility(View.GONE);
        investmentGrowthAmount.setText(formatCurrency(currency, Double.valueOf(performance.getProfitLossMetrics().getValue())));

        if(Double.valueOf(performance.getProfitLossMetrics().getValue()) < 0)
            investmentGrowthAmount.setTextColor(getResources().getColor(R.color.indicative_red));
        else
            investmentGrowthAmount.setTextColor(getResources().getColor(R.color.indicative_green));

        performanceDetailsLayout.setVisibility(View.VISIBLE);

        graphLayout.setVisibility(View.VISIBLE);

        setupChart();
    }

    /**
     * Builds one entry per metric, with x as the list position and y as the parsed value, filling
     * dates in parallel. Example: [(d1,"10.5"),(d2,"11")] gives entries (0,10.5),(1,11) and dates
     * [d1,d2]. A null performance or metrics list yields empty entries and empty dates.
     */
    private List<Entry> buildChartEntries() {
        List<Entry> entries = new ArrayList<>();

        dates = new ArrayList<>();

        if(performance != null) {
            ArrayList<InvestmentPortfolioPerformance.DateValues> listOfDateValues = performance.getPerformanceMetrics();
            if(listOfDateValues != null) {
                // A single point cannot draw a line, so the point is duplicated
                if(listOfDateValues.size() == 1){
                    // Grows the list returned here: one point becomes two with x 0 and 1 and the
                    // same value, drawn as a flat line.
                    listOfDateValues.addAll(performance.getPerformanceMetrics());
                }
                for (int i=0; i<listOfDateValues.size(); i++) {
                    dates.add(listOfDateValues.get(i).getDate());
                    // Float.parseFloat throws NumberFormatException on a non-numeric value.
                    entries.add(new Entry(i, Float.parseFloat(listOfDateValues.get(i).getValue())));
                }
            }
        }

        return entries;
    }

    private void setupChart(){

        // buildChartEntries runs here, before setupXAxis, because the axis formatter is handed the
        // dates list it fills.
        lineDataSet = new LineDataSet(buildChartEntries(), "");
        lineDataSet.setColor(getResources().getColor(R.color.blue));
        lineDataSet.setHighLightColor(getResources().getColor(R.color.blue));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawCircleHole(false);
        // Values, circles and highlighting are off, and touch is disabled on the chart below, so
        // the line is display-only.
        lineDataSet.setHighlightEnabled(false);

        lineDataSet.setDrawFilled(true);
        Drawable d = ContextCompat.getDrawable(getContext(),R.drawable.forex_graph_gradient);
        lineDataSet.setFillDrawable(d);

        LineData data = new LineData(lineDataSet);

        shareLineChart.setData(data);
        shareLineChart.getLegend().setEnabled(false);
        shareLineChart.getDescription().setEnabled(false);
        shareLineChart.setTouchEnabled(false);

        setupLeftAxis();
        setupXAxis();
        // Redraws with the new data and the axis settings applied just above.
        shareLineChart.invalidate();
    }

    /**
     * Clears all five underlines, so only the one set afterwards marks the selected period.
     */
    private void resetUnderlines(){
        underlineOneYear.setBackground(null);
        underlineOneMonth.setBackground(null);
        underlineMaxYear.setBackground(null);
        underlineSixMonth.setBackground(null);
        underlineThreeMonth.setBackground(null);
    }

    private void setupXAxis() {
        XAxis xAxis = shareLineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new DateAxisFormatter(dates));
        xAxis.setTextColor(getResources().getColor(R.color.bluey_grey));
        // The true flag makes MPAndroidChart draw exactly four evenly spaced labels, whatever the
        // data range.
        xAxis.setLabelCount(4, true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
    }

    /**
     * Only the left axis is shown, with exactly three forced labels and no axis line, only grid
     * lines.
     */
    private void setupLeftAxis() {
        shareLineChart.getAxisRight().setEnabled(false);
        shareLineChart.getAxisLeft().setEnabled(true);

        YAxis axisLeft = shareLineChart.getAxisLeft();
        axisLeft.setTextColor(getResources().getColor(R.color.bluey_grey));
        axisLeft.setGridColor(getResources().getColor(R.color.bluey_grey));
        axisLeft.setLabelCount(3, true);
        axisLeft.setDrawAxisLine(false);
    }

    /**
     * Each period button follows the same steps: clear the underlines, mark its own, and request
     * its period string. It then shows the progress bar and hides the summary and graph until the
     * reply redraws them.
     */
    @OnClick(R.id.graph_1_year)
    public void graphOneYearClick() {
        resetUnderlines();
        underlineOneYear.setBackground(getResources().getDrawable(R.drawable.background_blue_button));
        // "Year" is one of five period strings sent; the others are "Month", "MAX", "SixMonths"
        // and "Quarter".
        gwService.getPortfolioPerformanceByCurrency("Year", currency);
        progressBar.setVisibility(View.VISIBLE);
        performanceDetailsLayout.setVisibility(View.INVISIBLE);
        graphLayout.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.graph_1_month)
    public void graphOneMonthClick() {
       resetUnderlines();
       underlineOneMonth.setBackground(getResources().getDrawable(R.drawable.background_blue_button));
       // "Month" is also the period onResume requests.
       gwService.getPortfolioPerformanceByCurrency("Month", currency);
       progressBar.setVisibility(View.VISIBLE);
       performanceDetailsLayout.setVisibility(View.INVISIBLE);
       graphLayout.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.graph_max)
    public void graphMaxClick() {
        resetUnderlines();
        underlineMaxYear.setBackground(getResources().getDrawable(R.drawable.background_blue_button));
        // "MAX" requests the whole available range.
        gwService.getPortfolioPerformanceByCurrency("MAX", currency);
        progressBar.setVisibility(View.VISIBLE);
        performanceDetailsLayout.setVisibility(View.INVISIBLE);
        graphLayout.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.graph_6_month)
    public void graphSixMonthClick() {
        resetUnderlines();
        underlineSixMonth.setBackground(getResources().getDrawable(R.drawable.background_blue_button));
        // "SixMonths" is the period string for the six-month button.
        gwService.getPortfolioPerformanceByCurrency("SixMonths", currency);
        progressBar.setVisibility(View.VISIBLE);
        performanceDetailsLayout.setVisibility(View.INVISIBLE);
        graphLayout.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.graph_3_month)
    public void graphThreeMonthClick() {
       resetUnderlines();
       underlineThreeMonth.setBackground(getResources().getDrawable(R.drawable.background_blue_button));
       // The three-month button sends "Quarter".
       gwService.getPortfolioPerformanceByCurrency("Quarter", currency);
       progressBar.setVisibility(View.VISIBLE);
       performanceDetailsLayout.setVisibility(View.INVISIBLE);
       graphLayout.setVisibility(View.INVISIBLE);
    }

    @Subscribe
    public void GetPortfolioPerformance(final GetInvestmentPortfolioPerformanceEvent event) {

        // Every currency page hears every performance reply; one asked for another currency is
        // left to that currency's page.
        if (!currency.equals(event.getCurrency())) {
            return;
        }

        // Flags are cleared on errors too, so a later onResume can request again.
        progressBar.setVisibility(View.GONE);
        model.setLoadingPortfolioPerformance(false);
        loadingPerformance = false;

        if (!event.isError()) {
            performance = (InvestmentPortfolioPerformance) event.getData();

            // A null reply leaves the summary and graph as they were, which is invisible after a
            // period button tap.
            if(performance != null) {
                showPortfolioSummary(performance);
            }

        } else {
            String errorMessage;

            if (event.getError().isNetworkError()) {
                getBaseActivity().showNetworkError(event);
            } else {

                // Only the first non-field error is shown; without that list a generic message is
                // used.
                if(event.getError().getNonFieldErrors() != null) {
                    List<String> nonFieldErrors = event.getError().getNonFieldErrors();
                    errorMessage = nonFieldErrors.get(0);
                }else {
                    errorMessage = getResources().getString(R.string.error_occurred);
                }

                DialogBuilder dialogBuilder = DialogBuilder.create(getContext());
                dialogBuilder.setAcceptText(getResources().getString(R.string.dismiss_app));
                dialogBuilder.setMessage(errorMessage);

                dialogBuilder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onAccept() {

                    }

                    @Override
                    public void onExtra() {

                    }
                });

                dialogBuilder.show();
            }
        }
    }

    @OnClick(R.id.investment_invest_now_button)
    public void investNowButtonClick() {
        clearLoadingFlags();
        model.setForexSellCurrency(currency);
        // The preference "u.s.i.c" defaults to "false" and is passed through
        // StringResolver.resolveFirst. Boolean.parseBoolean is true only for "true" ignoring case,
        // which opens InvestmentListActivity; any other result opens InvestNowActivity.
        if (Boolean.parseBoolean(StringResolver.resolveFirst(sharedPreferences.getString("u.s.i.c", String.valueOf(false)), getContext(), appComponent))) {
            startActivity(new Intent(getContext(), InvestmentListActivity.class));
        } else {
            startActivity(new Intent(getContext(), InvestNowActivity.class));
        }

    }

    @OnClick(R.id.investment_corporate_actions_button)
    public void investmentCorporateActionsButton() {
        clearLoadingFlags();
        startActivity(new Intent(getContext(), CorporateActionsActivity.class));
    }

    @OnClick(R.id.investment_transaction_button)
    public void investmentTransactionButtonClick() {
        clearLoadingFlags();
        // The chosen wallet goes both into the model and into the intent under "investmentWallet".
        model.setForexSellCurrency(currency);
        Wallet transactionalWallet = model.getWalletByCurrency(currency);
        model.setTransactionalWallet(transactionalWallet);

        Intent intent = new Intent(getContext(), ActNNNN.class);
        intent.putExtra("investmentWallet", transactionalWallet);

        startActivity(intent);
    }

    /**
     * Keeps the currencies marked for display, sorts them by getIndex ascending and returns the
     * code at position. Example: USD(0), EUR(1, hidden), GBP(2) give [USD, GBP], so position 1
     * returns "GBP". A position past the end throws IndexOutOfBoundsException.
     */
    private String getCurrencyCodeAt(int position){
        ArrayList<SupportedCurrencies> supportedCurrencies = new ArrayList<>();
        if(model.getSupportedCurrencies() != null){

            // Inside this loop currency names the list element, not the field.
            for(SupportedCurrencies currency : model.getSupportedCurrencies()){
                if(currency.isToDisplay()){
                    supportedCurrencies.add(currency);
                }
            }
        }

        Collections.sort(supportedCurrencies, new Comparator<SupportedCurrencies>() {
            @Override
            public int compare(SupportedCurrencies o1, SupportedCurrencies o2) {
                return o1.getIndex().compareTo(o2.getIndex());
            }
        });

        SupportedCurrencies supportedCurrency = supportedCurrencies.get(position);

        return supportedCurrency.getCode();
    }
}
