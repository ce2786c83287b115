/*
 * Assigns WebViewActivity's WebView and progress bar from the root view by id and expected type,
 * after the base binding. Butterknife's required lookup raises an error if either view is missing
 * or of another type.
 */
package za.co.melmevel.melmevel.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.CoreActivity_ViewBinding;

public class WebViewActivity_ViewBinding extends CoreActivity_ViewBinding {

    public WebViewActivity_ViewBinding(WebViewActivity activity, View view) {
        super(activity, view);
        activity.webViewReferFriend = Utils.findRequiredViewAsType(view, R.id.webViewReferFriend, "field 'webViewReferFriend'", WebView.class);
        activity.progressBar = Utils.findRequiredViewAsType(view, R.id.referProgressBar, "field 'progressBar'", ProgressBar.class);
    }
}
