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

public class ActIIII_ViewBinding extends CoreActivity_ViewBinding {

  public ActIIII_ViewBinding(final ActIIII target, View source) {
    // The base binding runs first, so the fields it declares are set before these.
    super(target, source);

    // Throws IllegalStateException if shareExpandableList is missing or is not a RecyclerView. The
    // quoted text only names the field in that error.
    target.shareExpandableList = Utils.findRequiredViewAsType(source, R.id.shareExpandableList, "field 'shareExpandableList'", RecyclerView.class);
    View view;
    // A single lookup serves both the viewAllButton field and its click listener, so both always
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.view_all_button, "field 'viewAllButton' and method 'viewMoreShares'");
    target.viewAllButton = Utils.castView(view, R.id.view_all_button, "field 'viewAllButton'", Button.class);
    // Clicks arriving before the previous one is handled are dropped, so a double tap calls
    // viewMoreShares once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.viewMoreShares();
      }
    });
    // Fields are assigned directly from this package, so they cannot be private in
    // ActIIII.
    target.eftTabTextView = Utils.findRequiredViewAsType(source, R.id.eft_tab_button_title, "field 'eftTabTextView'", TextView.class
    );
    target.eftTabUnderline = Utils.findRequiredView(source, R.id.eft_tab_button_underline, "field 'eftTabUnderline'");
    target.sharesTabTextView = Utils.findRequiredViewAsType(source, R.id.shares_tab_button_title, "field 'sharesTabTextView'", TextView.class
    );
    target.sharesTabUnderline = Utils.findRequiredView(source, R.id.shares_tab_button_underline, "field 'sharesTabUnderline'");
    target.watchListTabUnderline = Utils.findRequiredView(source, R.id.watchlist_tab_button_underline, "field 'watchListTabUnderline'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarLayout, "field 'progressBar'", RelativeLayout.class);
    target.expandableListFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameExpandableList, "field 'expandableListFrameLayout'", FrameLayout.class);
    target.watchlistLinearLayout = Utils.findRequiredViewAsType(source, R.id.watchListEmptyState, "field 'watchlistLinearLayout'", LinearLayout.class);
    target.bottomProgess = Utils.findRequiredViewAsType(source, R.id.bottomProgressBarLayout, "field 'bottomProgess'", RelativeLayout.class);
    // Tab buttons are looked up only to attach listeners. The activity keeps their titles and
    // underlines instead.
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
