package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

/**
 * Binds ActIIIIII's views from source and routes its tab and button clicks to it. Every id
 * here must exist in the inflated layout with the stated type, or construction fails.
 */
public class ActIIIIII_ViewBinding extends CoreActivity_ViewBinding {

  public ActIIIIII_ViewBinding(final ActIIIIII target, View source) {
    // The base binding runs first, so the fields it declares are set before these.
    super(target, source);

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // a RecyclerView. The quoted name only labels that error.
    target.shareExpandableList = Utils.findRequiredViewAsType(source, R.id.shareExpandableList, "field 'shareExpandableList'", RecyclerView.class);
    View view;
    // One lookup feeds both the viewAllButton field and its click handler, so the stored button
    // and the listener always share one view.
    view = Utils.findRequiredView(source, R.id.view_all_button, "field 'viewAllButton' and method 'viewMoreShares'");
    target.viewAllButton = Utils.castView(view, R.id.view_all_button, "field 'viewAllButton'", Button.class);
    // DebouncingOnClickListener drops a click that arrives before the previous click has been
    // handled, so rapid taps reach viewMoreShares only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.viewMoreShares();
      }
    });
    target.eftTabTextView = Utils.findRequiredViewAsType(source, R.id.eft_tab_button_title, "field 'eftTabTextView'", TextView.class
    );
    // Underlines are bound as plain View, so the layout may use any view type for them.
    target.eftTabUnderline = Utils.findRequiredView(source, R.id.eft_tab_button_underline, "field 'eftTabUnderline'");
    target.sharesTabTextView = Utils.findRequiredViewAsType(source, R.id.shares_tab_button_title, "field 'sharesTabTextView'", TextView.class
    );
    target.sharesTabUnderline = Utils.findRequiredView(source, R.id.shares_tab_button_underline, "field 'sharesTabUnderline'");
    target.watchListTabUnderline = Utils.findRequiredView(source, R.id.watchlist_tab_button_underline, "field 'watchListTabUnderline'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarLayout, "field 'progressBar'", RelativeLayout.class);
    target.expandableListFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameExpandableList, "field 'expandableListFrameLayout'", FrameLayout.class);
    target.watchlistLinearLayout = Utils.findRequiredViewAsType(source, R.id.watchListEmptyState, "field 'watchlistLinearLayout'", LinearLayout.class);
    target.bottomProgess = Utils.findRequiredViewAsType(source, R.id.bottomProgressBarLayout, "field 'bottomProgess'", RelativeLayout.class);
    // The tab buttons themselves are not kept as fields. Only their clicks are routed to the
    // activity.
    view = Utils.findRequiredView(source, R.id.eft_tab_button, "method 'eftTabButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.eftTabButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.shares_tab_button, "method 'sharesTabButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.sharesTabButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.watchlist_tab_button, "method 'watchListTabButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.watchListTabButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tab_button, "method 'searchTabButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.searchTabButton();
      }
    });
  }
}
