/*
 * Connects a CurrenciesSelectorFragment to its inflated layout. The constructor looks up each view
 * by id, stores it in the fragment's fields and attaches debounced click listeners. unbind later
 * detaches those listeners and clears every field the constructor set. The AUD, USD, GBP, EUR and
 * ZAR rows each bind an abbreviation, balance, buy button, image and wrapper; AUD to EUR also bind
 * a rate text, and ZAR instead binds a tool-tip view. Buy buttons for AUD to EUR go to
 * buyClickHandler, ZAR's goes to buyZarClickHandler, every row wrapper goes to walletClickHandler,
 * and the outer wrapper goes to clickHandler.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class CurrenciesSelectorFragment_ViewBinding implements Unbinder
{
	/**
	 * Set only between construction and unbind; unbind clears it first, so a second unbind call
	 * returns at once.
	 */
	private CurrenciesSelectorFragment target;
	/**
	 * The outer wrapper has no field on the fragment, so the reference is kept here to let unbind
	 * detach its listener.
	 */
	private View wrapperView;

	public CurrenciesSelectorFragment_ViewBinding( final CurrenciesSelectorFragment target, final View view )
	{
		this.target = target;
		// ButterKnife's findRequiredViewAsType throws if the id is missing from the layout or the
		// view has another type, and the quoted field name is used only in that error message.
		target.audAbbrevTextView = Utils.findRequiredViewAsType( view, R.id.currencies_selector_aud_abbrev, "field 'audAbbrevTextView'", TextView.class );
		target.audBalanceTextView = Utils.findRequiredViewAsType( view, R.id.currencies_selector_aud_balance, "field 'audBalanceTextView'", TextView.class );
		// The button is fetched as a plain View first, so one reference can be both cast into the
		// field and given the click listener.
		final View view1 = Utils.findRequiredView( view, R.id.currencies_selector_aud_buy, "field 'audBuyButton' and method 'buyClickHandler'" );
		target.audBuyButton = Utils.castView( view1, R.id.currencies_selector_aud_buy, "field 'audBuyButton'", Button.class );
		// DebouncingOnClickListener ignores repeat clicks in quick succession, so a double tap
		// reaches the handler once; doClick passes on the tapped view.
		view1.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( final View v )
			{
				target.buyClickHandler( v );
			}
		} );
		target.audRateTextView = Utils.findRequiredViewAsType( view, R.id.currencies_selector_aud_rate, "field 'audRateTextView'", TextView.class );
		target.audImageView = Utils.findRequiredViewAsType( view, R.id.currencies_selector_aud_image, "field 'audImageView'", ImageView.class );
		(target.audWrapperView = Utils.findRequiredView( view, R.id.currencies_selector_aud_wrapper, "field 'audWrapperView' and method 'walletClickHandler'" )).setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( final View v )
			{
				target.walletClickHandler( v );
			}
		} );
		// USD repeats the AUD pattern, and its buy button goes to the same buyClickHandler, so
		// only the passed view tells the handler which row was tapped.
		target.usdAbbrevTextView = Utils.findRequiredViewAsType( view, R.id.currencies_selector_usd_abbrev, "field 'usdAbbrevTextView'", TextView.class );
		target.usdBalanceTextView = Utils.findRequiredViewAsType( view, R.id.currencies_selector_usd_balance, "field 'usdBalanceTextView'", TextView.class );
		final View view2 = Utils.findRequiredView( view, R.id.currencies_selector_usd_buy, "field 'usdBuyButton' and method 'buyClickHandler'" );
		target.usdBuyButton = Utils.castView( view2, R.id.currencies_selector_usd_buy, "field 'usdBuyButton'", Button.class );
		view2.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( final View v )
			{
				target.buyClickHandler( v );
			}
		} );
		target.usdRateTextView = Utils.findRequiredViewAsType( view, R.id.currencies_selector_usd_rate, "field 'usdRateTextView'", TextView.class );
		target.usdImageView = Utils.findRequiredViewAsType( view, R.id.currencies_selector_usd_image, "field 'usdImageView'", ImageView.class );
		(target.usdWrapperView = Utils.findRequiredView( view, R.id.currencies_selector_usd_wrapper, "field 'usdWrapperView' and method 'walletClickHandler'" )).setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( final View v )
			{
				target.walletClickHandler( v );
			}
		} );
		target.gbpAbbrevTextView = Utils.findRequiredViewAsType( view, R.id.currencies_selector_gbp_abbrev, "field 'gbpAbbrevTextView'", TextView.class );
		target.gbpBalanceTextView = Utils.findRequiredViewAsType( view, R.id.currencies_selector_gbp_balance, "field 'gbpBalanceTextView'", TextView.class );
		final View view3 = Utils.findRequiredView( view, R.id.currencies_selector_gbp_buy, "field 'gbpBuyButton' and method 'buyClickHandler'" );
		target.gbpBuyButton = Utils.castView( view3, R.id.currencies_selector_gbp_buy, "field 'gbpBuyButton'", Button.class );
		view3.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( final View v )
			{
				target.buyClickHandler( v );
			}
		} );
		target.gbpRateTextView = Utils.findRequiredViewAsType( view, R.id.currencies_selector_gbp_rate, "field 'gbpRateTextView'", TextView.class );
		target.gbpImageView = Utils.findRequiredViewAsType( view, R.id.currencies_selector_gbp_image, "field 'gbpImageView'", ImageView.class );
		(target.gbpWrapperView = Utils.findRequiredView( view, R.id.currencies_selector_gbp_wrapper, "field 'gbpWrapperView' and method 'walletClickHandler'" )).setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( final View v )
			{
				target.walletClickHandler( v );
			}
		} );
		target.eurAbbrevTextView = Utils.findRequiredViewAsType( view, R.id.currencies_selector_eur_abbrev, "field 'eurAbbrevTextView'", TextView.class );
		target.eurBalanceTextView = Utils.findRequiredViewAsType( view, R.id.currencies_selector_eur_balance, "field 'eurBalanceTextView'", TextView.class );
		final View view4 = Utils.findRequiredView( view, R.id.currencies_selector_eur_buy, "field 'eurBuyButton' and method 'buyClickHandler'" );
		target.eurBuyButton = Utils.castView( view4, R.id.currencies_selector_eur_buy, "field 'eurBuyButton'", Button.class );
		view4.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( final View v )
			{
				target.buyClickHandler( v );
			}
		} );
		target.eurRateTextView = Utils.findRequiredViewAsType( view, R.id.currencies_selector_eur_rate, "field 'eurRateTextView'", TextView.class );
		target.eurImageView = Utils.findRequiredViewAsType( view, R.id.currencies_selector_eur_image, "field 'eurImageView'", ImageView.class );
		(target.eurWrapperView = Utils.findRequiredView( view, R.id.currencies_selector_eur_wrapper, "field 'eurWrapperView' and method 'walletClickHandler'" )).setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( final View v )
			{
				target.walletClickHandler( v );
			}
		} );
		target.zarAbbrevTextView = Utils.findRequiredViewAsType( view, R.id.currencies_selector_zar_abbrev, "field 'zarAbbrevTextView'", TextView.class );
		target.zarBalanceTextView = Utils.findRequiredViewAsType( view, R.id.currencies_selector_zar_balance, "field 'zarBalanceTextView'", TextView.class );
		// Unlike the other four rows, ZAR's buy button is routed to buyZarClickHandler.
		final View view5 = Utils.findRequiredView( view, R.id.currencies_selector_zar_buy, "field 'zarBuyButton' and method 'buyZarClickHandler'" );
		target.zarBuyButton = Utils.castView( view5, R.id.currencies_selector_zar_buy, "field 'zarBuyButton'", Button.class );
		view5.setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( final View v )
			{
				target.buyZarClickHandler( v );
			}
		} );
		// No rate view is bound for ZAR, so zarRateTextView is neither set here nor cleared in
		// unbind.
		target.zarImageView = Utils.findRequiredViewAsType( view, R.id.currencies_selector_zar_image, "field 'zarImageView'", ImageView.class );
		(target.zarWrapperView = Utils.findRequiredView( view, R.id.currencies_selector_zar_wrapper, "field 'zarWrapperView' and method 'walletClickHandler'" )).setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( final View v )
			{
				target.walletClickHandler( v );
			}
		} );
		// The tool tip is kept as a plain View, with no type check and no listener.
		target.zarToolTip = Utils.findRequiredView( view, R.id.currencies_selector_zar_tool_tip, "field 'zarToolTip'" );
		(wrapperView = Utils.findRequiredView( view, R.id.currencies_selector_wrapper, "method 'clickHandler'" )).setOnClickListener( new DebouncingOnClickListener()
		{
			@Override
			public void doClick( final View v )
			{
				// clickHandler takes no view argument, unlike the per-row handlers.
				target.clickHandler();
			}
		} );
	}

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field before any other work makes a repeated
        // unbind a no-op.
        final CurrenciesSelectorFragment target = this.target;
        if ( target == null ) return;
        this.target = null;

        // Listeners must be removed before the fields below are nulled, because after that this
        // binding can no longer reach the views.
        target.audBuyButton.setOnClickListener( null );
        target.audWrapperView.setOnClickListener( null );
        target.usdBuyButton.setOnClickListener( null );
        target.usdWrapperView.setOnClickListener( null );
        target.gbpBuyButton.setOnClickListener( null );
        target.gbpWrapperView.setOnClickListener( null );
        target.eurBuyButton.setOnClickListener( null );
        target.eurWrapperView.setOnClickListener( null );
        target.zarBuyButton.setOnClickListener( null );
        target.zarWrapperView.setOnClickListener( null );
        // wrapperView is held only by this binding, so it is both detached and released here.
        wrapperView.setOnClickListener( null );
        wrapperView = null;

        // After this block every field the constructor set on the fragment is null, so fragment
        // code that runs after unbind must not read them.
        target.audAbbrevTextView = null;
        target.audBalanceTextView = null;
        target.audBuyButton = null;
        target.audRateTextView = null;
        target.audImageView = null;
        target.audWrapperView = null;
        target.usdAbbrevTextView = null;
        target.usdBalanceTextView = null;
        target.usdBuyButton = null;
        target.usdRateTextView = null;
        target.usdImageView = null;
        target.usdWrapperView = null;
        target.gbpAbbrevTextView = null;
        target.gbpBalanceTextView = null;
        target.gbpBuyButton = null;
        target.gbpRateTextView = null;
        target.gbpImageView = null;
        target.gbpWrapperView = null;
        target.eurAbbrevTextView = null;
        target.eurBalanceTextView = null;
        target.eurBuyButton = null;
        target.eurRateTextView = null;
        target.eurImageView = null;
        target.eurWrapperView = null;
        target.zarAbbrevTextView = null;
        target.zarBalanceTextView = null;
        target.zarBuyButton = null;
        target.zarImageView = null;
        target.zarWrapperView = null;
        target.zarToolTip = null;
    }
}
