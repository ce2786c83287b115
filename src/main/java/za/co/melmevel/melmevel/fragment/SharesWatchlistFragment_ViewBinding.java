/*
 * Binds SharesWatchlistFragment's views by id and wires view_all_button to viewMoreShares and
 * view_currency_shares_button to viewCurrencySharesButtonClick through debounced listeners.
 * Everything happens in the constructor, and each lookup throws if its id is missing or of another
 * type.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class SharesWatchlistFragment_ViewBinding implements Unbinder {
    /**
     * view must be the fragment's inflated root. Every view field the fragment's state methods
     * dereference is set here, so ButterKnife.bind must run before those methods.
     */
    public SharesWatchlistFragment_ViewBinding(final SharesWatchlistFragment fragment, View view) {
        fragment.loadedScreen = Utils.findRequiredViewAsType(view, R.id.visible_screen, "field 'loadedScreen'", RelativeLayout.class);
        fragment.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
        fragment.shareExpandableList = Utils.findRequiredViewAsType(view, R.id.shareExpandableList,
                "field 'shareExpandableList'", RecyclerView.class);
        // Fetched once as a plain View and then cast, so the click listener and the viewAllButton
        // field share one instance.
        View childView = Utils.findRequiredView(view, R.id.view_all_button,
                "field 'viewAllButton' and method 'viewMoreShares'");
        fragment.viewAllButton = Utils.castView(childView, R.id.view_all_button,
                "field 'viewAllButton'", Button.class);
        childView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.viewMoreShares();
            }
        });
        // Stored without a type check because the field's declared type is View.
        fragment.watchListTabUnderline = Utils.findRequiredView(view,
                R.id.watchlist_tab_button_underline,
                "field 'watchListTabUnderline'");
        fragment.expandableListFrameLayout = Utils.findRequiredViewAsType(view,
                R.id.frameExpandableList,
                "field 'expandableListFrameLayout'", FrameLayout.class);
        fragment.watchlistLinearLayout = Utils.findRequiredViewAsType(view, R.id.watchListEmptyState,
                "field 'watchlistLinearLayout'", LinearLayout.class);
        fragment.usdWatchlistLinearLayout = Utils.findRequiredViewAsType(view, R.id.usdWatchListEmptyState,
                "field 'usdWatchlistLinearLayout'", LinearLayout.class);
        fragment.bottomProgess = Utils.findRequiredViewAsType(view, R.id.bottomProgressBarLayout, "field 'bottomProgess'",
                RelativeLayout.class);
        fragment.parentShares = Utils.findRequiredViewAsType(view, R.id.parentShares, "field 'parentShares'",
                ScrollView.class);
        fragment.usResidentInfo = Utils.findRequiredViewAsType(view, R.id.us_resident_info, "field 'usResidentInfo'",
                TextView.class);
        // R.id.imageView is a generic id, and the view with that id must be an ImageView.
        fragment.watchListImage = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'watchListImage'",
                ImageView.class);
        View button = Utils.findRequiredView(view, R.id.view_currency_shares_button, "field 'viewCurrencySharesButton' and method 'viewCurrencySharesButtonClick'");
        fragment.viewCurrencySharesButton = Utils.castView(button, R.id.view_currency_shares_button, "field 'viewCurrencySharesButton'", Button.class);
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.viewCurrencySharesButtonClick();
            }
        });
        fragment.watchListMessageTextView = Utils.findRequiredViewAsType(view, R.id.watchlist_message_textview, "field 'watchListMessageTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
