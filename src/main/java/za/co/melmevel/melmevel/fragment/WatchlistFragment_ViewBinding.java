/*
 * Binds the views of WatchlistFragment into its fields and routes taps on the view-all button to
 * viewMoreShares. The constructor keeps the fragment and the button so unbind can later clear each
 * bound field and detach the click listener. A second call to unbind returns at once, because the
 * first call has already set the stored target to null. Every lookup uses the required-view
 * helpers, so a layout without one of these ids makes the constructor throw.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class WatchlistFragment_ViewBinding implements Unbinder {

  private WatchlistFragment target;

  /**
   * Kept only so unbind can remove the click listener set in the constructor.
   */
  private View viewAllButtonView;

  public WatchlistFragment_ViewBinding(final WatchlistFragment target, View source) {
      this.target = target;

      View view;

      target.loadedScreen = Utils.findRequiredViewAsType(source, R.id.visible_screen, "field 'loadedScreen'", RelativeLayout.class);
      target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", RelativeLayout.class);
      target.shareExpandableList = Utils.findRequiredViewAsType(source, R.id.shareExpandableList, "field 'shareExpandableList'", RecyclerView.class);
      view = Utils.findRequiredView(source, R.id.view_all_button, "field 'viewAllButton' and method 'viewMoreShares'");
      target.viewAllButton = Utils.castView(view, R.id.view_all_button, "field 'viewAllButton'", Button.class);
      // The button reference is saved before the listener is attached, so unbind can reach the
      // same view later.
      viewAllButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
              target.viewMoreShares();
          }
      });
      // No cast is needed here because the fragment field is declared as a plain View.
      target.watchListTabUnderline = Utils.findRequiredView(source, R.id.watchlist_tab_button_underline, "field 'watchListTabUnderline'");
      target.expandableListFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameExpandableList, "field 'expandableListFrameLayout'", FrameLayout.class);
      target.watchlistLinearLayout = Utils.findRequiredViewAsType(source, R.id.watchListEmptyState, "field 'watchlistLinearLayout'", LinearLayout.class);
      target.usdWatchlistLinearLayout = Utils.findRequiredViewAsType(source, R.id.usdWatchListEmptyState, "field 'usdWatchlistLinearLayout'", LinearLayout.class);
      target.bottomProgess = Utils.findRequiredViewAsType(source, R.id.bottomProgressBarLayout, "field 'bottomProgess'", RelativeLayout.class);
      target.usResidentInfo = Utils.findRequiredViewAsType(source, R.id.us_resident_info, "field 'usResidentInfo'", TextView.class);
      target.watchListImage = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'watchListImage'", ImageView.class);
  }

  @Override
  public void unbind() {
      WatchlistFragment target = this.target;
      // Makes unbind safe to call more than once: after the first call, target is null and the
      // method returns here.
      if (target == null) {
          return;
      }
      // The stored target is cleared before the fields are nulled, so a second call stops at the
      // null check above.
      this.target = null;

      target.loadedScreen = null;
      target.progressBar = null;
      target.shareExpandableList = null;
      target.viewAllButton = null;
      target.watchListTabUnderline = null;
      target.expandableListFrameLayout = null;
      target.watchlistLinearLayout = null;
      target.usdWatchlistLinearLayout = null;
      target.bottomProgess = null;
      target.usResidentInfo = null;
      target.watchListImage = null;

      // Detaching the listener stops later taps on the button from calling viewMoreShares on a
      // fragment whose views have been released.
      viewAllButtonView.setOnClickListener(null);
      viewAllButtonView = null;
  }
}
