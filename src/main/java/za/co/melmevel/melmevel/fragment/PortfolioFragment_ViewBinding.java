/*
 * Wires the portfolio fragment's layout by assigning eleven view fields, then attaching click
 * listeners to the two tab buttons that call the fragment's watchListTab and portfolioTab methods.
 * Every lookup is required, so the layout must contain each id or construction throws.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class PortfolioFragment_ViewBinding implements Unbinder {

    /**
     * fragment is final so the anonymous listeners below can capture it.
     */
    public PortfolioFragment_ViewBinding(final PortfolioFragment fragment, View view) {

        fragment.progressBar = Utils.findRequiredViewAsType(view, R.id.ordersProgressBar, "field 'progressBar'", ProgressBar.class);
        fragment.portfolioTabs = Utils.findRequiredViewAsType(view, R.id.portfolioTabs, "field 'portfolioTabs'", LinearLayout.class);
        fragment.watchListLayout = Utils.findRequiredViewAsType(view, R.id.watchlistLayout, "field 'watchListLayout'", FrameLayout.class);
        fragment.ordersEmptyStateLayout = Utils.findRequiredViewAsType(view, R.id.ordersEmptyState, "field 'ordersEmptyStateLayout'", LinearLayout.class);
        fragment.ordersLinearLayout = Utils.findRequiredViewAsType(view, R.id.ordersLinearLayout, "field 'ordersLinearLayout'", LinearLayout.class);
        // Field and id names differ here: ordersListView takes the view with id
        // ownedShareListRecyclerView, as watchlistLinearLayout takes watchListEmptyState below.
        fragment.ordersListView = Utils.findRequiredViewAsType(view, R.id.ownedShareListRecyclerView, "field 'ordersListView'", RecyclerView.class);
        // The two underline views are fetched as plain View with no type check, so any view kind
        // works in the layout.
        fragment.myPortfolioTabUnderline = Utils.findRequiredView(view, R.id.my_portfolio_underline, "field 'myPortfolioTabUnderline'");
        fragment.watchListButtonUnderline = Utils.findRequiredView(view, R.id.watchlist_button_underline, "field 'watchListButtonUnderline'");
        fragment.watchlistLinearLayout = Utils.findRequiredViewAsType(view, R.id.watchListEmptyState, "field 'watchlistLinearLayout'",  LinearLayout.class);
        fragment.shareExpandableList = Utils.findRequiredViewAsType(view, R.id.shareExpandableList, "field 'shareExpandableList'", RecyclerView.class);
        fragment.sharesPortfolioView = Utils.findRequiredViewAsType(view, R.id.sharesPortfolioView, "field 'sharesPortfolioView'", RelativeLayout.class);

        // The tab button itself is not kept in a field; it is looked up only to attach the
        // listener.
        Utils.findRequiredView(view, R.id.watchlist_tab_button, "method 'watchListTab'")
                .setOnClickListener(new DebouncingOnClickListener() {

                    @Override
                    public void doClick(View view) {
                        fragment.watchListTab();
                    }
                });

        Utils.findRequiredView(view, R.id.my_portfolio, "method 'portfolioTab'")
                .setOnClickListener(new DebouncingOnClickListener() {

                    @Override
                    public void doClick(View view) {
                        fragment.portfolioTab();
                    }
                });
    }

    @Override
    public void unbind() {
    }
}
