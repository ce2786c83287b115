/*
 * Runs the base binding first, then attaches the target's partnerLogoFrame and progressBar fields
 * to views found by id in source. A missing or wrongly typed view fails with an error naming the
 * field.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class ActNNNNN_ViewBinding extends CoreActivity_ViewBinding {
  public ActNNNNN_ViewBinding(ActNNNNN target, View source) {
    super(target, source);

    target.partnerLogoFrame = Utils.findRequiredViewAsType(source, R.id.partnerFrame, "field 'partnerLogoFrame'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }
}
