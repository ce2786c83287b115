/*
 * Binds the currency selector's layout into a CurrencySelectorFragment using ButterKnife's Utils
 * helpers. It covers a list, five currency rows (AUD, USD, GBP, EUR, ZAR) and a graph container.
 * Each row has abbreviation, balance, rate and image views, plus buy and sell buttons and a
 * wrapper view. All five rows feed the same three fragment handlers: buyClickHandler,
 * sellClickHandler and walletClickHandler. Each handler receives the clicked View, so it must tell
 * the currencies apart from that view. All binding happens in the constructor, and unbind releases
 * nothing.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Keeps no reference to the fragment or to any view. Once the constructor returns, only the
 * fragment's fields and the listeners attached to the views hold on to what was bound.
 */
public class CurrencySelectorFragment_ViewBinding implements Unbinder {
    /**
     * Every lookup is "required": a missing id makes Utils throw IllegalStateException, and a view
     * of the wrong class does the same. The exception message carries the quoted description.
     * Lookups run top to bottom and stop at the first failure, so fields assigned before that
     * point stay set and later ones stay unset.
     */
    public CurrencySelectorFragment_ViewBinding(final CurrencySelectorFragment target, View view) {
        // The RecyclerView is only bound here. No adapter or layout manager is set, so the
        // fragment must supply both before the list shows anything.
        target.list = Utils.findRequiredViewAsType(view, R.id.currency_items, "field 'list'", RecyclerView.class);

        // Each currency block follows the same order: abbreviation, balance, buy, sell, rate,
        // image, wrapper. A new currency needs all seven ids in the layout, or binding fails.
        target.audAbbrevTextView = Utils.findRequiredViewAsType(view, R.id.currencies_selector_aud_abbrev, "field 'audAbbrevTextView'", TextView.class);
        target.audBalanceTextView = Utils.findRequiredViewAsType(view, R.id.currencies_selector_aud_balance, "field 'audBalanceTextView'", TextView.class);
        // The raw View is fetched first and cast separately, because the listener below is
        // attached to that View. The description names both the field and the method, so a missing
        // id reports both.
        View viewAudBuyButton = Utils.findRequiredView(view, R.id.currencies_selector_aud_buy, "field 'audBuyButton' and method 'buyClickHandler'");
        target.audBuyButton = Utils.castView(viewAudBuyButton, R.id.currencies_selector_aud_buy, "field 'audBuyButton'", Button.class);

        // DebouncingOnClickListener drops extra clicks that arrive before the first has been
        // handled. This keeps a double tap from calling buyClickHandler twice.
        viewAudBuyButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the AUD buy button itself. The USD, GBP, EUR and ZAR buy buttons call this
                // same method with their own button.
                target.buyClickHandler(p0);
            }
        });

        View viewAudSellButton = Utils.findRequiredView(view, R.id.currencies_selector_aud_sell, "field 'audSellButton' and method 'sellClickHandler'");
        target.audSellButton = Utils.castView(viewAudSellButton, R.id.currencies_selector_aud_sell, "field 'audSellButton'", Button.class);
        viewAudSellButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sellClickHandler(p0);
            }
        });

        target.audRateTextView = Utils.findRequiredViewAsType(view, R.id.currencies_selector_aud_rate, "field 'audRateTextView'", TextView.class);
        target.audImageView = Utils.findRequiredViewAsType(view, R.id.currencies_selector_aud_image, "field 'audImageView'", ImageView.class);
        // The wrapper is kept as a plain View with no cast, so any view class in the layout is
        // accepted. A tap anywhere on it goes to walletClickHandler.
        View viewSource = Utils.findRequiredView(view, R.id.currencies_selector_aud_wrapper, "field 'audWrapperView' and method 'walletClickHandler'");
        target.audWrapperView = viewSource;

        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.walletClickHandler(p0);
            }
        });

        // The USD block repeats the AUD shape exactly. Only the ids and target fields differ, and
        // the handlers are the same three methods.
        target.usdAbbrevTextView = Utils.findRequiredViewAsType(view, R.id.currencies_selector_usd_abbrev, "field 'usdAbbrevTextView'", TextView.class);
        target.usdBalanceTextView = Utils.findRequiredViewAsType(view, R.id.currencies_selector_usd_balance, "field 'usdBalanceTextView'", TextView.class);

        View viewUsdBuy = Utils.findRequiredView(view, R.id.currencies_selector_usd_buy, "field 'usdBuyButton' and method 'buyClickHandler'");
        target.usdBuyButton = Utils.castView(viewUsdBuy, R.id.currencies_selector_usd_buy, "field 'usdBuyButton'", Button.class);
        viewUsdBuy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyClickHandler(p0);
            }
        });

        View viewUsdSell = Utils.findRequiredView(view, R.id.currencies_selector_usd_sell, "field 'usdSellButton' and method 'sellClickHandler'");
        target.usdSellButton = Utils.castView(viewUsdSell, R.id.currencies_selector_usd_sell, "field 'usdSellButton'", Button.class);
        viewUsdSell.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sellClickHandler(p0);
            }
        });

        target.usdRateTextView = Utils.findRequiredViewAsType(view, R.id.currencies_selector_usd_rate, "field 'usdRateTextView'", TextView.class);
        target.usdImageView = Utils.findRequiredViewAsType(view, R.id.currencies_selector_usd_image, "field 'usdImageView'", ImageView.class);
        View viewUsdWrapper = Utils.findRequiredView(view, R.id.currencies_selector_usd_wrapper, "field 'usdWrapperView' and method 'walletClickHandler'");
        target.usdWrapperView = viewUsdWrapper;

        viewUsdWrapper.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.walletClickHandler(p0);
            }
        });


        // The GBP row binds the same seven views, and its buttons and wrapper again reach the
        // shared handlers with their own view as the argument.
        target.gbpAbbrevTextView = Utils.findRequiredViewAsType(view, R.id.currencies_selector_gbp_abbrev, "field 'gbpAbbrevTextView'", TextView.class);
        target.gbpBalanceTextView = Utils.findRequiredViewAsType(view, R.id.currencies_selector_gbp_balance, "field 'gbpBalanceTextView'", TextView.class);

        View viewGbpBuy = Utils.findRequiredView(view, R.id.currencies_selector_gbp_buy, "field 'gbpBuyButton' and method 'buyClickHandler'");
        target.gbpBuyButton = Utils.castView(viewGbpBuy, R.id.currencies_selector_gbp_buy, "field 'gbpBuyButton'", Button.class);
        viewGbpBuy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyClickHandler(p0);
            }
        });

        View viewGbpSell = Utils.findRequiredView(view, R.id.currencies_selector_gbp_sell, "field 'gbpSellButton' and method 'sellClickHandler'");
        target.gbpSellButton = Utils.castView(viewGbpSell, R.id.currencies_selector_gbp_sell, "field 'gbpSellButton'", Button.class);
        viewGbpSell.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sellClickHandler(p0);
            }
        });

        target.gbpRateTextView = Utils.findRequiredViewAsType(view, R.id.currencies_selector_gbp_rate, "field 'gbpRateTextView'", TextView.class);
        target.gbpImageView = Utils.findRequiredViewAsType(view, R.id.currencies_selector_gbp_image, "field 'gbpImageView'", ImageView.class);
        View viewGbpWrapper = Utils.findRequiredView(view, R.id.currencies_selector_gbp_wrapper, "field 'gbpWrapperView' and method 'walletClickHandler'");
        target.gbpWrapperView = viewGbpWrapper;
        viewGbpWrapper.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.walletClickHandler(p0);
            }
        });

        // The EUR row has the same layout contract: abbreviation, balance, buy, sell, rate, image
        // and wrapper ids must all exist.
        target.eurAbbrevTextView = Utils.findRequiredViewAsType(view, R.id.currencies_selector_eur_abbrev, "field 'eurAbbrevTextView'", TextView.class);
        target.eurBalanceTextView = Utils.findRequiredViewAsType(view, R.id.currencies_selector_eur_balance, "field 'eurBalanceTextView'", TextView.class);


        View viewEurBuyButton = Utils.findRequiredView(view, R.id.currencies_selector_eur_buy, "field 'eurBuyButton' and method 'buyClickHandler'");
        target.eurBuyButton = Utils.castView(viewEurBuyButton, R.id.currencies_selector_eur_buy, "field 'eurBuyButton'", Button.class);
        viewEurBuyButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyClickHandler(p0);
            }
        });

        View viewEurSell = Utils.findRequiredView(view, R.id.currencies_selector_eur_sell, "field 'eurSellButton' and method 'sellClickHandler'");
        target.eurSellButton = Utils.castView(viewEurSell, R.id.currencies_selector_eur_sell, "field 'eurSellButton'", Button.class);
        viewEurSell.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sellClickHandler(p0);
            }
        });

        target.eurRateTextView = Utils.findRequiredViewAsType(view, R.id.currencies_selector_eur_rate, "field 'eurRateTextView'", TextView.class);
        target.eurImageView = Utils.findRequiredViewAsType(view, R.id.currencies_selector_eur_image, "field 'eurImageView'", ImageView.class);
        // The local is named viewEurWrappr, but it is stored in eurWrapperView like the other
        // rows' wrappers.
        View viewEurWrappr = Utils.findRequiredView(view, R.id.currencies_selector_eur_wrapper, "field 'eurWrapperView' and method 'walletClickHandler'");
        target.eurWrapperView = viewEurWrappr;
        viewEurWrappr.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.walletClickHandler(p0);
            }
        });

        // ZAR is the last currency row. Its wrapper click also goes to walletClickHandler, just as
        // the other four rows' wrappers do.
        target.zarAbbrevTextView = Utils.findRequiredViewAsType(view, R.id.currencies_selector_zar_abbrev, "field 'zarAbbrevTextView'", TextView.class);
        target.zarBalanceTextView = Utils.findRequiredViewAsType(view, R.id.currencies_selector_zar_balance, "field 'zarBalanceTextView'", TextView.class);

        View viewZarBuy = Utils.findRequiredView(view, R.id.currencies_selector_zar_buy, "field 'zarBuyButton' and method 'buyClickHandler'");
        target.zarBuyButton = Utils.castView(viewZarBuy, R.id.currencies_selector_zar_buy, "field 'zarBuyButton'", Button.class);
        viewZarBuy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyClickHandler(p0);
            }
        });

        View viewZarSell = Utils.findRequiredView(view, R.id.currencies_selector_zar_sell, "field 'zarSellButton' and method 'sellClickHandler'");
        target.zarSellButton = Utils.castView(viewZarSell, R.id.currencies_selector_zar_sell, "field 'zarSellButton'", Button.class);
        viewZarSell.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sellClickHandler(p0);
            }
        });

        target.zarRateTextView = Utils.findRequiredViewAsType(view, R.id.currencies_selector_zar_rate, "field 'zarRateTextView'", TextView.class);
        target.zarImageView = Utils.findRequiredViewAsType(view, R.id.currencies_selector_zar_image, "field 'zarImageView'", ImageView.class);
        View zarWrapperView = Utils.findRequiredView(view, R.id.currencies_selector_zar_wrapper, "field 'zarWrapperView' and method 'walletClickHandler'");
        target.zarWrapperView = zarWrapperView;
        zarWrapperView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.walletClickHandler(p0);
            }
        });

        // Bound last and with no listener, so it is only reached once every currency row has bound
        // successfully.
        target.containerGraph = Utils.findRequiredViewAsType(view, R.id.containerGraph, "field 'containerGraph'", FrameLayout.class);
    }

    /**
     * Does nothing. The fragment's fields keep pointing at the bound views, and every listener set
     * in the constructor stays attached to its view.
     */
    @Override
    public void unbind() {
    }
}
