/*
 * Binds the banking details screen's progress bar and content frame by id onto the activity, after
 * the base binding runs. Either lookup throws if its view is missing or has another type.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class UserBankingDetailsActivity_ViewBinding extends CoreActivity_ViewBinding {
  public UserBankingDetailsActivity_ViewBinding(UserBankingDetailsActivity target, View source) {
    super(target, source);

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.viewContent = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'viewContent'", FrameLayout.class);
  }
}
