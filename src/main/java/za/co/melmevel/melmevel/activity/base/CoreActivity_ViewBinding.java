/*
 * Connects the views of an inflated layout to CoreActivity's fields and later releases them. The
 * constructor looks up each view by id in source. Most lookups are optional, so a layout that
 * lacks an id leaves that field null, and the activity must check for null before use. unbind
 * nulls the same fields. A second unbind throws IllegalStateException, so each binding is unbound
 * once.
 */
package za.co.melmevel.melmevel.activity.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.view.CirclePagerTouchIndicator;

public class CoreActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what marks the binding as already released.
   */
  private CoreActivity target;

  public CoreActivity_ViewBinding(CoreActivity target, View source) {
    this.target = target;

    // An optional lookup returns null when the id is absent but still checks the type, so a view
    // of another class under this id fails here.
    target.toolbar = Utils.findOptionalViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
    target.dashboardToolbar = Utils.findOptionalViewAsType(source, R.id.dashboard_toolbar, "field 'dashboardToolbar'", Toolbar.class);
    target.darktoolbar = Utils.findOptionalViewAsType(source, R.id.dark_toolbar, "field 'darktoolbar'", Toolbar.class);
    target.signUpToolBar = Utils.findOptionalViewAsType(source, R.id.signup_toolbar, "field 'signUpToolBar'", Toolbar.class);
    target.signupToolbarPager = Utils.findOptionalViewAsType(source, R.id.sign_up_toolbar_pager, "field 'signupToolbarPager'", CirclePagerTouchIndicator.class);
    target.signupToolbarItemOneTextView = Utils.findOptionalViewAsType(source, R.id.sign_up_toolbar_item_one, "field 'signupToolbarItemOneTextView'", TextView.class);
    target.signupToolbarItemTwoTextView = Utils.findOptionalViewAsType(source, R.id.sign_up_toolbar_item_two, "field 'signupToolbarItemTwoTextView'", TextView.class);
    target.signupToolbarItemThreeTextView = Utils.findOptionalViewAsType(source, R.id.sign_up_toolbar_item_three, "field 'signupToolbarItemThreeTextView'", TextView.class);
    target.signupToolbarItemfourTextView = Utils.findOptionalViewAsType(source, R.id.sign_up_toolbar_item_four, "field 'signupToolbarItemfourTextView'", TextView.class);
    target.errorTextView = Utils.findOptionalViewAsType(source, R.id.error_text, "field 'errorTextView'", TextView.class);
    // Plain findViewById with no type check; it gives null when the layout has no screen_content
    // view.
    target.screenContentView = source.findViewById(R.id.screen_content);
    target.toolbar_title = Utils.findOptionalViewAsType(source, R.id.heading_toolbar_non_dash, "field 'toolbar_title'", TextView.class);
    target.dark_toolbar_title = Utils.findOptionalViewAsType(source, R.id.heading_dark_toolbar_non_dash, "field 'dark_toolbar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled, so a
    // repeat call finds null and throws.
    CoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.dashboardToolbar = null;
    target.darktoolbar = null;
    target.signUpToolBar = null;
    target.signupToolbarPager = null;
    target.signupToolbarItemOneTextView = null;
    target.signupToolbarItemTwoTextView = null;
    target.signupToolbarItemThreeTextView = null;
    target.signupToolbarItemfourTextView = null;
    target.errorTextView = null;
    target.screenContentView = null;
    target.toolbar_title = null;
    target.dark_toolbar_title = null;
  }
}
