/*
 * Runs once per bind of InvestmentSecurityDetailActivity: the base constructor binds the inherited
 * views, then each id of the detail layout is looked up in source order and written straight into
 * a field of the activity. Those fields and the handler methods must therefore be visible within
 * this package. Views that also take taps get a ButterKnife debounced listener that calls a
 * no-argument method on the activity, reached through the final parameter. This class keeps no
 * state of its own; once the constructor returns, the activity holds every reference.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

/**
 * Binds the share detail layout to InvestmentSecurityDetailActivity's fields and click handlers. Each required
 * lookup throws if its id is absent or holds another view type.
 */
public class InvestmentSecurityDetailActivity_ViewBinding extends CoreActivity_ViewBinding {

    public InvestmentSecurityDetailActivity_ViewBinding(final InvestmentSecurityDetailActivity x, View view) {
        // Must run first: it binds the views known to the base activity classes, and the lines
        // below handle the fields named on InvestmentSecurityDetailActivity.
        super(x, view);
        // The description strings appear only in those binding errors, so each one names the field
        // or method it binds.
        x.shareNameTextView = Utils.findRequiredViewAsType(view, R.id.security_name_textview, "field 'shareNameTextView'", TextView.class);
        x.sharePriceSymbolTextView = Utils.findRequiredViewAsType(view, R.id.investment_price_symbol, "field 'sharePriceSymbolTextView'", TextView.class);
        x.sharePriceTextView = Utils.findRequiredViewAsType(view, R.id.investment_price, "field 'sharePriceTextView'", TextView.class);
        // The primary daily change is split into an amount, a percentage and a movement indicator
        // image; the _alt ids further down mirror these three.
        x.shareDailyChangeAmountTextView = Utils.findRequiredViewAsType(view, R.id.daily_change_amount, "field 'shareDailyChangeAmountTextView'", TextView.class);
        x.shareDailyChangePercentageTextView = Utils.findRequiredViewAsType(view, R.id.daily_change_percentage, "field 'shareDailyChangePercentageTextView'", TextView.class);
        x.shareDailyMovementIndicatorImageView = Utils.findRequiredViewAsType(view, R.id.market_movement_indicator_imageview, "field 'shareDailyMovementIndicatorImageView'", ImageView.class);
        // The view at security_graph must be an MPAndroidChart LineChart, otherwise the type check
        // fails when binding.
        x.shareLineChart = Utils.findRequiredViewAsType(view, R.id.security_graph, "field 'shareLineChart'", LineChart.class);
        // The ids from performance_period_textview through average_price_textview are all
        // TextViews, except market_growth_indicator_imageview, which is an ImageView.
        x.sharePerformancePeriodTexView = Utils.findRequiredViewAsType(view, R.id.performance_period_textview, "field 'sharePerformancePeriodTexView'", TextView.class);
        x.sharePurchaseValueTextView = Utils.findRequiredViewAsType(view, R.id.purchase_value_textview, "field 'sharePurchaseValueTextView'", TextView.class);
        x.sharePurchaseValuePerShareTextView = Utils.findRequiredViewAsType(view, R.id.purchase_value_per_share_textview, "field 'sharePurchaseValuePerShareTextView'", TextView.class);
        x.shareCurrentValueTextView = Utils.findRequiredViewAsType(view, R.id.current_value_textview, "field 'shareCurrentValueTextView'", TextView.class);
        x.shareCurrentPriceTextView = Utils.findRequiredViewAsType(view, R.id.current_price_textview, "field 'shareCurrentPriceTextView'", TextView.class);
        x.marketGrowthAmount = Utils.findRequiredViewAsType(view, R.id.market_growth_amount, "field 'marketGrowthAmount'", TextView.class);
        x.marketGrowthIndicatorImageView = Utils.findRequiredViewAsType(view, R.id.market_growth_indicator_imageview, "field 'marketGrowthIndicatorImageView'", ImageView.class);
        x.marketGrowthIndicatorPercentageTextView = Utils.findRequiredViewAsType(view, R.id.market_growth_indicator_percentage, "field 'marketGrowthIndicatorPercentageTextView'", TextView.class);
        x.shareQuantityTextView = Utils.findRequiredViewAsType(view, R.id.quantity_shares_textview, "field 'shareQuantityTextView'", TextView.class);
        x.shareAveragePriceTextView = Utils.findRequiredViewAsType(view, R.id.average_price_textview, "field 'shareAveragePriceTextView'", TextView.class);
        x.marketDataOpenTimeTextView = Utils.findRequiredViewAsType(view, R.id.marketOpenTimeTextView, "field 'marketDataOpenTimeTextView'", TextView.class);
        x.marketDataDescriptionTextView = Utils.findRequiredViewAsType(view, R.id.marketDataDescriptionTextView, "field 'marketDataDescriptionTextView'", TextView.class);
        x.shareItemDescriptionTextView = Utils.findRequiredViewAsType(view, R.id.description_textview, "field 'shareItemDescriptionTextView'", TextView.class);
        // The myInvestmentsLayout id feeds a field of a different name, myInvestmentSection, so a
        // search of the activity for the id alone will not find it.
        x.myInvestmentSection = Utils.findRequiredViewAsType(view, R.id.myInvestmentsLayout, "field 'myInvestmentSection'", LinearLayout.class);
        // A view that backs both a field and a handler is found once, cast for the field, then
        // given a debounced listener. A quick double tap therefore calls the handler once.
        View view2 = Utils.findRequiredView(view, R.id.watchlistlayout, "field 'watchListLayout' and method 'toggleWatchlist'");
        // castView checks the found view against LinearLayout and throws with the field's
        // description on a mismatch, just as findRequiredViewAsType does for a single lookup.
        x.watchListLayout = Utils.castView(view2, R.id.watchlistlayout, "field 'watchListLayout'", LinearLayout.class);
        // setOnClickListener also makes the layout clickable, so it takes taps even if the XML
        // does not mark it clickable. ButterKnife's debounce flag is shared by all its debounced
        // listeners, so a tap on one bound view also swallows a tap on another in the same
        // instant, until the flag is reset on a later main-thread pass.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // x is the final constructor parameter, so each listener calls its handler on the
                // same activity instance it was bound to.
                x.toggleWatchlist();
            }
        });
        // There are two daily change layouts, and below, two sets of market open and market data
        // views. Every id in each pair must exist in the layout.
        x.dailyChangeLayout = Utils.findRequiredViewAsType(view, R.id.daily_change_layout, "field 'dailyChangeLayout'", LinearLayout.class);
        x.dailyChangeLayoutAlt = Utils.findRequiredViewAsType(view, R.id.daily_change_layout_alt, "field 'dailyChangeLayoutAlt'", LinearLayout.class);
        // The _alt amount, indicator and percentage ids mirror daily_change_amount,
        // market_movement_indicator_imageview and daily_change_percentage, with the same view
        // types.
        x.dailychangeAlternateViewAmount = Utils.findRequiredViewAsType(view, R.id.daily_change_amount_alt, "field 'dailychangeAlternateViewAmount'", TextView.class);
        x.dailychangeAlternateIndicatorImageView = Utils.findRequiredViewAsType(view, R.id.market_movement_indicator_imageview_alt, "field 'dailychangeAlternateIndicatorImageView'", ImageView.class);
        x.dailychangeAlternateViewPercentage = Utils.findRequiredViewAsType(view, R.id.daily_change_percentage_alt, "field 'dailychangeAlternateViewPercentage'", TextView.class);
        // The watch-list text and image are fields only; the tap handler sits on watchlistlayout,
        // bound above.
        x.watchlistTextView = Utils.findRequiredViewAsType(view, R.id.watchListTextView, "field 'watchlistTextView'", TextView.class);
        x.watchListImageView = Utils.findRequiredViewAsType(view, R.id.watchlistImageView, "field 'watchListImageView'", ImageView.class);
        // The sell and buy buttons are kept as fields and also route taps to sellStockItem and
        // buyStockItem.
        View view3 = Utils.findRequiredView(view, R.id.sell_button_detail_view, "field 'sellButton' and method 'sellStockItem'");
        // sell_button_detail_view must be a Button or a subclass, though the click wiring on the
        // previous line would work on any View.
        x.sellButton = Utils.castView(view3, R.id.sell_button_detail_view, "field 'sellButton'", Button.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // sellStockItem and buyStockItem take no arguments; each button reaches its own
                // method rather than one shared handler.
                x.sellStockItem();
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.buy_button_detail_view, "field 'buyButton' and method 'buyStockItem'");
        x.buyButton = Utils.castView(view4, R.id.buy_button_detail_view, "field 'buyButton'", Button.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                x.buyStockItem();
            }
        });
        x.shareDetailLinearLayoutButton = Utils.findRequiredViewAsType(view, R.id.layout_buttons, "field 'shareDetailLinearLayoutButton'", LinearLayout.class);
        // The type check is against androidx ConstraintLayout, so the layout must use that class
        // here and at the two ConstraintLayout ids further down.
        x.constraintLayout = Utils.findRequiredViewAsType(view, R.id.constraint_layout, "field 'constraintLayout'", ConstraintLayout.class);
        // The second open-text and bullet pair, whose ids end in 2, mirrors the first;
        // marketDataLayout and marketDataLayout2 likewise go to marketDataPortfolio and
        // marketDataInvest.
        x.marketOpenTv = Utils.findRequiredViewAsType(view, R.id.marketOpenTextView, "field 'marketOpenTv'", TextView.class);
        x.marketOpenBullet = Utils.findRequiredViewAsType(view, R.id.bullet_point_market_open, "field 'marketOpenBullet'", ImageView.class);
        x.marketOpenTv2 = Utils.findRequiredViewAsType(view, R.id.marketOpenTextView2, "field 'marketOpenTv2'", TextView.class);
        x.marketOpenBullet2 = Utils.findRequiredViewAsType(view, R.id.bullet_point_market_open2, "field 'marketOpenBullet2'", ImageView.class);
        x.marketDataPortfolio = Utils.findRequiredViewAsType(view, R.id.marketDataLayout, "field 'marketDataPortfolio'", LinearLayout.class);
        x.marketDataInvest = Utils.findRequiredViewAsType(view, R.id.marketDataLayout2, "field 'marketDataInvest'", LinearLayout.class);
        // progress_bar_layout and progress_bar_layout_graph are RelativeLayout containers, while
        // investmentSecurityGraphProgressBar is bound as the ProgressBar itself.
        x.progressBarLayout = Utils.findRequiredViewAsType(view, R.id.progress_bar_layout, "field 'progressBarLayout'", RelativeLayout.class);
        x.progressBarLayoutGraph = Utils.findRequiredViewAsType(view, R.id.progress_bar_layout_graph, "field 'progressBarLayoutGraph'", RelativeLayout.class);
        x.progressBarSecurityGraph = Utils.findRequiredViewAsType(view, R.id.investmentSecurityGraphProgressBar, "field 'progressBarSecurityGraph'", ProgressBar.class);
        x.marketDetails = Utils.findRequiredViewAsType(view, R.id.market_details_layout, "field 'marketDetails'", ConstraintLayout.class);
        // The field marketDataLayout2 is bound to id market_data_constraint_layout2, not to the id
        // marketDataLayout2, which feeds marketDataInvest above; a field and an id spelled the
        // same point at different views.
        x.marketDataLayout2 = Utils.findRequiredViewAsType(view, R.id.market_data_constraint_layout2, "field 'marketDataLayout2'", ConstraintLayout.class);
        // The range underlines are bound as plain View, so any view type may sit at these ids.
        x.underlineSeventyTwoHours = Utils.findRequiredView(view, R.id.underlineSeventyTwoHoursRange, "field 'underlineSeventyTwoHours'");
        // There are five underlines, one for each range label bound below, and none of them gets a
        // listener.
        x.underlineSevenDays = Utils.findRequiredView(view, R.id.underlineSevenDaysDateRange, "field 'underlineSevenDays'");
        x.underlineOneMonth = Utils.findRequiredView(view, R.id.underlineOneMonthDateRange, "field 'underlineOneMonth'");
        x.underlineThreeMonths = Utils.findRequiredView(view, R.id.underlineThreeMonthDateRange, "field 'underlineThreeMonths'");
        x.underlineMax = Utils.findRequiredView(view, R.id.underlineMaxDateRange, "field 'underlineMax'");
        // Each graph range label calls its own handler: 72 hours, 7 days, 1 month, 3 months and
        // max. Only the 7 day, 1 month and 3 month ranges also get layout fields below.
        View view5 = Utils.findRequiredView(view, R.id.graph_72_hours, "field 'seventyTwoHoursTextView' and method 'graphSeventyTwoHoursClick'");
        // Each range label is cast to TextView and given its own debounced handler; the five
        // blocks differ only in id, field and method.
        x.seventyTwoHoursTextView = Utils.castView(view5, R.id.graph_72_hours, "field 'seventyTwoHoursTextView'", TextView.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                x.graphSeventyTwoHoursClick();
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.graph_7_days, "field 'sevenDaysTextView' and method 'graphSevenDaysClick'");
        x.sevenDaysTextView = Utils.castView(view6, R.id.graph_7_days, "field 'sevenDaysTextView'", TextView.class);
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                x.graphSevenDaysClick();
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.graph_1_month, "field 'oneMonthTextView' and method 'graphOneMonthClick'");
        x.oneMonthTextView = Utils.castView(view7, R.id.graph_1_month, "field 'oneMonthTextView'", TextView.class);
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                x.graphOneMonthClick();
            }
        });
        View view8 = Utils.findRequiredView(view, R.id.graph_3_month, "field 'threeMonthTextView' and method 'graphThreeMonthClick'");
        x.threeMonthTextView = Utils.castView(view8, R.id.graph_3_month, "field 'threeMonthTextView'", TextView.class);
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                x.graphThreeMonthClick();
            }
        });
        View view9 = Utils.findRequiredView(view, R.id.graph_max, "field 'maxTextView' and method 'graphMaxClick'");
        x.maxTextView = Utils.castView(view9, R.id.graph_max, "field 'maxTextView'", TextView.class);
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                x.graphMaxClick();
            }
        });
        // investmentGraphProgressBar here and investmentSecurityGraphProgressBar above are
        // separate views bound to separate fields.
        x.progressBar = Utils.findRequiredViewAsType(view, R.id.investmentGraphProgressBar, "field 'progressBar'", ProgressBar.class);
        // These LinearLayouts are separate views from the range label TextViews of the same
        // ranges, and no listener is set on them here.
        x.graphSevenLayout = Utils.findRequiredViewAsType(view, R.id.graph_7_days_layout, "field 'graphSevenLayout'", LinearLayout.class);
        x.graphOneMonth = Utils.findRequiredViewAsType(view, R.id.graph_1_month_layout, "field 'graphOneMonth'", LinearLayout.class);
        x.graphThreeMonth = Utils.findRequiredViewAsType(view, R.id.graph_3_month_layout, "field 'graphThreeMonth'", LinearLayout.class);
        // The more detail button has no field; only its click is wired, to moreInfo.
        Utils.findRequiredView(view, R.id.more_detail_button, "method 'moreInfo'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        x.moreInfo();
                    }
                });
    }
}
