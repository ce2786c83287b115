/*
 * Shows the trade declaration form as a web page loaded into a WebView, with JavaScript enabled.
 * The WebView stays hidden and a loading indicator stays up until the page finishes loading. After
 * that the page is revealed.
 */
package za.co.melmevel.melmevel.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;

/**
 * Trade declaration form
 */

public class TradeDeclarationActivity extends BaseActivity {

  @BindView(R.id.trade_declaration_web_view) WebView webView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);


    // When the base class asks to stop, no page is loaded.
    if (shouldAbortAfterLayout(R.layout.activity_act_investment_trade_declaration)) {
            return;
        }

    setToolbarTitle("Trade Declaration");

    webView.getSettings().setJavaScriptEnabled(true);
    // Hidden until onPageFinished, so a half-drawn page is never shown.
    webView.setVisibility(View.GONE);

    // Once the page finishes, the loading indicator is hidden and the WebView is made visible.
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        showLoading(false);
        webView.setVisibility(View.VISIBLE);
      }
    });

    showLoading(true);
    // The URL comes from a string resource, so it can be changed without touching this code.
    webView.loadUrl(getString(R.string.url_trade_declaration_live));
  }

  @Override
  public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button before the default handling runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
