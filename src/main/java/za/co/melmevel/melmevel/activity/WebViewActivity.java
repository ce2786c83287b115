/*
 * Loads a page from the "urlString" extra in a WebView with JavaScript enabled. Page script can
 * start a share through an object exposed as extoleShare. The script passes a JSON string with
 * url, text and title fields. The activity joins text and url into a plain-text send intent and
 * opens a chooser titled with the title. A progress bar shows until the page finishes; the menu
 * opens SupportActivity, and home goes back.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONException;
import org.json.JSONObject;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webViewReferFriend)
    WebView webViewReferFriend;
    @BindView(R.id.referProgressBar)
    ProgressBar progressBar;

    String referUrl;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_refer_a_friend)) {
            return;
        }


        ButterKnife.bind(this);

        setTitle(R.string.txtReferFriend);
        setToolbarTitle(getString(R.string.txtReferFriend));
        progressBar.setVisibility(View.VISIBLE);

        webViewReferFriend.getSettings().setJavaScriptEnabled(true);
        WebViewClient webViewClient = new WebViewClient();
        webViewReferFriend.setWebViewClient(webViewClient);

        webViewReferFriend.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void share(String text) {
                try {
                    JSONObject jsonObj = new JSONObject(text);
                    String link = jsonObj.getString("url");
                    String shareBody = jsonObj.getString("text") + " " + link;
                    String title = jsonObj.getString("title");

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    intent.setType("text/plain");
                    startActivity(Intent.createChooser(intent, title));
                } catch (JSONException exception) {
                }
            }
        }, "extoleShare");


        referUrl = getIntent().getStringExtra("urlString");


        // Without the extra, nothing is loaded and the progress bar stays visible.
        if (referUrl != null) {
            webViewReferFriend.loadUrl(referUrl);
        }

        // This client replaces the plain one set above; it only hides the progress bar when a page
        // finishes.
        webViewReferFriend.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chat_message_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.chat_menu_item: {
                Intent intent = new Intent(this, SupportActivity.class);
                startActivity(intent);
                break;
            }
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        // The chat case also breaks out to here, so it returns false after starting
        // SupportActivity.
        return false;
    }
}
