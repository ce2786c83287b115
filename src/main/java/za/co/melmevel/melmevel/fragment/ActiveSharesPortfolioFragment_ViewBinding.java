/*
 * Wires ActiveSharesPortfolioFragment's annotated fields and its two tab click handlers to the
 * views of an inflated layout, and undoes that wiring in unbind. The constructor looks up each id
 * under source, failing when one is absent or of the wrong type with the quoted description in the
 * error. It keeps the two tab button views so unbind can detach their listeners.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

@SuppressWarnings("UnnecessaryLocalVariable")
public class ActiveSharesPortfolioFragment_ViewBinding implements Unbinder {
  private ActiveSharesPortfolioFragment target;

  private View portfolioTabButtonView;

  private View watchListTabButtonView;

  public ActiveSharesPortfolioFragment_ViewBinding(final ActiveSharesPortfolioFragment target, View source) {
    this.target = target;

    target.sharesPortfolioView = Utils.findRequiredViewAsType(source, R.id.sharesPortfolioView, "field 'sharesPortfolioView'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.ordersProgressBar, "field 'progressBar'", ProgressBar.class);
    target.ownedSharesTabLayout = Utils.findRequiredViewAsType(source, R.id.portfolioTabs, "field 'ownedSharesTabLayout'", LinearLayout.class);
    target.ordersListLayout = Utils.findRequiredViewAsType(source, R.id.ordersLinearLayout, "field 'ordersListLayout'", LinearLayout.class);
    target.ordersListView = Utils.findRequiredViewAsType(source, R.id.ownedShareListRecyclerView, "field 'ordersListView'", RecyclerView.class);
    View view;
    // Looked up once as a plain View and then cast for the field, so the field, the listener and
    // the saved reference share one view object.
    view = Utils.findRequiredView(source, R.id.my_portfolio_tab_button, "field 'portfolioTabButton' and method 'portfolioTabButtonClick'");
    target.portfolioTabButton = Utils.castView(view, R.id.my_portfolio_tab_button, "field 'portfolioTabButton'", LinearLayout.class);
    portfolioTabButtonView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession before calling the
    // fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.portfolioTabButtonClick();
      }
    });
    target.myPortfolioUnderline = Utils.findRequiredView(source, R.id.my_portfolio_underline, "field 'myPortfolioUnderline'");
    view = Utils.findRequiredView(source, R.id.watchlist_tab_button, "field 'watchListTabButton' and method 'watchListTabButtonClick'");
    target.watchListTabButton = Utils.castView(view, R.id.watchlist_tab_button, "field 'watchListTabButton'", LinearLayout.class);
    watchListTabButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.watchListTabButtonClick();
      }
    });
    target.watchListUnderline = Utils.findRequiredView(source, R.id.watchlist_button_underline, "field 'watchListUnderline'");
    target.orderEmpty = Utils.findRequiredViewAsType(source, R.id.ordersEmptyState, "field 'orderEmpty'", LinearLayout.class);
    target.watchListScrollView = Utils.findRequiredViewAsType(source, R.id.watchlistScrollView, "field 'watchListScrollView'", NestedScrollView.class);
    target.watchListFrameLayoutView = Utils.findRequiredViewAsType(source, R.id.watchlistFrameLayout, "field 'watchListFrameLayoutView'", FrameLayout.class);
  }

  /**
   * Clears the fragment's view fields and detaches the click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActiveSharesPortfolioFragment target = this.target;
    // target is nulled first, so a second unbind returns here and does nothing.
    if (target == null) return;
    this.target = null;

    target.sharesPortfolioView = null;
    target.progressBar = null;
    target.ownedSharesTabLayout = null;
    target.ordersListLayout = null;
    target.ordersListView = null;
    target.portfolioTabButton = null;
    target.myPortfolioUnderline = null;
    target.watchListTabButton = null;
    target.watchListUnderline = null;
    target.orderEmpty = null;
    target.watchListScrollView = null;
    target.watchListFrameLayoutView = null;

    // Listeners are removed through the saved views because the fragment's button fields were just
    // set to null.
    portfolioTabButtonView.setOnClickListener(null);
    portfolioTabButtonView = null;
    watchListTabButtonView.setOnClickListener(null);
    watchListTabButtonView = null;
  }
}
