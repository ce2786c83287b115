/*
 * Fills CurrencyWatchListFragment's view fields from the inflated layout. Each view is looked up
 * by id as a required view, cast to its field's type and assigned. The two view-shares buttons
 * also get a debounced click listener that calls viewCurrencySharesButtonClick. ButterKnife.bind
 * finds and builds this class for the fragment by its name.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class CurrencyWatchListFragment_ViewBinding implements Unbinder {

    /**
     * Each findRequired lookup throws if its id is missing from source, with the quoted text
     * naming the field, so the layout must contain all twelve ids.
     */
    public CurrencyWatchListFragment_ViewBinding(final CurrencyWatchListFragment target, View source) {

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
        target.emptyStateWatchListLayout = Utils.findRequiredViewAsType(source, R.id.empty_state_watch_list, "field 'emptyStateWatchListLayout'",
            ConstraintLayout.class);
        target.emptyStateWatchListMessageTextView = Utils.findRequiredViewAsType(source, R.id.watchlist_message_textview,
            "field 'emptyStateWatchListMessageTextView'", TextView.class);
        // The button is fetched once as a plain View so the same reference can be cast into the
        // field and given the listener.
        View view2 = Utils.findRequiredView(source, R.id.view_currency_shares_button,
            "field 'emptyStateCurrencyViewSharesButton' and method 'viewCurrencySharesButtonClick'");
        target.emptyStateCurrencyViewSharesButton = Utils.castView(view2, R.id.view_currency_shares_button,
            "field 'emptyStateCurrencyViewSharesButton'", Button.class);
        // The debouncing listener drops rapid repeat taps, so a double tap does not start two list
        // activities.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewCurrencySharesButtonClick();
            }
        });
        target.watchListImageView = Utils.findRequiredViewAsType(source, R.id.openBoxImageView, "field 'watchListImageView'", ImageView.class);
        target.activeStateWatchListLinearLayout = Utils.findRequiredViewAsType(source, R.id.active_state_watch_list,
            "field 'activeStateWatchListLinearLayout'",
            ConstraintLayout.class);
        target.activeStateWatchListUsResidentIndicatorsTextView = Utils
            .findRequiredViewAsType(source, R.id.us_resident_info_text_view,
                "field 'activeStateWatchListUsResidentIndicatorsTextView'", TextView.class);
        target.watchListTabLayout = Utils.findRequiredViewAsType(source, R.id.watchlist_tab_button, "field 'watchListTabLayout'",
            LinearLayout.class);
        target.watchListRecyclerView = Utils.findRequiredViewAsType(source, R.id.shareExpandableList, "field 'watchListRecyclerView'",
            RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.active_shares_view_currency_shares_button,
            "field 'activeSharesViewCurrencySharesButton' and method 'viewCurrencySharesButtonClick'");
        target.activeSharesViewCurrencySharesButton = Utils.castView(view,
            R.id.active_shares_view_currency_shares_button,
            "field 'activeSharesViewCurrencySharesButton'",
            Button.class);
        // The active-state button gets the same handler as the empty-state one above.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewCurrencySharesButtonClick();
            }
        });
        target.watchListTabTextView = Utils.findRequiredViewAsType(source, R.id.watchlist_tab_button_title, "field 'watchListTabTextView'",
            TextView.class);
        // The underline field is a plain View, so no cast is needed.
        target.watchListTabUnderline = Utils.findRequiredView(source, R.id.watchlist_tab_button_underline,
            "field 'watchListTabUnderline'");
    }

    public void unbind() {
    }

}
