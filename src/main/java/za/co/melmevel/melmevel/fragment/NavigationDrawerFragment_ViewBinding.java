/*
 * Looks up seven views in the drawer layout and writes them into the fragment's fields, keeping
 * the fragment so unbind can later null those same fields. Two lookups are optional and five are
 * required, and unbind clears the target before the fields so that its work runs only once.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds the navigation drawer's header and link views. No listeners are attached here, so any
 * click handling on these views has to be set up elsewhere.
 */
public class NavigationDrawerFragment_ViewBinding implements Unbinder {
  private NavigationDrawerFragment target;

  public NavigationDrawerFragment_ViewBinding(final NavigationDrawerFragment target, View source) {
    this.target = target;

    // An optional lookup leaves the field null when the id is absent, so closeBtn and link_wrapper
    // may be null in the fragment.
    target.closeBtn = Utils.findOptionalViewAsType(source, R.id.fragment_navigation_drawer_close_btn, "field 'closeBtn'", LinearLayout.class);
    target.link_wrapper = Utils.findOptionalViewAsType(source, R.id.link_wrapper, "field 'link_wrapper'", LinearLayout.class);
    // Required lookups throw at bind time if the id is missing or the view is not of the named
    // type.
    target.nametextView = Utils.findRequiredViewAsType(source, R.id.fragment_navigation_drawer_profile_name, "field 'nametextView'", TextView.class);
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.fragment_navigation_drawer_profile_email, "field 'emailTextView'", TextView.class);
    target.initialsTextView = Utils.findRequiredViewAsType(source, R.id.fragment_navigation_drawer_profile_initials, "field 'initialsTextView'", TextView.class);
    target.dashboardView = Utils.findRequiredViewAsType(source, R.id.fragment_navigation_drawer_dashboard, "field 'dashboardView'", LinearLayout.class);
    target.personalDetailsImageView = Utils.findRequiredViewAsType(source, R.id.personal_details_image, "field 'personalDetailsImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationDrawerFragment target = this.target;
    // A second unbind finds target already null and returns here.
    if (target == null) return;
    this.target = null;

    target.closeBtn = null;
    target.link_wrapper = null;
    target.nametextView = null;
    target.emailTextView = null;
    target.initialsTextView = null;
    target.dashboardView = null;
    target.personalDetailsImageView = null;
  }
}
