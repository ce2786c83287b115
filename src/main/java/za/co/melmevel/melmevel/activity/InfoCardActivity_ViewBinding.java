/*
 * Assigns InfoCardActivity's WebView and loading layout from the root view by id and expected
 * type, after the base binding. Both views must exist with these types, because Butterknife's
 * required lookups raise an error otherwise.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class InfoCardActivity_ViewBinding extends CoreActivity_ViewBinding {

    public InfoCardActivity_ViewBinding(InfoCardActivity infoCardActivity, View view) {
        super(infoCardActivity, view);
        infoCardActivity.webView = Utils.findRequiredViewAsType(view, R.id.info_web_view, "field 'webView'", WebView.class);
        infoCardActivity.contentLinearLayout = Utils.findRequiredViewAsType(view, R.id.info_web_view_loading_layout, "field 'contentLinearLayout'", LinearLayout.class);
    }
}
