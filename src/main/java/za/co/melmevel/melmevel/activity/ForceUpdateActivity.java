/*
 * Shows a screen telling the user to update the app. onCreate sets the layout and then builds a
 * message whose trailing link opens the help contact address. The Play Store button sends the user
 * to this app's store listing and closes the screen. The message is built only when
 * setContentLayout returns false, after the layout that holds the bound text view is in place.
 */
package za.co.melmevel.melmevel.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;

public class ForceUpdateActivity extends BaseActivity {

    @BindView(R.id.forced_update_text) TextView forcedUpdateTextView;

    public void showForceUpdateMessage() {
        // The clickable link covers the message's last characters, excluding the final one
        final int startTextIndex = getResources().getString(R.string.force_update_message_new).length() - 5;
        final int endTextIndex = getResources().getString(R.string.force_update_message_new).length() - 1;
        String text = getResources().getString(R.string.force_update_message_new);
        SpannableString ss = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.need_help_contact)));
                startActivity(browserIntent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in white instead of the default link color.
                ds.setColor(getResources().getColor(android.R.color.white));
            }
        };
        ss.setSpan(clickableSpan, startTextIndex, endTextIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        forcedUpdateTextView.setText(ss);
        // Without LinkMovementMethod the span would still draw, but taps would not reach onClick.
        forcedUpdateTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.play_store) public void goToPlayStore() {
        String appPackageName = getPackageName();
        // Tries the store app's market scheme first; if no app handles it, the same listing opens
        // over the web, and either way the screen finishes.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            finish();
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (setContentLayout(R.layout.activity_force_update)) { return; }
        showForceUpdateMessage();
    }
}
