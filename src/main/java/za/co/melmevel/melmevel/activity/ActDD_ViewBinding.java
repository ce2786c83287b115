/*
 * Assigns ActDD's WebView and loading layout from the source view after super binds the base
 * views; it attaches no click listeners.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class ActDD_ViewBinding extends CoreActivity_ViewBinding {

    public ActDD_ViewBinding(ActDD target, View source){
        super(target, source);

        target.webView = Utils.findRequiredViewAsType(source,R.id.privacy_policy_web_view,"field 'webView'",WebView.class);
        // This view is required, so a layout without it fails here rather than later in onCreate.
        target.contentLinearLayout = Utils.findRequiredViewAsType(source,R.id.privacy_policy_web_view_loading_layout,"field 'contentLinearLayout'",LinearLayout.class);

    }
}
