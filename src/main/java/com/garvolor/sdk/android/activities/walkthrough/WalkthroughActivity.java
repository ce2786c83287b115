/*
 * Shows a swipeable walkthrough before a document scan or a liveness check. The pages depend on
 * the shared ActivityManagerState.mode and, for scans, on the selected document's front-side
 * layout. onCreate looks up the pager, the dots container, the first dot and the button, then
 * calls setupPages. setupPages builds the PageItem list, hands it to WalkthroughAdapter and wires
 * the page-change and button listeners. The dots in `dots` match the pages one for one, and the
 * button text is the only marker of being on the last page. Outcomes go out through the static
 * callback and setResult, using the exit, finish and cancel codes from ActivityManagerState.
 */
package com.garvolor.sdk.android.activities.walkthrough;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.garvolor.sdk.android.DrawableIds;
import com.garvolor.sdk.android.LayoutIds;
import com.garvolor.sdk.android.StringIds;
import com.garvolor.sdk.android.ViewIds;
import com.garvolor.sdk.android.activities.manager.ActivityManagerState;
import com.garvolor.sdk.android.activities.manager.ActivitySettings;
import com.garvolor.sdk.android.session.Session;
import com.garvolor.sdk.android.models.DocumentConfig;
import com.garvolor.sdk.android.models.DocumentSizes;
import com.garvolor.sdk.android.models.PageItem;
import com.garvolor.sdk.android.utils.ScreenStyler;
import com.garvolor.sdk.android.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages both scan and liveness walkthroughs.
 */
public class WalkthroughActivity extends AppCompatActivity {

    /**
     * Receives exit, complete and cancel callbacks.
     * Cleared when the activity is destroyed.
     */
    public static ActivityManagerState.WalkthroughCallback callback;

    // ViewPager to swipe between walkthrough.
    private ViewPager viewPager;
    // Manages viewPager contents.
    private WalkthroughAdapter adapter;
    // Holds ImageViews that are the walkthrough page indicator dots.
    LinearLayout dotsLayout;
    // The indicator dots, one per page.
    List<ImageView> dots = new ArrayList<>();
    // Goes to the next page, or completes the walkthrough on the last page.
    private Button nextButton;

    /**
     * Called upon exit.
     * Notifies callback, marks the flow as finished and finishes activity.
     */
    private final ViewHelper.ClickCallback exitListener = new ViewHelper.ClickCallback() {
        @Override
        public void onClick() {
            if(callback != null) {
                callback.onExit();
            }
            // In this file only the exit path sets this shared static flag; the finish and cancel
            // paths leave it untouched.
            ActivityManagerState.finished = true;
            setResult(ActivityManagerState.exitResult);
            finish();
        }
    };

