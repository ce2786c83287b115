/*
 * Shows one security's price, daily change, market status and price chart, and lets the user buy
 * it, sell it or toggle it on the watchlist. When opened from a portfolio position, it also shows
 * the holding's value and profit or loss. onCreate picks a mode from the nav_direction extra:
 * "default" loads a Share and requests the security by ticker, while a missing value loads a
 * SecurityNetPosition and requests it by id. Results arrive as EventBus events: GetSecurity builds
 * shareDetail and either populates the screen at once or first requests position detail, whose
 * handler then populates it. Buy and sell store shareDetail in the model before the next screen
 * starts. The fields currentShare, netPosition, shareDetail, priceActions, dateLabels and
 * marketClosed carry state between these steps.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.currency.DateAxisFormatter;
import za.co.melmevel.melmevel.domain.InvestmentsAccountStatus;
import za.co.melmevel.melmevel.domain.PriceActions;
import za.co.melmevel.melmevel.domain.SecurityNetPosition;
import za.co.melmevel.melmevel.domain.SecurityNetPositionDetail;
import za.co.melmevel.melmevel.domain.SecurityWatchList;
import za.co.melmevel.melmevel.domain.Share;
import za.co.melmevel.melmevel.domain.TaxCaptureRequired;
import za.co.melmevel.melmevel.service.event.AddSecurityWatchlistEvent;
import za.co.melmevel.melmevel.service.event.GetInvestmentSecurityEvent;
import za.co.melmevel.melmevel.service.event.GetNetPositionDetailEvent;
import za.co.melmevel.melmevel.service.event.GetTaxCaptureRequiredEvent;
import za.co.melmevel.melmevel.service.event.InvestmentAccountStatusEvent;
import za.co.melmevel.melmevel.service.event.RemoveSecurityWatchListEvent;
import za.co.melmevel.melmevel.util.CheckboxDialog;
import za.co.melmevel.melmevel.util.DialogBuilder;
import za.co.melmevel.melmevel.util.StringResolver;

/**
 * Activity to buy or sell a share
 */
public class InvestmentSecurityDetailActivity extends BaseActivity {

    //region @BindView variables
    @BindView(R.id.security_name_textview)
    TextView shareNameTextView;

    @BindView(R.id.investment_price)
    TextView sharePriceTextView;

    @BindView(R.id.investment_price_symbol)
    TextView sharePriceSymbolTextView;

    @BindView(R.id.description_textview)
    TextView shareItemDescriptionTextView;

    @BindView(R.id.daily_change_amount)
    TextView shareDailyChangeAmountTextView;

    @BindView(R.id.daily_change_percentage)
    TextView shareDailyChangePercentageTextView;

    @BindView(R.id.market_movement_indicator_imageview)
    ImageView shareDailyMovementIndicatorImageView;

    @BindView(R.id.buy_button_detail_view)
    Button buyButton;

    /**
     * Hidden by populateShare whenever a net position is present, so it only shows in the default
     * mode.
     */
    @BindView(R.id.performance_period_textview)
    TextView sharePerformancePeriodTexView;

    @BindView(R.id.constraint_layout)
    ConstraintLayout constraintLayout;

    @BindView(R.id.progress_bar_layout)
    RelativeLayout progressBarLayout;

    @BindView(R.id.investmentGraphProgressBar)
    ProgressBar progressBar;

    @BindView(R.id.progress_bar_layout_graph)
    RelativeLayout progressBarLayoutGraph;

    @BindView(R.id.investmentSecurityGraphProgressBar)
    ProgressBar progressBarSecurityGraph;

    @BindView(R.id.market_details_layout)
    ConstraintLayout marketDetails;

    @BindView(R.id.sell_button_detail_view)
    Button sellButton;

    @BindView(R.id.market_growth_indicator_percentage)
    TextView marketGrowthIndicatorPercentageTextView;

    @BindView(R.id.market_growth_indicator_imageview)
    ImageView marketGrowthIndicatorImageView;

    @BindView(R.id.purchase_value_textview)
    TextView sharePurchaseValueTextView;

    @BindView(R.id.purchase_value_per_share_textview)
    TextView sharePurchaseValuePerShareTextView;

    @BindView(R.id.current_value_textview)
    TextView shareCurrentValueTextView;

    @BindView(R.id.current_price_textview)
    TextView shareCurrentPriceTextView;

    @BindView(R.id.average_price_textview)
    TextView shareAveragePriceTextView;

    @BindView(R.id.market_data_constraint_layout2)
    ConstraintLayout marketDataLayout2;

    @BindView(R.id.quantity_shares_textview)
    TextView shareQuantityTextView;

    @BindView(R.id.market_growth_amount)
    TextView marketGrowthAmount;

    @BindView(R.id.security_graph)
    LineChart shareLineChart;

    /**
     * Holds the buy and sell buttons; onCreate and updateMarketStatus hide the sell button
     * individually rather than this container.
     */
    @BindView(R.id.layout_buttons)
    LinearLayout shareDetailLinearLayoutButton;

    @BindView(R.id.watchlistlayout)
    LinearLayout watchListLayout;

    @BindView(R.id.watchlistImageView)
    ImageView watchListImageView;

    @BindView(R.id.watchListTextView)
    TextView watchlistTextView;

    /**
     * Daily change block for portfolio mode; onCreate hides it in default mode and shows
     * dailyChangeLayoutAlt instead, while populateShare fills both so either can be visible.
     */
    @BindView(R.id.daily_change_layout)
    LinearLayout dailyChangeLayout;

    @BindView(R.id.daily_change_layout_alt)
    LinearLayout dailyChangeLayoutAlt;

    @BindView(R.id.daily_change_amount_alt)
    TextView dailychangeAlternateViewAmount;

    @BindView(R.id.daily_change_percentage_alt)
    TextView dailychangeAlternateViewPercentage;

    @BindView(R.id.market_movement_indicator_imageview_alt)
    ImageView dailychangeAlternateIndicatorImageView;

    @BindView(R.id.graph_1_month)
    TextView oneMonthTextView;

    @BindView(R.id.graph_7_days)
    TextView sevenDaysTextView;

    @BindView(R.id.graph_3_month)
    TextView threeMonthTextView;

    @BindView(R.id.graph_max)
    TextView maxTextView;

    @BindView(R.id.graph_72_hours)
    TextView seventyTwoHoursTextView;

    @BindView(R.id.graph_1_month_layout)
    LinearLayout graphOneMonth;

    @BindView(R.id.graph_7_days_layout)
    LinearLayout graphSevenLayout;

    @BindView(R.id.graph_3_month_layout)
    LinearLayout graphThreeMonth;

    @BindView(R.id.underlineOneMonthDateRange)
    View underlineOneMonth;

    @BindView(R.id.underlineSevenDaysDateRange)
    View underlineSevenDays;

    @BindView(R.id.underlineThreeMonthDateRange)
    View underlineThreeMonths;

