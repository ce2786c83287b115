/*
 * Assigns TermsAndConditionsActivity's WebView and loading layout from the root view by id and
 * expected type, after the base binding. Both views must exist with these types, because
 * Butterknife's required lookups raise an error for a missing or mismatched view.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class TermsAndConditionsActivity_ViewBinding extends CoreActivity_ViewBinding {

    public TermsAndConditionsActivity_ViewBinding(TermsAndConditionsActivity termsAndConditionsActivity, View view) {
        super(termsAndConditionsActivity, view);
        termsAndConditionsActivity.webView = Utils.findRequiredViewAsType(view, R.id.ts_n_cs_web_view, "field 'webView'", WebView.class);
        termsAndConditionsActivity.contentLinearLayout = Utils.findRequiredViewAsType(view, R.id.ts_n_cs_web_view_loading_layout, "field 'contentLinearLayout'", LinearLayout.class);
    }
}
