/*
 * Binds InfoCardFragment's title, body and label text views from the given root view, and sends
 * label taps to labelOnClick. If an id is missing or has the wrong type, the Utils lookups throw
 * in the constructor. unbind has an empty body.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class InfoCardFragment_ViewBinding implements Unbinder {
  public InfoCardFragment_ViewBinding(final InfoCardFragment target, View source) {
    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.info_card_title, "field 'titleTextView'", TextView.class);
    target.bodyTextView = Utils.findRequiredViewAsType(source, R.id.info_card_body, "field 'bodyTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_card_label, "field 'labelTextView' and method 'labelOnClick'");
    target.labelTextView = Utils.castView(view, R.id.info_card_label, "field 'labelTextView'", TextView.class);
    // The debouncing listener drops a click that comes too soon after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.labelOnClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