    @BindView(R.id.underlineMaxDateRange)
    View underlineMax;

    @BindView(R.id.marketDataDescriptionTextView)
    TextView marketDataDescriptionTextView;

    @BindView(R.id.marketOpenTimeTextView)
    TextView marketDataOpenTimeTextView;

    /**
     * Two market-status bullets and labels exist, one per market data layout; populateShare and
     * updateMarketStatus always write both pairs together so they never disagree.
     */
    @BindView(R.id.bullet_point_market_open)
    ImageView marketOpenBullet;

    @BindView(R.id.marketOpenTextView)
    TextView marketOpenTv;

    @BindView(R.id.bullet_point_market_open2)
    ImageView marketOpenBullet2;

    @BindView(R.id.marketOpenTextView2)
    TextView marketOpenTv2;

    @BindView(R.id.underlineSeventyTwoHoursRange)
    View underlineSeventyTwoHours;

    /**
     * Shown only in portfolio mode (nav_direction absent); marketDataInvest is its counterpart for
     * the default mode, and onCreate shows exactly one of the two.
     */
    @BindView(R.id.marketDataLayout)
    LinearLayout marketDataPortfolio;

    @BindView(R.id.marketDataLayout2)
    LinearLayout marketDataInvest;

    /**
     * Hidden in default mode by onCreate, and also hidden by updateMarketStatus when the market is
     * restricted.
     */
    @BindView(R.id.myInvestmentsLayout)
    LinearLayout myInvestmentSection;
    //endregion

    //region normal variables
    private List<String> dateLabels;

    /**
     * Cached X axis set by resetXAxis; configureXAxisSpacing writes through this field, so
     * resetXAxis must have run first, which onCreate guarantees.
     */
    private XAxis xAxis;
    /**
     * Decides whether buy and sell show the after-hours dialog. populateShare and
     * updateMarketStatus set it, and the restricted branch sets it to false.
     */
    private boolean marketClosed;

    /**
     * Rebuilt from priceActions on every setupChart call; nothing else reads it.
     */
    private LineDataSet lineDataSet;
    /**
     * Only set in default mode, from the shareItem extra or the model; it stays null in portfolio
     * mode, which is why several calls fall back to netPosition.getId().
     */
    private Share currentShare;

    /**
     * Filled by GetAccountStatus; updateMarketStatus treats null as "no restriction known yet".
     */
    private InvestmentsAccountStatus accountStatus;

    /**
     * local reference to navigation referrer
     */
    private String navDirection;

    /**
     * Only set in portfolio mode. When non-null, GetSecurity requests position detail before
     * populating, populateShare fills the details section, and sell reads its net position id.
     */
    private SecurityNetPosition netPosition;

    /**
     * The share actually displayed and handed to buy and sell. It is null until the first
     * successful GetSecurity, which is why the graph interval clicks return early on null.
     */
    private Share shareDetail;

    /**
     * Set true only after GetSecurity has requested position detail; GetNetPositionDetail
     * populates the screen only while it is true, and nothing resets it after onCreate.
     */
    private boolean awaitingPositionDetail;

    /**
     * Price history from the latest GetSecurity response; createChartEntries reads it, and it is
     * assigned before either populate path runs.
     */
    private ArrayList<PriceActions> priceActions;
    //endregion

    /**
     *Creates the line chart data for the selected share.
     */
    private List<Entry> createChartEntries() {
        // Each point uses its list index as x and the parsed average price as y. dateLabels is
        // rebuilt in the same loop, so label i belongs to point i when DateAxisFormatter turns x
        // values into text.
        List<Entry> entries = new ArrayList<>();
        dateLabels = new ArrayList<>();
        // An empty history yields no entries and an empty chart; the loop simply does not run.
        ArrayList<PriceActions> priceList = this.priceActions;
        for (int i = 0; i < priceList.size(); i++) {
            // Keeps the first ten characters of the date string as the axis label; a date shorter
            // than ten characters throws StringIndexOutOfBoundsException.
            String date = priceList.get(i).getDate().substring(0, 10);
            dateLabels.add(date);
            entries.add(new Entry(
                    i,
                    Float.parseFloat(priceList.get(i).getAveragePrice())
            ));
        }

        // Float.parseFloat in the loop throws NumberFormatException if an average price is not
        // numeric, so one bad point stops the whole chart build.
        return entries;
    }

    /**
     * Swaps the main content and second market data layout for the full-screen spinner;
     * showContent is the exact reverse and is called from populateShare.
     */
    public void showProgress() {
        constraintLayout.setVisibility(View.GONE);
        marketDataLayout2.setVisibility(View.GONE);

        progressBarLayout.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The chart is made INVISIBLE rather than GONE so it keeps its space and the layout does not
     * shift while the graph spinner shows; showChart reverses this.
     */
    private void showGraphProgress() {
        shareLineChart.setVisibility(View.INVISIBLE);

        progressBarLayoutGraph.setVisibility(View.VISIBLE);

        progressBarSecurityGraph.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the chart's X axis in the field and turns off the axis, labels and grid lines, with
     * mEntryCount zeroed directly. configureXAxis later re-enables the axis when data is drawn,
     * and configureXAxisSpacing depends on the field set here.
     */
    private void resetXAxis() {
        xAxis = shareLineChart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setDrawLabels(false);
        xAxis.mEntryCount = 0;
        xAxis.setDrawGridLines(false);
        xAxis.setYOffset(0f);
    }

    /**
     * createChartEntries must run first in this method because it fills dateLabels, which
     * configureXAxis hands to DateAxisFormatter; calling the axis setup before the data set would
     * format with stale labels.
     */
    private void setupChart() {
        // create line data set
        lineDataSet = new LineDataSet(createChartEntries(), "");
        lineDataSet.setColor(getResources().getColor(R.color.blue));
        lineDataSet.setHighLightColor(getResources().getColor(R.color.blue));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setDrawFilled(true); // cause a fill
        // The gradient drawable fills the area under the line, which only shows because drawing
        // filled is enabled just above.
        lineDataSet.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.forex_graph_gradient));
        // create line data to display
        LineData lineData = new LineData(lineDataSet);
        // The LineData wraps the single data set; replacing chart data here discards whatever
        // interval was drawn before.
        shareLineChart.setData(lineData);
        // configure chart appearance
        shareLineChart.getLegend().setEnabled(false); // hide the legend
        shareLineChart.getDescription().setEnabled(false); // hide the description
        // With touch off no point can be highlighted, matching the highlight being disabled on the
        // data set.
        shareLineChart.setTouchEnabled(false);
        configureLeftAxis();
        configureXAxis();
        // invalidate forces a redraw with the new data and axis settings.
        shareLineChart.invalidate();
    }

