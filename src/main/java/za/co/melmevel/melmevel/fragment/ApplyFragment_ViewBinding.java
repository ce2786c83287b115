package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

/**
 * Binds the apply button as a field and routes its clicks to applyButtonClick.
 */
public class ApplyFragment_ViewBinding implements Unbinder {
  public ApplyFragment_ViewBinding(final ApplyFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.apply_btn, "field 'applyButton' and method 'applyButtonClick'");
    target.applyButton = Utils.castView(view, R.id.apply_btn, "field 'applyButton'", Button.class);
    // Debounced listeners share one enabled flag, so a second click on any debounced view before
    // the next frame is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyButtonClick();
      }
    });
  }
}
