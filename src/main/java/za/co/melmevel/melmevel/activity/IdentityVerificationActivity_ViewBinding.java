/*
 * Butterknife binding for IdentityVerificationActivity. After the superclass binding runs, the
 * constructor finds the container and progress views by ID in source and assigns them, throwing if
 * either is missing or of another type.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class IdentityVerificationActivity_ViewBinding extends CoreActivity_ViewBinding {

  public IdentityVerificationActivity_ViewBinding(IdentityVerificationActivity target, View source) {
    super(target, source);

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.base_layout, "field 'frameLayout'", FrameLayout.class);
    target.progressBarLayout = Utils.findRequiredViewAsType(source, R.id.progress_bar_layout, "field 'progressBarLayout'", RelativeLayout.class);
  }

}