    /**
     * Fills every visible part of the screen from one Share. GetSecurity calls it directly in
     * default mode; in portfolio mode GetNetPositionDetail calls it after copying position figures
     * onto shareDetail, because the details section reads those figures.
     */
    private void populateShare(Share share) {

        // Both spinners are cleared before the fields are filled, so a failure further down still
        // leaves the content visible.
        showChart();
        showContent();
        shareNameTextView.setText(share.getName());
        sharePriceSymbolTextView.setText(getCurrencySymbol(share.getCurrency()));
        // Locale.US keeps a dot as decimal separator, and %.2f rounds to two places: 12.5 shows as
        // "12.50".
        sharePriceTextView.setText(String.format(Locale.US, "%.2f", share.getCurrentPrice()));

        // The sign is decided by the percentage (getDailyChange) while the amount shown is
        // getDailyChangeValue; a percentage of exactly zero takes the negative branch.
        if (share.getDailyChange() > 0) {
            shareDailyChangeAmountTextView.setText(" + " + formatCurrency(model.getForexSellCurrency(), share.getDailyChangeValue()));
            shareDailyChangeAmountTextView.setTextColor(getResources().getColor(R.color.investment_positive_turq));

            dailychangeAlternateViewAmount.setText(" + " + formatCurrency(model.getForexSellCurrency(), share.getDailyChangeValue()));
            dailychangeAlternateViewAmount.setTextColor(getResources().getColor(R.color.investment_positive_turq));
        } else {
            // Drops the first character of the value's string form to remove the minus sign, then
            // the code prints its own " - ": -3.25 becomes "3.25" and shows as " - " plus the
            // formatted 3.25. A value of 0.0 becomes ".0", which parses back to 0.
            String dailyChange = String.valueOf(share.getDailyChangeValue()).substring(1);

            shareDailyChangeAmountTextView.setText(" - " + formatCurrency(model.getForexSellCurrency(), Double.valueOf(dailyChange)));
            shareDailyChangeAmountTextView.setTextColor(getResources().getColor(R.color.investment_negative_red));


            dailychangeAlternateViewAmount.setText(" - " + formatCurrency(model.getForexSellCurrency(), Double.valueOf(dailyChange)));
            dailychangeAlternateViewAmount.setTextColor(getResources().getColor(R.color.investment_negative_red));
        }

        // The percentage is printed with String.valueOf, so it is not rounded and keeps its own
        // sign.
        shareDailyChangePercentageTextView.setText(String.valueOf(share.getDailyChange()) + "%");
        dailychangeAlternateViewPercentage.setText(String.valueOf(share.getDailyChange()) + "%");

        // The icon is chosen by the amount being above zero; a negative amount also rotates the
        // arrow 180 degrees, while zero shows the down arrow unrotated.
        shareDailyMovementIndicatorImageView.setImageDrawable(share.getDailyChangeValue() > 0 ? getResources().getDrawable(R.drawable.small_invesment_movement_indicator) : getResources().getDrawable(R.drawable.red_down_arrow));
        dailychangeAlternateIndicatorImageView.setImageDrawable(share.getDailyChangeValue() > 0 ? getResources().getDrawable(R.drawable.small_invesment_movement_indicator) : getResources().getDrawable(R.drawable.red_down_arrow));

        shareDailyMovementIndicatorImageView.setRotation(share.getDailyChangeValue() < 0 ? 180 : 0);
        dailychangeAlternateIndicatorImageView.setRotation(share.getDailyChangeValue() < 0 ? 180 : 0);

        // The chart is rebuilt after the header so it uses the priceActions set by GetSecurity.
        setupChart();

        // getMarketStatus is lower-cased, so "CLOSED" and "Closed" both match; any value other
        // than open or closed leaves the labels and marketClosed unchanged, and a null status
        // throws here.
        if (share.getMarketStatus().toLowerCase().equals("closed")) {
            marketOpenTv.setText("Market Closed");
            marketOpenTv.setTextColor(getResources().getColor(R.color.indicative_red));
            marketOpenBullet.setImageDrawable(getResources().getDrawable(R.drawable.bullet_point_red));
            marketOpenTv2.setText("Market Closed");
            marketOpenTv2.setTextColor(getResources().getColor(R.color.indicative_red));
            marketOpenBullet2.setImageDrawable(getResources().getDrawable(R.drawable.bullet_point_red));
            marketClosed = true;
        } else if (share.getMarketStatus().toLowerCase().equals("open")) {
            marketOpenTv.setText("Market Open");
            marketOpenTv.setTextColor(getResources().getColor(R.color.indicative_green));
            marketOpenBullet.setImageDrawable(getResources().getDrawable(R.drawable.bullet_point_green));
            marketOpenTv2.setText("Market Open");
            marketOpenTv2.setTextColor(getResources().getColor(R.color.indicative_green));
            marketOpenBullet2.setImageDrawable(getResources().getDrawable(R.drawable.bullet_point_green));
            marketClosed = false;
        }


        // populate details section
        if (netPosition != null) {

            // Only portfolio mode sets netPosition, so this whole details block is skipped in
            // default mode and those text views keep their layout defaults.
            sharePerformancePeriodTexView.setVisibility(View.GONE);

            // Purchase value, current value and current price are formatted in the share's
            // currency, but the average price below uses the model's forex sell currency.
            sharePurchaseValueTextView.setText(formatCurrency(share.getCurrency(), share.getPurchasePrice()));
            sharePurchaseValuePerShareTextView.setText(getResources().getString(R.string.share_purchase_value_per_share, formatCurrency(share.getCurrency(), share.getPurchasePricePerShare())));
            shareCurrentValueTextView.setText(formatCurrency(share.getCurrency(), share.getCurrentValue()));
            shareCurrentPriceTextView.setText(formatCurrency(share.getCurrency(), share.getCurrentPrice()));
            // getAveragePurchasePrice is a string, so it is parsed here; a non-numeric value
            // throws NumberFormatException.
            shareAveragePriceTextView.setText(formatCurrency(model.getForexSellCurrency(), Double.parseDouble(share.getAveragePurchasePrice())));

            SecurityNetPositionDetail.ProfitLoss profitLoss = share.getProfitLoss();
            // Same sign handling as the daily change: a value of "-120.50" fails the > 0 test,
            // loses its first character to become "120.50", and is shown as " - " plus that amount
            // in red.
            if (Double.parseDouble(profitLoss.getValue()) > 0) {
                marketGrowthAmount.setText(" + " + formatCurrency(share.getCurrency(), Double.parseDouble(profitLoss.getValue())));
                marketGrowthAmount.setTextColor(getResources().getColor(R.color.investment_positive_turq));
            } else {
                String profitLossValue = profitLoss.getValue().substring(1);
                marketGrowthAmount.setText(" - " + formatCurrency(share.getCurrency(), Double.parseDouble(profitLossValue)));
                marketGrowthAmount.setTextColor(getResources().getColor(R.color.investment_negative_red));
            }
            // The percentage string is shown as received, then parsed twice below to choose the
            // arrow and its rotation.
            marketGrowthIndicatorPercentageTextView.setText(profitLoss.getPercentage() + "%");
            marketGrowthIndicatorImageView.setImageDrawable(Double.parseDouble(profitLoss.getPercentage()) > 0 ? getResources().getDrawable(R.drawable.small_invesment_movement_indicator) : getResources().getDrawable(R.drawable.red_down_arrow));

            marketGrowthIndicatorImageView.setRotation(Double.parseDouble(profitLoss.getPercentage()) < 0 ? 180 : 0);

            // Quantity is the int truncated by GetNetPositionDetail.
            shareQuantityTextView.setText(String.valueOf(share.getQuantity()));
        }
        shareItemDescriptionTextView.setText(share.getDescription());

        // The label reflects the server's favourite flag; toggleWatchlist flips these same views
        // before its request completes.
        if (!share.isFavourite()) {
            watchListImageView.setImageDrawable(getResources().getDrawable(R.drawable.outline_watchlist));
            watchlistTextView.setText("Add to \nWatchlist");
        } else {
            watchListImageView.setImageDrawable(getResources().getDrawable(R.drawable.filled_watchlist));
            watchlistTextView.setText("Remove from \nWatchlist");
        }
    }

