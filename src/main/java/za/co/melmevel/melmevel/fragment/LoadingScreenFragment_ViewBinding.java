/*
 * Binds LoadingScreenFragment's progress bar and content frame from the root view. It keeps the
 * target so that unbind can later clear both fields.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class LoadingScreenFragment_ViewBinding implements Unbinder {
  private LoadingScreenFragment target;

  public LoadingScreenFragment_ViewBinding(LoadingScreenFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.screenContent = Utils.findRequiredViewAsType(source, R.id.screen_content, "field 'screenContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingScreenFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.screenContent = null;
  }
}
