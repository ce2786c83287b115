/*
 * Runs a swipeable tutorial carousel whose pages come from InvestmentPagerAdapter, with a circle
 * indicator kept in step with the pager. The adapter calls back into this activity for its next
 * and skip buttons. Next moves one page forward until the last page. Both the final next and skip
 * record a preference flag and open the investment list as a fresh task.
 */
package za.co.melmevel.melmevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.activity.base.BaseActivity;
import za.co.melmevel.melmevel.adapter.InvestmentPagerAdapter;
import za.co.melmevel.melmevel.util.StringResolver;
import za.co.melmevel.melmevel.view.CirclePageIndicatorWithoutTouch;

public class InvestmentTutorialActivity extends BaseActivity implements InvestmentPagerAdapter.InvestmentPagerListener {

    @BindView(R.id.investment_tutorial_view_pager)
    ViewPager investmentViewPager;
    @BindView(R.id.investment_tutorial_circle_page_indicator)
    CirclePageIndicatorWithoutTouch investmentCirclePageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set content layout
        if (setContentLayout(R.layout.activity_act_investment_tutorial_carousel)) {
            return;
        }
        // Makes the pager fill the parent ConstraintLayout in both directions; the params type
        // must match that parent.
        investmentViewPager.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        investmentViewPager.setAdapter(new InvestmentPagerAdapter(this, this));
        investmentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection is forwarded; scroll offsets and state changes are ignored,
                // so the indicator jumps rather than tracking a drag.
                investmentCirclePageIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        investmentCirclePageIndicator.setViewPager(investmentViewPager);
    }

    @Override
    public void onNextClicked(int i) {
        // Pages are indexed from 0, so 2 is the last page. i = 0 moves to page 1, i = 1 moves to
        // page 2, and i = 2 or higher finishes the tutorial.
        if (i < 2) {
            investmentViewPager.setCurrentItem(i + 1, true);
        } else {
            // Stores the resolved form of "true" under the key. onSkipClicked makes the same
            // write, so both exits leave the same flag.
            preferences.edit().putString("u.s.i.c", StringResolver.resolveSecond(String.valueOf(true), this, crypto)).apply();
            Intent intent = new Intent(this, InvestmentListActivity.class);
            // CLEAR_TASK with NEW_TASK empties the back stack, so back from the list does not
            // return to the tutorial.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onSkipClicked() {
        preferences.edit().putString("u.s.i.c", StringResolver.resolveSecond(String.valueOf(true), this, crypto)).apply();
        Intent intent = new Intent(this, InvestmentListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
