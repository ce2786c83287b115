/*
 * Extends CoreActivity's binding for drawer screens. After the parent's optional lookups it
 * requires drawer_layout and main_toolbar, so a layout missing either fails during binding.
 */
package za.co.melmevel.melmevel.activity.base;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class DrawerActivity_ViewBinding extends CoreActivity_ViewBinding {
  public DrawerActivity_ViewBinding(DrawerActivity target, View source) {
    super(target, source);

    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
  }
}
