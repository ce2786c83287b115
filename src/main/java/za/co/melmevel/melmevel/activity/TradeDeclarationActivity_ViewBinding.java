/*
 * Finds the trade declaration WebView in the inflated layout and assigns it to the activity's
 * webView field. The base binding handles the views the parent activity shares.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class TradeDeclarationActivity_ViewBinding extends CoreActivity_ViewBinding {

  public TradeDeclarationActivity_ViewBinding(TradeDeclarationActivity target, View source) {
    super(target, source);

    // Fails with the quoted field name if the id is missing or the view is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.trade_declaration_web_view, "field 'webView'", WebView.class);
  }
}
