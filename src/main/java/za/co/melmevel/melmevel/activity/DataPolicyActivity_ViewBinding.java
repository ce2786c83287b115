/*
 * Fills DataPolicyActivity's WebView field after the base class binding has run.
 * findRequiredViewAsType throws if the layout lacks that id or the view is not a WebView.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class DataPolicyActivity_ViewBinding extends CoreActivity_ViewBinding {

    public DataPolicyActivity_ViewBinding(DataPolicyActivity target, View view) {
        super(target, view);
        target.webView = Utils.findRequiredViewAsType(view, R.id.terms_and_conditions_web_view, "field 'webView'", WebView.class);
    }
}
