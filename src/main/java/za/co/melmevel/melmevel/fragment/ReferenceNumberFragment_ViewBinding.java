/*
 * Binds ReferenceNumberFragment's views from its root: the description text, tooltip image,
 * reference input, error text and progress bar. Taps on the tooltip image go to tooltipOnClick.
 * The Next button is not bound here; the fragment fetches it from the host activity itself.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class ReferenceNumberFragment_ViewBinding implements Unbinder {
  public ReferenceNumberFragment_ViewBinding(final ReferenceNumberFragment target, View source) {
    View view;
    target.txtRefDescription = Utils.findRequiredViewAsType(source, R.id.txtRefDescription, "field 'txtRefDescription'", TextView.class);
    // The tooltip view is both a field and a click target. It is looked up untyped first, cast
    // into imgTooltip, then given a debouncing listener that calls tooltipOnClick.
    view = Utils.findRequiredView(source, R.id.btnRefToolTip, "field 'imgTooltip' and method 'tooltipOnClick'");
    target.imgTooltip = Utils.castView(view, R.id.btnRefToolTip, "field 'imgTooltip'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tooltipOnClick();
      }
    });
    // Binding runs inside onCreateView before the fragment attaches its validator and listeners,
    // so edtRefNumber is already set when those lines use it.
    target.edtRefNumber = Utils.findRequiredViewAsType(source, R.id.edtRefInput, "field 'edtRefNumber'", EditText.class);
    target.refTvError = Utils.findRequiredViewAsType(source, R.id.txtRefError, "field 'refTvError'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
