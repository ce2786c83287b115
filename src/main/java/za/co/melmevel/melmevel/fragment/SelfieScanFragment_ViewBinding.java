/*
 * Binds SelfieScanFragment's progress bar and next button, routing debounced clicks on the button
 * to getStartedSelfie. unbind clears both fields and removes the listener.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class SelfieScanFragment_ViewBinding implements Unbinder {
  private SelfieScanFragment target;

  private View nextView;

  public SelfieScanFragment_ViewBinding(final SelfieScanFragment target, View source) {
    this.target = target;
    target.progressBar = (android.widget.ProgressBar) Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // One lookup feeds both the nextButton field and the click handler, and nextView keeps the
    // view for unbind.
    View view = Utils.findRequiredView(source, R.id.next, "field 'nextButton' and method 'getStartedSelfie'");
    target.nextButton = Utils.castView(view, R.id.next, "field 'nextButton'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getStartedSelfie();
      }
    });
  }

  @Override
  public void unbind() {
    SelfieScanFragment target = this.target;
    // The null guard makes repeat calls harmless. nextView is always set by the constructor, so
    // removing its listener needs no check of its own.
    if (target == null) return;
    this.target = null;

    target.progressBar = null;
    target.nextButton = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
