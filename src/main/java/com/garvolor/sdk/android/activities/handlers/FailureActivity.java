/*
 * Shows why a scan or liveness flow failed and lets the user retry or back out. All of its content
 * comes from static fields of FailureResultHandler, which launchFailure sets before starting this
 * activity. A liveness failure always lists three reason rows. A scan failure lists three rows
 * only for the generic scan message and otherwise shows a single message. Back returns
 * RESULT_CANCELED with a reason extra, and the retry button returns 5001;
 * FailureResultHandler.handleResult maps these to onCancelled and onSuccess respectively.
 */
package com.garvolor.sdk.android.activities.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garvolor.sdk.android.DrawableIds;
import com.garvolor.sdk.android.LayoutIds;
import com.garvolor.sdk.android.StringIds;
import com.garvolor.sdk.android.ViewIds;
import com.garvolor.sdk.android.activities.manager.ActivitySettings;
import com.garvolor.sdk.android.utils.ScreenStyler;
import com.garvolor.sdk.android.utils.ViewHelper;

public class FailureActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        // The reason extra uses the same key string that DocumentScanner.REASON holds.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("reason", "Cancelled.");
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
    }

    /**
     * The constructor takes the icon first and the text second, and declaration order fixes the
     * row order because values() returns constants in that order.
     */
    private enum ScanFailureReason {
        Description_1(DrawableIds.reasonIconFirst, StringIds.scanReason1),
        Description_2(DrawableIds.scanReasonIconSecond, StringIds.scanReason2),
        Description_3(DrawableIds.scanReasonIconThird, StringIds.scanReason3);

        private int textResId;
        private int iconResId;

        private ScanFailureReason(int iconResId, int textResId) {
            this.iconResId = iconResId;
            this.textResId = textResId;
        }

        public int getTextResId() {
            return textResId;
        }

        public int getIconResId() {
            return iconResId;
        }
    }

    /**
     * Built the same way as ScanFailureReason, and its first row shares the reasonIconFirst icon
     * with the scan list.
     */
    private enum LivenessFailureReason {
        Description_1(DrawableIds.reasonIconFirst, StringIds.livenessReason1),
        Description_2(DrawableIds.livenessReasonIconSecond, StringIds.livenessReason2),
        Description_3(DrawableIds.livenessReasonIconThird, StringIds.livenessReason3);

        private int textResId;
        private int iconResId;

        private LivenessFailureReason(int iconResId, int textResId) {
            this.iconResId = iconResId;
            this.textResId = textResId;
        }

        public int getTextResId() {
            return textResId;
        }

        public int getIconResId() {
            return iconResId;
        }
    }

    private void setupContent() {
        TextView headerTitle = (TextView) findViewById(ViewIds.failureTitle);
        String headerText = "";
        String titleText = "";
        // failureType must be set before this runs, because a switch on a null enum throws
        // NullPointerException.
        switch (FailureResultHandler.failureType) {
            case Scan:
                headerText = getString(StringIds.scanFailureHeader);
                titleText = getString(StringIds.scanFailureTitle);
                showScanFailures();
                break;
            case Liveness:
                headerText = getString(StringIds.livenessFailureHeader);
                titleText = getString(StringIds.livenessFailureTitle);
                showLivenessFailures();
                break;
        }

        // titleText goes into the failureTitle view, while headerText is passed to
        // ViewHelper.showMessage.
        headerTitle.setText(titleText);
        ViewHelper.showMessage(this, headerText, true);
    }

    private void showLivenessFailures() {
        // Reasons
        LinearLayout contentContainer = (LinearLayout) findViewById(ViewIds.reasonsList);

        // Reason message
        LinearLayout reasonMessageContainer = (LinearLayout) findViewById(ViewIds.reasonMessageLayout);

        // Reason layout
        LinearLayout reasonContainer = (LinearLayout) findViewById(ViewIds.reasonsLayout);

        // Liveness always uses the list, so the single-message block is hidden.
        reasonMessageContainer.setVisibility(View.GONE);
        reasonContainer.setVisibility(View.VISIBLE);

        LivenessFailureReason[] reasonMessages = LivenessFailureReason.values();

        for (LivenessFailureReason reason : reasonMessages) {
            // Each row is inflated with no parent and then appended to reasonsList, one row per
            // pass, so three rows in all.
            View rowLayout = getLayoutInflater().inflate(LayoutIds.reasonRow, null);

            ImageView rowImage = (ImageView) rowLayout.findViewById(ViewIds.reasonIcon);
            TextView rowText = (TextView) rowLayout.findViewById(ViewIds.reasonText);

            rowImage.setImageResource(reason.getIconResId());
            rowText.setText(reason.getTextResId());
            ScreenStyler.styleTextView(rowText);

            contentContainer.addView(rowLayout);
        }
    }

    private void showScanFailures() {
        // Reasons
        LinearLayout contentContainer = (LinearLayout) findViewById(ViewIds.reasonsList);

        // Reason message
        LinearLayout reasonMessageContainer = (LinearLayout) findViewById(ViewIds.reasonMessageLayout);

        // Reason layout
        LinearLayout reasonContainer = (LinearLayout) findViewById(ViewIds.reasonsLayout);

        // This compares resource ids. Only scanGenericFailure gets the reason list; any other id,
        // including -1 when none was set, gets the single message view.
        if (FailureResultHandler.messageResId == StringIds.scanGenericFailure) {
            reasonMessageContainer.setVisibility(View.GONE);
            reasonContainer.setVisibility(View.VISIBLE);
            ScanFailureReason[] reasonMessages = ScanFailureReason.values();

            for (ScanFailureReason reason : reasonMessages) {
                View rowLayout = getLayoutInflater().inflate(LayoutIds.reasonRow, null);

                ImageView rowImage = (ImageView) rowLayout.findViewById(ViewIds.reasonIcon);
                TextView rowText = (TextView) rowLayout.findViewById(ViewIds.reasonText);

                rowImage.setImageResource(reason.getIconResId());
                rowText.setText(reason.getTextResId());
                ScreenStyler.styleTextView(rowText);

                contentContainer.addView(rowLayout);
            }
        } else {
            reasonMessageContainer.setVisibility(View.VISIBLE);
            reasonContainer.setVisibility(View.GONE);

            TextView reasonMessage = (TextView) findViewById(ViewIds.reasonMessage);
            // launchFailure always sets this to true, so the plain message string is shown only
            // when other code sets it to false.
            if (FailureResultHandler.useMessageResId) {
                reasonMessage.setText(FailureResultHandler.messageResId);
            } else {
                reasonMessage.setText(FailureResultHandler.message);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before setupContent loads the layout and strings.
        ActivitySettings.applyLocale(this);
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activityFailure);

        // Needs setContentView to run first, because every findViewById in it looks in that
        // layout.
        setupContent();

        View rootView = findViewById(ViewIds.rootLayout);
        ScreenStyler.applyWalkthroughStyle(rootView);
    }

    public void try_again_onClick(View v) {
        // Disabled at once so that repeat taps are ignored while the activity finishes.
        v.setEnabled(false);
        setResult(5001);
        finish();
    }
}
