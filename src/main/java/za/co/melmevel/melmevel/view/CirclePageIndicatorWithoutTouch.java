package za.co.melmevel.melmevel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import za.co.melmevel.melmevel.R;

/**
 * A row of circles, one per page of a ViewPager, with the current page's circle selected. It
 * takes no touches: the selection follows the pager through onPageSelected.
 */
public class CirclePageIndicatorWithoutTouch extends LinearLayout {

    public CirclePageIndicatorWithoutTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * One circle per page of the pager's adapter (none without an adapter), the pager's current
     * page selected.
     */
    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        int count = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        for (int index = 0; index < count; index++) {
            ImageView circle = new ImageView(getContext());
            LayoutParams params = new LayoutParams(24, 24);
            params.setMargins(12, 12, 12, 12);
            circle.setLayoutParams(params);
            addView(circle);
        }
        onPageSelected(viewPager.getCurrentItem());
    }

    /**
     * Selects the circle of {@code position}; a position without a circle leaves none selected.
     */
    public void onPageSelected(int position) {
        for (int index = 0; index < getChildCount(); index++) {
            ((ImageView) getChildAt(index)).setImageResource(index == position
                    ? R.drawable.selected_circle_pager_touch_indicator
                    : R.drawable.unselected_circle_pager_touch_indicator);
        }
    }
}
