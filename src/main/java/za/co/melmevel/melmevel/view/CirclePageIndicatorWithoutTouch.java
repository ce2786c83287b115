package za.co.melmevel.melmevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import za.co.melmevel.melmevel.R;

/**
 * A row of circle indicators, one per page of the pager it is set to, with the current page
 * marked. Unlike CirclePagerTouchIndicator it does not react to taps: the owner reports page
 * changes through onPageSelected.
 */
public class CirclePageIndicatorWithoutTouch extends LinearLayout {
    private final ArrayList<ImageView> indicators = new ArrayList<>();

    public CirclePageIndicatorWithoutTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Draws one indicator per page the pager's adapter has now, with the pager's current page
     * marked. A pager without an adapter gets no indicators.
     */
    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        indicators.clear();
        int count = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        for (int index = 0; index < count; index++) {
            ImageView indicator = new ImageView(getContext());
            LinearLayout.LayoutParams indicatorParams = new LayoutParams(24, 24);
            indicatorParams.setMargins(12, 12, 12, 12);
            indicator.setLayoutParams(indicatorParams);
            indicators.add(indicator);
            addView(indicator);
        }
        onPageSelected(viewPager.getCurrentItem());
    }

    /**
     * Marks the indicator of {@code position}; the others are drawn unselected. A position with
     * no indicator leaves all unselected.
     */
    public void onPageSelected(int position) {
        for (int index = 0; index < indicators.size(); index++) {
            indicators.get(index).setImageDrawable(getContext().getResources().getDrawable(index == position
                    ? R.drawable.selected_circle_pager_touch_indicator
                    : R.drawable.unselected_circle_pager_touch_indicator));
        }
    }
}
