/*
 * Binds the target's first-name, email and mobile EditText fields and sends submit taps to
 * onSubmitForeignClicked. It runs after the parent binding. Each lookup is required, so a layout
 * missing an id, or with a view of the wrong type, fails during binding rather than later.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class ActLLL_ViewBinding extends CoreActivity_ViewBinding {
  public ActLLL_ViewBinding(final ActLLL target, View source) {
    super(target, source);

    target.foreignFirstName = Utils.findRequiredViewAsType(source, R.id.foreign_no_sb_first_name, "field 'foreignFirstName'",
        EditText.class);
    target.foreignEmail = Utils.findRequiredViewAsType(source, R.id.foreign_no_sb_email, "field 'foreignEmail'", EditText.class);
    target.foreignNumber = Utils.findRequiredViewAsType(source, R.id.foreign_no_sb_mobile, "field 'foreignNumber'", EditText.class);
    // The listener is debounced, so a fast double tap calls the handler once.
    Utils.findRequiredView(source, R.id.submit_foreign, "method 'onSubmitForeignClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitForeignClicked();
      }
    });
  }
}