    /**
     * Reads viewPager, nextButton and dots.get(0), so it must run after onCreate has looked those
     * views up. The number of pages it builds decides how many dots exist.
     */
    private void setupPages() {
        List<PageItem> pages = new ArrayList<>();

        // SCAN yields four pages for SinglePageLandscape and three for the double-page layouts,
        // and LIVENESS yields three; any other scan layout leaves the list empty, so no dots are
        // added.
        switch(ActivityManagerState.mode) {
            case SCAN:
                // The banner gets a control that runs exitListener; the retry control is shown
                // here and hidden again only while the last page is selected.
                ViewHelper.showMessageWithRetry(this,
                        this.getResources().getString(StringIds.scanWalkthroughTitle), true, exitListener);
                ViewHelper.showRetry(this);

                // Select the walkthrough page contents based on the document layout
                DocumentConfig dc = Session.getInstance().getCatalog().getSelectedDocument().getDocument().frontSide;
                // Only the front side's layout decides the scan pages.
                switch (dc.layout) {
                    case SinglePageLandscape:
                        pages.add(new PageItem(StringIds.singlePageTitle1, 1, StringIds.singlePageBody1, 3, DrawableIds.singlePageImage1));
                        pages.add(new PageItem(StringIds.singlePageTitle2, 1, StringIds.singlePageBody2, 3, DrawableIds.singlePageImage2));
                        pages.add(new PageItem(StringIds.singlePageTitle3, 1, StringIds.singlePageBody3, 3, DrawableIds.singlePageImage3));
                        // Each scan walkthrough ends with a sizes page, which the adapter renders
                        // with its four-image layout instead of the title/body/image layout.
                        pages.add(new PageItem(new DocumentSizes(StringIds.documentSizesTitle, DrawableIds.singlePageSize1, DrawableIds.singlePageSize2,
                                DrawableIds.singlePageSize3, DrawableIds.singlePageSize4)));
                        break;
                    case DoublePageRight:
                        pages.add(new PageItem(StringIds.doublePageRightTitle1, 1, StringIds.doublePageRightBody1, 3, DrawableIds.doublePageRightImage1));
                        pages.add(new PageItem(StringIds.doublePageRightTitle2, 1, StringIds.doublePageRightBody2, 3, DrawableIds.doublePageRightImage2));
                        pages.add(new PageItem(new DocumentSizes(StringIds.doublePageRightSizesTitle, DrawableIds.doublePageRightSize1, DrawableIds.doublePageRightSize2,
                                DrawableIds.doublePageRightSize3, DrawableIds.doublePageRightSize4)));
                        break;
                    case DoublePagePortrait:
                    // Both of these layouts fall through to the same three pages.
                    case DoublePageBottom:
                        pages.add(new PageItem(StringIds.doublePagePortraitTitle1, 1, StringIds.doublePagePortraitBody1, 3, DrawableIds.doublePagePortraitImage1));
                        pages.add(new PageItem(StringIds.doublePagePortraitTitle2, 1, StringIds.doublePagePortraitBody2, 3, DrawableIds.doublePagePortraitImage2));
                        pages.add(new PageItem(new DocumentSizes(StringIds.documentSizesTitle, DrawableIds.doublePagePortraitSize1, DrawableIds.doublePagePortraitSize2,
                                DrawableIds.doublePagePortraitSize3, DrawableIds.doublePagePortraitSize4)));
                        break;
                }
                break;
            case LIVENESS:
                ViewHelper.showMessageWithRetry(this,
                        this.getResources().getString(StringIds.livenessWalkthroughTitle), true, exitListener);
                ViewHelper.showRetry(this);

                // Passing -1 where scan pages pass a body string id leaves these pages without
                // body text; the adapter checks ids against -1, hides the body and enlarges the
                // title to 18sp.
                pages.add(new PageItem(StringIds.livenessTitle1, 3, -1, 1,
                        DrawableIds.livenessImage1));
                pages.add(new PageItem(StringIds.livenessTitle2, 3, -1, 1,
                        DrawableIds.livenessImage2));
                pages.add(new PageItem(StringIds.livenessTitle3, 3, -1, 1,
                        DrawableIds.livenessImage3));
                break;
            default:
                // finish() only asks the activity to close; the code below still runs with the
                // empty list.
                finish();
        }

        // Dots are created before the adapter is set, so every page position already has a dot
        // when updateDots runs.
        addDots(pages.size());
        adapter = new WalkthroughAdapter(this, pages);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        // The listener is attached only after the initial item is set, so onPageSelected is not
        // fired for page 0 and the first dot is highlighted by hand.
        updateDots(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            // Called upon the switch to a new page.
            @Override
            public void onPageSelected(int position) {
                updateDots(position);

                // With four pages, the last page is position 3, where the retry control is hidden
                // and the button switches to its finishing text.
                if (position == viewPager.getAdapter().getCount() - 1) {
                    String done = getString(StringIds.lastPageButton);
                    ViewHelper.hideRetry(WalkthroughActivity.this);

                    String text;

                    switch (ActivityManagerState.mode) {
                        case LIVENESS:
                            text = getString(StringIds.livenessLastPageButton);
                            break;
                        default:
                            text = done;
                    }

                    // The click handler compares against this text, so setting it here is what
                    // turns the next tap into completion.
                    nextButton.setText(text);
                }
                else {
                    // Swiping back from the last page restores both the retry control and the
                    // "next" text, so the button goes back to paging.
                    ViewHelper.showRetry(WalkthroughActivity.this);
                    String next = getString(StringIds.nextButton);
                    nextButton.setText(next);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        // The button's meaning is read from its current label: "next" text pages forward, and any
        // other text completes the flow.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If the button shows the next-page text
                if (nextButton.getText().equals(getString(StringIds.nextButton))) {
                    // Go to next page.
                    goNext();

                } else {

                    // Final page. Walkthrough complete. Exit activity.
                    if (callback != null) {
                        // The button is disabled before onFinish, so a second tap cannot report
                        // completion twice. This happens only when a callback is set.
                        view.setEnabled(false);
                        callback.onFinish();
                    }
                    setResult(ActivityManagerState.finishResult);
                    finish();
                }
            }
        });
    }

    // Add indicator dots so there is one per swipeable page.
    private void addDots(int dotsCount) {

        // Add the remaining ImageView indicator dots, starting on the second page.
        // The first dot is initialized (already exists) in onCreate.
        for (int index = 1; index <= dotsCount - 1; index++) {

            // New dots copy the first dot's layout params so spacing matches; for four pages,
            // indexes 1 to 3 add three dots to the one from the layout, and for zero or one page
            // the loop adds none.
            ImageView dot = new ImageView(this);
            dot.setImageResource(DrawableIds.dotInactive);
            dot.setLayoutParams(dots.get(0).getLayoutParams());
            dots.add(dot);
            dotsLayout.addView(dot);
        }
    }

    /**
     * Changing the item fires onPageSelected, which updates the dots and the button text.
     */
    private void goNext() {
        if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount())
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    /**
     * Exactly one dot is drawn active when position is within range; all others are reset to
     * inactive.
     */
    private void updateDots(int position) {
        for (int i = 0; i <= dots.size()-1; i++) {
            dots.get(i).setImageResource(i == position ? DrawableIds.dotActive : DrawableIds.dotInactive);
        }
    }

    /**
     * The guard keeps the pager from being asked for an index below 0.
     */
    private void goPrevious() {
        if (viewPager.getCurrentItem() > 0)
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    /**
     * super.onBackPressed is never called, so Back closes the activity only from the first page,
     * after reporting cancel; on other pages it steps back one page.
     */
    @Override
    public void onBackPressed() {
        if (viewPager != null) {

            // If this is the first walkthrough page
            if (viewPager.getCurrentItem() == 0) {

                if(callback != null) {
                    callback.onCancel();
                }

                setResult(ActivityManagerState.cancelResult);
                // Exit the activity.
                finish();
            } else {
                goPrevious();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and before any layout or string is loaded.
        ActivitySettings.applyLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityWalkthrough);

        viewPager = findViewById(ViewIds.walkthroughPager);
        dotsLayout = findViewById(ViewIds.dotsLayout);
        // The first dot comes from the layout and seeds the list; addDots copies its layout
        // params, so it must be added before setupPages.
        dots.add((ImageView) findViewById(ViewIds.firstDot));
        nextButton = findViewById(ViewIds.nextButton);

        setupPages();
        // Styling runs after the pages and listeners are set up.
        ScreenStyler.styleWalkthroughButtons(findViewById(ViewIds.walkthroughButtons));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callback = null;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, not just once at creation.
        ScreenStyler.limitWidthOnSmallScreen(this, (TextView)findViewById(ViewIds.titleText));
    }
}
