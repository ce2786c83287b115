/*
 * Horizontal row of dot images for a pager, with the dot count read from a styled attribute. Dots
 * are built once in setUp with the first one selected. Selecting a dot always clears every dot
 * first, then marks one, either from a click while interactive is true or from
 * setCirclePagerTouchIndicatorIndex. onPageScrolled instead marks every dot.
 */
package za.co.melmevel.melmevel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import za.co.melmevel.melmevel.R;
import za.co.melmevel.melmevel.Styleables;

public class CirclePagerTouchIndicator extends LinearLayout {
    /**
     * The number of dots, read from attribute index 0 and defaulting to 2. The indicators list
     * holds that many dots, in the same order as the children added.
     */
    public int indicatorCount;
    /**
     * While false, the dot click listeners return at once, so only code can change the selection.
     */
    private boolean interactive = false;
    public ArrayList<ImageView> indicators;

    public CirclePagerTouchIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context, attrs);
    }

    private void resetIndicators() {
        if (indicators != null && indicators.size() != 0) {
            for (int index = 0; index < indicators.size(); index++) {
                indicators.get(index).setImageDrawable(getContext().getResources().getDrawable(R.drawable.unselected_circle_pager_touch_indicator));
            }
        }
    }

    private ImageView createIndicator(Context context, int index) {
        ImageView indicator = new ImageView(context);
        // Layout params and margins given here are in pixels: each dot is 24 by 24 with 12 on
        // every side.
        LinearLayout.LayoutParams indicatorParams = new LayoutParams(24, 24);
        indicatorParams.setMargins(12, 12, 12, 12);
        indicator.setLayoutParams(indicatorParams);
        // The index is stored as both the view id and the tag.
        indicator.setId(index);
        indicator.setTag(index);
        indicator.setOnClickListener(createClickListener(context, index));
        // Only the first dot starts selected; the rest start unselected.
        if (index == 0) {
            indicator.setImageDrawable(context.getDrawable(R.drawable.selected_circle_pager_touch_indicator));
        } else {
            indicator.setImageDrawable(context.getDrawable(R.drawable.unselected_circle_pager_touch_indicator));
        }
        return indicator;
    }

    private OnClickListener createClickListener(final Context context, final int index) {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!interactive) {
                    return;
                }

                resetIndicators();
                setNewImageSelection(index);
            }
        };
    }

    private void setUp(Context context, AttributeSet attributeSet) {
        // Existing children are removed first so that building the row again does not leave old
        // dots in place.
        removeAllViews();
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, Styleables.circlePagerTouchIndicatorAttrs);
        // With no attribute set this gives 2 dots. A count of 0 builds an empty list, which the
        // reset and select helpers then skip.
        indicatorCount = a.getInt(0, 2);
        indicators = new ArrayList<>();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int index = 0; index < indicatorCount; index++) {
            indicators.add(createIndicator(context, index));
            addView(indicators.get(index));
        }
        postInvalidate();
        a.recycle();
    }

    private void setNewImageSelection(int indicatorIndex) {
        if (indicators != null && indicators.size() != 0) {
            // An index outside 0 to size minus 1 makes get throw IndexOutOfBoundsException before
            // the null check is reached.
            if (indicators.get(indicatorIndex) != null) {
                indicators.get(indicatorIndex).setImageDrawable(getContext().getResources().getDrawable(R.drawable.selected_circle_pager_touch_indicator));
            }
        }
    }

    public void highlightAll() {
        if (indicators != null && indicators.size() != 0) {
            for (ImageView indicator : indicators) {
                indicator.setImageDrawable(getContext().getResources().getDrawable(R.drawable.selected_circle_pager_touch_indicator));
            }
        }
    }

    public void onPageScrolled(int index, boolean renderPhotos) {
        // The reset is followed at once by highlightAll, so every dot ends selected whatever the
        // arguments are.
        resetIndicators();
        highlightAll();
    }

    public void setCirclePagerTouchIndicatorIndex(int index) {
        // Clearing all dots before marking one keeps at most one dot selected, for example index 2
        // of 4 leaves dots 0, 1 and 3 unselected.
        resetIndicators();
        setNewImageSelection(index);
    }
}
