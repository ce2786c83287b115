/*
 * Butterknife binding for InwardPaymentsDeclarationActivity. After the superclass binding runs, it
 * assigns the terms text, the accept button and the loading indicator from source, throwing if any
 * is missing or of another type.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class InwardPaymentsDeclarationActivity_ViewBinding extends CoreActivity_ViewBinding {

  public InwardPaymentsDeclarationActivity_ViewBinding(final InwardPaymentsDeclarationActivity target, View source) {
    super(target, source);

    target.tsAndcs = Utils.findRequiredViewAsType(source, R.id.ts_cs_text, "field 'tsAndcs'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ts_cs_accept_btn, "field 'accptButton' and method 'acceptTsAndCs'");
    target.accptButton = Utils.castView(view, R.id.ts_cs_accept_btn, "field 'accptButton'", Button.class);
    // The debouncing listener drops clicks that follow the first in a rapid burst, so one tap
    // calls acceptTsAndCs once and opens a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.acceptTsAndCs();
      }
    });
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loadingIndicator'", ProgressBar.class);
  }

}
