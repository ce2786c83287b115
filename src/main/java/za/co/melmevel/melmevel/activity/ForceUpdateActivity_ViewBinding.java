/*
 * Connects ForceUpdateActivity's update message and store button right after the base binding
 * runs.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

/**
 * Sets forcedUpdateTextView and routes taps on play_store to goToPlayStore(). findRequiredView
 * throws if the layout lacks that id.
 */
public class ForceUpdateActivity_ViewBinding extends CoreActivity_ViewBinding {
  public ForceUpdateActivity_ViewBinding(final ForceUpdateActivity target, View source) {
    super(target, source);

    // This lookup also throws if forced_update_text is present but not a TextView.
    target.forcedUpdateTextView = Utils.findRequiredViewAsType(source, R.id.forced_update_text, "field 'forcedUpdateTextView'", TextView.class);
    View view;
    // No field keeps the store view; only its debounced listener holds on to the target.
    view = Utils.findRequiredView(source, R.id.play_store, "method 'goToPlayStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToPlayStore();
      }
    });
  }
}
