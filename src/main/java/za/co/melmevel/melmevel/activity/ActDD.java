/*
 * Loads a page into a WebView, using the privacy policy URL and title resources when the intent
 * lacks "url" or "title" extras. The loading layout stays visible and the WebView hidden until
 * onPageFinished swaps them and clears the loading indicator.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;

public class ActDD extends BaseActivity {

    @BindView(R.id.privacy_policy_web_view)
    WebView webView;

    @BindView(R.id.privacy_policy_web_view_loading_layout)
    LinearLayout contentLinearLayout;

    String url;
    String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the base class already sees the value during its own
        // onCreate.
        timeoutEnabled = false;

        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_privacy_policy)){
            return;
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVisibility(View.GONE);
        contentLinearLayout.setVisibility(View.VISIBLE);
        // onPageFinished can fire more than once, for example across redirects; each call just
        // repeats the same swap.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                showLoading(false);
                contentLinearLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            pageTitle = bundle.getString("title");
        }
        showLoading(true);
        webView.loadUrl(url == null ? getString(R.string.url_privacy_policy) : url);

        setToolbarTitle(pageTitle == null ? getString(R.string.nav_privacy_policy) : pageTitle);
    }
}
