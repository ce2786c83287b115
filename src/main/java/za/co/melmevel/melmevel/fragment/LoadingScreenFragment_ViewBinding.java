package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds the progress bar and content frame into the fragment's fields; no listeners are attached.
 */
public class LoadingScreenFragment_ViewBinding implements Unbinder {
  public LoadingScreenFragment_ViewBinding(LoadingScreenFragment target, View source) {
    target.progressBar = Utils.d(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.screenContent = Utils.d(source, R.id.screen_content, "field 'screenContent'", FrameLayout.class);
  }
}
