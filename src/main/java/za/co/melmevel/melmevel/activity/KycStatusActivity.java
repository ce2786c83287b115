/*
 * Shows the user's KYC status screen and handles its single button. onCreate reads the status from
 * the model once. For PENDING only, it swaps in orange warning art, pending texts, a tinted
 * headline and a body whose link opens the Intercom messenger; any other status keeps the layout's
 * own content. The button closes the screen for PENDING, and otherwise starts ActAAAAA and closes.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import io.intercom.android.sdk.Intercom;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;

public class KycStatusActivity extends BaseActivity{

    /**
     * Set in onCreate from the model and read again by the button handler; the comparison with
     * "PENDING" is case-sensitive.
     */
    String kycStatus;

    @BindView(R.id.activate_button) Button active;
    @BindView(R.id.textview_active_message) TextView textViewActive;
    @BindView(R.id.textvew_active_body) TextView textViewActiveBody;
    @BindView(R.id.image_of_warning) ImageView warningImage;

    @OnClick(R.id.activate_button)
    public void onActivateButtonClicked() {

        if (kycStatus.equals("PENDING")) {
            finish();
        } else {

            Intent intent = new Intent(this, ActAAAAA.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A true result ends onCreate early, before any bound view or the model is touched.
        if (setContentLayout(R.layout.activity__no_kyc_profile)) {
            return;
        }

        kycStatus = model.getUser().getKyc_status();

        if (kycStatus.equals("PENDING")) {
            warningImage.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_warning_orange));
            textViewActive.setText(R.string.kyc_profile_pending);
            textViewActiveBody.setText(R.string.pending_account_message);
            active.setText(R.string.got_it_thanks);

            // The span indexes refer to this literal: "Your account is" is 15 characters, so 15 to
            // 35 covers the newline and " pending activation" to the end, tinting only that
            // phrase.
            Spannable wordToSpan = new SpannableString("Your account is\n pending activation");
            wordToSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.pending)), 15, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textViewActive.setText(wordToSpan);

            Spannable pendingMessageSpan = new SpannableString(getString(R.string.pending_account_message));
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intercom.client().displayMessenger();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                }
            };

            // Characters 130 to 136 of the resource text become the underlined link. The string
            // must be at least 137 characters long or setSpan throws, so these indexes must be
            // updated whenever the wording changes.
            pendingMessageSpan.setSpan(clickableSpan, 130, 137, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textViewActiveBody.setText(pendingMessageSpan);

            // Without LinkMovementMethod the clickable span would not receive taps; the
            // transparent highlight hides the selection color on press.
            textViewActiveBody.setMovementMethod(LinkMovementMethod.getInstance());
            textViewActiveBody.setHighlightColor(Color.TRANSPARENT);
        }

        setToolbarTitle(getString(R.string.nav_profile));

    }
}
