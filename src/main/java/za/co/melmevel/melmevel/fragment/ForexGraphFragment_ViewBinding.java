/*
 * Binds the forex graph screen into a ForexGraphFragment: a LineChart, five range buttons, a
 * dropdown, two ZAR text views and a loader layout. The fragment and the five clickable views are
 * kept in fields. That lets unbind clear the fragment's references and detach every click listener
 * exactly once.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import za.co.melmevel.melmevel.R;

public class ForexGraphFragment_ViewBinding implements Unbinder
{
	/**
	 * Set in the constructor and cleared by unbind. A null value here means the binding is already
	 * released.
	 */
	private ForexGraphFragment target;
	/**
	 * Holds the one-day button as a raw View so unbind can remove its listener. view2 to view5 do
	 * the same for five days, one month, one year and max.
	 */
	private View view1;
	private View view2;
	private View view3;
	private View view4;
	private View view5;

	public ForexGraphFragment_ViewBinding( final ForexGraphFragment target, final View view )
	{
		this.target = target;
		// Must resolve to a LineChart from the charting library, or castView throws and nothing
		// after this line is bound.
		target.forex_graph = Utils.findRequiredViewAsType( view, R.id.forex_graph, "field 'forex_graph'", LineChart.class );
		// Each range button is found first, then cast to Button and given a debounced listener.
		// The description names both the field and the handler.
		view1 = Utils.findRequiredView( view, R.id.forex_graph_one_day, "field 'forex_graph_one_day' and method 'setGraphOneDay'" );
		target.forex_graph_one_day = Utils.castView( view1, R.id.forex_graph_one_day, "field 'forex_graph_one_day'", Button.class );
		view1.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( final View v )
			{
				// The clicked view v is ignored. Each range has its own handler, so no view-based
				// dispatch is needed.
				target.setGraphOneDay();
			}
		} );
		view2 = Utils.findRequiredView( view, R.id.forex_graph_five_days, "field 'forex_graph_five_days' and method 'setGraphFiveDays'" );
		target.forex_graph_five_days = Utils.castView( view2, R.id.forex_graph_five_days, "field 'forex_graph_five_days'", Button.class );
		view2.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( final View v )
			{
				target.setGraphFiveDays();
			}
		} );
		view3 = Utils.findRequiredView( view, R.id.forex_graph_one_month, "field 'forex_graph_one_month' and method 'setGraphOneMonth'" );
		target.forex_graph_one_month = Utils.castView( view3, R.id.forex_graph_one_month, "field 'forex_graph_one_month'", Button.class );
		view3.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( final View v )
			{
				target.setGraphOneMonth();
			}
		} );
		view4 = Utils.findRequiredView( view, R.id.forex_graph_one_year, "field 'forex_graph_one_year' and method 'setGraphOneYear'" );
		target.forex_graph_one_year = Utils.castView( view4, R.id.forex_graph_one_year, "field 'forex_graph_one_year'", Button.class );
		view4.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( final View v )
			{
				target.setGraphOneYear();
			}
		} );
		view5 = Utils.findRequiredView( view, R.id.forex_graph_max, "field 'forex_graph_max' and method 'setGraphMax'" );
		target.forex_graph_max = Utils.castView( view5, R.id.forex_graph_max, "field 'forex_graph_max'", Button.class );
		view5.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( final View v )
			{
				target.setGraphMax();
			}
		} );
		// These four views get no listener. For them, unbind only has to null the fragment's
		// field.
		target.forex_graph_dropdown = Utils.findRequiredViewAsType( view, R.id.forex_graph_dropdown, "field 'forex_graph_dropdown'", Spinner.class );
		target.forex_graph_zar_value = Utils.findRequiredViewAsType( view, R.id.forex_graph_zar_value, "field 'forex_graph_zar_value'", TextView.class );
		target.forex_graph_zar_text = Utils.findRequiredViewAsType( view, R.id.forex_graph_zar_text, "field 'forex_graph_zar_text'", TextView.class );
		target.forexGraphLoader = Utils.findRequiredViewAsType( view, R.id.forexGraphLoader, "field 'forexGraphLoader'", RelativeLayout.class );
	}

    @Override
    public void unbind() {
        // Reads the fragment into a local before clearing the field. This makes a second unbind
        // call return early instead of touching already-nulled views.
        final ForexGraphFragment target = this.target;
        if ( target == null ) return;
        this.target = null;

        // After this point the fragment's bound fields are null, so fragment code must not use
        // them once unbind has run.
        target.forex_graph = null;
        target.forex_graph_one_day = null;
        target.forex_graph_five_days = null;
        target.forex_graph_one_month = null;
        target.forex_graph_one_year = null;
        target.forex_graph_max = null;
        target.forex_graph_dropdown = null;
        target.forex_graph_zar_value = null;
        target.forex_graph_zar_text = null;
        target.forexGraphLoader = null;

        // Listeners are detached through the stored views rather than the fragment's fields, which
        // were nulled just above.
        view1.setOnClickListener( null );
        view1 = null;
        view2.setOnClickListener( null );
        view2 = null;
        view3.setOnClickListener( null );
        view3 = null;
        view4.setOnClickListener( null );
        view4 = null;
        view5.setOnClickListener( null );
        view5 = null;
    }
}
