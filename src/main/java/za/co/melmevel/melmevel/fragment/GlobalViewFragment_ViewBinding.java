/*
 * Connects a GlobalViewFragment to its inflated layout. The constructor looks up each view by id
 * in source, casts it to the declared widget type, stores it in the matching field of target, and
 * attaches debounced click listeners that call the fragment's handlers. All binding happens in
 * this one pass, so every field is set before the constructor returns, and a missing id or wrong
 * view type throws here rather than later. The seven wallet layouts all route to the same
 * walletClicks handler with the tapped view, so the fragment must tell them apart by that view.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;

/**
 * Binds the views of the GlobalViewFragment layout to its fields and wires their click handlers. Every id
 * looked up here must exist in the inflated layout.
 */
public class GlobalViewFragment_ViewBinding implements Unbinder {
    /**
     * source must be the fragment's root view, since every lookup searches that view's hierarchy.
     * The quoted strings only name the field and method for the error message thrown when a lookup
     * or cast fails.
     */
    public GlobalViewFragment_ViewBinding(final GlobalViewFragment target, View source) {
        target.globalviewWelcomeState = Utils.findRequiredViewAsType(source, R.id.globalview_welcome_state, "field 'globalviewWelcomeState'", CardView.class);
        target.infoCardsLayout = Utils.findRequiredViewAsType(source, R.id.globalview_info_cards, "field 'infoCardsLayout'", FrameLayout.class);
        target.globalviewWelcomeTileHeading = Utils.findRequiredViewAsType(source, R.id.globalview_heading, "field 'globalviewWelcomeTileHeading'", TextView.class);
        // A view that is both a field and a click target is fetched once with findRequiredView and
        // then cast for the field, so the listener and the field share one instance. Its
        // description names both uses, so a failure reports each.
        View view = Utils.findRequiredView(source, R.id.global_view_learn_message, "field 'globalviewWelcomeLearnMoreMessage' and method 'learnMoreGetStartedState'");
        target.globalviewWelcomeLearnMoreMessage = Utils.castView(view, R.id.global_view_learn_message, "field 'globalviewWelcomeLearnMoreMessage'", TextView.class);
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // main thread, so a fast double tap calls learnMoreGetStartedState once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.learnMoreGetStartedState();
            }
        });
        target.globalviewWelcomeImage = Utils.findRequiredViewAsType(source, R.id.globalview_image, "field 'globalviewWelcomeImage'", ImageView.class);
        target.globalViewWelcomeTileMessage = Utils.findRequiredViewAsType(source, R.id.globalview_message, "field 'globalViewWelcomeTileMessage'", TextView.class);
        // Reusing the local view is harmless, because the earlier listener calls target and never
        // refers to this local.
        view = Utils.findRequiredView(source, R.id.globalview_get_started, "field 'welcomeTileButton' and method 'clickWelcomeTileButton'");
        // The get-started control is cast to LinearLayout, not Button, so the layout must declare
        // this id as a LinearLayout or a subclass, or castView throws.
        target.welcomeTileButton = Utils.castView(view, R.id.globalview_get_started, "field 'welcomeTileButton'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickWelcomeTileButton();
            }
        });
        target.welcomeTileButtonText = Utils.findRequiredViewAsType(source, R.id.globalview_get_started_text, "field 'welcomeTileButtonText'", TextView.class);
        target.welcomeTileButtonImage = Utils.findRequiredViewAsType(source, R.id.globalview_get_started_image, "field 'welcomeTileButtonImage'", ImageView.class);
        target.globalviewWelcomeStatusLayout = Utils.findRequiredViewAsType(source, R.id.globalview_welcome_status_layout, "field 'globalviewWelcomeStatusLayout'", RelativeLayout.class);
        target.globalviewWelcomeStatusImageView = Utils.findRequiredViewAsType(source, R.id.globalview_welcome_status_image, "field 'globalviewWelcomeStatusImageView'", ImageView.class);
        target.globalviewWelcomeStatusTextView = Utils.findRequiredViewAsType(source, R.id.globalview_welcome_status_text, "field 'globalviewWelcomeStatusTextView'", TextView.class);
        // The indicative-rate tile is an androidx.viewpager ViewPager rather than a ViewPager2,
        // and it is paired with the page indicator bound two lines below.
        target.globalviewIndicativeRateTile = Utils.findRequiredViewAsType(source, R.id.globalview_viewpager, "field 'globalviewIndicativeRateTile'", ViewPager.class);
        target.indicativeRateWidgetEmptyStateCardView = Utils.findRequiredViewAsType(source, R.id.globalview_indicative_rate_empty_state, "field 'indicativeRateWidgetEmptyStateCardView'", CardView.class);
        // The layout must use the app's CirclePageIndicatorWithoutTouch class for this id, or the
        // typed lookup fails.
        target.globalviewIndicativeRateTileCrumbs = Utils.findRequiredViewAsType(source, R.id.globalview_viewpager_indicator, "field 'globalviewIndicativeRateTileCrumbs'", CirclePageIndicatorWithoutTouch.class);
        target.globalviewWalletLayout = Utils.findRequiredViewAsType(source, R.id.globalview_wallets, "field 'globalviewWalletLayout'", LinearLayout.class);
        target.globalViewCardsLayout = Utils.findRequiredViewAsType(source, R.id.globalview_cards, "field 'globalViewCardsLayout'", LinearLayout.class);
        target.globalViewCardsFrameLayout = Utils.findRequiredViewAsType(source, R.id.globalview_cards_widget_test, "field 'globalViewCardsFrameLayout'", FrameLayout.class);
        target.tvInputEnterAmount = Utils.findRequiredViewAsType(source, R.id.tvInputEnterAmount, "field 'tvInputEnterAmount'", TextView.class);
        target.tvOutputEnterAmount = Utils.findRequiredViewAsType(source, R.id.tvOutputEnterAmount, "field 'tvOutputEnterAmount'", TextView.class);
        target.globalviewCurrencyCalculatorLayout = Utils.findRequiredViewAsType(source, R.id.globalview_currency_calculator, "field 'globalviewCurrencyCalculatorLayout'", LinearLayout.class);
        // The field and the handler share the name resetCalculator. The field holds the Button,
        // and the handler is the no-argument method called on click.
        view = Utils.findRequiredView(source, R.id.globalview_reset_currency_button, "field 'resetCalculator' and method 'resetCalculator'");
        target.resetCalculator = Utils.castView(view, R.id.globalview_reset_currency_button, "field 'resetCalculator'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resetCalculator();
            }
        });
        view = Utils.findRequiredView(source, R.id.globalview_calculate_currency_button, "field 'calculateCurrency' and method 'calculateCurrency'");
        target.calculateCurrency = Utils.castView(view, R.id.globalview_calculate_currency_button, "field 'calculateCurrency'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.calculateCurrency();
            }
        });
        // The virtual and physical card buttons are bound as fields only. No listener is attached
        // to them here, so any click handling for these five buttons must be set by the fragment
        // itself.
        target.createVirtualCardButton = Utils.findRequiredViewAsType(source, R.id.virtual_create_button, "field 'createVirtualCardButton'", Button.class);
        target.viewVirtualCardBUtton = Utils.findRequiredViewAsType(source, R.id.virtual_view_button, "field 'viewVirtualCardBUtton'", Button.class);
        target.cardOrderButton = Utils.findRequiredViewAsType(source, R.id.physical_order_button, "field 'cardOrderButton'", Button.class);
        target.cardViewButton = Utils.findRequiredViewAsType(source, R.id.physical_view_all_button, "field 'cardViewButton'", Button.class);
        target.cardLinkButton = Utils.findRequiredViewAsType(source, R.id.physical_Link_button, "field 'cardLinkButton'", Button.class);
        target.globalViewSharesWidget = Utils.findRequiredViewAsType(source, R.id.globalview_investment_widget, "field 'globalViewSharesWidget'", FrameLayout.class);
        // The wallet layouts are not stored in fields; only their click listeners are attached.
        // Each listener passes the tapped view to walletClicks, so one handler serves all seven
        // ids.
        Utils.findRequiredView(source, R.id.zarWalletLayout, "method 'walletClicks'").setOnClickListener(new
                DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.walletClicks(v);
                    }
                });
        Utils.findRequiredView(source, R.id.usdWalletLayout, "method 'walletClicks'").setOnClickListener(new
                DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.walletClicks(v);
                    }
                });
        Utils.findRequiredView(source, R.id.gbpWalletLayout, "method 'walletClicks'").setOnClickListener(new
                DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.walletClicks(v);
                    }
                });
        Utils.findRequiredView(source, R.id.audWalletLayout, "method 'walletClicks'").setOnClickListener(new
                DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.walletClicks(v);
                    }
                });
        Utils.findRequiredView(source, R.id.eurWalletLayout, "method 'walletClicks'").setOnClickListener(new
                DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.walletClicks(v);
                    }
                });
        // zarWalletLayoutLast is a separate id from zarWalletLayout, so walletClicks can receive
        // two different views for these two layouts.
        Utils.findRequiredView(source, R.id.zarWalletLayoutLast, "method 'walletClicks'").setOnClickListener(new
                DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.walletClicks(v);
                    }
                });
        Utils.findRequiredView(source, R.id.botsWalletLayout, "method 'walletClicks'").setOnClickListener(new
                DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.walletClicks(v);
                    }
                });
    }

    @Override
    public void unbind() {
    }
}
