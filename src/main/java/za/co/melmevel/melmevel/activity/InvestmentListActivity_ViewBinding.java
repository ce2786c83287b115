/*
 * Wires InvestmentListActivity to its layout. Most fields are plain lookups, while four tab views
 * (search, EFT, shares and watchlist) get click listeners that call the activity's tab methods.
 * Only the search tab is both stored in a field and clickable. The EFT, shares and watchlist tab
 * containers are looked up only to attach listeners. The EFT and shares titles, and the EFT,
 * shares and watchlist underlines, are bound as separate fields.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class InvestmentListActivity_ViewBinding extends CoreActivity_ViewBinding {
    public InvestmentListActivity_ViewBinding(InvestmentListActivity target, View view) {
        super(target, view);

        // Every call requires its id in the view; the quoted string names the field in the failure
        // message.
        target.viewAllButton = Utils.findRequiredViewAsType(view, R.id.view_all_button, "field 'viewAllButton'", Button.class);
        target.eftTabTextView = Utils.findRequiredViewAsType(view, R.id.eft_tab_button_title, "field 'eftTabTextView'", TextView.class);
        // Underlines are bound as plain Views, so no type check is made for them.
        target.eftTabUnderline = Utils.findRequiredView(view, R.id.eft_tab_button_underline, "field 'eftTabUnderline'");
        target.sharesTabTextView = Utils.findRequiredViewAsType(view, R.id.shares_tab_button_title, "field 'sharesTabTextView'", TextView.class);
        target.sharesTabUnderline = Utils.findRequiredView(view, R.id.shares_tab_button_underline, "field 'sharesTabUnderline'");
        target.watchListTabUnderline = Utils.findRequiredView(view, R.id.watchlist_tab_button_underline, "field 'watchListTabUnderline'");
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBarLayout, "field 'progressBar'", RelativeLayout.class);
        target.watchlistLinearLayout = Utils.findRequiredViewAsType(view, R.id.watchListEmptyState, "field 'watchlistLinearLayout'", LinearLayout.class);
        target.bottomProgess = Utils.findRequiredViewAsType(view, R.id.bottomProgressBarLayout, "field 'bottomProgess'", RelativeLayout.class);
        // The share list must be a RecyclerView; an element of another type under this id fails
        // the cast check at bind time.
        target.shareExpandableList = Utils.findRequiredViewAsType(view, R.id.shareExpandableList, "field 'shareExpandableList'", RecyclerView.class);
        target.menu = Utils.findRequiredViewAsType(view, R.id.menu_container, "field 'menu'", LinearLayout.class);

        // The search tab is cast to a LinearLayout field and also made clickable, so the activity
        // holds the view and receives its taps through searchTabButton.
        View search = Utils.findRequiredView(view, R.id.search_tab_button, "field 'searchField' and method 'searchTabButton'");
        target.searchField = Utils.castView(search, R.id.search_tab_button, "field 'searchField'", LinearLayout.class);
        // The debouncing listener drops a click that follows too closely on one already being
        // handled, so a double tap runs the tab method once.
        search.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.searchTabButton();
            }
        });

        target.sharesTitle = Utils.findRequiredViewAsType(view, R.id.title_button, "field 'sharesTitle'", LinearLayout.class);
        target.currencySpinner = Utils.findRequiredViewAsType(view, R.id.sell_currency_spinner, "field 'currencySpinner'", Spinner.class);
        target.expandableListFrameLayout = Utils.findRequiredViewAsType(view, R.id.frameExpandableList, "field 'expandableListFrameLayout'", FrameLayout.class);

        // These tab containers are not stored in fields; the lookup exists only to attach
        // listeners, so the message text names just the method.
        View eftTab = Utils.findRequiredView(view, R.id.eft_tab_button, "method 'eftTabButton'");
        eftTab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.eftTabButton();
            }
        });

        View sharesTab = Utils.findRequiredView(view, R.id.shares_tab_button, "method 'sharesTabButton'");
        sharesTab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.sharesTabButton();
            }
        });

        // The watchlist tab follows the same pattern; only its underline, not a title, is bound as
        // a field above.
        View watchlistTab = Utils.findRequiredView(view, R.id.watchlist_tab_button, "method 'watchListTabButton'");
        watchlistTab.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.watchListTabButton();
            }
        });
    }
}
