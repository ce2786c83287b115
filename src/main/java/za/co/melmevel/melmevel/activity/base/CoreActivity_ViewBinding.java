package za.co.melmevel.melmevel.activity.base;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.CirclePagerTouchIndicator;

/**
 * Fills CoreActivity's view fields from the inflated layout. Subclass bindings call this
 * constructor first and then assign their own fields, so their assignments come last.
 */
public class CoreActivity_ViewBinding implements Unbinder {
  public CoreActivity_ViewBinding(CoreActivity target, View source) {
    target.toolbar = Utils.b(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
    target.dashboardToolbar = Utils.b(source, R.id.dashboard_toolbar, "field 'dashboardToolbar'", Toolbar.class);
    target.darktoolbar = Utils.b(source, R.id.dark_toolbar, "field 'darktoolbar'", Toolbar.class);
    target.signUpToolBar = Utils.b(source, R.id.signup_toolbar, "field 'signUpToolBar'", Toolbar.class);
    target.signupToolbarPager = Utils.b(source, R.id.sign_up_toolbar_pager, "field 'signupToolbarPager'", CirclePagerTouchIndicator.class);
    target.signupToolbarItemOneTextView = Utils.b(source, R.id.sign_up_toolbar_item_one, "field 'signupToolbarItemOneTextView'", TextView.class);
    target.signupToolbarItemTwoTextView = Utils.b(source, R.id.sign_up_toolbar_item_two, "field 'signupToolbarItemTwoTextView'", TextView.class);
    target.signupToolbarItemThreeTextView = Utils.b(source, R.id.sign_up_toolbar_item_three, "field 'signupToolbarItemThreeTextView'", TextView.class);
    target.signupToolbarItemfourTextView = Utils.b(source, R.id.sign_up_toolbar_item_four, "field 'signupToolbarItemfourTextView'", TextView.class);
    target.errorTextView = Utils.b(source, R.id.error_text, "field 'errorTextView'", TextView.class);
    // screen_content is looked up with plain findViewById, so this field is null in any layout
    // that has no view with that id.
    target.screenContentView = source.findViewById(R.id.screen_content);
    target.toolbar_title = Utils.b(source, R.id.heading_toolbar_non_dash, "field 'toolbar_title'", TextView.class);
    target.dark_toolbar_title = Utils.b(source, R.id.heading_dark_toolbar_non_dash, "field 'dark_toolbar_title'", TextView.class);
  }
}
