/*
 * Shows the captured front and back images of the selected document in a swipeable pager with dot
 * indicators, and lets the user cancel, fall back or submit. onCreate registers the layout's first
 * indicator before setupViewPager, which builds the image list, adds further indicators and wires
 * the buttons. Submitting starts ScanSubmitActivity for a result, and onActivityResult passes that
 * result code and data back to this activity's caller and finishes. The back key is ignored, so
 * the screen closes only through these paths.
 */
package com.garvolor.sdk.android.activities.result;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.garvolor.sdk.android.DrawableIds;
import com.garvolor.sdk.android.LayoutIds;
import com.garvolor.sdk.android.StringIds;
import com.garvolor.sdk.android.ViewIds;
import com.garvolor.sdk.android.activities.manager.ActivitySettings;
import com.garvolor.sdk.android.activities.scans.ScanSubmitActivity;
import com.garvolor.sdk.android.session.Session;
import com.garvolor.sdk.android.models.ScanData;
import com.garvolor.sdk.android.utils.AnalyticsTracker;
import com.garvolor.sdk.android.utils.ScreenStyler;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the captured images for scanning documents
 */
public class ScanningResultActivity extends AppCompatActivity {
    ViewPager pager;
    BitmapPagerAdapter adapter;
    LinearLayout indicatorLayout;

    /**
     * Holds one indicator per pager page, where the index matches the page position and index 0 is
     * the view from the layout.
     */
    List<ImageView> indicators = new ArrayList<>();

    /**
     * Sets up view pager to show captured Images
     */
    private void setupViewPager() {
        // Get all the bitmap to be shown
        List<Bitmap> images = new ArrayList<>();

        ScanData scanData = Session.getInstance().getCatalog().getSelectedDocument();

         // The front is added before the back and null bitmaps are skipped, so page 0 is the front
         // when it exists; with only a back image, that image is the single page.
         if (scanData.getFrontImage().getBitmap() != null)
             images.add(scanData.getFrontImage().getBitmap());
         if (scanData.getBackImage().getBitmap() != null)
            images.add(scanData.getBackImage().getBitmap());

        // Setup paging indicators if needed
        addIndicators(images.size());

        adapter = new BitmapPagerAdapter(this, images);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        // Sets the indicator state for page 0 directly; after that, the listener below keeps the
        // indicators in step with swipes.
        updateIndicators(0);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
        findViewById(ViewIds.resultCancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = getString(StringIds.reasonCancelled);
                // Records the cancel reason and closes the capture event as CANCELLED before
                // returning RESULT_CANCELED with the same text under "reason".
                AnalyticsTracker.getInstance().addReason(reason,null);
                AnalyticsTracker.getInstance().finishDocumentCapture(AnalyticsTracker.Status.CANCELLED);
                Intent data = new Intent();
                data.putExtra("reason", reason);
                setResult(RESULT_CANCELED, data);
                finish();
            }
        });

        findViewById(ViewIds.fallbackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = getString(StringIds.reasonFallback);
                AnalyticsTracker.getInstance().addReason(reason,null);
                // Uses the same CANCELLED status as the cancel button but a different reason, and
                // returns result code 3001 with no data intent.
                AnalyticsTracker.getInstance().finishDocumentCapture(AnalyticsTracker.Status.CANCELLED);
                setResult(3001);
                finish();
            }
        });

        findViewById(ViewIds.submitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result of this request arrives in onActivityResult, which forwards it and
                // closes this screen.
                startActivityForResult(new Intent(ScanningResultActivity.this, ScanSubmitActivity.class), 3002);
            }
        });
    }

    /**
     * Adds indicator image views to show which position the user is currently viewing
     * @param count: Number of items being shown
     */
    private void addIndicators(int count) {
        ImageView indicator;

        // Adds count - 1 views because the first indicator already exists, and each copies layout
        // params from index 0, so the first must be registered beforehand. For two images one view
        // is added; for one or zero images none is added and only the layout indicator remains.
        for (int i = 1; i <= count - 1; i++) {
            indicator = new ImageView(this);
            indicator.setImageResource(DrawableIds.indicatorInactive);
            indicator.setLayoutParams(indicators.get(0).getLayoutParams());
            indicators.add(indicator);
            indicatorLayout.addView(indicator);
        }
    }

    /**
     * Update the indicators as the user swipes between images
     * @param position: Current position being shown
     */
    private void updateIndicators(int position) {
        // Only the indicator whose index equals the position is shown as active; all others are
        // set to inactive.
        for (int i = 0; i <= indicators.size() - 1; i++) {
            indicators.get(i).setImageResource(
                    i == position ? DrawableIds.indicatorActive : DrawableIds.indicatorInactive
            );
        }
    }

    /**
     * Skipping super.onBackPressed makes the back key a no-op; the annotation silences the lint
     * check for the missing super call.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // Back button disabled in this activity.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivitySettings.applyLocale(this);
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutIds.activityScanningResult);

        pager = findViewById(ViewIds.imagePager);
        indicatorLayout = findViewById(ViewIds.indicatorContainer);
        indicators.add(findViewById(ViewIds.firstIndicator));

        setupViewPager();
        ScreenStyler.styleConfirmationScreen(findViewById(ViewIds.confirmationRoot));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches hand on the submit screen's result code and data unchanged, so the caller
        // sees whatever code ScanSubmitActivity set, such as RESULT_OK or
        // DocumentScanner.RESULT_ERROR.
        if (resultCode != RESULT_OK) {
            setResult(resultCode, data);
        } else {
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so the heading width limit is reapplied each
        // time the activity returns to the foreground.
        ScreenStyler.limitWidthOnSmallScreen(this, findViewById(ViewIds.resultHeading));
    }
}
