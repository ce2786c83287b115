/*
 * Assigns IdentityCheckFragment's scroll view and progress bar from the inflated layout. Each
 * lookup requires the id to exist and to be of the expected view type.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class IdentityCheckFragment_ViewBinding implements Unbinder {
  public IdentityCheckFragment_ViewBinding(IdentityCheckFragment target, View source) {
    target.contentScrollview = Utils.findRequiredViewAsType(source, R.id.content_area_scrollview, "field 'contentScrollview'", ScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
