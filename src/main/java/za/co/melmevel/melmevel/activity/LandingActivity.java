/*
 * Shows the first-run intro pager and leaves it for LoginSplashActivity when the user passes the
 * last page or skips. Before that, Intercom push handling runs on each create and resume. On API
 * 16 and above, a back stack ending in DashboardActivity is handed to Intercom. On older devices,
 * a launch URI whose first path segment is intercom_sdk jumps straight to DashboardActivity in a
 * fresh task. Leaving the intro also writes a preference entry through StringResolver and crypto
 * before the next screen starts.
 */
package za.co.melmevel.melmevel.activity;

import android.app.TaskStackBuilder;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import io.intercom.android.sdk.Intercom;

import java.util.List;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.IntroPagerAdapter;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;

public class LandingActivity extends BaseActivity implements IntroPagerAdapter.IntroPagerListener {
    @BindView(R.id.welcome_tutorial_view_pager)
    ViewPager introViewPager;

    @BindView(R.id.welcome_tutorial_circle_page_indicator)
    CirclePageIndicatorWithoutTouch circlePageIndicator;

    /**
     * On older APIs there is no TaskStackBuilder route, so the back target is started by hand,
     * with NEW_TASK|CLEAR_TASK, and this screen finishes.
     */
    private void handleIntercomPush() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
            Intent backIntent = new Intent(this, DashboardActivity.class);

            taskStackBuilder.addNextIntent(backIntent);

            Intercom.client().handlePushMessage(taskStackBuilder);
        } else if (hasIntercomDeepLink()) {
            Intent backIntent = new Intent(this, DashboardActivity.class);
            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            startActivity(backIntent);
            finish();
        }
    }

    /**
     * Needs at least two path segments with the first equal to intercom_sdk, e.g. path
     * /intercom_sdk/x gives segments [intercom_sdk, x] and returns true, while /intercom_sdk alone
     * gives size 1 and returns false.
     */
    private boolean hasIntercomDeepLink() {
        boolean hasDeepLink = false;
        Intent intent = getIntent();

        if (intent != null && getIntent().getData() != null) {
            List pathSegments = getIntent().getData().getPathSegments();
            if (pathSegments.size() > 1 && pathSegments.get(0).equals("intercom_sdk")) {
                hasDeepLink = true;
            }
        }
        return hasDeepLink;
    }

    /**
     * Stores the string "true", passed through StringResolver.resolveSecond with crypto, under key
     * "b.ew.e". apply() writes asynchronously, so the value is committed in memory before
     * LoginSplashActivity starts.
     */
    public void openMainAndFinish() {
        preferences.edit()
                .putString(
                        "b.ew.e",
                        StringResolver.resolveSecond(String.valueOf(true), this, crypto
                        ))
                .apply();
        startActivity(new Intent(LandingActivity.this, LoginSplashActivity.class));
        finish();
    }

    @Override
    public void onNextClicked(int position) {
        // Positions below 4 advance one page with animation, e.g. 2 moves to 3. Position 4 or
        // higher leaves the intro.
        if (position < 4) {
            introViewPager.setCurrentItem(position + 1, true);
        } else {
            openMainAndFinish();
        }
    }

    @Override
    public void onSkipClicked() {
        openMainAndFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is assigned before super.onCreate, so it is already false while the base
        // class's onCreate runs.
        requiresLogin = false;
        super.onCreate(savedInstanceState);
        // This runs before the layout is set. On older APIs it may call finish() while onCreate
        // continues with the layout setup below.
        handleIntercomPush();
        // When layout setup reports failure, the pager and indicator are never configured.
        if (setupLayoutFailed(R.layout.activity_landing)) {
            return;
        }
        introViewPager.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));

        introViewPager.setAdapter(new IntroPagerAdapter(this, this));
        introViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                //Not required
            }

            @Override
            public void onPageSelected(final int position) {
                // Page selections are forwarded by hand so the indicator tracks swipes as well as
                // the programmatic moves from onNextClicked.
                circlePageIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                //Not required
            }
        });
        circlePageIndicator.setViewPager(introViewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeating the Intercom handling on resume also covers the case where the activity is
        // brought back with a new push, not only on first creation.
        handleIntercomPush();
    }
}
