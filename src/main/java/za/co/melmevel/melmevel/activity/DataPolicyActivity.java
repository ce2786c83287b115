/*
 * Shows a web page in a WebView under a toolbar title. Both the page and the title come from the
 * launching intent's "title" and "link" extras when those are present and non-empty; otherwise
 * they come from string resources. The toolbar's up arrow acts as the back button.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;

public class DataPolicyActivity extends BaseActivity {

    @BindView(R.id.terms_and_conditions_web_view)
    WebView webView;

    String pageTitle = "";
    String pageLink = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no extras, both fields stay "". getString can also return null for an absent key,
        // so the checks below handle both null and empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pageTitle = bundle.getString("title");
            pageLink = bundle.getString("link");
        }

        if (setContentLayout(R.layout.activity_analytics_data_policy)) {
            return;
        }

        // JavaScript is turned on before any page is loaded, so the first page already runs with
        // it.
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        if (pageTitle != null && !pageTitle.isEmpty()) {
            setToolbarTitle(pageTitle);
        } else {
            setToolbarTitle(getString(R.string.data_policy_title));
        }

        if (pageLink != null && !pageLink.isEmpty()) {
            webView.loadUrl(pageLink);
        } else {
            webView.loadUrl(getString(R.string.url_data_policy_live));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
