/*
 * Binds the dashboard's ShiftyBar and drawer into DashboardActivity after the base binding, with
 * no click handlers; a missing id or wrong view type throws during construction.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;
import za.co.melmevel.melmevel.view.ShiftyBar;

public class DashboardActivity_ViewBinding extends CoreActivity_ViewBinding {

  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    super(target, source);

    target.shiftyBar = Utils.findRequiredViewAsType(source, R.id.shifty_bar, "field 'shiftyBar'", ShiftyBar.class);
    // The cast passes only for an androidx DrawerLayout or subclass.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
  }
}
