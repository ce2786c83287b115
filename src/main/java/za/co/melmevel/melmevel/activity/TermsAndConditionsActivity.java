/*
 * Shows the live terms and conditions page in a WebView with JavaScript enabled, with chat turned
 * off for this screen. A loading layout and indicator cover the page until it finishes loading.
 * Inside the page, http and https links load in the WebView, mailto links open a send intent built
 * from string resources, and all other schemes are swallowed. The help menu item opens the
 * Intercom messenger, showing an out-of-office notice first when support is unavailable. On
 * platform versions below API 15 it sends a support email instead.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;

import io.intercom.android.sdk.Intercom;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.DialogBuilder;

public class TermsAndConditionsActivity extends BaseActivity {

    @BindView(R.id.ts_n_cs_web_view)
    WebView webView;
    @BindView(R.id.ts_n_cs_web_view_loading_layout)
    LinearLayout contentLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the flag is already in place for the base setup.
        mShowChat = false;

        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_terms_and_conditions)) {
            return;
        }

        setToolbarTitle(getString(R.string.nav_ts_and_cs));
        webView.setVisibility(View.GONE);
        contentLinearLayout.setVisibility(View.VISIBLE);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override

            public void onPageFinished(WebView view, String url) {
                showLoading(false);
                contentLinearLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load web links itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                if (url.startsWith("mailto:")) {
                    // The address inside the mailto link is not used; the recipient and subject
                    // come from string resources.
                    Intent emailConsentIntent = new Intent(Intent.ACTION_SEND);
                    emailConsentIntent.setType("application/octet-stream");
                    emailConsentIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.webview_email_address)});
                    emailConsentIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.webview_email_subject));
                    startActivity(emailConsentIntent);
                }
                // Returning true stops the WebView from loading any URL that is not a web link,
                // including mailto links after the intent has started.
                return true;
            }
        });

        webView.loadUrl(getString(R.string.url_ts_n_cs_live));
        showLoading(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.wallet_details_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.wallet_details_menu_help) {
            // ICE_CREAM_SANDWICH_MR1 is API 15; below it, help goes by email instead of the
            // messenger.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                if (isSupportUnavailable()) {
                    DialogBuilder builder = DialogBuilder.create(this);
                    builder.setPositiveButtonRes(R.string.ok);
                    builder.setMessageRes(R.string.out_of_office_message);
                    builder.setListener(new DialogBuilder.ButtonListener() {
                        @Override
                        public void onNegativeClick() {
                            // No-op.
                        }

                        @Override
                        public void onPositiveClick() {
                            // Even when support is out of office, OK still opens the messenger
                            // after the notice.
                            Intercom.client().displayMessenger();
                        }

                        @Override
                        public void onNeutralClick() {
                            // No-op.
                        }
                    });
                    builder.show();
                } else {
                    Intercom.client().displayMessenger();
                }
            } else {
                sendSupportEmail(new String[]{getString(R.string.config_intercom_support_email_address)},
                        getString(R.string.config_intercom_support_email_subject));
            }
        }
        // The super call runs for every item, including help.
        return super.onOptionsItemSelected(item);
    }
}
