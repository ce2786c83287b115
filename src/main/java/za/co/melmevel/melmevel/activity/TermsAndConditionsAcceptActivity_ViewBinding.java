/*
 * Binds TermsAndConditionsAcceptActivity's confirm button and web view from its layout after the
 * base binding has run. The confirm button is looked up once, both for its field and for a
 * debouncing click listener that calls onTacClicked, which drops rapid repeat taps. A missing
 * view, or one of the wrong type, makes its lookup fail.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class TermsAndConditionsAcceptActivity_ViewBinding extends CoreActivity_ViewBinding {

  public TermsAndConditionsAcceptActivity_ViewBinding(final TermsAndConditionsAcceptActivity target, View source) {
    super(target, source);

    View view = Utils.findRequiredView(source, R.id.tac_detail_confirm, "field 'acceptTac' and method 'onTacClicked'");
    target.acceptTac = Utils.castView(view, R.id.tac_detail_confirm, "field 'acceptTac'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTacClicked();
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.terms_and_conditions_web_view, "field 'webView'", WebView.class);
  }
}