    /**
     * Removes the highlight from all five interval tabs; each interval click then highlights one,
     * so only the chosen tab is underlined.
     */
    private void clearGraphUnderlines() {
        underlineSeventyTwoHours.setBackground(null);
        underlineSevenDays.setBackground(null);
        underlineOneMonth.setBackground(null);
        underlineThreeMonths.setBackground(null);
        underlineMax.setBackground(null);
    }

    /**
     * Set up the x axis parameters.
     */
    private void configureXAxis() {
        // Reads the axis from the chart again rather than the field; both refer to the chart's
        // single X axis.
        XAxis xAxis = shareLineChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The formatter receives the dateLabels list filled by createChartEntries, so axis text
        // matches the point indexes.
        xAxis.setValueFormatter(new DateAxisFormatter(dateLabels));
        xAxis.setTextColor(getResources().getColor(R.color.bluey_grey));
        // Passing true forces exactly five evenly spaced labels instead of letting the chart
        // choose the count.
        xAxis.setLabelCount(5, true);
    }

    /**
     * Configure y axis for chart type.
     */
    private void configureLeftAxis() {
        // The right axis is turned off so price values appear only on the left, with three forced
        // labels.
        shareLineChart.getAxisRight().setEnabled(false);
        shareLineChart.getAxisLeft().setEnabled(true);
        YAxis leftAxis = shareLineChart.getAxisLeft();
        leftAxis.setTextColor(getResources().getColor(R.color.bluey_grey));
        leftAxis.setGridColor(getResources().getColor(R.color.bluey_grey));
        leftAxis.setLabelCount(3, true);
    }

