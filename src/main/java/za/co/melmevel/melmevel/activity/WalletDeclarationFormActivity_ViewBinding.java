/*
 * Extends the base binding by finding the declaration form's WebView in the source view and
 * storing it on the activity's webView field.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

/**
 * Binds the web view that shows the W-8BEN form.
 */
public class WalletDeclarationFormActivity_ViewBinding extends CoreActivity_ViewBinding {

  public WalletDeclarationFormActivity_ViewBinding(WalletDeclarationFormActivity target, View source) {
    super(target, source);

    // findRequiredViewAsType throws when the layout has no declaration_form_web_view or that view
    // is not a WebView; the quoted field name appears in that error message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.declaration_form_web_view, "field 'webView'", WebView.class);
  }
}
