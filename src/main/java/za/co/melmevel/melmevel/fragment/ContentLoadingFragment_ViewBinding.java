package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds the scroll view and progress bar by resource ID.
 */
public class ContentLoadingFragment_ViewBinding implements Unbinder {
  public ContentLoadingFragment_ViewBinding(ContentLoadingFragment target, View source) {
    target.contentScrollview = Utils.d(source, R.id.content_area_scrollview, "field 'contentScrollview'", ScrollView.class);
    target.progressBar = Utils.d(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  /**
   * Does nothing, so both fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
