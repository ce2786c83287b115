/*
 * Shows the entry screen that offers login or registration over a background image. The login and
 * register buttons each start their own screen, and registration first logs an analytics event.
 * The terms sentence gets a clickable, coloured span that opens the terms screen. On every resume
 * the background is decoded from "landing_image.webp" in the app's files directory, the same file
 * name under which SplashActivity caches the landing image. Decoding runs on a worker thread, and
 * the resulting bitmap is applied on the main thread.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.util.HashMap;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.util.AnalyticsTracker;

public class LoginSplashActivity extends BaseActivity {

    @BindView(R.id.acceptTermsTextView)
    TextView acceptTermsTextView;

    @BindView(R.id.backgroundImageView)
    ConstraintLayout splashBackgroundView;

    @OnClick(R.id.login_action_button)
    public void loginButtonClick() {
        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
    }

    /**
     * The event goes to every tracker through logEventToAll as a user interaction. HashMap accepts
     * the null value stored for input_widget.
     */
    private void trackRegisterClick() {
        Log.d("LoginSplashActivity", "iEventTag: ikhom itagging " + this.getString(R.string.tagging_widget_interaction_register_start_event_tag));
        HashMap<String, String> eventDetails = new HashMap<>();
        eventDetails.put("journey", "Registration");
        eventDetails.put("screen_name", "Login Screen");
        eventDetails.put("event", "Button Click");
        eventDetails.put("selection_widget", "Register");
        eventDetails.put("input_widget", null);
        AnalyticsTracker.logEventToAll(this.getString(R.string.tagging_widget_interaction_register_start_event_tag), eventDetails, AnalyticsTracker.EventType.USER_INTERACTION, this);
    }

    @OnClick(R.id.register_action_button)
    public void registerButtonClick() {
        // Tracking happens before the sign-up screen starts, so the event is logged even if the
        // launch fails.
        trackRegisterClick();
            Intent registerIntent = new Intent(this,GlobalSignUpActivity.class);
            startActivity(registerIntent);

    }

    private void setupTermsLink() {
        // make click events for terms of service
        String termsString = getString(R.string.signin_terms_message);
        SpannableString ss = new SpannableString(termsString);
        ClickableSpan termsOfServiceClicked = new ClickableSpan() {
            @Override
            public void onClick(View textView) {

                Intent termsIntent = new Intent(LoginSplashActivity.this, TermsAndConditionsActivity.class);

                startActivity(termsIntent);
            }
        };

        // The span offsets are fixed character indexes into the resource text. setSpan throws
        // IndexOutOfBoundsException if that text is shorter than 56 characters, and edits to the
        // text must move these numbers with it. The clickable range starts at 35, while the colour
        // below starts one character earlier at 34.
        ss.setSpan(termsOfServiceClicked, 35, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.teal));

        ss.setSpan(fcs, 34, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        acceptTermsTextView.setText(ss);

        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, and
        // the terms link would not respond.
        acceptTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void loadLoginBackground(Context context) {
        // Execute in a separate thread to avoid blocking the UI
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Load the image file from internal storage
                File file = new File(getFilesDir(), "landing_image.webp");
                final Bitmap bitmap;

                // BitmapFactory.decodeFile also returns null for an unreadable file, so a missing
                // file and a bad file both lead to the null check below.
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                } else {
                    bitmap = null;
                }

                // Set the bitmap to the background view
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // With no bitmap, the layout's own background stays.
                        if (bitmap != null) {
                            splashBackgroundView.setBackground(new BitmapDrawable(getResources(), bitmap));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When setContentLayout returns true, setup stops here and the terms link is not wired.
        if (setContentLayout(R.layout.activity_login_splash)) {
            return;
        }

        setupTermsLink();
    }
    @Override
    protected void onResume() {
        super.onResume();
        loadLoginBackground(this);
    }
}
