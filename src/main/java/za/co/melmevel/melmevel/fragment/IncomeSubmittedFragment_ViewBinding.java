/*
 * Binds the step-saved message text and wires the continue view to continueClicked, which asks the
 * service for the user's status again. Both ids are required, so binding throws if either is
 * missing.
 */
package za.co.melmevel.melmevel.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;

public class IncomeSubmittedFragment_ViewBinding implements Unbinder {
  public IncomeSubmittedFragment_ViewBinding(final IncomeSubmittedFragment target, View source) {
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.step_saved_message, "field 'messageTextView'", TextView.class);
    // No field keeps the continue view; it only gets the listener.
    Utils.findRequiredView(source, R.id.step_saved_continue, "method 'continueClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.continueClicked();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