    /**
     * Reverses showProgress; called from populateShare whenever data has been filled.
     */
    private void showContent() {
        constraintLayout.setVisibility(View.VISIBLE);
        marketDataLayout2.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.GONE);
        progressBarLayout.setVisibility(View.GONE);
    }

    /**
     * Reverses showGraphProgress so the chart reappears once new data is set.
     */
    private void showChart() {
        shareLineChart.setVisibility(View.VISIBLE);

        progressBarLayoutGraph.setVisibility(View.INVISIBLE);
        progressBarSecurityGraph.setVisibility(View.INVISIBLE);
    }

    /**
     * Used by every interval except 72 hours, which calls resetXAxis instead. It writes through
     * the xAxis field, so it relies on resetXAxis having stored it in onCreate.
     */
    private void configureXAxisSpacing() {
        xAxis.setDrawLabels(true);
        xAxis.mEntryCount = 10;
        xAxis.setDrawGridLines(true);

    }

    //region market open logic
    private void updateMarketStatus() {

        // Does nothing until currentShare has a status, so in portfolio mode, where currentShare
        // stays null, only populateShare sets the market labels. It is called from both
        // GetAccountStatus and GetSecurity because either response may arrive first.
        if (currentShare != null && currentShare.getMarketStatus() != null) {
            // When the account status is known and the forex sell currency is USD, only the
            // restricted check runs. If hasUsIndicators is not "YES", the open and closed branches
            // are skipped and the labels keep whatever populateShare set.
            if (accountStatus != null && model.getForexSellCurrency().equals("USD")) {

                if (accountStatus.hasUsIndicators().equals("YES")) {
                    marketOpenTv.setText("Market Restricted");
                    marketOpenTv.setTextColor(getResources().getColor(R.color.indicative_red));
                    marketOpenBullet.setImageDrawable(getResources().getDrawable(R.drawable.bullet_point_red));
                    marketOpenTv2.setText("Market Restricted");
                    marketOpenTv2.setTextColor(getResources().getColor(R.color.indicative_red));
                    marketOpenBullet2.setImageDrawable(getResources().getDrawable(R.drawable.bullet_point_red));

                    // Buying is disabled and greyed rather than hidden, while selling and the
                    // holdings section are hidden.
                    buyButton.setEnabled(false);
                    buyButton.setBackground(getResources().getDrawable(R.drawable.background_rectangular_rounded_grey));

                    // marketClosed is cleared so the after-hours dialog is not part of the
                    // restricted state.
                    marketClosed = false;

                    myInvestmentSection.setVisibility(View.GONE);
                    sellButton.setVisibility(View.GONE);
                    buyButton.setVisibility(View.VISIBLE);

                }

            } else if (currentShare.getMarketStatus().toLowerCase().equals("closed")) {
                marketOpenTv.setText("Market Closed");
                marketOpenTv.setTextColor(getResources().getColor(R.color.indicative_red));
                marketOpenBullet.setImageDrawable(getResources().getDrawable(R.drawable.bullet_point_red));
                marketOpenTv2.setText("Market Closed");
                marketOpenTv2.setTextColor(getResources().getColor(R.color.indicative_red));
                marketOpenBullet2.setImageDrawable(getResources().getDrawable(R.drawable.bullet_point_red));
                marketClosed = true;

            } else if (currentShare.getMarketStatus().toLowerCase().equals("open")) {
                marketOpenTv.setText("Market Open");
                marketOpenTv.setTextColor(getResources().getColor(R.color.indicative_green));
                marketOpenBullet.setImageDrawable(getResources().getDrawable(R.drawable.bullet_point_green));
                marketOpenTv2.setText("Market Open");
                marketOpenTv2.setTextColor(getResources().getColor(R.color.indicative_green));
                marketOpenBullet2.setImageDrawable(getResources().getDrawable(R.drawable.bullet_point_green));
                marketClosed = false;

            }
        }
    }
    //endregion

    //region event subscribers

    @Subscribe
    public void AddSecurityWatchListStatus(AddSecurityWatchlistEvent event) {
        // On success the security is requested again, so GetSecurity re-renders the screen with
        // the server's favourite flag. The main spinner is shown again until that response
        // arrives.
        progressBarLayout.setVisibility(View.GONE);

        if (!event.isError()) {
            // The ticker comes from currentShare in default mode and from the position id in
            // portfolio mode.
            service.getSecurity(currentShare != null ? currentShare.getTicker() : netPosition.getId());
            progressBarLayout.setVisibility(View.VISIBLE);
        } else {
            if (event.getError().isNetworkError()) showNetworkError(event);
            else {
                String error;

                // Uses the first non-field error when the list exists; otherwise it falls back to
                // the generic error string.
                if (event.getError().getNonFieldErrors() != null)
                    error = event.getError().getNonFieldErrors().get(0);
                else error = getResources().getString(R.string.error_occurred);

                DialogBuilder builder = DialogBuilder.create(InvestmentSecurityDetailActivity.this);
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setMessage(error);
                // Every button callback is empty, so the dialog only informs and closing it leaves
                // the screen as it is.
                builder.setListener(new DialogBuilder.ButtonListener() {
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
                builder.show();
            }
        }
    }

    @Subscribe
    public void GetAccountStatus(InvestmentAccountStatusEvent event) {
        // Stores the status and re-runs updateMarketStatus so a USD restriction can override the
        // open or closed labels already shown.
        if (!event.isError()) {
            accountStatus = (InvestmentsAccountStatus) event.getData();
            updateMarketStatus();

        } else {
            // Network errors go to showNetworkError; other errors get the same informational
            // dialog as the watchlist handlers.
            if (event.getError().isNetworkError()) showNetworkError(event);
            else {
                String error;

                if (event.getError().getNonFieldErrors() != null)
                    error = event.getError().getNonFieldErrors().get(0);
                else error = getResources().getString(R.string.error_occurred);

                DialogBuilder builder = DialogBuilder.create(InvestmentSecurityDetailActivity.this);
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setMessage(error);
                builder.setListener(new DialogBuilder.ButtonListener() {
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
                builder.show();
            }
        }

    }

    @Subscribe
    public void GetNetPositionDetail(GetNetPositionDetailEvent event) {
        // Both spinners are cleared whether or not the request succeeded.
        progressBarLayout.setVisibility(View.GONE);
        progressBarLayoutGraph.setVisibility(View.GONE);

        if (!event.isError()) {

            // The detail fields are strings, so each is parsed into shareDetail; any non-numeric
            // value throws NumberFormatException before the screen is populated.
            SecurityNetPositionDetail securityNetPositionDetail = (SecurityNetPositionDetail) event.getData();

            shareDetail.setCurrentValue(Double.parseDouble(securityNetPositionDetail.getCurrentValue()));
            shareDetail.setCurrentPrice(Double.parseDouble(securityNetPositionDetail.getCurrentPrice()));
            shareDetail.setPurchasePrice(Double.parseDouble(securityNetPositionDetail.getPurchaseValue()));
            // Quantity is parsed as a double and truncated to int: "10.0" becomes 10 and "2.9"
            // becomes 2.
            shareDetail.setQuantity((int)Double.parseDouble(securityNetPositionDetail.getQuantity()));

            shareDetail.setAveragePurchasePrice(securityNetPositionDetail.getAveragePurchasePrice());
            shareDetail.setProfitLoss(securityNetPositionDetail.getProfitLoss());

            // Populates only when GetSecurity set the flag after requesting this detail, so the
            // holding figures exist before populateShare reads them.
            if (awaitingPositionDetail) {
                populateShare(shareDetail);
            }

            Log.d("Shares investment",shareDetail.getTicker());


        } else {
            if (event.getError().isNetworkError()) showNetworkError(event);
            else {
                String error;

                // Unlike the other handlers, this one also falls back to the generic message when
                // the first non-field error is null.
                if (event.getError().getNonFieldErrors() != null && event.getError().getNonFieldErrors().get(0) != null)
                    error = event.getError().getNonFieldErrors().get(0);
                else error = getResources().getString(R.string.error_occurred);
                
                DialogBuilder builder = DialogBuilder.create(InvestmentSecurityDetailActivity.this);
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setMessage(error);
                builder.setListener(new DialogBuilder.ButtonListener() {
                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onAccept() {
                    	// Accepting the error leaves the screen through onBackPressed, with its
                    	// model cleanup and DashboardActivity restart.
                    	onBackPressed();
                    }

                    @Override
                    public void onExtra() {
                    }
                });
                builder.show();
            }
        }
    }

    @Subscribe
    public void GetSecurity(GetInvestmentSecurityEvent event) {
        // Central response handler. It builds or updates shareDetail, stores the price history,
        // and then either populates the screen or, in portfolio mode, requests position detail
        // first.
        if (!event.isError()) {

            Share s = (Share) event.getData();


            // A fresh Share built from the response, with the last price in four price slots and
            // the model's forex sell currency. It is only used when currentShare is null, which
            // means portfolio mode.
            Share share = new Share(s.getId(), s.getName(), R.drawable.sparks, s.getDescription(), "16:30", s.getLastPrice(), s.getLastPrice(), s.getLastPrice(), s.getLastPrice(), model.getForexSellCurrency(), s.getDailyChangePercentage(), "$20", 0d, 0f, 0, s.getTicker(), s.isFavourite(), s.getFee(), s.getBufferPercentage(), s.getMarketStatus());

            // In default mode the existing object is updated in place, so the share from the
            // intent or model keeps its other fields and gains the server's current values.
            if (currentShare != null) {
                currentShare.setFavourite(s.isFavourite());
                currentShare.setFee(s.getFee());
                currentShare.setBufferPercentage(s.getBufferPercentage());
                currentShare.setMarketStatus(s.getMarketStatus());
                currentShare.setTicker(s.getTicker());
            }

            shareDetail = currentShare != null ? currentShare : share;

            // These market figures are applied to whichever object became shareDetail, in both
            // modes.
            shareDetail.setDailyChangeValue(s.getDailyChangeValue());
            shareDetail.setDailyChange(s.getDailyChangePercentage());
            shareDetail.setYearReturn(s.getYearReturn());
            shareDetail.setYearToDateReturnValue(s.getYearToDateValue());
            shareDetail.setYearToDateReturnPercentage(s.getYearToDatePercentage());
            shareDetail.setMarketCap(s.getMarketCap());
            shareDetail.setPeRatio(s.getPeRatio());
            shareDetail.setDividendYield(s.getDividentYield());

            SecurityNetPosition temp = netPosition;

            // Stored before either populate path below, because setupChart reads it through
            // createChartEntries.
            this.priceActions = (ArrayList<PriceActions>) s.getPriceAction();

            // In portfolio mode population is deferred: position detail is requested, the spinner
            // is shown, and awaitingPositionDetail lets GetNetPositionDetail finish the job.
            if (temp != null) {
                // the parsed quantity is not used, but an invalid value still fails here
                Double.parseDouble(netPosition.getQuantity());

                // The detail request needs the forex sell currency; without it an error dialog is
                // shown instead.
                if (model.getForexSellCurrency() != null) {
                    service.getNetPositionDetail(netPosition.getNetPositionId(), model.getForexSellCurrency());
                } else {
                    String error = getResources().getString(R.string.error_occurred);
                    DialogBuilder builder = DialogBuilder.create(InvestmentSecurityDetailActivity.this);
                    builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                    builder.setMessage(error);
                    builder.setListener(new DialogBuilder.ButtonListener() {
                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onAccept() {
                            // Without a forex sell currency the position detail cannot be
                            // requested, so accepting goes back to DashboardActivity.
                            startActivity(new Intent(InvestmentSecurityDetailActivity.this, DashboardActivity.class));
                        }

                        @Override
                        public void onExtra() {
                        }
                    });
                    builder.show();
                }
                // These two lines run even when the currency was missing, so in that case the
                // spinner stays up behind the dialog.
                progressBarLayout.setVisibility(View.VISIBLE);
                awaitingPositionDetail = true;
            } else {

                // Default mode has everything it needs from this response, so it populates
                // immediately.
                populateShare(shareDetail);
            }


            // Runs after populateShare so a USD restriction overrides the open or closed labels
            // just written. In portfolio mode currentShare is null and this does nothing.
            updateMarketStatus();

        } else {
            if (event.getError().isNetworkError()) showNetworkError(event);
            else {
                String error;

                if (event.getError().getNonFieldErrors() != null && event.getError().getNonFieldErrors().get(0) != null)
                    error = event.getError().getNonFieldErrors().get(0);
                else error = getResources().getString(R.string.error_occurred);

                DialogBuilder builder = DialogBuilder.create(InvestmentSecurityDetailActivity.this);
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setMessage(error);
                builder.setListener(new DialogBuilder.ButtonListener() {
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
                builder.show();
            }
        }
    }

    // this will be called when user wants to buy a security
    @Subscribe
    public void GetTaxCaptureRequired(GetTaxCaptureRequiredEvent event) {
        // Answers the request made by buy. By then shareDetail is already in the model, and the
        // result routes to tax capture first or straight to BuySharesActivity.
        progressBarLayout.setVisibility(View.GONE);

        if (!event.isError()) {

            TaxCaptureRequired taxCaptureRequired = (TaxCaptureRequired) event.getData();

            if (taxCaptureRequired.isTaxCaptureRequired()) {
                startActivity(new Intent(InvestmentSecurityDetailActivity.this, TaxCaptureActivity.class));
            } else {
                startActivity(new Intent(InvestmentSecurityDetailActivity.this, BuySharesActivity.class));
            }
            
        } else {
            if (event.getError().isNetworkError()) showNetworkError(event);
            else {
                String error;

                if (event.getError().getNonFieldErrors() != null)
                    error = event.getError().getNonFieldErrors().get(0);
                else error = getResources().getString(R.string.error_occurred);

                DialogBuilder builder = DialogBuilder.create(InvestmentSecurityDetailActivity.this);
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setMessage(error);
                builder.setListener(new DialogBuilder.ButtonListener() {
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
                builder.show();
            }
        }

    }

    @Subscribe
    public void RemoveSecurityWatchListStatus(RemoveSecurityWatchListEvent event) {
        // Mirrors AddSecurityWatchListStatus: a successful removal re-fetches the security so the
        // favourite flag and labels come from the server.
        progressBarLayout.setVisibility(View.GONE);

        if (!event.isError()) {
            // Same ticker choice as the add handler: currentShare's ticker in default mode, the
            // position id otherwise.
            service.getSecurity(currentShare != null ? currentShare.getTicker() : netPosition.getId());
            progressBarLayout.setVisibility(View.VISIBLE);

        } else {
            if (event.getError().isNetworkError()) showNetworkError(event);
            else {
                String error;

                if (event.getError().getNonFieldErrors() != null)
                    error = event.getError().getNonFieldErrors().get(0);
                else error = getResources().getString(R.string.error_occurred);

                DialogBuilder builder = DialogBuilder.create(InvestmentSecurityDetailActivity.this);
                builder.setAcceptText(getResources().getString(R.string.dismiss_app));
                builder.setMessage(error);
                builder.setListener(new DialogBuilder.ButtonListener() {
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
                builder.show();
            }
        }
    }

    //endregion

    //region onClick events

    /**
     * Button buy stock item tap event
     */
    @OnClick(R.id.buy_button_detail_view)
    public void buyStockItem() {
        // With the market open, buying skips the dialog. With it closed, the after-hours dialog
        // shows unless the user earlier ticked the option to hide it.
        if (marketClosed) {


            // Reads the hide-dialog flag through StringResolver.resolveFirst, defaulting to the
            // text "false". Boolean.parseBoolean is true only for "true" ignoring case, so any
            // other resolved text shows the dialog.
            boolean buyAfterHour = Boolean.parseBoolean(StringResolver.resolveFirst(preferences.getString("u.s.a.h.m", String.valueOf(false)), this, crypto));

            if (buyAfterHour) {

                // The share is stored in the model before the tax check, so whichever screen
                // GetTaxCaptureRequired opens can pick it up.
                model.setTransactionalInvestmentShareItem(shareDetail);
                service.getIsTaxCaptureRequired();
                progressBarLayout.setVisibility(View.VISIBLE);
            } else {

                // Default after-hours window text, replaced when the forex sell currency is USD; a
                // null currency throws on the equals call.
                String afterHours = "17:30 - \n9:00";

                if (model.getForexSellCurrency().equals("USD"))
                    afterHours = "22:00 - \n15:30";

                // The pop-up string resource is formatted with the upper-cased currency code.
                String afterHoursMessage = String.format(getString(R.string.after_hours_trading_pop_up), model.getForexSellCurrency().toUpperCase());

                final CheckboxDialog dialog = CheckboxDialog.create(InvestmentSecurityDetailActivity.this);
                dialog.setTime(afterHours);
                dialog.setMessage(afterHoursMessage);
                dialog.setTitle("Welcome to after-hours trading.");
                dialog.setAcceptText("Next");
                dialog.setDismissText("Cancel");
                dialog.setCheckboxText("Don't show me this again");
                dialog.setListener(new CheckboxDialog.CheckboxListener() {
                    @Override
                    public void onDismiss() {

                    }

                    // Accepting proceeds exactly as a direct buy does: store the share, request
                    // the tax check, show the spinner.
                    @Override
                    public void onAccept() {

                        model.setTransactionalInvestmentShareItem(shareDetail);
                        service.getIsTaxCaptureRequired();
                        progressBarLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDontShowAgain() {

                        // The flag is written through StringResolver.resolveSecond under the same
                        // key that both buy and sell read, so hiding the dialog here also hides it
                        // for selling.
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putString("u.s.a.h.m", StringResolver.resolveSecond(String.valueOf(true), InvestmentSecurityDetailActivity.this, crypto)).apply();
                    }
                });
                dialog.show();

            }
        } else {
            // Open market path: same three steps as after the dialog.
            model.setTransactionalInvestmentShareItem(shareDetail);
            service.getIsTaxCaptureRequired();
            progressBarLayout.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Button sell stock item tap event
     */
    @OnClick(R.id.sell_button_detail_view)
    public void sellStockItem() {
        // Mirrors buyStockItem but goes straight to ActSellSecurityItem with no tax check.
        // netPosition is dereferenced on every path, and the sell button is hidden in default
        // mode, where netPosition stays null.
        if (marketClosed) {


            // Reads the same preference key as buy, so ticking the option in either dialog hides
            // both.
            boolean sellAfterHour = Boolean.parseBoolean(StringResolver.resolveFirst(preferences.getString("u.s.a.h.m", String.valueOf(false)), this, crypto));

            if (sellAfterHour) {
                // The net position id is copied onto the share so ActSellSecurityItem gets it
                // through the model.
                shareDetail.setNetPositionId(netPosition.getNetPositionId());
                model.setTransactionalInvestmentShareItem(shareDetail);
                startActivity(new Intent(InvestmentSecurityDetailActivity.this, ActSellSecurityItem.class));

            } else {

                // Same after-hours window text as buy, with the USD variant.
                String afterHours = "17:30 - \n9:00";

                if (model.getForexSellCurrency().equals("USD"))
                    afterHours = "22:00 - \n15:30";

                String afterHoursMessage = String.format(getString(R.string.after_hours_trading_pop_up), model.getForexSellCurrency().toUpperCase());

                final CheckboxDialog dialog = CheckboxDialog.create(InvestmentSecurityDetailActivity.this);
                dialog.setTime(afterHours);
                dialog.setMessage(afterHoursMessage);
                dialog.setTitle("Welcome to after-hours trading.");
                dialog.setAcceptText("Okay");
                dialog.setDismissText("Cancel");
                dialog.setCheckboxText("Don't show me this again");
                dialog.setListener(new CheckboxDialog.CheckboxListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onAccept() {

                        // Accepting sells exactly as the direct path does, copying the position id
                        // onto shareDetail first.
                        shareDetail.setNetPositionId(netPosition.getNetPositionId());
                        model.setTransactionalInvestmentShareItem(shareDetail);
                        startActivity(new Intent(InvestmentSecurityDetailActivity.this, ActSellSecurityItem.class));

                    }

                    @Override
                    public void onDontShowAgain() {

                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putString("u.s.a.h.m", StringResolver.resolveSecond(String.valueOf(true), InvestmentSecurityDetailActivity.this, crypto)).apply();
                    }
                });
                dialog.show();
            }
        } else {
            // Open market path: the position id is copied before the share goes into the model.
            shareDetail.setNetPositionId(netPosition.getNetPositionId());
            model.setTransactionalInvestmentShareItem(shareDetail);
            startActivity(new Intent(InvestmentSecurityDetailActivity.this, ActSellSecurityItem.class));
        }
    }

    /**
     * Graph data period option seventy two hour period.
     */
    @OnClick(R.id.graph_72_hours)
    public void graphSeventyTwoHoursClick() {
        // Ignored until the first GetSecurity has set shareDetail, since the request needs its
        // ticker.
        if (shareDetail == null) return;
        clearGraphUnderlines();

        // The main spinner is made invisible and the graph spinner shown, so only the chart area
        // shows loading.
        progressBarLayout.setVisibility(View.INVISIBLE);
        showGraphProgress();

        // The 72-hour view resets the X axis to hidden with no labels, unlike the other intervals,
        // which turn labels and grid lines on through configureXAxisSpacing.
        resetXAxis();
        underlineSeventyTwoHours.setBackground(getResources().getDrawable(R.drawable.background_blue_button));
        // Requests the 72-hour price series by ticker; onCreate highlights this tab by default.
        service.getSecurityByInterval(shareDetail.getTicker(), "72HRS");
    }

    /**
     * Graph data period option seven day period.
     */
    @OnClick(R.id.graph_7_days)
    public void graphSevenDaysClick() {
        // Same guard as the other interval clicks: no request until shareDetail exists.
        if (shareDetail == null) return;
        clearGraphUnderlines();

        progressBarLayout.setVisibility(View.INVISIBLE);
        showGraphProgress();

        // Labels and grid lines are turned on for this longer interval.
        configureXAxisSpacing();
        underlineSevenDays.setBackground(getResources().getDrawable(R.drawable.background_blue_button));
        service.getSecurityByInterval(shareDetail.getTicker(), "7D");
    }

    /**
     * Graph data period option one month period.
     */
    @OnClick(R.id.graph_1_month)
    public void graphOneMonthClick() {
        // Same guard as the other interval clicks: no request until shareDetail exists.
        if (shareDetail == null) return;
        clearGraphUnderlines();

        progressBarLayout.setVisibility(View.INVISIBLE);
        showGraphProgress();

        configureXAxisSpacing();
        underlineOneMonth.setBackground(getResources().getDrawable(R.drawable.background_blue_button));
        // Requests the one-month series for the displayed ticker.
        service.getSecurityByInterval(shareDetail.getTicker(), "1M");
    }

    /**
     * Graph data period option three month period.
     */
    @OnClick(R.id.graph_3_month)
    public void graphThreeMonthClick() {
        // Same guard as the other interval clicks: no request until shareDetail exists.
        if (shareDetail == null) return;
        clearGraphUnderlines();

        progressBarLayout.setVisibility(View.INVISIBLE);
        showGraphProgress();

        configureXAxisSpacing();
        underlineThreeMonths.setBackground(getResources().getDrawable(R.drawable.background_blue_button));
        // Requests the three-month series for the displayed ticker.
        service.getSecurityByInterval(shareDetail.getTicker(), "3M");
    }

    /**
     * Graph data period option max period.
     */
    @OnClick(R.id.graph_max)
    public void graphMaxClick() {
        // Same guard as the other interval clicks: no request until shareDetail exists.
        if (shareDetail == null) return;
        clearGraphUnderlines();

        progressBarLayout.setVisibility(View.INVISIBLE);
        showGraphProgress();

        configureXAxisSpacing();
        underlineMax.setBackground(getResources().getDrawable(R.drawable.background_blue_button));
        // Requests the full available series for the displayed ticker.
        service.getSecurityByInterval(shareDetail.getTicker(), "Max");
    }

    /**
     * Button more info tap event
     */
    @OnClick(R.id.more_detail_button)
    public void moreInfo() {
        // Builds a finance quote page address from the part of the ticker before the first ':'.
        // stringBuilder stays null when one of the two fixed tickers matches, which tells the
        // final call to use infoUrl instead.
        StringBuilder stringBuilder = null;

        String infoUrl = "https://finance.yahoo.com/quote/";

        // Given a ticker such as "XYZ:EXCH", only "XYZ" is used; a ticker with no ':' is used
        // whole.
        String[] tickerSplit = shareDetail.getTicker().split(":");

        if (tickerSplit[0] != null) {
            if (tickerSplit[0].equals("AC_D")) {
                infoUrl = "https://finance.yahoo.com/quote/AC?p=AC&.tsrc=fin-srch";
            } else if (tickerSplit[0].equals("BRKb")) {
                infoUrl = "https://finance.yahoo.com/quote/BRK-B?p=BRK-B&.tsrc=fin-srch";
            } else {

                // For any other ticker a suffix is chosen by forex sell currency: with GBP, "XYZ"
                // becomes "XYZ.l", with EUR "XYZ.de", and other currencies get no suffix.
                stringBuilder = new StringBuilder();
                stringBuilder.append("https://finance.yahoo.com/quote/");

                // Append .de if forex currency is Euro
                if (model.getForexSellCurrency().equals("EUR")) stringBuilder.append(tickerSplit[0] + ".de");
                // Append .l if forex currency is Pound
                else if (model.getForexSellCurrency().equals("GBP")) stringBuilder.append(tickerSplit[0] + ".l");
                else stringBuilder.append(tickerSplit[0]);


           }

            // ACTION_VIEW hands the address to whichever installed app handles it, typically a
            // browser.
            startActivity(new Intent(Intent.ACTION_VIEW)
                    .setData(Uri.parse(stringBuilder != null ? stringBuilder.toString() : infoUrl)));

        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and finishes this screen, then the share held in the
        // model is cleared so the next investment screen does not see it.
        super.onBackPressed();
        model.setTransactionalInvestmentShareItem(null);


        // A null nav_direction means the screen was opened from the portfolio, so backing out
        // restarts DashboardActivity on its investments view in a cleared task instead of returning to
        // whatever was underneath.
        if (navDirection == null) {
            // go to portfolio
            model.setNavigationalDirection("invetsments");
            Intent intent = new Intent(InvestmentSecurityDetailActivity.this, DashboardActivity.class);
            // NEW_TASK with CLEAR_TASK discards the existing back stack, so DashboardActivity
            // becomes the only screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        // Screens opened with the is_watchlist extra get the same cleared-task restart to
        // DashboardActivity, whatever nav_direction holds.
        if (getIntent().getBooleanExtra("is_watchlist",false)){
            model.setNavigationalDirection("invetsments");
            // This block is independent of the one above, so when nav_direction is absent and
            // is_watchlist is true, DashboardActivity is started twice.
            Intent intent = new Intent(InvestmentSecurityDetailActivity.this, DashboardActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here: the layout is set before any bound view is touched, and the
        // account status request goes out before the security request.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_act_investment_security_detail);

        // "default" selects the browse-and-buy mode; a missing value selects portfolio mode.
        navDirection = getIntent().getStringExtra("nav_direction");

        getResources().getStringArray(R.array.currency_symbols);


        // No population waits for position detail until GetSecurity decides otherwise.
        awaitingPositionDetail = false;

        // The answer arrives in GetAccountStatus, possibly before or after the security itself.
        service.getInvestmentsAccountStatus();

        // All tabs are cleared, then the 72-hour tab is marked as the starting interval.
        clearGraphUnderlines();
        // default, select the seventy two hours graph on activity start.
        underlineSeventyTwoHours.setBackground(getResources().getDrawable(R.drawable.background_blue_button));

        // Only the exact value "default" sets up this mode; any other non-null value skips both
        // branches, so no security is requested and the screen stays in its layout state.
        if (navDirection != null) {
            if (navDirection.equals("default")) {

                //set the buy button background
                myInvestmentSection.setVisibility(View.GONE);
                sellButton.setVisibility(View.GONE);
                buyButton.setBackground(getResources().getDrawable(R.drawable.blue_background));

                //watch list layout visibility
                watchListLayout.setVisibility(View.VISIBLE);

                //show the daily change layout for viewing investments which is not part of portfolio.
                dailyChangeLayoutAlt.setVisibility(View.VISIBLE);
                dailyChangeLayout.setVisibility(View.GONE);


                progressBarLayout.setVisibility(View.VISIBLE);

                marketDataPortfolio.setVisibility(View.GONE);
                marketDataInvest.setVisibility(View.VISIBLE);

                // The share comes from the shareItem extra, falling back to the one stored in the
                // model when the extra is missing.
                currentShare = (Share) getIntent().getSerializableExtra("shareItem");

                if (currentShare == null) currentShare = model.getTransactionalInvestmentShareItem();
                // The security is requested by ticker; GetSecurity handles the response.
                service.getSecurity(currentShare.getTicker());
            }
        } else {
            // Portfolio mode reads the same shareItem extra as a SecurityNetPosition and requests
            // the security by the position's id, with the full-screen spinner until populateShare.
            marketDataPortfolio.setVisibility(View.VISIBLE);
            marketDataInvest.setVisibility(View.GONE);
            netPosition = (SecurityNetPosition) getIntent().getSerializableExtra("shareItem");
            service.getSecurity(netPosition.getId());
            showProgress();
            
        }
        // Stores the X axis field that configureXAxisSpacing later depends on, and starts the
        // chart with labels hidden to match the 72-hour default.
        resetXAxis();
        setToolbarTitle("Invest Now");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed so it gets the same model cleanup and
        // DashboardActivity restart.
        onBackPressed();
        // onBackPressed has already finished the screen; the superclass result is returned
        // unchanged.
        return super.onSupportNavigateUp();
    }

    /**
     * Watchlist toggle button click event
     */
    @OnClick(R.id.watchlistlayout)
    public void toggleWatchlist() {

        // Flips the icon and label before the server answers; the add or remove response handler
        // then re-fetches the security so populateShare redraws them from the server's favourite
        // flag.
        if (currentShare.isFavourite()) {
            watchListImageView.setImageDrawable(getResources().getDrawable(R.drawable.outline_watchlist));
            watchlistTextView.setText("Add to \nWatchlist");
            // The ticker uses the same currentShare-or-position-id choice as the response
            // handlers.
            String ticker = currentShare != null ? currentShare.getTicker() : netPosition.getId();

            service.removeInvestmentSecurityToWatchList(ticker);

            // Both spinners are shown until the response handler clears or replaces them.
            progressBarLayout.setVisibility(View.VISIBLE);
            progressBarLayoutGraph.setVisibility(View.VISIBLE);
        } else {
            watchListImageView.setImageDrawable(getResources().getDrawable(R.drawable.filled_watchlist));
            watchlistTextView.setText("Remove from \nWatchlist");

            // Only the ticker is set on the watchlist entry sent to the service.
            SecurityWatchList securityWatchList = new SecurityWatchList();

            securityWatchList.setTicker(currentShare != null ? currentShare.getTicker() : netPosition.getId());
            service.addInvestmentSecurityToWatchList(securityWatchList);

            progressBarLayoutGraph.setVisibility(View.VISIBLE);
            progressBarLayout.setVisibility(View.VISIBLE);
        }
    }
    //endregion

}
