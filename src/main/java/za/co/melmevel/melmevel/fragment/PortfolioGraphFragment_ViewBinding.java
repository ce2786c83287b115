/*
 * Binds PortfolioGraphFragment's line chart and the five date-range tabs (one, three and six
 * months, one year, max) with their underline views and wrapper layouts. It also binds the growth,
 * balance and currency texts, a progress bar and the container layouts. Clicks go to eight
 * fragment methods: one for each range tab, plus invest now, transactions and corporate actions.
 * Range tab views are both stored on the fragment and given listeners, while the three action
 * buttons only get listeners. unbind nulls every stored field but does not reach any listener,
 * because the binder keeps no clickable view.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import za.co.melmevel.melmevel.R;

public class PortfolioGraphFragment_ViewBinding implements Unbinder {
    /**
     * Held only so that unbind can reach the fragment; it is set to null on the first unbind.
     */
    private PortfolioGraphFragment target;
    /**
     * Lookups run in source order, and each throws on a missing id or a wrong type. If the layout
     * lacked graph_3_month, shareLineChart, graphOneMonthButton, the one-month listener and
     * underlineOneMonth would already be set when the exception left the constructor, and nothing
     * after them would be bound.
     */
    public PortfolioGraphFragment_ViewBinding(final PortfolioGraphFragment target, View source) {
        this.target = target;
        target.shareLineChart = Utils.findRequiredViewAsType(source, R.id.security_graph, "field 'shareLineChart'", LineChart.class);
        // One lookup feeds both the field and the listener, and castView then requires a TextView
        // or a subclass of it.
        View view = Utils.findRequiredView(source, R.id.graph_1_month, "field 'graphOneMonthButton' and method 'graphOneMonthClick'");
        target.graphOneMonthButton = Utils.castView(view, R.id.graph_1_month, "field 'graphOneMonthButton'", TextView.class);
        // The debouncing listener ignores a click that comes before the main thread re-enables
        // clicks after the previous one, so a double tap calls graphOneMonthClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.graphOneMonthClick();
            }
        });
        // The underline is stored as a plain View with no type check, so any view class is
        // accepted at this id.
        target.underlineOneMonth = Utils.findRequiredView(source, R.id.underlineMonthDateRange, "field 'underlineOneMonth'");
        // The three-month tab repeats the one-month steps with its own id, underline and handler.
        // The six-month, one-year and max tabs below do the same.
        View view2 = Utils.findRequiredView(source, R.id.graph_3_month, "field 'graphThreeMonthButton' and method 'graphThreeMonthClick'");
        target.graphThreeMonthButton = Utils.castView(view2, R.id.graph_3_month, "field 'graphThreeMonthButton'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.graphThreeMonthClick();
            }
        });
        target.underlineThreeMonth = Utils.findRequiredView(source, R.id.underlineThreeMonthDateRange, "field 'underlineThreeMonth'");
        View view3 = Utils.findRequiredView(source, R.id.graph_6_month, "field 'graphSixMonthButton' and method 'graphSixMonthClick'");
        target.graphSixMonthButton = Utils.castView(view3, R.id.graph_6_month, "field 'graphSixMonthButton'", TextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.graphSixMonthClick();
            }
        });
        target.underlineSixMonth = Utils.findRequiredView(source, R.id.underlineSixMonthDateRange, "field 'underlineSixMonth'");
        View view4 = Utils.findRequiredView(source, R.id.graph_1_year, "field 'graphOneYearButton' and method 'graphOneYearClick'");
        target.graphOneYearButton = Utils.castView(view4, R.id.graph_1_year, "field 'graphOneYearButton'", TextView.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.graphOneYearClick();
            }
        });
        target.underlineOneYear = Utils.findRequiredView(source, R.id.underlineYearDateRange, "field 'underlineOneYear'");
        // The field name and the handler name differ here. Each must match a member of the
        // fragment exactly, since the binder refers to them directly.
        View view5 = Utils.findRequiredView(source, R.id.graph_max, "field 'graphMaxYearButton' and method 'graphMaxClick'");
        target.graphMaxYearButton = Utils.castView(view5, R.id.graph_max, "field 'graphMaxYearButton'", TextView.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.graphMaxClick();
            }
        });
        target.underlineMaxYear = Utils.findRequiredView(source, R.id.underlineMaxDateRange, "field 'underlineMaxYear'");
        // From here on, views are only looked up and type-checked, and none of them get listeners.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.investmentGraphProgressBar, "field 'progressBar'", ProgressBar.class);
        target.oneMonthLayout = Utils.findRequiredViewAsType(source, R.id.graph_1_month_layout, "field 'oneMonthLayout'", LinearLayout.class);
        target.threeMonthLayout = Utils.findRequiredViewAsType(source, R.id.graph_3_month_layout, "field 'threeMonthLayout'", LinearLayout.class);
        target.sixMonthLayout = Utils.findRequiredViewAsType(source, R.id.graph_6_month_layout, "field 'sixMonthLayout'", LinearLayout.class);
        target.oneYearLayout = Utils.findRequiredViewAsType(source, R.id.graph_1_year_layout, "field 'oneYearLayout'", LinearLayout.class);
        target.maxLayout = Utils.findRequiredViewAsType(source, R.id.graph_max_layout, "field 'maxLayout'", LinearLayout.class);
        target.performanceDetailsLayout = Utils.findRequiredViewAsType(source, R.id.performanceDetails, "field 'performanceDetailsLayout'", LinearLayout.class);
        target.investmentGrowthPercentage = Utils.findRequiredViewAsType(source, R.id.investment_growth_percentage, "field 'investmentGrowthPercentage'", TextView.class);
        target.investmentGrowthAmount = Utils.findRequiredViewAsType(source, R.id.investment_growth_amount, "field 'investmentGrowthAmount'", TextView.class);
        target.investmentGrowthIndicator = Utils.findRequiredViewAsType(source, R.id.investment_growth_indicator, "field 'investmentGrowthIndicator'", ImageView.class);
        target.investmentPortfolioBalance = Utils.findRequiredViewAsType(source, R.id.investment_portfolio_balance, "field 'investmentPortfolioBalance'", TextView.class);
        // This lookup is required like the others, so the layout must hold a view with this
        // empty-state id or binding fails.
        target.investmentCurrencyTitle = Utils.findRequiredViewAsType(source, R.id.investment_tab_empty_state_currency_title, "field 'investmentCurrencyTitle'", TextView.class);
        target.graphLayout = Utils.findRequiredViewAsType(source, R.id.graphLayout, "field 'graphLayout'", LinearLayout.class);
        // This container must be a RelativeLayout, unlike the LinearLayout containers bound around
        // it.
        target.investmentGraphLayout = Utils.findRequiredViewAsType(source, R.id.investmentGraphLayout, "field 'investmentGraphLayout'", RelativeLayout.class);
        target.graphInvestButtons = Utils.findRequiredViewAsType(source, R.id.graphInvestmentButtons, "field 'graphInvestButtons'", LinearLayout.class);
        // The three action buttons are found, given listeners and then dropped. The fragment gets
        // no field for them, and unbind cannot reach them.
        Utils.findRequiredView(source, R.id.investment_invest_now_button, "method 'investNowButtonClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.investNowButtonClick();
            }
        });
        Utils.findRequiredView(source, R.id.investment_transaction_button, "method 'investmentTransactionButtonClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.investmentTransactionButtonClick();
            }
        });
        Utils.findRequiredView(source, R.id.investment_corporate_actions_button, "method 'investmentCorporateActionsButton'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.investmentCorporateActionsButton();
            }
        });
    }

    @Override
    public void unbind() {
        PortfolioGraphFragment target = this.target;
        // A repeated unbind returns here, so a second call changes nothing.
        if (target == null) {
            return;
        }
        // Clearing target first makes the check above return early on any later call.
        this.target = null;
        // Nulls each stored view field in binding order. The listeners set in the constructor stay
        // on their views and still hold the fragment.
        target.shareLineChart = null;
        target.graphOneMonthButton = null;
        target.underlineOneMonth = null;
        target.graphThreeMonthButton = null;
        target.underlineThreeMonth = null;
        target.graphSixMonthButton = null;
        target.underlineSixMonth = null;
        target.graphOneYearButton = null;
        target.underlineOneYear = null;
        target.graphMaxYearButton = null;
        target.underlineMaxYear = null;
        target.progressBar = null;
        target.oneMonthLayout = null;
        target.threeMonthLayout = null;
        target.sixMonthLayout = null;
        target.oneYearLayout = null;
        target.maxLayout = null;
        target.performanceDetailsLayout = null;
        target.investmentGrowthPercentage = null;
        target.investmentGrowthAmount = null;
        target.investmentGrowthIndicator = null;
        target.investmentPortfolioBalance = null;
        target.investmentCurrencyTitle = null;
        target.graphLayout = null;
        target.investmentGraphLayout = null;
        target.graphInvestButtons = null;
    }
}
