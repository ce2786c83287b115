/*
 * Shows an InfoCard passed in the intent by loading its link in a WebView with JavaScript enabled.
 * The loading layout and the shared loading indicator stay up until the page finishes. At that
 * point the WebView takes the layout's place. The card's title is used for both the window title
 * and the toolbar.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.domain.InfoCard;

public class InfoCardActivity extends BaseActivity {

    @BindView(R.id.info_web_view)
    WebView webView;
    @BindView(R.id.info_web_view_loading_layout)
    LinearLayout contentLinearLayout;

    InfoCard infoCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_info_card_display)) {
            return;
        }

        Intent intent = getIntent();
        // The "info_card" extra is required. Without it, infoCard is null and the getTitle call
        // below throws.
        infoCard = (InfoCard) intent.getSerializableExtra("info_card");
        setTitle(infoCard.getTitle());
        setToolbarTitle(infoCard.getTitle());

        webView.setVisibility(View.GONE);
        contentLinearLayout.setVisibility(View.VISIBLE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The client is installed before loadUrl, so onPageFinished is already in place for the
        // first page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                showLoading(false);

                // when the web view is loaded, we remove the loading screen and show the web view content only
                contentLinearLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });

        webView.loadUrl(infoCard.getLink());
        // Loading is switched on after loadUrl starts; onPageFinished switches it off again.
        showLoading(true);
    }
}
