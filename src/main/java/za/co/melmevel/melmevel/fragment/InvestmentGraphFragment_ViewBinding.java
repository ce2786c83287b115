/*
 * Connects InvestmentGraphFragment's fields to its graph layout: a line chart, five date-range
 * buttons each followed by an underline view, a layout per range, performance text and indicator
 * views, and three action buttons. Each button click goes through DebouncingOnClickListener to one
 * handler on the fragment. Only the root source view is kept, and unbind finds the clickable views
 * again by id under it to detach their listeners.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import za.co.melmevel.melmevel.R;

@SuppressWarnings("UnnecessaryLocalVariable")
public class InvestmentGraphFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null marks a binding that is already unbound.
   */
  private InvestmentGraphFragment target;

  /**
   * Root view searched for every id; unbind needs it to find the buttons again and clears it
   * afterwards.
   */
  private View source;

  /**
   * Each findRequiredView or findRequiredViewAsType call fails if source lacks the id or the view
   * has the wrong type; the quoted text names the field or method for that error.
   */
  public InvestmentGraphFragment_ViewBinding(final InvestmentGraphFragment target, View source) {
    this.target = target;
    this.source = source;
    target.shareLineChart = Utils.findRequiredViewAsType(source, R.id.security_graph, "field 'shareLineChart'", LineChart.class);
    // view is reused for each clickable id: looked up, cast into the field where there is one,
    // then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.graph_1_month, "field 'graphOneMonthButton' and method 'graphOneMonthClick'");
    target.graphOneMonthButton = Utils.castView(view, R.id.graph_1_month, "field 'graphOneMonthButton'", TextView.class);
    // The listeners call the fragment through the final target parameter, not this.target, so they
    // would still reach it after unbind nulls the field; unbind removes them for that reason.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.graphOneMonthClick();
      }
    });
    target.underlineOneMonth = Utils.findRequiredView(source, R.id.underlineMonthDateRange, "field 'underlineOneMonth'");
    view = Utils.findRequiredView(source, R.id.graph_3_month, "field 'graphThreeMonthButton' and method 'graphThreeMonthClick'");
    target.graphThreeMonthButton = Utils.castView(view, R.id.graph_3_month, "field 'graphThreeMonthButton'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.graphThreeMonthClick();
      }
    });
    target.underlineThreeMonth = Utils.findRequiredView(source, R.id.underlineThreeMonthDateRange, "field 'underlineThreeMonth'");
    view = Utils.findRequiredView(source, R.id.graph_6_month, "field 'graphSixMonthButton' and method 'graphSixMonthClick'");
    target.graphSixMonthButton = Utils.castView(view, R.id.graph_6_month, "field 'graphSixMonthButton'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.graphSixMonthClick();
      }
    });
    target.underlineSixMonth = Utils.findRequiredView(source, R.id.underlineSixMonthDateRange, "field 'underlineSixMonth'");
    view = Utils.findRequiredView(source, R.id.graph_1_year, "field 'graphOneYearButton' and method 'graphOneYearClick'");
    target.graphOneYearButton = Utils.castView(view, R.id.graph_1_year, "field 'graphOneYearButton'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.graphOneYearClick();
      }
    });
    target.underlineOneYear = Utils.findRequiredView(source, R.id.underlineYearDateRange, "field 'underlineOneYear'");
    view = Utils.findRequiredView(source, R.id.graph_max, "field 'graphMaxYearButton' and method 'graphMaxClick'");
    target.graphMaxYearButton = Utils.castView(view, R.id.graph_max, "field 'graphMaxYearButton'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.graphMaxClick();
      }
    });
    target.underlineMaxYear = Utils.findRequiredView(source, R.id.underlineMaxDateRange, "field 'underlineMaxYear'");
    // The remaining fields are looked up and typed by id with no listener attached.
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
    target.investmentCurrencyTitle = Utils.findRequiredViewAsType(source, R.id.investment_tab_empty_state_currency_title, "field 'investmentCurrencyTitle'", TextView.class);
    target.graphLayout = Utils.findRequiredViewAsType(source, R.id.graphLayout, "field 'graphLayout'", LinearLayout.class);
    target.investmentGraphLayout = Utils.findRequiredViewAsType(source, R.id.investmentGraphLayout, "field 'investmentGraphLayout'", RelativeLayout.class);
    target.graphInvestButtons = Utils.findRequiredViewAsType(source, R.id.graphInvestmentButtons, "field 'graphInvestButtons'", LinearLayout.class);
    // These three buttons get a click handler but no field on the fragment.
    view = Utils.findRequiredView(source, R.id.investment_invest_now_button, "method 'investNowButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.investNowButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.investment_transaction_button, "method 'investmentTransactionButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.investmentTransactionButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.investment_corporate_actions_button, "method 'investmentCorporateActionsButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.investmentCorporateActionsButton();
      }
    });
  }

  /**
   * Clears the bound fields and click listeners so the fragment no longer references the views
   * after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    InvestmentGraphFragment target = this.target;
    // A second unbind returns here because the first nulled target.
    if (target == null) return;
    this.target = null;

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

    // Each clickable id is looked up again under source, so those views must still be in its
    // hierarchy; findViewById returning null would make setOnClickListener throw.
    source.findViewById(R.id.graph_1_month).setOnClickListener(null);
    source.findViewById(R.id.graph_3_month).setOnClickListener(null);
    source.findViewById(R.id.graph_6_month).setOnClickListener(null);
    source.findViewById(R.id.graph_1_year).setOnClickListener(null);
    source.findViewById(R.id.graph_max).setOnClickListener(null);
    source.findViewById(R.id.investment_invest_now_button).setOnClickListener(null);
    source.findViewById(R.id.investment_transaction_button).setOnClickListener(null);
    source.findViewById(R.id.investment_corporate_actions_button).setOnClickListener(null);
    // Cleared last, after the lookups that need it.
    source = null;
  }
}
