package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import za.co.melmevel.melmevel.R;

/**
 * Binds the investment widget's views and click handlers straight onto the fragment's fields and
 * methods. Those members must stay visible to this class from the same package.
 */
public class InvestmentWidgetFragment_ViewBinding implements Unbinder
{
	/**
	 * Runs once with the inflated root. Every lookup is by id under view, so each id must exist in
	 * that layout; a required lookup fails with the quoted description in its message.
	 */
	public InvestmentWidgetFragment_ViewBinding( final InvestmentWidgetFragment target, final View view )
	{
		target.progressBar = Utils.findRequiredViewAsType( view, R.id.investmentWidgetProgressBar, "field 'progressBar'", ProgressBar.class );
		target.cardLayout = Utils.findRequiredViewAsType( view, R.id.cardWidgetLayout, "field 'cardLayout'", LinearLayout.class );
		target.widgetPortfolioValueTextView = Utils.findRequiredViewAsType( view, R.id.portfolio_value_textview, "field 'widgetPortfolioValueTextView'", TextView.class );
		target.widgetPortfolioProfitLossValueTextView = Utils.findRequiredViewAsType( view, R.id.portfolio_profitLossValue, "field 'widgetPortfolioProfitLossValueTextView'", TextView.class );
		target.widgetPortfolioProfitLossPercentage = Utils.findRequiredViewAsType( view, R.id.portfolio_profitlossPercentage, "field 'widgetPortfolioProfitLossPercentage'", TextView.class );
		target.widgetPortfolioProfitLossPercentageImageView = Utils.findRequiredViewAsType( view, R.id.market_movement_indicator_imageview, "field 'widgetPortfolioProfitLossPercentageImageView'", ImageView.class );
		target.forex_graph_dropdown = Utils.findRequiredViewAsType( view, R.id.forex_performance_dropdown, "field 'forex_graph_dropdown'", Spinner.class );
		// The button is looked up once, and that one instance backs both the field and its
		// listener, so the description names both.
		final View view1 = Utils.findRequiredView( view, R.id.graph_1_month, "field 'graphOneMonthButton' and method 'graphOneMonthClick'" );
		target.graphOneMonthButton = Utils.castView( view1, R.id.graph_1_month, "field 'graphOneMonthButton'", TextView.class );
		// ButterKnife's debouncing listener drops a click that arrives while an earlier one is
		// still pending, so a double tap calls graphOneMonthClick once.
		view1.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( final View v )
			{
				target.graphOneMonthClick();
			}
		} );
		target.underlineOneMonth = Utils.findRequiredView( view, R.id.underlineMonthDateRange, "field 'underlineOneMonth'" );
		final View view2 = Utils.findRequiredView( view, R.id.graph_1_year, "field 'graphOneYearButton' and method 'graphOneYearClick'" );
		target.graphOneYearButton = Utils.castView( view2, R.id.graph_1_year, "field 'graphOneYearButton'", TextView.class );
		view2.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( final View v )
			{
				target.graphOneYearClick();
			}
		} );
		target.underlineOneYear = Utils.findRequiredView( view, R.id.underlineYearDateRange, "field 'underlineOneYear'" );
		// The chart comes from id security_graph, but the field named security_graph gets the
		// filled-state RelativeLayout; keep the two apart when renaming.
		target.shareLineChart = Utils.findRequiredViewAsType( view, R.id.security_graph, "field 'shareLineChart'", LineChart.class );
		target.emptyStateCardView = Utils.findRequiredViewAsType( view, R.id.emptyCardState, "field 'emptyStateCardView'", CardView.class );
		target.filledStateCardView = Utils.findRequiredViewAsType( view, R.id.filledCardState, "field 'filledStateCardView'", CardView.class );
		target.security_graph = Utils.findRequiredViewAsType( view, R.id.filledCardStateLayout, "field 'security_graph'", RelativeLayout.class );
		// This button has no field; only its click is bound, to buyNowEmptyState.
		Utils.findRequiredView( view, R.id.investment_invest_now_button, "method 'buyNowEmptyState'" ).setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( final View v )
			{
				target.buyNowEmptyState();
			}
		} );
	}
}
